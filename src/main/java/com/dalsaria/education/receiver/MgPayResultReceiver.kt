/*
 * Turns a payment-result broadcast into a MgPayResultEvent on the EventBus, carrying cpOrderNo,
 * posted only when payStatus equals 1.
 */
package com.dalsaria.education.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalsaria.education.ui.pay.event.MgPayResultEvent
import com.renvenia.provider.support.bus.EventBus

class MgPayResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val payStatus = intent.getIntExtra("payStatus", 0)
        // The !! throws when cpOrderNo is missing, whatever payStatus is.
        val cpOrderNo = intent.getStringExtra("cpOrderNo")!!
        if (payStatus == 1) {
            EventBus.getInstance().post(MgPayResultEvent(cpOrderNo))
        }
    }
}
