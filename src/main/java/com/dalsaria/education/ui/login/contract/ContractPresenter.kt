/*
 * Presenter type for the contract screen; it extends ReleasableContract and adds no members.
 */
package com.dalsaria.education.ui.login.contract

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface ContractPresenter : ReleasableContract {
}
