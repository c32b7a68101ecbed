/*
 * Marks the about presenter as a releasable contract that adds no methods.
 */
package com.dalsaria.education.ui.mine.view;

import com.dalsaria.mvparchitecture.contract.ReleasableContract;

interface AboutUsPresenterContract extends ReleasableContract {
}
