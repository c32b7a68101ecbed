/*
 * Hosts a BackTopView in a seize recycler; binding does nothing because the view has no
 * per-position data.
 */
package com.dalsaria.education.ui.main.toptools

import android.view.ViewGroup
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.BaseViewHolder

class BackTopHolder(viewGroup: ViewGroup) : BaseViewHolder(BackTopView(viewGroup.context)) {
    override fun onBindViewHolder(holder: BaseViewHolder?, position: SeizePosition?) {

    }
}
