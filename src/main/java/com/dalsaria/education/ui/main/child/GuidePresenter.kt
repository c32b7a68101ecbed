package com.dalsaria.education.ui.main.child

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * Adds nothing beyond release handling from ReleasableContract.
 */
interface GuidePresenter : ReleasableContract
