/*
 * Presenter contract for the play screen, adding nothing to ReleasableContract.
 */
package com.dalsaria.education.ui.thirdplay.xueersi;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

public interface XESPlayPresenter extends ReleasableContract {
}
