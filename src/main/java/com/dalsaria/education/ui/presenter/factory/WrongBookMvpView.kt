/*
 * Presenter-side contract for the wrong-book screen, adding nothing beyond ReleasableContract.
 */
package com.dalsaria.education.ui.presenter.factory

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface WrongBookMvpView : ReleasableContract
