/*
 * Title text view that only inherits EduTextViewRemovePadding and adds no behaviour of its own.
 */
package com.dalsaria.education.common.view

import android.content.Context
import android.util.AttributeSet
import com.dalsaria.education.common.view.baseView.EduTextViewRemovePadding

class TitleTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EduTextViewRemovePadding(context, attrs, defStyleAttr)
