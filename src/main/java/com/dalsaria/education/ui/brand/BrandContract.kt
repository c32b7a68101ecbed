/*
 * Marker contract for BrandPresenter, adding nothing beyond ReleasableContract's members.
 */
package com.dalsaria.education.ui.brand

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface BrandContract:ReleasableContract
