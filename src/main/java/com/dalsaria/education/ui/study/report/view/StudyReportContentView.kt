/*
 * Shows a share view above a list of learn-data rows. The constructor inflates the layout, then
 * builds a BaseListAdapter whose only factory is keyed by the value ViewTypeResolver gives every
 * item. setData passes the share URL on, wraps each learn entry in a StudyReportLearnDataVM and
 * replaces the adapter's list before a full refresh.
 */
package com.dalsaria.education.ui.study.report.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.study.report.learn.StudyReportLearnDataViewHolder
import com.dalsaria.education.ui.study.report.vm.StudyReportLearnDataVM
import com.dalsaria.education.util.screen.ScreenAdapter
import com.renvenia.provider.dal.net.http.entity.study.report.StudyReportLearnData
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

class StudyReportContentView : EduConstraintLayout {
    private var shareView: StudyReportShareView? = null
    private var recyclerView: DalsariaRecyclerView? = null
    private var detailAdapter: BaseListAdapter<StudyReportLearnDataVM>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.kt_base_view_study_report_charts, this)
        shareView = findViewById(R.id.kt_base_view_study_report_share)
        recyclerView = findViewById(R.id.kt_base_recycle_view_study_report)
        // Row spacing is 20 units scaled to the screen height by ScreenAdapter.
        recyclerView?.setItemMargin(ScreenAdapter.scaleHeight(20))
        detailAdapter = BaseListAdapter<StudyReportLearnDataVM>()
        detailAdapter?.setItemTypeGetter(ViewTypeResolver)
        // The key -214340 equals the value ViewTypeResolver returns for every item, so each row is
        // built as a StudyReportLearnDataViewHolder; changing one without the other leaves items
        // with no registered factory.
        detailAdapter?.register(
            -214340,
            object : SeizeItemFactory(context) {
                override fun createViewHolder(group: ViewGroup): BaseViewHolder {
                    return StudyReportLearnDataViewHolder(
                        group,
                        detailAdapter!!
                    )
                }
            }
        )
        recyclerView!!.adapter = AdapterWrapper.wrap(detailAdapter)
        detailAdapter!!.attachRecyclerView(recyclerView)
    }

    fun setData(
        learnMode: List<StudyReportLearnData>,
        shareUrl: String
    ) {
        shareView?.setData(shareUrl)
        // The adapter's list is replaced as a whole and fully refreshed, so rows from an earlier
        // call do not remain.
        val resultList = ArrayList<StudyReportLearnDataVM>()
        learnMode.forEach {
            resultList.add(StudyReportLearnDataVM(it))
        }
        detailAdapter?.setList(resultList)
        detailAdapter?.notifyDataSetChanged()
    }
}
