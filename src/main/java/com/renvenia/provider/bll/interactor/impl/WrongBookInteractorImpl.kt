/*
 * Wraps the wrong-answer book endpoints: listing a course's wrong questions, reading the history
 * menu, reading one question's detail with its answer, and submitting a new answer. Every method
 * follows the same pipeline: build a request from the injected factory, set the verb and form
 * fields, execute it against a response class, compose the network-thread transformer, and unwrap
 * one field of the response. Submission differs in what it unwraps: it returns the base response's
 * message string instead of a data entity, because BaseHttpResponse is used as the response type.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.api.WrongBookApi
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryDetailEntity
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookHistoryMenuData
import com.renvenia.provider.dal.net.http.entity.wrongbook.WrongBookListMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.dal.net.http.response.wrongbook.MyWrongBookResponse
import com.renvenia.provider.dal.net.http.response.wrongbook.WrongBookHistoryResponse
import com.renvenia.provider.dal.net.http.response.wrongbook.WrongBookQuestionsResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.rx2.RxSchedulers
import io.reactivex.Observable
import javax.inject.Inject

class WrongBookInteractorImpl : RxHelper(), WrongBookApi {

    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    /**
     * Populates the lateinit xRequestCreator; every method below dereferences it, so none may run
     * before construction finishes.
     */
    init {
        userDaoProvider.inject(this)
    }

    /**
     * A single POST field, course_id, selects which course's wrong questions come back as
     * WrongBookListMenuData.
     */
    override fun getWrongBookList(courseId: String): Observable<WrongBookListMenuData> {
        val apiRequest = xRequestCreator.request("/v13/wrongbook/list")
        apiRequest.asPost()
        apiRequest.addParameter("course_id", courseId)
        return apiRequest.execute(MyWrongBookResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(MyWrongBookResponse::data))
    }

    /**
     * A parameterless GET; the history menu is chosen by the server without any id from the
     * caller.
     */
    override fun getWrongBookHistoryMenu(): Observable<WrongBookHistoryMenuData> {
        val apiRequest = xRequestCreator.request("/v13/paper/error/questions/history")
        apiRequest.asGet()
        return apiRequest.execute(WrongBookHistoryResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(WrongBookHistoryResponse::data))
    }

    /**
     * The three keys here (paper_id, question_id, error_from) are the same ones submitWrongBook
     * sends, so a detail fetched here can be answered there with matching values.
     */
    override fun getWrongBookHistoryDetail(paperId: String, questionId: String, errorFrom: String): Observable<WrongBookHistoryDetailEntity> {
        val apiRequest = xRequestCreator.request("/v13/paper/questiondetailincludeanswer")
        apiRequest.asPost()
        apiRequest.addParameter("paper_id", paperId)
        apiRequest.addParameter("question_id", questionId)
        apiRequest.addParameter("error_from", errorFrom)
        return apiRequest.execute(WrongBookQuestionsResponse::class.java)
                .compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(WrongBookQuestionsResponse::data))
    }
    /**
     * All six parameters are nullable and passed straight to addParameter without checks, so how a
     * null field is sent depends on the request factory.
     */
    override fun submitWrongBook(paperId: String?, questionId: String?, errorFrom: String?, answer: String?, userTime: String?, subContentId: String?): Observable<String> {
        val apiRequest = xRequestCreator.request("/v13/paper/submiterrquestion")
        apiRequest.asPost()
        apiRequest.addParameter("paper_id", paperId)
        apiRequest.addParameter("question_id", questionId)
        apiRequest.addParameter("error_from", errorFrom)
        apiRequest.addParameter("answer", answer)
        apiRequest.addParameter("user_time", userTime)
        apiRequest.addParameter("sub_content_id", subContentId)
        // Uses the generic base response, so the emitted String is the response's message text,
        // not a data payload.
        return apiRequest.execute(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread())
                .compose(applyResponse(BaseHttpResponse::getMessage))
    }
}
