/*
 * Serves collection, play record, order and membership data, mostly by HTTP POST through the
 * injected ApiRequestFactory. Network methods parse the body into a response class. They pass
 * RxHelper.normalDispatcher a mapper that either checks code == 200 or pulls a list or data object
 * out of the reply. Play records instead live as one JSON array under a single preference key:
 * getRecordPlays parses it, and deleteRecord rewrites it through removePlayRecordLocally once the
 * server replies.
 */
package com.renvenia.provider.bll.interactor.impl

import com.dalsaria.xfunc.functions.Func1
import com.renvenia.provider.rx2.RxSchedulers
import com.renvenia.provider.dal.net.http.entity.record.RecordCollectEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordOrderInfoEntity
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.dal.net.http.response.record.RecordCollectResponse
import com.renvenia.provider.dal.net.http.response.record.RecordVipInfoData
import com.renvenia.provider.dal.net.http.response.record.RecordVipInfoResponse
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.TextUtils2
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.RecordApi
import com.renvenia.provider.json.GsonHolder
import com.renvenia.provider.net.api.ApiRequestFactory
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import javax.inject.Inject

/**
 * 收藏、播放记录、订单及会员信息
 */
class RecordInteractorImpl : RxHelper(), RecordApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    init {
        // Fills xRequestCreator via userDaoProvider during construction.
        this.userDaoProvider.inject(this)
    }

    /**
     * Posts aids to the delcollect endpoint and emits true only when the reply's code is 200.
     */
    override fun setRecordCollect(type: String, aids: String): Observable<Boolean> {
        return xRequestCreator.request("/collection/delcollect").apply {
            asPost()
            addParameter("type", type)
            addParameter("aids", aids)
        }
                .execute(BaseHttpResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(CollectDeleteSuccessFilter))
    }

    override fun deleteRecord(type: String, aids: String): Observable<Boolean> {
        return xRequestCreator.request("/record/delrecord").apply {
            asPost()
            addParameter("type", type)
            addParameter("aids", aids)
        }
                .execute(BaseHttpResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .doOnNext(Consumer<BaseHttpResponse> { removePlayRecordLocally(aids) })
                .compose(RxHelper.normalDispatcher(RecordDeleteSuccessFilter))
    }

    override fun getRecordCollects(type: String): Observable<List<RecordCollectEntity>> {
        return xRequestCreator.request("/collection/list").apply {
            asPost()
            addParameter("type", type)
        }
                .execute(RecordCollectResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(CollectListMapper))
    }


    /**
     * Play records are read only from preferences, not the network; an empty stored string is an
     * empty list.
     */
    override fun getRecordPlays(): Observable<List<RecordPlayEntity>> {
        // The preference is read when getRecordPlays is called, because Observable.just takes an
        // already computed value; a later subscriber sees that snapshot, not later writes.
        return Observable.just(SpUtil.getString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, ""))
                .map(PlayRecordJsonParser)

    }

    /**
     * Orders and membership info both parse RecordVipInfoResponse; this method emits
     * data.orderList, while getRecordVipInfo emits the whole data object.
     */
    override fun getRecordOrders(): Observable<List<RecordOrderInfoEntity>> {
        return xRequestCreator.request("/order/indatelist").apply {
            asPost()
        }
                .execute(RecordVipInfoResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(OrderListMapper))
    }

    override fun getRecordVipInfo(): Observable<RecordVipInfoData> {
        return xRequestCreator.request("/order/viplist").apply {
            asPost()
        }
                .execute(RecordVipInfoResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(RxHelper.normalDispatcher(RecordVipInfoResponse::data))
    }


    /**
     * Removes every entry whose id or aid is one of the comma-joined aids, as the stored list is
     * kept one entry per aid.
     */
    private fun removePlayRecordLocally(id: String) {
        // id 为空时清空全部本地播放记录
        if (TextUtils2.isEmpty(id)) {
            SpUtil.putString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, GsonHolder.getGson().toJson(ArrayList<RecordPlayEntity>()))
            return
        }

        val playRecord: String = SpUtil.getString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, "")
        if (TextUtils2.isEmpty(playRecord)) {
            return
        }

        val playRecordList: MutableList<RecordPlayEntity> = GsonHolder.getGson().fromJson(playRecord, PlayRecordTypeToken().type)
        // Ids are split on commas with no trimming: "12,34" gives ["12", "34"], but "12, 34" gives
        // " 34", which matches no entry.
        val aids = id.split(",")
        // An entry goes if either its id or its aid equals one of the split values; entries
        // matching neither stay in their original order.
        playRecordList.removeAll { it.id in aids || it.aid in aids }
        // The filtered list replaces the stored JSON, so the next getRecordPlays call sees it.
        SpUtil.putString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, GsonHolder.getGson().toJson(playRecordList))
    }

    private object CollectListMapper : Func1<RecordCollectResponse, List<RecordCollectEntity>> {
        override fun call(response: RecordCollectResponse): List<RecordCollectEntity> {
            // Throws NullPointerException when data or its list is null; otherwise emits the
            // reply's list as is.
            return response.data!!.list!!
        }
    }

    private object OrderListMapper : Func1<RecordVipInfoResponse, List<RecordOrderInfoEntity>> {
        override fun call(response: RecordVipInfoResponse): List<RecordOrderInfoEntity> {
            return response.data!!.orderList!!
        }
    }

    private object CollectDeleteSuccessFilter : Func1<BaseHttpResponse, Boolean> {
        /**
         * Only code 200 counts as success; any other code gives false.
         */
        override fun call(response: BaseHttpResponse): Boolean {
            return response.code == 200
        }
    }

    private object RecordDeleteSuccessFilter : Func1<BaseHttpResponse, Boolean> {
        override fun call(response: BaseHttpResponse): Boolean {
            return response.code == 200
        }
    }

    private object PlayRecordJsonParser : Function<String, List<RecordPlayEntity>> {
        /**
         * A subclass keeps the generic List<RecordPlayEntity> type at runtime, which Gson needs to
         * build RecordPlayEntity elements instead of generic maps.
         */
        private class PlayRecordStringTypeToken : TypeToken<List<RecordPlayEntity>>()

        override fun apply(str: String): List<RecordPlayEntity> {
            /**
             * The elvis also covers a stored "null" literal, for which Gson likewise returns null.
             */
            return GsonHolder.getGson().fromJson(str, PlayRecordStringTypeToken().type) ?: ArrayList()
        }
    }

    /**
     * Used by removePlayRecordLocally; it describes the same type as PlayRecordStringTypeToken.
     */
    private class PlayRecordTypeToken : TypeToken<List<RecordPlayEntity>>()

}
