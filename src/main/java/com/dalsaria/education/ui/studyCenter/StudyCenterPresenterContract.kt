/*
 * Contract for the study centre presenter, adding nothing beyond ReleasableContract.
 */
package com.dalsaria.education.ui.studyCenter

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface StudyCenterPresenterContract : ReleasableContract {

}
