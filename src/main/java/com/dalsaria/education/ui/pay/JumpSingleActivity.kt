/*
 * Receives a single-purchase request and hands it on to the payment screen for the current
 * channel, then closes itself. onCreate first reads the SingleBuy and the source tag from the
 * intent extras, then routes on them. A missing SingleBuy closes the activity without opening
 * anything.
 */
package com.dalsaria.education.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalsaria.education.R
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.util.ChannelUtil
import com.renvenia.provider.dal.net.http.entity.video.detail.SingleBuy

class JumpSingleActivity : BaseActivity() {
    private lateinit var from: String
    private var singleBuy: SingleBuy? = null
    /**
     * Starts this activity with the purchase and source tag as extras; from defaults to an empty
     * string.
     */
    companion object Launcher {
        @JvmOverloads
        fun start(context: Context, singleBuy: SingleBuy?, from: String? = "") {
            val intent = Intent(context, JumpSingleActivity::class.java)
            intent.putExtra("singleBuy", singleBuy)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    private fun subscribeTimeUpdates() {
        // A missing extra becomes "0", but the launcher's default empty string is kept as it is.
        from = intent.getStringExtra("from") ?: "0"
        singleBuy = intent.getSerializableExtra("singleBuy") as SingleBuy?
    }

    private fun registerTimeReceiver() {
        // A null purchase ends the activity at once without opening a payment screen.
        val buy = singleBuy ?: return finish()
        // Set-top channels open OtherSinglePayActivity and all others open SinglePayActivity;
        // finish runs in both cases.
        if (ChannelUtil.isSetTopChannel()) {
            OtherSinglePayActivity.start(this, buy, from)
        } else {
            SinglePayActivity.start(this, buy, from)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jump_single)
        subscribeTimeUpdates()
        registerTimeReceiver()
    }
}
