/*
 * Marker contract for the screen saver presenter, adding nothing to ReleasableContract.
 */
package com.dalsaria.education.ui.pingbao;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

interface ScreenSaverPresenterContract extends ReleasableContract {
}
