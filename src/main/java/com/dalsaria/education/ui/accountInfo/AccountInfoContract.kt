/*
 * Presenter contract for the account page: a releasable presenter whose only request is
 * loadGrades.
 */
package com.dalsaria.education.ui.accountInfo

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface AccountInfoContract : ReleasableContract {
    fun loadGrades()
}
