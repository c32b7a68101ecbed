/*
 * Shows a card row of up to three course items beside an exercise card and a wrong-book card, all
 * inflated from one layout in the init block. The holder calls updateData on each bind, which
 * fills or hides the three item views by index and pushes the counts into the two cards. The two
 * cards are made focusable and show a highlight view through onFocusChange. They open their
 * screens through the nested click listeners, which also flag MainActivity for refresh and log an
 * analytics event.
 */
package com.dalsaria.education.ui.main.adapter.toprec.seven

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.education.StatEvents
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.ui.exercise.AssessmentExerciseActivity
import com.dalsaria.education.ui.home.wrongbook.activity.MyWrongBookActivity
import com.dalsaria.education.ui.main.MainActivity
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonLinearLayout
import com.dalsaria.gonzalez.view.GonView
import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeWrongAndTestItemEntity
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.umeng.analytics.MobclickAgent

class MainTopRecSevenView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EduConstraintLayout(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    /**
     * Three fixed slots in layout order; updateData fills slot i with course i.
     */
    private val itemViews: Array<MainTopResSevenItemView>

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_main_top_rec_class, this)
        gonPaddingLeft = 115
        gonPaddingRight = 115
        // The negative top margin pulls the row up 20 units. clipChildren and clipToPadding are
        // turned off below, so focused children can draw past the bounds and padding.
        gonMarginTop = -20

        this.findViewById<GonLinearLayout>(R.id.rv_class)!!.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.color_C8AB97),
            (ScreenAdapter.scaleWidth(14)).toFloat()
        )
        // Both cards must be focusable for the D-pad to reach them and for onFocusChange to fire.
        findViewById<ErrorOrExamView>(R.id.cl_exercise)!!.isFocusable = true
        findViewById<ErrorOrExamView>(R.id.cl_wrong_book)!!.isFocusable = true
        findViewById<ErrorOrExamView>(R.id.cl_wrong_book)!!.setOnFocusChangeListener(this)
        findViewById<ErrorOrExamView>(R.id.cl_exercise)!!.setOnFocusChangeListener(this)
        clipChildren = false
        clipToPadding = false
        itemViews = arrayOf<MainTopResSevenItemView>(
            findViewById(R.id.main_seven_item)!!,
            findViewById(R.id.main_seven_item2)!!,
            findViewById(R.id.main_seven_item3)!!
        )

        findViewById<ErrorOrExamView>(R.id.cl_exercise)!!.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.exercise_card_bg),
            (ScreenAdapter.scaleWidth(14)).toFloat()
        )
        findViewById<ErrorOrExamView>(R.id.cl_wrong_book)!!.background = ShapeDrawables.createRoundedSolid(
            DisplayUtil.getColorById(R.color.exercise_card_bg),
            (ScreenAdapter.scaleWidth(14)).toFloat()
        )

        findViewById<ErrorOrExamView>(R.id.cl_exercise)!!.setOnClickListener(ExerciseClickListener(context)) //跳转课后练习
        findViewById<ErrorOrExamView>(R.id.cl_wrong_book)!!.setOnClickListener(WrongBookClickListener(context)) //跳转错题本
    }

    /**
     * Null or empty items hide all three slots, and INVISIBLE keeps their space so the layout does
     * not shift. Otherwise each slot shows the course at its index or hides when the list is
     * shorter. For example, two courses show slots 0 and 1 and hide slot 2.
     */
    fun updateData(items: ArrayList<HomePrimarySchoolCourseEntity>?, wrongBookData: HomeWrongAndTestItemEntity?) {
        if (items == null || items.isEmpty()) {
            for (i in itemViews.indices) {
                itemViews[i].visibility = View.INVISIBLE
            }
        } else {
            for (i in itemViews.indices) {
                val item: HomePrimarySchoolCourseEntity? = CollectionUtils.getOrNull(items, i)
                if (item == null) {
                    itemViews[i].visibility = View.INVISIBLE
                } else {
                    itemViews[i].visibility = View.VISIBLE
                    itemViews[i].setData(item, i)
                }
            }
        }

        // A null wrongBookData leaves the cards' previous counts. A non-null one must carry both
        // userErrorQuestion and userPaper, since the !! throws on null.
        if (wrongBookData != null) {
            val mWrongCount = wrongBookData.userErrorQuestion
            val mExamCount =wrongBookData.userPaper
            findViewById<ErrorOrExamView>(R.id.cl_exercise)!!.setExamData(mExamCount!!)
            findViewById<ErrorOrExamView>(R.id.cl_wrong_book)!!.setDataErrorData(mWrongCount!!)
        }
    }

    /**
     * Checks only the first course slot and the wrong-book card.
     */
    fun hasItemFocus(): Boolean {
        return findViewById<MainTopResSevenItemView>(R.id.main_seven_item)!!.hasFocus() ||
                findViewById<ErrorOrExamView>(R.id.cl_wrong_book)!!.hasFocus()
    }

    /**
     * Each card toggles its own highlight view: visible while focused, INVISIBLE otherwise.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.cl_exercise -> {
                if (hasFocus) {
                    findViewById<GonView>(R.id.exercise_bg)!!.visibility = View.VISIBLE
                }else{
                    findViewById<GonView>(R.id.exercise_bg)!!.visibility = View.INVISIBLE
                }
            }
            R.id.cl_wrong_book -> {
                if (hasFocus) {
                    findViewById<GonView>(R.id.wrong_bg)!!.visibility = View.VISIBLE
                }else{
                    findViewById<GonView>(R.id.wrong_bg)!!.visibility = View.INVISIBLE
                }
            }
        }
    }

    private class ExerciseClickListener(private val context: Context) :
        View.OnClickListener {

        override fun onClick(view: View) {  //课后练习跳转评测
            // needRefresh is set only when the context is a MainActivity; any other host still
            // gets the launch and the analytics event.
            if (context is MainActivity) {
                context.needRefresh = true
            }

            context.startActivity(
                Intent(context, AssessmentExerciseActivity::class.java)
            )

            MobclickAgent.onEvent(
                TV_application.getInstance(), StatEvents.MY_CLASS_TEST
            )
        }
    }

    private class WrongBookClickListener(private val context: Context) :
        View.OnClickListener {

        override fun onClick(view: View) { //错题本跳转
            if (context is MainActivity) {
                context.needRefresh = true
            }
            // The wrong-book screen opens only when checkLogin returns true, but the analytics
            // event is logged either way.
            if (TV_application.getInstance().checkLogin(context)) {
                context.startActivity(Intent(context, MyWrongBookActivity::class.java))
            }

            MobclickAgent.onEvent(TV_application.getInstance(), StatEvents.MY_CLASS_ERROR_BOOK)
        }

    }
}
