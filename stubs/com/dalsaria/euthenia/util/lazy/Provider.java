// Stand-in for the ad SDK's missing util: what LazyValue asks for its value once.
package com.dalsaria.euthenia.util.lazy;

public interface Provider<T> {
    T create();
}
