/*
 * Inflates the view_home_top_space layout into itself; TitleHolder writes the title into its tip
 * text.
 */
package com.dalsaria.education.ui.main.toptools

import android.content.Context
import android.view.View
import com.dalsaria.education.R
import com.dalsaria.gonzalez.layout.GonRelativeLayout

class TopSpaceView(context: Context) : GonRelativeLayout(context) {
    init {
        View.inflate(getContext(), R.layout.view_home_top_space, this)
    }
}
