/*
 * Presenter that passes ad requests and reports to an AdRequestFactory. It adapts the factory's
 * AdResultListener results to the AdCallback given through setCallback: a result goes to onSuccess
 * and an error goes to onFailure.
 */
package com.dalsaria.euthenia.ui.presenter;

import com.dalsaria.euthenia.provider.bll.callback.AdCallback;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.interactor.request.AdRequestFactory;
import com.dalsaria.euthenia.provider.bll.model.AdModel;
import com.dalsaria.euthenia.provider.data.entity.ad.AdInfo;
import com.dalsaria.euthenia.provider.data.remote.callback.AdResultListener;

public class AdPresenterImpl extends BasePresenter implements AdPresenter {
  @SuppressWarnings("WeakerAccess") private static final String TAG = "a";

  /**
   * Must be set before a request's result arrives, because both listener methods call it without a
   * null check.
   */
  private AdCallback callback;
  private AdRequestFactory requester;

    public AdPresenterImpl(AdRequestFactory adRequester) {
            this.requester = adRequester;
        }

        @Override
        public void setCallback(AdCallback callback) {
        this.callback = callback;
        }

        @Override
        public void requestAd(AdPosition position) {
        // A new anonymous listener is created per request, and each one reads the callback field
        // at the moment its result arrives.
        requester.requestAd(
            position,
            new AdResultListener<AdInfo>() {
              @Override
              public void onResult(AdInfo data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(e);
            }
        });
        }

    /**
     * Calls the factory with the given timeReset.
     */
    @Override
    public void reportAd(AdModel adData, boolean timeReset) {
        requester.reportAd(adData, timeReset);
    }

    @Override
    public void reportAd(AdModel adData) {
        // The one-argument form always passes true for timeReset.
        requester.reportAd(adData, true);
    }
}
