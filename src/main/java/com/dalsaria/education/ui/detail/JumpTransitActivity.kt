/*
 * A transit screen that reads a course aid and an episode number, asks PlayApi for the course's
 * type and opens the matching detail screen, then closes itself. A null or empty aid gets a toast
 * and closes the screen. Otherwise the request runs on the network thread and is observed on the
 * main thread. Each lifecycle callback is also reported to DotActivityLifeCycleManager.
 */
package com.dalsaria.education.ui.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalsaria.education.TV_application
import com.dalsaria.education.ui.detail.dalnotra.DalnotraPlayDetailActivity
import com.dalsaria.education.util.ToastUtil
import com.renvenia.provider.api.PlayApi
import com.renvenia.provider.dal.util.TextUtils2
import com.renvenia.provider.rx2.CompatSubscriber
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.support.bridge.compat.subscriber.RxCompatException
import com.tendcloud.dot.DotActivityLifeCycleManager
import io.reactivex.disposables.Disposable

/**

 * Des:确定去过的AID 是否存在 存在直接跳转过去
 */
class JumpTransitActivity : Activity() {

    /**
     * Taken from the launch intent so navigateToDetail can pass it on. It is empty when the extra
     * is absent.
     */
    private var epNum: String =""

    companion object Launcher {
        /**
         * aid may be null here. The activity then shows the parameter error toast and finishes.
         */
        fun start(context: Context, aid: String?, epNum: String) {
            Intent(context, JumpTransitActivity::class.java).apply {
                putExtra("aid", aid)
                putExtra("epNum", epNum)
            }.run {
                context.startActivity(this)
            }
        }

    }

    /**
     * Creates the application component if it does not exist yet. This is null when the component
     * or its playApi is null, and then loadAndNavigate makes no request.
     */
    private val detailService: PlayApi?
        get() {
            if (TV_application.getInstance().component == null) {
                TV_application.getInstance().createComponent()
            }
            val component = TV_application.getInstance().component
            return component?.playApi
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //dot
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState)
        //获取参数
        val aid = intent.getStringExtra("aid")
        epNum = intent.getStringExtra("epNum") ?:""
        val logMessage = "JumpTransitActivity aid = $aid"
        //校验AID
        validateAndLoad(aid)
    }

    /**
     * 校验 AID
     * @param aid String?
     */
    private fun validateAndLoad(aid: String?) {
        if (aid.isNullOrEmpty()) {
            ToastUtil.showToastIfNotEmpty("参数错误，请重试!")
            finish()
            return
        }
        loadAndNavigate(aid)
    }

    /**
     * 确定跳转的页面
     * @param aid String
     */
    fun loadAndNavigate(aid: String) {
        // Returns without a request for an empty id. Calls from validateAndLoad never reach here
        // with one, since it rejects empty ids first.
        if (aid.isEmpty()) return

        //接口拿到 Type
        detailService?.getPlayProgress(aid)
                ?.compose(RxSchedulers.subscribeNetThread())
                ?.compose(RxSchedulers.observeMainThread())
                ?.subscribe(object : CompatSubscriber<Int?>() {
                    override fun onSubscribeCompat(d: Disposable?) {
                        //do nothing
                    }

                    override fun onNextCompat(integer: Int?) {
                        navigateToDetail(integer, aid)
                    }

                    // On failure the user gets a toast and the screen closes without opening a
                    // detail screen.
                    override fun onErrorCompat(e: RxCompatException) {
                        ToastUtil.showToast("获取课程类型失败!!")
                        finish()
                    }
                })
    }

    /**
     * 按课程类型跳转到对应的详情页
     * @param integer Int? 课程类型
     * @param aid String
     */
    fun navigateToDetail(integer: Int?, aid: String) {
        // The type is compared as a string. Only 5 opens the Dalnotra detail screen, and any other
        // value, including null, opens PlayDetailActivity. For example, type 3 becomes "3", which
        // is not "5".
        if (TextUtils2.equal(integer?.toString(), "5")) {
            DalnotraPlayDetailActivity.launch(this, aid,epNum)
            // Passing 0 for both animations turns off the transition into the detail screen.
            overridePendingTransition(0, 0)
        } else {
            PlayDetailActivity.start(this, aid,epNum)
            overridePendingTransition(0, 0)
        }
        finish()
        // Called again after finish so this screen also closes without animation.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        //dot
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this)
    }

    override fun onPause() {
        super.onPause()
        //dot
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this)
    }

    override fun onResume() {
        super.onResume()
        //dot
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this)
    }



    override fun onStart() {
        super.onStart()
        //dot
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this)

    }

    override fun onStop() {
        super.onStop()
        //dot
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this)
    }
}
