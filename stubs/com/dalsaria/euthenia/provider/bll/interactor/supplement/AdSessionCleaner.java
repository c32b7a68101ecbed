// Stand-in for the ad SDK's missing provider layer: ads are not rebuilt, so no session is kept to clean.
package com.dalsaria.euthenia.provider.bll.interactor.supplement;

public class AdSessionCleaner {
    public void execute() {
    }
}
