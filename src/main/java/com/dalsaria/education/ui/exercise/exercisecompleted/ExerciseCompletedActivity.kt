/*
 * Screen for one finished paper. onCreate sets up a list with a single view type and asks the
 * presenter for the paper named by the paper_id extra. showCompletedMenu fills the header and the
 * parts. A question click turns the stored parts into one flat list of question ids for the
 * analysis screen. The loaded data is kept in menuData because the click handler needs it later,
 * and clicks do nothing before it arrives.
 */
package com.dalsaria.education.ui.exercise.exercisecompleted

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.base.adapter.AdapterWrapper
import com.dalsaria.education.ui.base.adapter.BaseListAdapter
import com.dalsaria.education.ui.exercise.adapter.CompletedViewHolder
import com.dalsaria.education.ui.exercise.presenter.ExerciseResultPresenter
import com.dalsaria.education.ui.exercise.presenter.ExerciseResultView
import com.dalsaria.education.ui.exercise2.activity.WrongBookHistoryActivity2
import com.dalsaria.education.util.ToastUtil
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedEntity
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import com.wangjie.seizerecyclerview.BaseViewHolder
import com.wangjie.seizerecyclerview.multitype.SeizeItemFactory

/**
 * A submitted paper: its score and time, and each part's questions marked right or wrong; a
 * question opens its analysis.
 */
class ExerciseCompletedActivity : BaseActivity(), ExerciseResultView, CompletedViewHolder.AnswerClickListener {

    /**
     * This sets the paper_id extra; without that extra, onCreate fails with a
     * NullPointerException.
     */
    object LAUNCHER {
        fun start(context: Context, paperId: String) {
            context.startActivity(Intent(context, ExerciseCompletedActivity::class.java).putExtra("paper_id", paperId))
        }
    }

    /**
     * Assigned by the component injection in onCreate.
     */
    lateinit var presenter: ExerciseResultPresenter

    private val partAdapter = BaseListAdapter<ExerciseCompletedEntity>()
    /**
     * Null until a load succeeds.
     */
    private var menuData: ExerciseCompletedMenuData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assessment_completed)
        // Injection must come before any use of presenter, because its lateinit field is empty
        // until now.
        createViewerComponent().inject(this)
        presenter.bindTo(this)
        val partList = findViewById<DalsariaRecyclerView>(R.id.complete_view)!!
        // Every part row uses view type 0; each holder gets the adapter and this activity as its
        // answer click listener.
        partAdapter.register(0, object : SeizeItemFactory(this) {
            override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
                return CompletedViewHolder(parent, partAdapter, this@ExerciseCompletedActivity)
            }
        })
        partAdapter.attachRecyclerView(partList)
        partList.adapter = AdapterWrapper.wrap(partAdapter)
        // Closed by showCompletedMenu or showError, whichever one the presenter calls.
        showLoadingDialog("")
        presenter.loadCompletedMenu(intent.getStringExtra("paper_id")!!)
    }

    override fun showCompletedMenu(completedMenuData: ExerciseCompletedMenuData?) {
        cancelLoadingDialog()
        // A null result closes the loading dialog but leaves the screen empty and menuData
        // unchanged.
        menuData = completedMenuData ?: return
        findViewById<GonTextView>(R.id.tv_title)!!.text = completedMenuData.title
        // Shown as the user's score over the total, for example 85/100.
        findViewById<GonTextView>(R.id.tv_score)!!.text = "${completedMenuData.user_score}/${completedMenuData.total_score}"
        findViewById<GonTextView>(R.id.tv_time)!!.text = completedMenuData.use_time
        partAdapter.setList(completedMenuData.parts)
        partAdapter.notifyDataSetChanged()
    }

    /**
     * Opens the analysis of the paper's questions, all parts in order, at the one chosen.
     */
    override fun onAnswerClick(subPosition: Int, itemPosition: Int) {
        val data = menuData ?: return
        val ids = ArrayList<Int>()
        var position = 0
        data.parts?.forEachIndexed { part, entity ->
            if (part == subPosition) position = ids.size + itemPosition
            entity.question?.forEach { ids.add(it.question_id!!.toInt()) }
        }
        // The count passed is the number of ids, so the analysis pages cover every question in the
        // paper.
        WrongBookHistoryActivity2.start(this, "1", data.title, data.paper_id, ids.size, ids, position)
    }

    override fun showError(s: String?) {
        cancelLoadingDialog()
        // A null message falls back to the fixed network failure text.
        ToastUtil.showToast(s ?: "网络请求失败，请重试！")
    }

    override fun showScoreError(s: String?) {
    }

    override fun showScore(score: String?) {
    }

    override fun showEvaluatedMenu(data: EvaluatedMenuData) {
    }

    override fun showSubmitResult(result: String?) {
    }
}
