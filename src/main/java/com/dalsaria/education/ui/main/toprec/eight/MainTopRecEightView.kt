/*
 * Shows one home-screen row: a course cover with its title, learning-goal and knowledge-point
 * labels, and a horizontal program list below it. setData fills the header from the page entity.
 * It then passes the programs and the pay, category and brand flags to the adapter, and sizes the
 * list by whether any program has a test. Clicking the cover opens the course by its id and
 * records a click statistic built from the same page entity. The list's selection listener keeps
 * selectPosition current, and the unhandled-key handler reads it to send a right press on the last
 * item back to the first.
 */
package com.dalsaria.education.ui.main.toprec.eight

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.leanback.common.FocusUtil
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.common.view.leanback.googlebase.ItemSelectedListener
import com.dalsaria.education.R
import com.dalsaria.education.ui.detail.JumpTransitActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonConstraintLayout
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.statistics.config.StatisticsConfig
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolSubjectEntityItem
import com.renvenia.provider.dal.net.http.entity.main.home.PageEntity
import com.renvenia.provider.dal.net.http.entity.main.home.PageProgramEntity
import kotlinx.android.synthetic.main.layout_dbjy_main_home_subject_item.view.*

class MainTopRecEightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : GonConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener, BaseGridView.KeyEventHandler {

    val adapter: ProgramAdapter = ProgramAdapter(context)
    // Last position selected while this row had focus; onUnhandledKey compares it with the list's
    // end.
    var selectPosition = 0
    // Course id from the page entity; 0 means no course, and the cover click then does nothing.
    var aid = 0
    // Assigned in setData; getDataBean reads it only after aid is nonzero, which setData sets in
    // the same step, so a click never reaches it uninitialized.
    lateinit var pageEntity: PageEntity
    var pageProgram: ArrayList<PageProgramEntity>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_dbjy_main_home_subject_item, this)
        tv_subject.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.dbjy_yellow_1), ScreenAdapter.scaleWidth(14).toFloat())
        tv_type.background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.dbjy_yellow_1), ScreenAdapter.scaleWidth(14).toFloat())
        rv_subject.adapter = adapter
        rv_subject.setInterval(0)
        rv_subject.setItemMargin(ScreenAdapter.scaleWidth(50))
        rv_subject.setKeyEventHandler(this)
        setGonMarginTop(-20)
        iv_course.setOnClickListener {
            if (aid != 0) {
                JumpTransitActivity.start(context, aid.toString(), "")
                // The statistic is bound only for a real course id, after the jump has been
                // started.
                StatisticsConfig.bindViewData(iv_course, "dbjy_home_nav" , getDataBean())
            }
        }
        iv_course.isFocusable = true
        iv_course.onFocusChangeListener = FocusScaleListener
        // Lets children draw beyond this layout's bounds instead of being cut off at its edges or
        // padding.
        clipChildren = false
        clipToPadding = false
        rv_subject.addOnItemSelectedListener(object : ItemSelectedListener {
            override fun onItemSelected(parent: RecyclerView, itemView: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
                // Only selections made while this row holds focus are recorded; selection changes
                // made while it is unfocused leave selectPosition unchanged.
                if (hasFocus()) {
                    selectPosition = position
                }
            }
        })
    }

    // Model and content fields both come from the page entity, with both positions fixed at "0";
    // grade fields come from the application instance.
    private fun getDataBean():DataBean{
        val bean = DataBean("click" , "nav_content")
        bean.map["grades_id"] = TV_application.getInstance().gradeId
        bean.map["grades_name"] = TV_application.getInstance().gradeName
        bean.map["model_id"] = pageEntity.id.toString()
        bean.map["model_name"] = pageEntity.title
        bean.map["model_position"] = "0"
        bean.map["content_position"] = "0"
        bean.map["content_id"] = pageEntity.id.toString()
        bean.map["content_name"] = pageEntity.title
        bean.map["cid"] = pageEntity.courseId.toString()
        bean.map["source"] = pageEntity.category.toString()
        return bean
    }

    fun hasImageFocus(): Boolean {
        return iv_course.hasFocus()
    }

    fun setData(subjectEntity: HomePrimarySchoolSubjectEntityItem) {
        pageEntity = subjectEntity.page!!
        if (pageEntity != null) {
            ImageLoader.loadFitXY(pageEntity.image, iv_course)
            tv_class_title.text = pageEntity.title
            tv_subject.text = buildLabelSpan("学习目标：", pageEntity.description)
            tv_type.text = buildLabelSpan("知识点：", pageEntity.knowledge)
            aid = pageEntity.id
        }
        if (subjectEntity.pageProgram!!.isNotEmpty()) {
            pageProgram = subjectEntity.pageProgram
            adapter.items = subjectEntity.pageProgram!!
            // The list is 330 tall when any program has a test and 270 otherwise; an empty program
            // list collapses it to 0 below.
            if (hasAnyTest(adapter.items)) {
                rv_subject.setGonHeight(330)
            } else {
                rv_subject.setGonHeight(270)
            }
            adapter.pay = pageEntity.isPay
            adapter.category = pageEntity.category
            adapter.brand = pageEntity.isBrand
            // Starts at the program flagged last; for example, a flag at index 3 scrolls to 3, and
            // no flag scrolls to 0.
            rv_subject.scrollToPosition(findLastPosition(subjectEntity.pageProgram))
        } else{
            adapter.items = ArrayList()
            rv_subject.setGonHeight(0)
        }
    }

    // Stops at the first program with hasTest; a null or empty list gives false.
    private fun hasAnyTest(list: ArrayList<PageProgramEntity>?): Boolean {
        if (list != null) {
            list.forEach {
                if (it.hasTest) {
                    return true
                }
            }
        }
        return false
    }

    // Index of the item flagged as last, or 0 if none is flagged
    private fun findLastPosition(list: ArrayList<PageProgramEntity>): Int {
        for ((index, value) in list.withIndex()) {
            if (value.isLast) {
                return index
            }
        }
        return 0
    }

    // Yields label then subject with only the label white; for "知识点：" the span covers 0 to 4, and
    // a null subject leaves just the label.
    private fun buildLabelSpan(label: String, subject: String?): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(label)
        spannableStringBuilder.append(subject ?: "")
        spannableStringBuilder.setSpan(ForegroundColorSpan(DisplayUtil.getColorById(R.color.white)), 0, label.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableStringBuilder
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            FocusUtil.focusIn(v)
        } else {
            FocusUtil.focusOut(v)
        }
    }

    // Always returns false, so the grid still handles the key; the only effect is the jump to
    // position 0.
    override fun onUnhandledKey(event: KeyEvent?): Boolean {
        if (event == null) {
            return false
        }
        // Pressing right on the last item wraps the selection back to the first one
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // With 5 items, selectPosition 4 meets 4 and the right press selects 0; with no items
            // the bound is -1, so any position triggers it.
            if (selectPosition >= adapter.items.size - 1) {
                rv_subject.setSelectedPosition(0)
            }
        }
        return false
    }

    companion object {
        /**
         * Shared by every instance; passes the factor 1.05f to FocusUtil on focus gain and on
         * focus loss.
         */
        private val FocusScaleListener: View.OnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                FocusUtil.focusIn(v, 1.05f)
            } else {
                FocusUtil.focusOut(v, 1.05f)
            }
        }
    }
}
