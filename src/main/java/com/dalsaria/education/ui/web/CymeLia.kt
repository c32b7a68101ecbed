/*
 * Exposes a jump method to page scripts that parses a JSON route description with Gson into
 * RouterInfo and hands it to Router with the stored context.
 */
package com.dalsaria.education.ui.web

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.renvenia.provider.support.router.Router
import com.renvenia.provider.support.router.RouterInfo
import com.google.gson.Gson

class CymeLia(private val context: Context, webView: WebView) {

    @JavascriptInterface
    fun jump(jumpJsonStr: String?) {
        // Null or empty input is ignored.
        if (!jumpJsonStr.isNullOrEmpty()){
            val routerInfo = Gson().fromJson<RouterInfo>(jumpJsonStr, RouterInfoTypeToken().type)
            Router.route(context, routerInfo)
        }
    }

    companion object {

    }
}
