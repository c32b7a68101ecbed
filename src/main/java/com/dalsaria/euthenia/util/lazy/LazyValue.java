/*
 * Caches the value from a Provider on the first get() in a volatile field. The flag picks
 * double-checked locking on this instance or an unlocked check, where racing threads may each call
 * create().
 */
package com.dalsaria.euthenia.util.lazy;

import android.support.annotation.NonNull;

/**
 * 延迟加载实体
 *
 * @param <T> 实体类
 */
public class LazyValue<T> {

    private volatile T value;
    private boolean threadSafe = true;

    private Provider<T> provider;

    public LazyValue(@NonNull Provider<T> provider) {
        this(true,provider);
    }

    public LazyValue(boolean threadSafe,@NonNull Provider<T> provider) {
        this.threadSafe = threadSafe;
        this.provider = provider;
    }

    private T getSynchronized() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = provider.create();
                    value = result;
                }
            }
        }
        return result;
    }

    private T getUnsynchronized() {
        T result = value;
        if (result == null) {
            result = provider.create();
            value = result;
        }
        return result;
    }

    /**
     * In either mode a null from create() leaves the cache empty, so the next call runs create()
     * again.
     */
    public T get() {
        return (threadSafe ? getSynchronized() : getUnsynchronized());
    }
}
