/*
 * Provides a toolbar row with a back-to-top button and a search button. One click listener and one
 * focus listener serve both buttons. Focus swaps a rounded gray background of radius 38 for a
 * gradient and back. A click either scrolls MainActivity to the top or opens SearchActivity,
 * recording a statistics event each time. Each click builds a join point from a static part made
 * once in the companion, then passes it to the click-filter aspect.
 */
package com.dalsaria.education.ui.main.toptools

import android.content.Context
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.ui.main.MainActivity
import com.dalsaria.education.ui.search.SearchActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ThemeDrawables
import com.dalsaria.gonzalez.layout.GonRelativeLayout
import com.dalsaria.statistics.aop.InterceptClickAOP
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import kotlinx.android.synthetic.main.view_home_back_top.view.*
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class BackTopView constructor(
        context: Context?
) : GonRelativeLayout(context), View.OnClickListener, View.OnFocusChangeListener {

    init {
        View.inflate(getContext(), R.layout.view_home_back_top, this)
        tv_back_top.setOnClickListener(this)
        tv_search.setOnClickListener(this)
        tv_back_top.onFocusChangeListener = this
        tv_search.onFocusChangeListener = this

        // The starting backgrounds match the unfocused state that onFocusChange restores, so both
        // buttons look unchanged before and after focus.
        tv_back_top.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.gray_focus1), 38)
        tv_search.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.gray_focus1), 38)
    }

    override fun onClick(v: View?) {
        // The join point pairs the static part with this view and the clicked view as the
        // argument. It is built before the try so the finally block can use it.
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, v)
        try {
            if (v == tv_back_top) {
                // Back-to-top acts only when the view's context is a MainActivity; otherwise that
                // click does nothing besides the aspect hook.
                if (context is MainActivity) {
                    (context as MainActivity).scrollToTop()
                    StatisticsConfig.bindViewData(tv_back_top, "dbjy_home_top", DataBean("click", "return"))
                }

            } else if (v == tv_search) {
                SearchActivity.start(context)
                StatisticsConfig.bindViewData(tv_search, "dbjy_home_top", DataBean("click", "search_more"))
            }
        } finally {
            // Because this sits in finally, the aspect hook runs even if scrolling or starting the
            // search screen throws.
            InterceptClickAOP.aspectOf().clickFilterHook(joinPoint)
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            v?.background = ThemeDrawables.createGradientBackground(38)
        } else {
            v?.background = ThemeDrawables.createRoundBackground(DisplayUtil.getColorById(R.color.gray_focus1), 38)
        }
    }

    companion object {
        // Static join point handed to the click-filter aspect on every onClick
        private lateinit var clickJoinPoint: JoinPoint.StaticPart

        /**
         * Companion init runs when the class is initialized, so clickJoinPoint is set before any
         * onClick reads it.
         */
        init {
            initJoinPoints()
        }

        private fun initJoinPoints() {
            val jpf = Factory(
                    "HomeBackTopView.kt",
                    BackTopView::class.java
            )
            // The static part describes a method execution of onClick taking a View and returning
            // void. Its strings are passed to the aspect exactly as written here.
            clickJoinPoint = jpf.makeSJP(
                    "method-execution",
                    jpf.makeMethodSig(
                            "1",
                            "onClick",
                            "com.dalsaria.education.ui.main.adapter.view.HomeBackTopView",
                            "android.view.View",
                            "v",
                            "",
                            "void"
                    ),
                    42
            )
        }
    }
}
