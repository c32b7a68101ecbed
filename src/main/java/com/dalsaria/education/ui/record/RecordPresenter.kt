/*
 * Contract implemented by RecordPresenterImpl; it declares no members beyond ReleasableContract.
 */
package com.dalsaria.education.ui.record

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface RecordPresenter : ReleasableContract
