/*
 * Shows the core-course section: a title and a grid list of CoreCourseItemView rows. Attaching
 * fades and scales both parts in over 200 ms, playHideAnimation runs the reverse and reports
 * through the caller's listener, and setData builds a fresh list adapter each time it is called
 * and fills it with the given beans.
 */
package com.dalsaria.education.ui.study.report.view

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.baseView.EduVerticalGridView
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.study.report.cell.course.CoreCourseHolder
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import kotlinx.android.synthetic.main.study_report_core_course_layout.view.*

class CoreCourseLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EduConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.study_report_core_course_layout, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ReportOverviewView.createScaleFadeAnimator(titleLl, 0f, 1f),
            ReportOverviewView.createScaleFadeAnimator(contentRv, 0f, 1f)
        )
        animatorSet.setDuration(200)
        animatorSet.start()
    }

    fun playHideAnimation(adapter: AnimatorListenerAdapter) {

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ReportOverviewView.createScaleFadeAnimator(titleLl, 1f, 0f),
            ReportOverviewView.createScaleFadeAnimator(contentRv, 1f, 0f)
        )
        animatorSet.start()
        animatorSet.setDuration(200)
        animatorSet.addListener(adapter)
    }
    
    fun setData(data: ArrayList<CoreCourseItemView.CoreCourseBean>?){
        if (data == null){
            // INVISIBLE rather than GONE, so the section keeps its space in the layout while
            // hidden.
            visibility = View.INVISIBLE
            return
        }
        
        val listAdapter = BaseListAdapter<CoreCourseItemView.CoreCourseBean>()
        // every course item uses the same view type
        listAdapter.setItemTypeGetter { 10 }
        // The key 10 matches the value the type getter returns for every item.
        listAdapter.register(10, object : SeizeItemFactory(context){
            override fun createViewHolder(group: ViewGroup): BaseViewHolder {
                // Each holder gets listAdapter so it can fetch its bean by sub-source position
                // when bound.
                return CoreCourseHolder(findViewById<EduVerticalGridView>(R.id.contentRv)!!, listAdapter)
            }
        })
        listAdapter.attachRecyclerView(contentRv)

        // The list is set and the change notified after the wrapped adapter is installed, so the
        // grid draws the new beans.
        contentRv.adapter = AdapterWrapper.wrap(listAdapter)
        listAdapter.setList(data)
        listAdapter.notifyDataSetChanged()
    }
}
