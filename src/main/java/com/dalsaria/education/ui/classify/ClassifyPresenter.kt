/*
 * Marker presenter type that adds no members beyond ReleasableContract.
 */
package com.dalsaria.education.ui.classify

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface ClassifyPresenter : ReleasableContract
