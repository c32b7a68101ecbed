/*
 * Sends a paper's answers to the server and reads back results. Each call builds one request on
 * the injected factory and executes it into a typed response class. It then applies
 * RxSchedulers.observeNetThread and finally applyResponse, which picks the one field the caller
 * receives. Submitting a single question or the whole paper yields the server's message string.
 * The other two calls fetch menu data for a finished paper or for one question.
 */
package com.renvenia.provider.bll.interactor.impl

import com.renvenia.provider.dal.net.http.entity.evaluted.EvaluatedMenuData
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedMenuData
import com.renvenia.provider.dal.net.http.response.BaseHttpResponse
import com.renvenia.provider.dal.net.http.response.evaluated.EvaluatedCompletedResponse
import com.renvenia.provider.dal.net.http.response.evaluated.EvaluatedResponse
import com.renvenia.provider.net.api.ApiRequestFactory
import com.renvenia.provider.api.ExerciseApi
import com.renvenia.provider.rx.RxHelper
import com.renvenia.provider.rx2.RxSchedulers
import javax.inject.Inject

class EvaluatedInteractorImpl : RxHelper(), ExerciseApi {

    init {
        // Fills the @Inject fields below
        userDaoProvider.inject(this)
    }


    /**
     * Shared by all four calls and filled in the init block, so the calls are usable once
     * construction completes.
     */
    @Inject
    lateinit var xRequestCreator: ApiRequestFactory

    /**
     * All six arguments go out unchanged as string form fields; subscribers get the response
     * message, not a data payload.
     */
    override fun submitExercise(paperId: String, questionId: String, errorFrom: String, answer: String, useTime: String,subContentId: String): io.reactivex.Observable<String> {
        return xRequestCreator.request("/v13/paper/submitquestion").apply {
            asPost()
            addParameter("paper_id", paperId)
            addParameter("question_id", questionId)
            addParameter("error_from", errorFrom)
            addParameter("answer", answer)
            addParameter("use_time", useTime)
            addParameter("sub_content_id", subContentId)
        }.execute(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread())
            .compose(applyResponse(BaseHttpResponse::getMessage))
    }

    /**
     * Reports the whole paper with its total use time; as with submitExercise, only the message
     * string comes through.
     */
    override fun getExerciseSummary(paperId: String, useTime: String):  io.reactivex.Observable<String> {
        return xRequestCreator.request("/v13/paper/submitpaper").apply {
            asPost()
            addParameter("paper_id", paperId)
            addParameter("use_time", useTime)
        }.execute(BaseHttpResponse::class.java).compose(RxSchedulers.observeNetThread())
            .compose(applyResponse(BaseHttpResponse::getMessage))
    }

    /**
     * Needs only the paper id and emits the completed-paper menu held in the response's data.
     */
    override fun getExerciseCompletedMenu(paperId: String):  io.reactivex.Observable<ExerciseCompletedMenuData> {
        return xRequestCreator.request("/v13/paper/submitedpaper").apply {
            asPost()
            addParameter("paper_id", paperId)
        }.execute(EvaluatedCompletedResponse::class.java).compose(RxSchedulers.observeNetThread())
            .compose(applyResponse(EvaluatedCompletedResponse::data))
    }

    /**
     * The only GET in this class; both ids go out as request parameters rather than a POST body.
     */
    override fun getEvaluatedMenu(paperId:String,questionId:String): io.reactivex.Observable<EvaluatedMenuData> {
        return xRequestCreator.request("/v13/paper/questiondetail").apply {
            asGet()
            addParameter("paper_id",paperId)
            addParameter("question_id",questionId)
        }.execute(EvaluatedResponse::class.java).compose(RxSchedulers.observeNetThread())
            .compose(applyResponse(EvaluatedResponse::data))
    }
}
