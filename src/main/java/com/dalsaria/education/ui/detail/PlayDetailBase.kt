package com.dalsaria.education.ui.detail

import com.dalsaria.mvparchitecture.contract.ReleasableContract

/**
 * Marker contract for the play detail presenter. It adds nothing to ReleasableContract.
 */
interface PlayDetailBase : ReleasableContract
