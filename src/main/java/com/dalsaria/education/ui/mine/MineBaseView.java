/*
 * Marker type that adds nothing to ReleasableContract; MinePresenter implements it.
 */
package com.dalsaria.education.ui.mine;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

interface MineBaseView extends ReleasableContract {
}
