/*
 * Singleton holding a debug flag, which is false until setDebug is called; this class only writes
 * the flag.
 */
package lib.common.core;

/**
 * Process-wide switches of the common library.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private boolean debug;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
