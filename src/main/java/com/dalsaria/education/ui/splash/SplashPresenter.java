/*
 * Presenter contract for the splash screen, adding nothing to the releasable contract.
 */
package com.dalsaria.education.ui.splash;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

interface SplashPresenter extends ReleasableContract {
}
