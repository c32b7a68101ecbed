/*
 * Receives a VIP purchase request, sends users who are not logged in to LoginActivity, and
 * otherwise opens the VIP payment screen chosen by jumpType and the current channel before closing
 * itself. onCreate reads the four string extras first, then routes on them. The login path
 * forwards all four values unchanged.
 */
package com.dalsaria.education.ui.pay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalsaria.education.R
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.base.BaseActivity
import com.dalsaria.education.ui.login.LoginActivity
import com.dalsaria.education.util.ChannelUtil

class JumpVipActivity : BaseActivity() {
    private var jumpType: String? = null
    private var priceId: String? = null
    private var categoryId: String? = null
    private var from: String? = null

    companion object Launcher {
        @JvmOverloads
        fun start(context: Context, from: String? = "", categoryId: String? = "", priceId: String? = "", jumpType: String? = "0") {
            val intent = Intent(context, JumpVipActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("priceId", priceId)
            intent.putExtra("from", from)
            intent.putExtra("jumpType", jumpType)
            context.startActivity(intent)
        }
    }

    private fun subscribeTimeUpdates() {
        // A missing source becomes "0"; categoryId and priceId stay null if absent.
        from = intent.getStringExtra("from") ?: "0"
        categoryId = intent.getStringExtra("categoryId")
        priceId = intent.getStringExtra("priceId")
        jumpType = intent.getStringExtra("jumpType")
        // A missing or empty jumpType is treated as "0", so it goes to the brand page by default.
        if (jumpType.isNullOrEmpty()) {
            jumpType = "0"
        }
    }

    private fun registerTimeReceiver() {
        val user = TV_application.getInstance().userInfo
        // A null user and a logged-out user are treated the same way.
        if (user == null || !user.isLogin) {
            LoginActivity.start(this, categoryId, priceId, from,jumpType)
            finish()
            return
        }
        // "0" opens a brand payment page and "1" opens a direct VIP payment page, each in an Other
        // variant on set-top channels. Any other value opens nothing, yet the activity still
        // finishes below.
        when (jumpType){
            "0" -> {
                //vip
                if (ChannelUtil.isSetTopChannel()) {
                    OtherVipPayBrandActivity.start(this, categoryId, priceId, from)

                } else {
                    VipPayBrandActivity.start(this, categoryId, priceId, from)
                }
            }
            "1" -> {
                if (ChannelUtil.isSetTopChannel()) {
                    OtherVipPayActivity.start(this, categoryId, priceId, from)
                } else {
                    VipPayActivity.start(this, categoryId, priceId, from)
                }
            }
        }
        finish()
    }

    /**
     * The extras must be read before routing, since the routing step uses from, categoryId,
     * priceId and jumpType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jump_vip)
        subscribeTimeUpdates()
        registerTimeReceiver()
    }
}
