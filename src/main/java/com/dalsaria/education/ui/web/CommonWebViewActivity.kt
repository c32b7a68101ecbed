/*
 * Shows a web page in a WebView after adding device, app, theme and user query parameters to the
 * URL passed by start. onCreate reads the "url" extra and runs it through addParams, which calls
 * appendParam once per key. It then configures the WebView, registers WebErrorClient and the
 * CymeLia bridge, and loads the result. WebErrorClient holds the activity as its context and calls
 * back into showError, which swaps the web view for the error layout. Back presses walk the page
 * history before closing the activity, and onDestroy tears the WebView down.
 */
package com.dalsaria.education.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.datasource.Decryptor
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.util.ChannelUtil
import com.dalsaria.education.util.DisplayUtil
import com.renvenia.provider.core.app.AppConfig as ProviderApplication
import com.renvenia.provider.dal.prefs.SpUtil
import kotlinx.android.synthetic.main.dbskin_activity_common_web_view.*
import java.net.URLEncoder

class CommonWebViewActivity : BaseActivity() {

    override fun isTimeEnabled(): Boolean {
        return false
    }

    /**
     * Switches the activity to its error layout when a main-frame load fails or a response is HTTP
     * 404 or 500. setContext must first be called with a CommonWebViewActivity, because both
     * callbacks cast the stored context to that type.
     */
    class WebErrorClient : WebViewClient() {

        private var context: Context? = null
        fun setContext(context: Context) {
            this.context = context
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            super.onReceivedError(view, request, e)
            val errCode: String

            // Failures of sub-resources such as images or scripts are ignored; only a failed
            // top-level page replaces the view.
            if (request!!.isForMainFrame) {
                (context as CommonWebViewActivity).showError()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                errCode = e?.description.toString()
            }
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            val statusCode = errorResponse!!.statusCode
            // Other status codes, such as 403 or 503, leave the page visible.
            if (404 == statusCode || 500 == statusCode) {
                (context as CommonWebViewActivity).showError()
            }
        }
    }

    /**
     * Called only from WebErrorClient; nothing in this class hides the error layout again, so it
     * stays for the rest of the activity's life.
     */
    private fun showError() {
        commonWebView.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Launches the activity only for a non-empty URL; an empty one does nothing. The given
         * context is returned either way, so callers can chain on it.
         */
        fun start(context: Context, url: String): Context {
            if (url.isNotEmpty()) {
                val intent = Intent(context, CommonWebViewActivity::class.java)
                intent.putExtra("url", url)
                context.startActivity(intent)
            }

            return context
        }

    }

    /**
     * Adds thirteen query parameters in a fixed order, one appendParam call each. The first gets
     * "?" (or "&" if the URL already has a query) and every later one gets "&".
     */
    private fun addParams(url: String): String {
        val isencrypt = "1"
        val isTouchMode = DisplayUtil.getFlag().toString()
        val channel = ChannelUtil.getChannel()
        val vname = "1.3.8"
        val version = "18"
        val model = ProviderApplication.getInstance().model
        val packagename = "com.dalsaria.education"
        val brand = ProviderApplication.getInstance().brand
        // substring(1) drops the leading "#", so the default "#FF45D57B" becomes "FF45D57B"; a
        // stored value must therefore be non-empty.
        val colorFocus = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_FOCUS, "#FF45D57B").substring(1)
        val colorStart = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_START, "#FF63DB69").substring(1)
        val colorEnd = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COLOR_END, "#FF45D57B").substring(1)
        val deviceEid = ProviderApplication.getInstance().deviceId
        val user_id = TV_application.getInstance().currentUserId

        var newUrl = appendParam(url, "isencrypt", isencrypt)
        newUrl = appendParam(newUrl, "isTouchMode", isTouchMode)
        newUrl = appendParam(newUrl, "channel", channel)
        newUrl = appendParam(newUrl, "vname", vname)
        newUrl = appendParam(newUrl, "version", version)
        newUrl = appendParam(newUrl, "model", model)
        newUrl = appendParam(newUrl, "packagename", packagename)
        newUrl = appendParam(newUrl, "brand", brand)
        newUrl = appendParam(newUrl, "color_focus", colorFocus)
        newUrl = appendParam(newUrl, "color_start", colorStart)
        newUrl = appendParam(newUrl, "color_end", colorEnd)
        newUrl = appendParam(newUrl, "deviceEid", deviceEid)
        newUrl = appendParam(newUrl, "user_id", user_id)

        return newUrl
    }

    // 对参数值加密、去空格并 URL 编码后追加到 url 上
    private fun appendParam(url: String, key: String, rawValue: String): String {
        // Each value goes through Decryptor.decrypt, then every space is removed and the rest is
        // URL-encoded. For example, if that step yields "a b", key "k" on "page" gives
        // "page?k=ab".
        val value = Decryptor.decrypt(rawValue)
        val trimmedValue = Regex(" ").replace(value, "")
        // A URL that contains "?" anywhere gets "&"; otherwise "?" starts the query.
        val prefix = url + if (url.contains("?")) "&" else "?"
        val sb = StringBuilder()
        sb.append(prefix)
        sb.append(key)
        sb.append("=")
        sb.append(URLEncoder.encode(trimmedValue))
        // This "&" is deleted again on the next line, so the returned string ends with the encoded
        // value and the next call chooses its own separator.
        sb.append("&")
        return sb.deleteCharAt(sb.length - 1).toString()
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first; the activity closes only when there is
        // no earlier page.
        if (commonWebView.canGoBack())
            commonWebView.goBack()
        else
            super.onBackPressed()
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs before setContentView and before any injected member is used.
        createViewerComponent().inject(this)
        setContentView(R.layout.dbskin_activity_common_web_view)

        var url = intent.getStringExtra("url")

        // Parameters are appended only to a non-empty URL; a missing extra leaves url null, and
        // then nothing is loaded below.
        if (!url.isNullOrEmpty()) {
            url = addParams(url)
        }

        val logMessage = "url = $url  || newUrl = ${url}"

        // The bridge gets this activity as its context, so routes started from page scripts launch
        // from here.
        val cymeLia = CymeLia(this, commonWebView)


        commonWebView.setBackgroundColor(0)
        commonWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // JavaScript and DOM storage let pages run scripts that call the javaInterface bridge;
        // zoom is off and the page is laid out to the view width.
        commonWebView.settings.apply {
            setRenderPriority(WebSettings.RenderPriority.LOW)
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = false
            loadWithOverviewMode = true
            setSupportZoom(false)
            builtInZoomControls = false
            allowFileAccess = true
        }

        val webErrorClient = WebErrorClient()
        webErrorClient.setContext(this)
        // The client receives its context before it is attached, so a failure during the first
        // load can already reach showError.
        commonWebView.webViewClient = webErrorClient
        // Page scripts can call CymeLia.jump through the global name javaInterface.
        commonWebView.addJavascriptInterface(cymeLia, "javaInterface")

        if (null != url && url.isNotEmpty()) {
            commonWebView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Safe calls allow for a null view reference; the WebView is paused, emptied of child
        // views and destroyed so it stops its work after the activity ends.
        commonWebView?.onPause()
        commonWebView?.removeAllViews()
        commonWebView?.destroy()

    }
}
