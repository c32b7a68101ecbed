/*
 * Shows a single filter option as a text chip whose look depends on focus and on the entity's
 * isSelect flag. When focused, the chip has a gradient background built from the application
 * colors and white text. When unfocused and selected, it has colorFocus text on a dark rounded
 * background. When unfocused and not selected, or with no entity, it has white text and no
 * background. The view registers itself for focus callbacks, so onFocusGained and onFocusLost
 * switch between these looks, and setData applies the unfocused look only while the view lacks
 * focus. findCachedView memoizes the findViewById lookups that every path repeats.
 */
package com.dalsaria.education.ui.exercise.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.common.view.baseView.EduBaseView
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.education.util.ShapeDrawables
import com.dalsaria.education.util.screen.ScreenAdapter
import com.dalsaria.gonzalez.view.GonTextView
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseFilterEntity

class ExerciseFilterItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : EduBaseView(context, attrs, defStyleAttr), EduBaseView.BaseFocusInterface {


    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var filterEntity: ExerciseFilterEntity? = null
    init {
        // Routes focus changes to onFocusGained and onFocusLost below.
        setKsBaseFocusInterface(this)
        setGonSize(ViewGroup.LayoutParams.WRAP_CONTENT, 60)
        inflate(context, R.layout.item_exercise_classify_filter, this)
    }

    /**
     * 获得焦点
     */
    override fun onFocusGained() {
        // The focused look ignores isSelect, so a selected and an unselected chip look the same
        // while focused.
        this.background = ShapeDrawables.createGradient(
                ScreenAdapter.scaleWidth(34).toFloat(),
                GradientDrawable.Orientation.LEFT_RIGHT,
                TV_application.getInstance().colorStart,
                TV_application.getInstance().colorEnd
        )
        findCachedView(R.id.itemClassifyFilterName).let {
            (it as GonTextView).setTextColor(DisplayUtil.getColorById(R.color.white))
        }

    }

    /**
     * 失去焦点
     */
    override fun onFocusLost() {
        // Starting from null means the unselected and no-entity cases clear the background.
        var background: Drawable? = null
        // With no entity yet bound, the elvis branch only resets the text to white.
        filterEntity?.let {
            if (it.isSelect) {
                findCachedView(R.id.itemClassifyFilterName).let {
                    (it as GonTextView).setTextColor(TV_application.getInstance().colorFocus)
                }
                background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_80_262629), ScreenAdapter.scaleWidth(34).toFloat())
            } else {
                findCachedView(R.id.itemClassifyFilterName).let {
                    (it as GonTextView).setTextColor(DisplayUtil.getColorById(R.color.white))
                }
            }
        } ?: findCachedView(R.id.itemClassifyFilterName).let {
            (it as GonTextView).setTextColor(DisplayUtil.getColorById(R.color.white))
        }
        this.background = background
    }

    /**
     * Returns null until setData has been called.
     */
    fun getData() = filterEntity

    fun setData(entity: ExerciseFilterEntity) {
        this.filterEntity = entity
        findCachedView(R.id.itemClassifyFilterName).let {
            (it as GonTextView).text = entity.name
        }
        // While focused, only the text is updated, so the focused styling stays until onFocusLost
        // redraws the chip.
        if (!hasFocus()) {
            var background: Drawable? = null
            if (entity.isSelect) {
                findCachedView(R.id.itemClassifyFilterName).let {
                    (it as GonTextView).setTextColor(TV_application.getInstance().colorFocus)
                }
                background = ShapeDrawables.createRoundedSolid(DisplayUtil.getColorById(R.color.color_80_262629), ScreenAdapter.scaleWidth(34).toFloat())
            } else {
                findCachedView(R.id.itemClassifyFilterName).let {
                    (it as GonTextView).setTextColor(DisplayUtil.getColorById(R.color.white))
                }
            }
            this.background = background
        }


    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A null result is stored too, but it is looked up again on the next call because
     * of the null check.
     */
    private fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

}
