// Stand-in for the ad SDK's downloader (not in the project): holds the fault listener.
package com.ant.downloader.notify;

public class IOExceptionListenManager {
    private static final IOExceptionListenManager INSTANCE = new IOExceptionListenManager();

    private IOExceptionListener listener;

    public static IOExceptionListenManager getInstance() {
        return INSTANCE;
    }

    public void setListenr(IOExceptionListener listener) {
        this.listener = listener;
    }
}
