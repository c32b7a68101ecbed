/*
 * Subscriber whose completion callback adds nothing beyond CompatSubscriber's own onCompleteCompat
 * behavior.
 */
package com.dalsaria.education.base;

import com.renvenia.provider.rx2.CompatSubscriber;

public class CompatObserver<T> extends CompatSubscriber<T> {
    @Override
    public void onCompleteCompat() {
        super.onCompleteCompat();
    }
}
