/*
 * View side of the contract screen, which receives the contract list to display.
 */
package com.dalsaria.education.ui.login.contract

import com.dalsaria.education.ui.login.contract.vm.ContractVM
import com.dalsaria.mvparchitecture.presenter.BaseView

interface ContractView : BaseView {

    fun showContracts(contracts: List<ContractVM>)
}
