/*
 * Shows contract titles in a list on the left and loads the selected contract's page into a web
 * view. onCreate injects and binds the presenter, reads the "type" extra and asks for contracts.
 * The presenter later calls showContracts, which marks the preselected item, loads its page after
 * 100 ms and fills the adapter. Clicking another title calls onContractSelected, which hides the
 * web view and loads the new URL. ProgressChromeClient shows the view again 500 ms after progress
 * reaches 100. D-pad right moves focus from the list to the page, and Back first returns focus to
 * the list before it leaves the screen.
 */
package com.dalsaria.education.ui.login.contract

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalsaria.education.common.view.baseView.EduWebView
import com.dalsaria.education.common.view.leanback.common.DalsariaRecyclerView
import com.dalsaria.education.rxutil.hide
import com.dalsaria.education.rxutil.show
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.login.contract.adapter.UserContractListAdapter
import com.dalsaria.education.ui.login.contract.vm.ContractVM
import com.dalsaria.education.util.screen.ScreenAdapter
import javax.inject.Inject

class UserContractActivity : BaseActivity(), ContractView, UserContractListAdapter.ContractSelectListener {

    @Inject
    lateinit var presenter: UserContractPresenter

    private lateinit var listAdapter: UserContractListAdapter
    private var recyclerView: DalsariaRecyclerView? = null
    private var webView: EduWebView? = null

    /**
     * Value of the "type" extra. Per ContractListConsumer, 1 preselects the first contract, 2
     * preselects the second, and any other value preselects none.
     */
    private var contractType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dalsaria.education.R.layout.activity_ucontract)
        // Injection must come first, because presenter is lateinit and reading it before inject
        // throws.
        createViewerComponent().inject(this)
        presenter.bindTo(this)

        contractType = intent.getIntExtra("type", 1)

        // Must run before loadContracts, because showContracts uses the lateinit listAdapter and
        // the views found here.
        subscribeTimeUpdates()

        presenter.loadContracts(contractType)
    }

    /**
     * Finds and configures the contract list and the web view, and wires the list's click listener
     * to this activity.
     */
    private fun subscribeTimeUpdates() {
        recyclerView = findViewById(com.dalsaria.education.R.id.view_contracts_recycler)
        listAdapter = UserContractListAdapter()
        listAdapter.listener = this@UserContractActivity
        recyclerView!!.setTopSpace(ScreenAdapter.scaleHeight(168))
        // Consumes only a DPAD_RIGHT key-down while the list has focus and holds items, moving
        // focus to the page. Every other event returns false so default navigation still runs.
        recyclerView!!.setKeyEventHandler { event ->
            if (listAdapter.itemCount <= 0) {
                return@setKeyEventHandler false
            }
            if (recyclerView!!.hasFocus()) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            webView!!.requestFocus()
                            return@setKeyEventHandler true
                        }
                        else -> {
                        }
                    }
                }
            }
            false
        }


        recyclerView!!.adapter = listAdapter
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.requestFocus()

        webView = findViewById(com.dalsaria.education.R.id.view_contracts_webview)
        // Colour int 0 is fully transparent, so the screen background shows through behind the
        // page.
        webView!!.setBackgroundColor(0)
        webView!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        val webSettings = webView!!.settings
        webSettings.setRenderPriority(WebSettings.RenderPriority.LOW)
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = false
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.allowFileAccess = true
        // Each navigation shows the loading dialog when the page starts and cancels it when the
        // page finishes.
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                cancelLoadingDialog()
            }

            override fun onPageStarted(webView: WebView, s: String, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                showLoadingDialog("")
            }
        }
        // Shows the view again after onContractSelected has hidden it.
        webView!!.webChromeClient = ProgressChromeClient()
    }

    private fun loadContractUrl(url: String) {
        webView?.let {
            it.loadUrl(url)
        }
    }

    /**
     * Releases the web view: it pauses it, detaches its children, then destroys it.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView?.let {
            it.onPause()
            it.removeAllViews()
            it.destroy()
        }
    }

    /**
     * If focus is elsewhere, for example in the web view, rebinding the list makes the selected
     * item request focus again, so the screen stays open. Back finishes the activity only when the
     * list already has focus.
     */
    override fun onBackPressed() {
        if (!recyclerView!!.hasFocus()) {
            listAdapter.notifyDataSetChanged()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * An empty list is ignored. For contractType 2, the second item is selected, so the list
     * selects position 1 and its URL loads 100 ms later. A selected contract with a null url
     * throws when the delayed load runs.
     */
    override fun showContracts(contracts: List<ContractVM>) {
        if (contracts.isNotEmpty()) {
            contracts.forEach { contract ->
                if (contract.isSelected) {
                    recyclerView?.setSelectedPosition(contracts.indexOf(contract))
                    webView?.postDelayed({
                        loadContractUrl(contract.url!!)
                    }, 100)
                }
            }
            listAdapter.updateContracts(contracts)
        }
    }

    /**
     * A nested class that is not inner, so it holds no reference to the activity.
     */
    internal class ProgressChromeClient : WebChromeClient() {
        /**
         * 更新协议网页View加载进度
         */
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            if (newProgress == 100) {
                // Reveals and redraws the page half a second after loading completes.
                webView.postDelayed(RedrawRunnable(webView), 500)
            }
        }

        private class RedrawRunnable internal constructor(private val view: WebView) : Runnable {

            override fun run() {
                view.show()
                view.invalidate()
            }
        }
    }

    /**
     * The view is hidden so the old page is not shown while the new one loads;
     * ProgressChromeClient reveals it again.
     */
    override fun onContractSelected(position: Int, url: String) {
        webView?.hide()
        loadContractUrl(url)
    }

    companion object
}
