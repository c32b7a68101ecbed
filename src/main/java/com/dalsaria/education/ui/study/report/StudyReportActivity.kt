/*
 * Shows a study report as a scrolling list. onCreate injects the presenter, builds the list and
 * its adapter, then asks the presenter to load the report; report data reaches the screen through
 * showRootVM, which swaps the adapter's list. Each row is drawn by one of three holder kinds
 * chosen by the item's type value.
 */
package com.dalsaria.education.ui.study.report

import android.os.Bundle
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.study.report.feed.StudyReportFeedAdapter
import com.dalsaria.education.ui.study.report.cell.detail.DetailHolder
import com.dalsaria.education.ui.study.report.cell.header.HeaderHolder
import com.dalsaria.education.ui.study.report.cell.table.TableHolder
import com.dalsaria.education.ui.study.report.vm.StudyReportFeedVM
import com.dalsaria.education.ui.study.report.vm.StudyReportRootVM
import com.dalsaria.education.util.screen.ScreenAdapter
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory
import javax.inject.Inject

class StudyReportActivity : BaseActivity(), StudyReportRootView {

    @Inject
    lateinit var presenter: StudyReportRootPresenterImpl
    private var recyclerView: DalsariaRecyclerView? = null
    private var reportAdapter: StudyReportFeedAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before subscribeTimeUpdates, because reading the lateinit presenter
        // earlier would throw.
        createViewerComponent().inject(this)
        setContentView(R.layout.activity_study_report)
        initView()
        subscribeTimeUpdates()
    }

    private fun subscribeTimeUpdates() {
        // Runs after initView, so a report passed to showRootVM finds the adapter set instead of
        // being skipped by its safe calls.
        presenter.loadStudyReport()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.study_report_activity_content)
        if (recyclerView != null) {
            // Sizes are scaled to the current screen height by ScreenAdapter, so 60 here is a
            // design value, not raw pixels.
            recyclerView!!.setItemMargin(ScreenAdapter.scaleHeight(60))
            recyclerView!!.setTopSpace(ScreenAdapter.scaleHeight(60))
            recyclerView!!.setBottomSpace(ScreenAdapter.scaleHeight(60))
            // Pads only the left and right sides by 119 scaled units; top and bottom stay 0.
            ScreenAdapter.setScaledPadding(recyclerView!!, 119, 0, 119, 0)
            recyclerView!!.setInterval(150)
        }
        reportAdapter = StudyReportFeedAdapter()

        // item view type is taken from StudyReportFeedVM.getType()
        reportAdapter?.setItemTypeGetter { it.type }
        // Keys 1, 2 and 3 must match the type values the items return through the getter above.
        reportAdapter?.register(1, object : SeizeItemFactory(delegateContext) {
            override fun createViewHolder(group: ViewGroup): BaseViewHolder {
                // reportAdapter is already assigned at this point, so the non-null assertion holds
                // when holders are created.
                return   HeaderHolder(group,reportAdapter!!)
            }
        })
        reportAdapter?.register(2, object : SeizeItemFactory(delegateContext) {
            override fun createViewHolder(group: ViewGroup): BaseViewHolder {
                return   TableHolder(group,reportAdapter!!)
            }
        })
        reportAdapter?.register(3, object : SeizeItemFactory(delegateContext) {
            override  fun createViewHolder(group: ViewGroup): BaseViewHolder {
                return   DetailHolder(group,reportAdapter!!)
            }
        })

        // The list is given the wrapper, and the inner adapter is then tied to the same list.
        val wrapper = AdapterWrapper.wrap(reportAdapter)
        recyclerView!!.adapter = wrapper

        reportAdapter!!.attachRecyclerView(recyclerView)
    }

    override fun showRootVM(vm: StudyReportRootVM) {
        if (vm != null) {
            // Replaces the whole list and redraws every row.
            reportAdapter?.setList(vm.reportList)
            reportAdapter?.notifyDataSetChanged()
        }
    }

    companion object
}
