/*
 * Acts as a pass-through screen for scheme links. onCreate picks an action name, and jumpTo maps
 * it to one target screen, passing along query parameters read from the intent data, then finishes
 * itself. The action comes from the "action" string extra when that extra is present, otherwise
 * from the "action" query parameter of the data URI. Each lifecycle callback is also forwarded to
 * DotActivityLifeCycleManager after the superclass call.
 */
package com.dalsaria.education.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dalsaria.education.ui.album.simple.AlbumSimpleActivity
import com.dalsaria.education.ui.brand.BrandDetailActivity
import com.dalsaria.education.ui.classify.ClassifyActivity
import com.dalsaria.education.ui.course_classify.CourseClassifyActivity
import com.dalsaria.education.ui.detail.JumpTransitActivity
import com.dalsaria.education.ui.main.MainActivity
import com.dalsaria.education.ui.mycourse.MyCourseActivity
import com.dalsaria.education.ui.pay.JumpVipActivity
import com.dalsaria.education.ui.record.RecordActivity
import com.dalsaria.education.ui.search.SearchActivity
import com.dalsaria.education.ui.study.report.StudyReportActivity2
import com.tendcloud.dot.DotActivityLifeCycleManager

/**
 * scheme 跳转中转页：根据 action（优先取 intent extra，其次取 data 中的查询参数）打开对应页面，然后关闭自身
 */
class SchemeJumpActivity : Activity() {

    /**
     * Each branch reads its own query parameters, and a missing parameter becomes an empty string
     * except where noted. An action that matches no constant, including the empty string, starts
     * nothing.
     */
    private fun jumpTo(actionStr: String?) {
        when (actionStr) {
            ACTION_STUDY_REPORT -> StudyReportActivity2.start(this)//学霸复盘
            ACTION_RECORD -> {//延误补录
                val grade = intent.data?.getQueryParameter("id") ?: "1001"//没有该参数时默认 1001
                RecordActivity.startRecord(this, grade)
            }
            ACTION_SEARCH -> SearchActivity.start(this)//搜索
            ACTION_VIP_PAY -> {//会员支付
                val category = intent.data?.getQueryParameter("categoryId") ?: ""
                val vipId = intent.data?.getQueryParameter("priceId") ?: ""
                JumpVipActivity.start(this, "", category,vipId)
            }
            ACTION_MY_COURSE -> MyCourseActivity.start(this)//我的课程
            // Reads the same "id" parameter and opens the same screen as ACTION_ALBUM_SIMPLE.
            ACTION_ALBUM_MULTIPLEX -> {//专辑复用页面
                val classify = intent.data?.getQueryParameter("id")?:""
                AlbumSimpleActivity.start(this, classify)
            }
            ACTION_BRAND_DETAIL ->{//品牌详情页面
                val gradeId = intent.data?.getQueryParameter("gradeId") ?:""
                val brandId = intent.data?.getQueryParameter("brandId")?:""
                BrandDetailActivity.start(this,gradeId,brandId)
            }
            ACTION_COURSE_CLASSIFY->{//课程分类页面
                val albumId = intent.data?.getQueryParameter("classifyId")?:""
                CourseClassifyActivity.start(this,albumId)
            }
            ACTION_MAIN_PAGE ->{//首页
                val gradeId = intent.data?.getQueryParameter("grade_id")?:""
                // An absent or empty grade_id calls MainActivity.start with null. A non-empty one,
                // e.g. grade_id=7, starts MainActivity directly with a "grade_id" extra of "7".
                if (TextUtils.isEmpty(gradeId)){
                    MainActivity.start(this, null)
                }else{
                    // This local intent shadows the activity's intent only inside this branch.
                    val intent = Intent(this@SchemeJumpActivity,MainActivity::class.java)
                    intent.putExtra("grade_id",gradeId)
                    startActivity(intent)
                }
            }
            ACTION_ALBUM_SIMPLE->{//专辑页面
                val albumId = intent.data?.getQueryParameter("id")?:""
                AlbumSimpleActivity.start(this, albumId)
            }
            ACTION_CLASSIFY ->{//分类跳转
                val gradeId = intent.data?.getQueryParameter("gradeId")?:""
                val classifyId = intent.data?.getQueryParameter("classifyId") ?:""
                ClassifyActivity.launch(this,gradeId,classifyId)
            }
            ACTION_PLAY_DETAIL -> {//依据aid 跳转到播放页面
                // Only aid is read, and the second argument to JumpTransitActivity.start is always
                // an empty string.
                val id = intent.data?.getQueryParameter("aid") ?: ""
                JumpTransitActivity.start(this, id, "")
            }
        }
        // Runs after every branch, so the activity closes after any action, matched or not.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DotActivityLifeCycleManager.getInstance().dispatchActivityCreated(this, savedInstanceState);
        // Starts from the query parameter, or from an empty string when there is no data URI or no
        // action parameter.
        var action: String = intent.data?.getQueryParameter("action") ?: ""
        val actionStr = intent.getStringExtra("action")
        // The extra wins whenever it is non-null, even if it is empty. Data "?action=search" with
        // extra "mycourse" opens MyCourseActivity, and an empty extra leads to no target.
        if (actionStr != null) {
            action = actionStr
        }
        jumpTo(action)
    }


    override fun onDestroy() {
        super.onDestroy()
        DotActivityLifeCycleManager.getInstance().dispatchActivityDestroyed(this);
    }

    override fun onPause() {
        super.onPause()
        DotActivityLifeCycleManager.getInstance().dispatchActivityPaused(this);
    }

    override fun onResume() {
        super.onResume()
        DotActivityLifeCycleManager.getInstance().dispatchActivityResumed(this);
    }

    override fun onStart() {
        super.onStart()
        DotActivityLifeCycleManager.getInstance().dispatchActivityStarted(this);
    }

    override fun onStop() {
        super.onStop()
        DotActivityLifeCycleManager.getInstance().dispatchActivityStopped(this);
    }

    /**
     * Action names are compared exactly, including case, against the chosen action string in
     * jumpTo.
     */
    companion object {
        /**学霸复盘页面*/
        const val ACTION_STUDY_REPORT = "studyreport"
        /**延误补录*/
        const val ACTION_RECORD = "record"
        /**搜索*/
        const val ACTION_SEARCH = "search"
        /**会员支付，参数 categoryId、priceId*/
        const val ACTION_VIP_PAY = "vippay"
        /**我的课程*/
        const val ACTION_MY_COURSE = "mycourse"
        /**专辑页面，参数 id*/
        const val ACTION_ALBUM_MULTIPLEX = "albummultiplex"
        /** 品牌详情页*/
        const val ACTION_BRAND_DETAIL = "branddetail"
        /** 单个课程分类    courseclassify  */
        const val ACTION_COURSE_CLASSIFY = "courseclassify"
        /**首页，参数 grade_id 为跳转对应的年级id*/
        const val ACTION_MAIN_PAGE = "main"
        /**专辑详情页面，参数 id 为专辑id*/
        const val ACTION_ALBUM_SIMPLE = "albumsimple"
        /**分类详情页面，参数 gradeId、classifyId */
        const val ACTION_CLASSIFY = "classify"
        /**依据aid 跳转到播放页面*/
        const val ACTION_PLAY_DETAIL = "playdetail"
    }
}
