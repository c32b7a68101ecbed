/*
 * Empty contract, implemented by the presenter to carry ReleasableContract.
 */
package com.dalsaria.education.ui.search

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface SearchView : ReleasableContract {
}
