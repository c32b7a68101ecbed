/*
 * Declares no members of its own; everything comes from ReleasableContract.
 */
package com.dalsaria.education.ui.mycourse

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface MyCourseBaseView : ReleasableContract
