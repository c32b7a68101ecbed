/*
 * Mutable title, url and selection flag; the title also goes to VM's constructor.
 */
package com.dalsaria.education.ui.login.contract.vm

import com.renvenia.provider.bll.vm.VM

data class ContractVM(var title: String?, var url: String?, var isSelected: Boolean = false) : VM<String>(title)
