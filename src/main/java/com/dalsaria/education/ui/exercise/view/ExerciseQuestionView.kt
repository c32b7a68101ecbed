/*
 * Builds a panel with a title and a four-column grid of question items, and sends item clicks to
 * an outside listener as adapter positions. A child-selected listener keeps selectedPosition in
 * step with the grid's focus. The D-pad key handler reads selectedPosition to wrap left and right
 * moves across rows. Up and down keys scroll the whole panel when it is tall enough.
 */
package com.dalsaria.education.ui.exercise.view

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import com.dalsaria.education.R
import com.dalsaria.education.common.view.baseView.EduConstraintLayout
import com.dalsaria.education.common.view.leanback.googlebase.BaseGridView
import com.dalsaria.education.common.view.leanback.googlebase.ChildSelectedListener
import com.dalsaria.education.common.view.leanback.googlebase.VerticalGridView
import com.dalsaria.education.ui.exercise.adapter.ExerciseTitleAdapter
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.layout.GonLinearLayout
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseQuestionEntity
import kotlin.jvm.JvmOverloads

class ExerciseQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GonLinearLayout(context, attrs, defStyleAttr), BaseGridView.KeyEventHandler {

    /**
     * Index of the grid child that was last reported as selected. The left and right key branches
     * read it.
     */
    private var selectedPosition = 0
    private val adapter: ExerciseTitleAdapter = ExerciseTitleAdapter(context)


    /**
     * Receives the position of a clicked question. While it is null, clicks are dropped.
     */
    var listener: OnQuestionSelectedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_exercise_completed, this)
        findViewById<VerticalGridView>(R.id.rv_title)!!.apply {
            // The decoration is added only when none is present, so spacing never stacks.
            if (this.itemDecorationCount <= 0) {
                this.addItemDecoration(QuestionItemDecoration())
            }
            // Four columns. The modulo-4 wrap checks in onUnhandledKey depend on this same count.
            this.layoutManager = GridLayoutManager(context, 4)
            this.adapter = this@ExerciseQuestionView.adapter
            this.setKeyEventHandler(this@ExerciseQuestionView)
            this.setOnChildSelectedListener(object : ChildSelectedListener {
                override fun onChildSelected(parent: ViewGroup?, child: View?, position: Int, id: Long) {
                    this@ExerciseQuestionView.selectedPosition = position
                }
            })

        }
        val controller: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(context, R.anim.exercise_question_layout)
        findViewById<EduConstraintLayout>(R.id.cl_answer)!!.apply {
            this.layoutAnimation = controller
        }
        gonWidth = 1020
        adapter.setOnItemClickListener(object : ExerciseTitleAdapter.OnQuestionItemClickListener {
            override fun onItemClick(eView: View, position: Int) {
                this@ExerciseQuestionView.listener?.onItemSelected(position)

            }
        })
    }


    class QuestionItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Both gaps are scaled with scaleHeight, so the horizontal spacing also follows the
            // height scale.
            outRect?.bottom = ScreenAdapter.scaleHeight(30)
            outRect?.right = ScreenAdapter.scaleHeight(50)
        }
    }

    /**
     * Replaces the grid items and the header text. Both values are passed on exactly as given.
     */
    fun setQuestions(questions: List<ExerciseQuestionEntity>?, title: String?) {
        adapter.setData(questions)
        findViewById<GonTextView>(R.id.tv_title)!!.apply { this.text = title }
    }

    override fun onUnhandledKey(event: KeyEvent?): Boolean {
        val view = findFocus()
        if (event?.action == KeyEvent.ACTION_DOWN) {
            // A panel shorter than the scaled 700 never scrolls or wraps. Returning false leaves
            // the key to the default handling.
            if (this@ExerciseQuestionView.height < ScreenAdapter.scaleHeight(700)) {
                return false
            }
            when (event?.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // The panel scrolls up only when the focused view's top is below the scaled
                    // 370. With a scale of 1, a top of 900 gives 530, which is more than 400, so
                    // the panel scrolls up by 200. A top of 600 gives 230, so the panel jumps back
                    // to 0 (370-370).
                    if (view.top > ScreenAdapter.scaleHeight(370)) {
                        if (view.top - ScreenAdapter.scaleHeight(370) > ScreenAdapter.scaleHeight(400)) this@ExerciseQuestionView.scrollBy(0, ScreenAdapter.scaleHeight(-200))
                        else this@ExerciseQuestionView.scrollTo(0, ScreenAdapter.scaleHeight(370-370))
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // This is the space left below the focused view. With a scale of 1, a height
                    // of 1200, a bottom of 700 and a top above 370, the space is 500, which is
                    // more than 400, so the panel scrolls down by 200.
                    var bottom = this@ExerciseQuestionView.height - view.bottom
                    if (view.top > ScreenAdapter.scaleHeight(370) && bottom > 0) {
                        if (bottom > ScreenAdapter.scaleHeight(400)) this@ExerciseQuestionView.scrollBy(0, ScreenAdapter.scaleHeight(200))
                    }

                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Leftmost column of the 4-column grid: move to the previous row's last item
                    if (this.selectedPosition % 4 == 0 && this.selectedPosition > 0) {
                        findViewById<VerticalGridView>(R.id.rv_title)!!.apply {
                            // Inside apply, selectedPosition refers to the grid, so this line
                            // moves the grid's selection. For example, from item 4 (4 % 4 == 0)
                            // the selection moves to item 3, and the key is consumed.
                            this.selectedPosition = this@ExerciseQuestionView.selectedPosition - 1
                        }
                        return true
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Rightmost column of the 4-column grid: move to the next row's first item
                    if (this.selectedPosition % 4 == 3 && this.selectedPosition < adapter.itemCount - 1) {
                        findViewById<VerticalGridView>(R.id.rv_title)!!.apply {
                            // From item 7 (7 % 4 == 3) the selection moves to item 8, but only if
                            // item 7 is not the last item. On the last item the key is not
                            // consumed.
                            this.selectedPosition = this@ExerciseQuestionView.selectedPosition + 1
                        }
                        return true
                    }
                }
            }
        }
        // Up and down scrolls also end here, so those keys are still reported as unhandled after
        // the panel scrolls.
        return false
    }


    /**
     * Called from the adapter's click listener with the clicked item's position.
     */
    interface OnQuestionSelectedListener {
        fun onItemSelected(position: Int)
    }
}
