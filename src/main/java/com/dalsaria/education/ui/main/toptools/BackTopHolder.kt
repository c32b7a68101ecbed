package com.dalsaria.education.ui.main.toptools

import android.view.ViewGroup
import com.wangjie.seizerecyclerview.SeizePosition
import com.wangjie.seizerecyclerview.c

class BackTopHolder(viewGroup: ViewGroup) : c(BackTopView(viewGroup.context)) {
    /**
     * Nothing to bind; the view is static.
     */
    override fun a(holder: c?, position: SeizePosition?) {

    }
}
