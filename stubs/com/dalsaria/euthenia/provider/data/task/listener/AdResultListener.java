// Stand-in for the ad SDK's missing provider layer: receives one result; a fault in onResult goes to onError.
package com.dalsaria.euthenia.provider.data.task.listener;

public abstract class AdResultListener<T> {
    protected abstract void onResult(T data);

    protected abstract void onError(Throwable e);

    public final void deliver(T data) {
        try {
            onResult(data);
        } catch (Throwable e) {
            onError(e);
        }
    }
}
