/*
 * Combines a locally stored play-record list with three server calls: a logout request, a remote
 * record list and a customer contact lookup. Local records are read from preferences through
 * Observable.just and parsed by a Gson-based Function. Each network call builds a request on the
 * injected factory, executes it into a response class, and maps the result through a private
 * stateless Function object. Threading differs per method: getRecordPlayData composes
 * observeNetThread, two methods use subscribeOn with netScheduler, and getRecordPlayList sets no
 * scheduler.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.RecordPlayApi
import com.renvenia.provider.dal.net.http.entity.record.RecordPlayEntity
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.dal.net.http.response.mine.AboutUsResponse
import com.renvenia.provider.dal.net.http.response.record.RecordPlayData
import com.renvenia.provider.dal.net.http.response.record.RecordPlayResponse
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.json.GsonHolder
import com.renvenia.provider.rx2.RxSchedulers
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.functions.Function
import javax.inject.Inject

class UserInteractorImpl : RxHelper(), RecordPlayApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    private object RecordPlayJsonParser : Function<String, List<RecordPlayEntity>> {
        override fun apply(s: String): List<RecordPlayEntity> {
            // The anonymous TypeToken subclass keeps the generic List<RecordPlayEntity> type at
            // runtime; a plain class literal would lose it to erasure.
            val type = object : TypeToken<List<RecordPlayEntity>>() {

            }.type
            // Gson reads the empty default as null, which is no records.
            return GsonHolder.getGson().fromJson(s, type) ?: ArrayList()
        }
    }

    private object RecordPlayDataMapper : Function<RecordPlayResponse, RecordPlayData> {
        override fun apply(recordPlayResponse: RecordPlayResponse): RecordPlayData {
            // The !! throws a NullPointerException when the response has no data. Inside map, that
            // reaches subscribers as onError instead of a null item.
            return recordPlayResponse.data!!
        }
    }

    private object LogoutSuccessFilter : Function<BaseHttpResponse, Boolean> {
        override fun apply(response: BaseHttpResponse): Boolean {
            return response.isBizSucceed(false)
        }
    }

    private object CustomerQqMapper : Function<AboutUsResponse, String> {
        override fun apply(resp: AboutUsResponse): String {
            // Only the qq field of the response's data is emitted; the rest of the response is
            // dropped.
            return resp.data.qq
        }
    }

    init {
        userDaoProvider.inject(this)
    }

    // Play records are kept locally as a JSON string in preferences.
    override fun getRecordPlayList(): Observable<List<RecordPlayEntity>> {
        // Observable.just evaluates its argument when this method is called, not on subscription.
        // Every subscriber to the returned Observable therefore sees that one snapshot of the
        // stored JSON.
        return Observable.just(SpUtil.getString(SpUtil.SpKey.SP_KEY_VIDEO_PLAY_RECORD, "")).map(
            RecordPlayJsonParser)
    }

    /**
     * Sends a GET to /passport/logout with userId and deviceId, and emits whether the server
     * accepted it.
     */
    override fun addRecordPlay(userId: String, value: String, deviceId: String): Observable<Boolean> {
        val create = xRequestCreator.request("/passport/logout")

        create.asGet()
        create.addParameter("user_id", userId)
        create.addParameter("device_id", deviceId)

        // This chain uses subscribeOn with netScheduler, where most requests in these classes compose
        // observeNetThread.
        return create.execute<BaseHttpResponse>(BaseHttpResponse::class.java).subscribeOn(
            RxSchedulers.netScheduler()).map(LogoutSuccessFilter)
    }

    override fun getRecordPlayData(): Observable<RecordPlayData> {
        // POSTs to /record/list with no parameters. The emitted RecordPlayData comes from the
        // response's data, and a missing payload fails the stream through RecordPlayDataMapper.
        val create = xRequestCreator.request("/record/list")
        create.asPost()

        return create.execute<RecordPlayResponse>(RecordPlayResponse::class.java).compose(
            RxSchedulers.observeNetThread()).map(RecordPlayDataMapper)
    }

    override fun getRecordPlayId(): Observable<String> {
        // Sends a GET to /recomm/customerqq and emits the contact string extracted by
        // CustomerQqMapper.
        val create = xRequestCreator.request("/recomm/customerqq")
        create.asGet()

        return create.execute<AboutUsResponse>(AboutUsResponse::class.java).subscribeOn(
            RxSchedulers.netScheduler()).map(CustomerQqMapper)
    }
}
