/*
 * Marker contract for the presenter; it adds nothing to ReleasableContract.
 */
package com.dalsaria.education.ui.album.simple

import com.dalsaria.mvparchitecture.contract.ReleasableContract

interface AlbumSimpleContract : ReleasableContract
