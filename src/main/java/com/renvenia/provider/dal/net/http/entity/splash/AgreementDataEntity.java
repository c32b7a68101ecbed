/*
 * Holds the agreement payload that Gson fills from JSON: a numeric value from the "code" key and
 * the agreement address from the "agreement" key.
 */
package com.renvenia.provider.dal.net.http.entity.splash;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgreementDataEntity implements Serializable {

    /**
     * The JSON key is "code", not "agreementTime"; a missing key leaves this at 0.
     */
    @SerializedName("code")
    private long agreementTime;

    @SerializedName("agreement")
    private String agreementUrl;

    public long getAgreementTime() {
        return agreementTime;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementTime(long agreementTime) {
        this.agreementTime = agreementTime;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

}
