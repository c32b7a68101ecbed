/*
 * Dialog showing one image: setData stores a route and loads the picture, and clicking the image
 * follows that route and closes the dialog.
 */
package com.dalsaria.education.ui.main.popad

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.dalsaria.education.R
import com.dalsaria.education.image.ImageLoader
import com.dalsaria.education.ui.dialog.LoadingDialog
import com.renvenia.provider.support.router.Router
import com.renvenia.provider.support.router.RouterInfo

/**
 * The home screen's pop-up ad: its picture; OK opens where it points, back closes it.
 */
class PopAdDialog(context: Context) : LoadingDialog(context) {
    /**
     * Null until setData is called; a click before that routes with null.
     */
    private var jumpConfig: RouterInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pop_ad)
        findViewById<ImageView>(R.id.pop_ad_image)!!.setOnClickListener {
            Router.route(context, jumpConfig)
            dismiss()
        }
    }

    fun setData(imagePath: String?, jumpConfig: RouterInfo?) {
        this.jumpConfig = jumpConfig
        // The image view exists only after onCreate has set the layout, so setData must be called
        // after show.
        ImageLoader.loadFitXY(imagePath, findViewById(R.id.pop_ad_image)!!)
    }
}
