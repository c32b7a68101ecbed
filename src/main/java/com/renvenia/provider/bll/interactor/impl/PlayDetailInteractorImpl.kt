/*
 * Builds the play-detail network requests for a video identified by aid. Each public method sets
 * up a GET or POST through the injected request factory, subscribes it on the network scheduler
 * and narrows the response to its payload, through applyResponse or a map step. The factory is
 * filled in by the init block, so injection must finish before any request method runs.
 * submitPlayConfig also stores the returned play record in shared preferences as a JSON list,
 * newest first, and emits whether the response code is 200. Small private function objects hold
 * the extraction and merge steps.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailOtherInfo
import com.renvenia.provider.dal.net.http.entity.play.PlayDetailRoot
import com.renvenia.provider.dal.net.http.entity.play.PlayPauseAd
import com.renvenia.provider.dal.net.http.entity.play.PlayVideoUrlEntity
import com.renvenia.provider.dal.net.http.entity.play.XESPlayerConfig
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.response.detail.PlayDetailOtherInfoResponse
import com.renvenia.provider.dal.net.http.response.detail.PlayDetailResponse
import com.renvenia.provider.dal.net.http.response.detail.PlayPauseAdResponse
import com.renvenia.provider.dal.net.http.response.detail.PlayVideoCategoryResponse
import com.renvenia.provider.dal.net.http.response.detail.PlayVideoUrlResponse
import com.renvenia.provider.dal.net.http.response.detail.PlayVipGuideResponse
import com.renvenia.provider.dal.net.http.response.record.RecordPlayResponse
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.TextUtils2
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.PlayApi
import com.renvenia.provider.json.GsonHolder
import com.dalsaria.xfunc.functions.Func1
import com.renvenia.provider.net.api.ApiRequestFactory
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject

class PlayDetailInteractorImpl : RxHelper(), PlayApi {

    /**
     * Every request starts from this factory. Because it is lateinit, reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        // Injection runs at construction time, so xRequestCreator is set before any request method
        // can be called.
        userDaoProvider.inject(this)
    }

    override fun getPlayDetail(aid: String, gradeId: String, courseIds: String):
            Observable<PlayDetailRoot> {
        // The three ids go out as query parameters of a GET. PlayDetailResponse::getData then
        // picks the PlayDetailRoot payload out of the wrapper.
        val request = xRequestCreator.request("/page/detailauth")
                .asGet()
                .addParameter("aid", aid)
                .addParameter("grade_id", gradeId)
                .addParameter("course_ids", courseIds)
                .execute(PlayDetailResponse::class.java)

        return request
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(PlayDetailResponse::getData))
    }

    override fun getPlayVideoUrl(aid: String, epId: String, videoUrl: String):
            Observable<PlayVideoUrlEntity> {
        val message = "requestPostPlayUrl aid = $aid  epId = $epId  videoUrl = $videoUrl"
        // The videoUrl argument is sent under the parameter name "limpid", next to aid and epid.
        val request = xRequestCreator.request("/page/postplayurl")
                .asPost()
                .addParameter("aid", aid)
                .addParameter("epid", epId)
                .addParameter("limpid", videoUrl)
                .execute(PlayVideoUrlResponse::class.java)

        return request.subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(PlayVideoUrlResponse::getData))
    }

    override fun getPlayProgress(aid: String): Observable<Int> {
        val request = xRequestCreator.request("/page/vodcategory")
                .asGet()
                .addParameter("aid", aid)
                .execute(PlayVideoCategoryResponse::class.java)

        // After the payload is unwrapped, CategoryExtractor turns its category field into the Int
        // that this method emits as progress.
        return request
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(PlayVideoCategoryResponse::getData))
                .map(CategoryExtractor)
    }

    override fun getPlayVipGuide(aid: String): Observable<List<PlayVipGuideResponse.VipItemData>> {
        val request = xRequestCreator.request("/vip/singleviptip")
                .asPost()
                .addParameter("aid", aid)
                .execute(PlayVipGuideResponse::class.java)

        return request
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(PlayVipGuideResponse::getData))
    }

    override fun requestVideoPlayPauseAd(gradeId: String, courseIds: String): Observable<List<PlayPauseAd>> {
        val request = xRequestCreator.request("/recomm/suspendad")
                .asGet()
                .addParameter("grade_id", gradeId)
                .addParameter("course_ids", courseIds)
                .execute(PlayPauseAdResponse::class.java)

        // PauseAdListExtractor is used here instead of a plain getData reference because the
        // payload is a list of groups, and only the first group's ads are emitted.
        return request
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(PauseAdListExtractor))
    }

    override fun getPlayOtherInfo(aid: String): Observable<PlayDetailOtherInfo> {
        val request = xRequestCreator.request("/record/detailinfo")
                .asPost()
                .addParameter("aid", aid)
                .execute(PlayDetailOtherInfoResponse::class.java)

        return request
                .subscribeOn(RxSchedulers.netScheduler())
                .compose(applyResponse(PlayDetailOtherInfoResponse::getData))
    }

    override fun submitPlayConfig(aid: String, config: XESPlayerConfig, viewTime: Int, duration: Int): Observable<Boolean> {
        val json = GsonHolder.getGson().toJson(config)
        // The status is always "1", the config is serialized with Gson into last_play, and
        // duration is passed on unchanged.
        val request = xRequestCreator.request("/record/recordhandle/")
                .asPost()
                .addParameter("aid", aid)
                .addParameter("status", "1")
                .addParameter("viewing_time", viewTime * 1000)// 播放的秒数 上传毫秒
                .addParameter("last_play", GsonHolder.getGson().toJson(config))
                .addParameter("duration", duration)
                .execute(RecordPlayResponse::class.java)

        // The record is saved before the map step, so it is stored even when the code is not 200.
        // A null data or list throws inside doOnNext, and RxJava delivers that to the subscriber
        // as an error instead of a Boolean.
        return request
                .subscribeOn(RxSchedulers.netScheduler())
                .doOnNext(Consumer<RecordPlayResponse> { response -> savePlayRecords(response.data!!.list!!) })
                .map(SuccessCodeFilter)
    }

    private fun savePlayRecords(list: List<RecordPlayEntity>) {
        // The write is wrapped in a one-item Observable with no scheduler, so it runs
        // synchronously on the thread that emitted the response.
        Observable.just(list).doOnNext(PlayRecordSaver(list)).subscribe()
    }

    /**
     * Merges the newest play record into the JSON list kept under SP_KEY_VIDEO_PLAY_RECORD. accept
     * ignores its argument and reads the list given to the constructor.
     */
    private class PlayRecordSaver internal constructor(private val records: List<RecordPlayEntity>) : Consumer<List<RecordPlayEntity>> {

        override fun accept(recordPlayEntities: List<RecordPlayEntity>) {
            // An empty response list has no record to merge, and the stored list stays as it is.
            if (records.isEmpty()) return
            // An empty stored string means no list has been saved yet, so the else branch writes
            // the whole response list as the first saved list.
            val temp = SpUtil.getString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, "")
            if (!TextUtils2.isEmpty(temp)) {
                val list = GsonHolder.getGson().fromJson<MutableList<RecordPlayEntity>>(temp, object : TypeToken<List<RecordPlayEntity>>() {

                }.type)
                for (item in list) {
                    // Only the first entry of the response list is merged.
                    if (TextUtils2.equal(item.aid, records[0].aid)) {
                        // The loop breaks right after the removal, which avoids a
                        // ConcurrentModificationException from the iterator. Only the first stored
                        // entry with the same aid is dropped.
                        list.remove(item)
                        break
                    }
                }
                // The new record goes to the front. For a stored list [A, B, C] and a response
                // record B2 that has B's aid, the saved list becomes [B2, A, C].
                list.add(0, records[0])

                SpUtil.putString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, GsonHolder.getGson().toJson(list))
            } else {
                SpUtil.putString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, GsonHolder.getGson().toJson(records))
            }
        }
    }

    private object SuccessCodeFilter : Function<RecordPlayResponse, Boolean> {
        override fun apply(recordPlayResponse: RecordPlayResponse): Boolean {
            // A null code yields false without being unboxed, and only the code 200 counts as
            // success.
            return recordPlayResponse.code != null && Integer.valueOf(200) == recordPlayResponse.code
        }
    }

    private object CategoryExtractor : Function<PlayVideoCategoryResponse.PlayVideoCategory, Int> {
        @Throws(Exception::class)
        override fun apply(playVideoCategory: PlayVideoCategoryResponse.PlayVideoCategory): Int {
            return playVideoCategory.category
        }
    }

    private object PauseAdListExtractor : Func1<PlayPauseAdResponse, List<PlayPauseAd>> {
        override fun call(playPauseAdResponse: PlayPauseAdResponse): List<PlayPauseAd> {
            val playPauseAdTypes = playPauseAdResponse.data
            // An empty data list produces a new empty list, so subscribers receive an empty ad
            // list rather than an index error.
            return if (playPauseAdTypes.size > 0) playPauseAdTypes[0].adList else ArrayList()
        }
    }
}
