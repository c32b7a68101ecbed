/*
 * Android service that repeatedly sends the record returned by StatisticsConfig.getInitDataBean,
 * using StatisticsConfig.sendData on the main thread. Each start command reads the topic, interval
 * and count extras, stores a new DataBean as common data, and posts the service itself as a
 * Runnable. run then flushes and reschedules itself. onDestroy removes any pending run before one
 * final flush.
 */
package com.dalsaria.statistics.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.dalsaria.statistics.bean.DataBean
import com.dalsaria.euthenia.util.log.Logger
import com.dalsaria.statistics.config.StatisticsConfig

class StatisticsUploadService : Service(), Runnable {

    companion object

    /**
     * Bound to the main looper, so run and flushData always execute on the main thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Counts completed runs and picks between the short and long interval; it is never reset while
     * the instance lives.
     */
    private var runCount = 0
    private var topic = ""
    private var delayTime = 60 * 1000L
    private var delayLongTime = 300 * 1000L
    private var normalCount = 5

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug("StatisticsUploadService", "onCreate")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The default return from super.onStartCommand can let the system restart the service with
        // a null intent; the fields then keep their previous values.
        if (intent != null) {
            topic = intent.getStringExtra("topic") ?: ""
            delayTime = intent.getLongExtra("delayTime", 60 * 1000L)
            delayLongTime = intent.getLongExtra("delayLongTime", 300 * 1000L)
            normalCount = intent.getIntExtra("normalCount", 5)


            val function = intent.getStringExtra("function") ?: "init"
            val action = intent.getStringExtra("action") ?: ""
            StatisticsConfig.setCommonData(DataBean(action, function))
        }
        // Posts an immediate first run each time a start command arrives.
        handler.post(this)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Removing the callbacks first stops any queued run from firing after the final flush.
        handler.removeCallbacks(this)
        Logger.debug("StatisticsUploadService", "onDestroy")
        flushData()
        super.onDestroy()
    }


    // Uploads at the short interval for the first normalCount runs, then at the long interval.
    override fun run() {
        flushData()
        // With normalCount 5 and a 60 s delayTime, runs at 0, 60, 120, 180 and 240 s see runCount
        // 0 to 4 and reschedule after 60 s. The run at 300 s sees 5 and waits delayLongTime.
        if (runCount < normalCount) {
            handler.postDelayed(this, delayTime)
        } else {
            handler.postDelayed(this, delayLongTime)
        }
        ++runCount
    }

    private fun flushData() {
        // Skips sending while no init bean is set; the getter is called again for the send itself.
        if (StatisticsConfig.getInitDataBean() != null) {
            StatisticsConfig.sendData(topic, StatisticsConfig.getInitDataBean())
        }
    }
}
