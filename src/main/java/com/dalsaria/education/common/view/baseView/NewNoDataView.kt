/*
 * Builds a centred vertical placeholder with a 400 by 400 icon above a single-line white label,
 * chosen once at construction from two XML attributes. The type attribute selects a preset icon
 * and message, and the hint attribute, when set, replaces only the message. Nothing re-reads the
 * attributes later.
 */
package com.dalsaria.education.common.view.baseView

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalsaria.education.R
import com.dalsaria.education.image.ImageBinder
import com.dalsaria.education.util.DisplayUtil
import com.dalsaria.gonzalez.layout.GonLinearLayout
import com.dalsaria.gonzalez.view.GonImageView

class NewNoDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GonLinearLayout(context, attrs, defStyleAttr) {
    lateinit var imageView: GonImageView
    lateinit var textView: EduTextViewRemovePadding
    private var hintText: String = ""
    private var noDataType:Int  = 0

    init {
        if (null != attrs) {
            // Attributes are read by position, index 0 as the hint and index 1 as the type, so
            // they follow the NewNoDataView styleable order. An exception while reading keeps the
            // defaults of an empty hint and type 0.
            val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.NewNoDataView)
            try {
                hintText = attributes.getString(0) ?: ""
                noDataType=attributes.getInt(1,0)
            } catch (e: Exception) {
            } finally {
                // Recycling in finally releases the TypedArray even when reading fails.
                attributes.recycle()
            }
        }


        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        imageView = EduImageView(context).apply {
            setGonSize(400, 400)
        }
        addView(imageView)

        textView = EduTextViewRemovePadding(context).apply {
            setGonSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            maxLines = 1
            setTextColor(DisplayUtil.getColorById(R.color.white))
            setGonTextSize(36)
            setGonMarginTop(50)
        }
        addView(textView)


        // noDataType picks the default icon and message; a non-empty hintText overrides the message
        when (noDataType) {
            // Type 0 is also the default when the attribute is absent. Values outside 0 to 3 bind
            // no icon and set no text, which leaves only the hint if one was given.
            0 -> {
                ImageBinder.bind(imageView,R.mipmap.icon_issue_no_data)
                textView.setText(DisplayUtil.getStringById(R.string.nodata))
            }
            1 -> {
                ImageBinder.bind(imageView,R.mipmap.icon_lock)
                textView.setText(DisplayUtil.getStringById(R.string.see_not_enter_content))
            }
            2 -> {
                ImageBinder.bind(imageView,R.mipmap.icon_issue_no_data)
                textView.setText(DisplayUtil.getStringById(R.string.network_error_refresh))
            }
            3 -> {
                ImageBinder.bind(imageView,R.mipmap.icon_issue_no_data)
                textView.setText(DisplayUtil.getStringById(R.string.course_not_exit))
            }
            else -> {
            }
        }


        // Example: type 1 with hint "x" keeps the lock icon but shows "x" in place of the preset
        // message.
        if(!hintText.isNullOrEmpty())
        {
            textView.setText(hintText)
        }
    }



}
