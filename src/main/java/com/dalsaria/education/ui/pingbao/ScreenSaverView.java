/*
 * Marker view type for the screen saver, adding no methods to BaseView.
 */
package com.dalsaria.education.ui.pingbao;

import com.dalsaria.mvparchitecture.presenter.BaseView;

interface ScreenSaverView extends BaseView {
}
