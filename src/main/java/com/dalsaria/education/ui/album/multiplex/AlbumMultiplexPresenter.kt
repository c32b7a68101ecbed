/*
 * Presenter contract for the album page, adding nothing beyond ReleasableContract.
 */
package com.dalsaria.education.ui.album.multiplex

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface AlbumMultiplexPresenter : ReleasableContract
