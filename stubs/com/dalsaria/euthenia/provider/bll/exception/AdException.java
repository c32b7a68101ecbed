// Stand-in for the ad SDK's missing provider layer: its error.
package com.dalsaria.euthenia.provider.bll.exception;

public class AdException extends RuntimeException {
    public AdException(String message) {
        super(message);
    }
}
