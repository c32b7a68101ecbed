/*
 * Contract for the setting presenter that adds nothing beyond ReleasableContract.
 */
package com.dalsaria.education.ui.setting

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface SettingContract : ReleasableContract {

}
