package com.dalsaria.education.ui.pay

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * Marker contract with no members of its own; it only adds ReleasableContract.
 */
interface SinglePayContract : ReleasableContract
