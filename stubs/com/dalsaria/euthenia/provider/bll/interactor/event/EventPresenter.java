// Stand-in for the ad SDK's missing provider layer: the ad event uploader (ads are not rebuilt: nothing to upload).
package com.dalsaria.euthenia.provider.bll.interactor.event;

public class EventPresenter {
    public void start() {
    }
}
