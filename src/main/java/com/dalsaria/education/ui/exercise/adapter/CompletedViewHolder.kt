/*
 * Binds one exercise question from a seize sub-adapter into an ExerciseQuestionView and passes
 * answer picks on to the caller. Each bind looks up the entity by its sub-source position. The row
 * at position 0 requests focus once for each holder. The bind then fills the view with the
 * question and title. Last, it installs a fresh selection listener that reports the question index
 * and the chosen answer index to AnswerClickListener.
 */
package com.dalsaria.education.ui.exercise.adapter

import android.view.ViewGroup
import com.dalsaria.education.ui.exercise.view.ExerciseQuestionView
import com.renvenia.provider.dal.net.http.entity.exercise.ExerciseCompletedEntity
import com.wangjie.seizerecyclerview.SeizePosition

/**
 * 解析页的练习题题目的ViewHolder
 *
 */
class CompletedViewHolder(group: ViewGroup, private val questionAdapter: com.wangjie.seizerecyclerview.adapter.BaseSubAdapter<ExerciseCompletedEntity>, val listener: AnswerClickListener?) : com.wangjie.seizerecyclerview.BaseViewHolder(ExerciseQuestionView(group.context)) {
    private val completedView: ExerciseQuestionView
    /**
     * Each holder requests focus at most once, so rebinding position 0 does not pull focus back.
     */
    private var firstFocus = true

    init {
        completedView = (itemView as ExerciseQuestionView)
    }

    override fun onBindViewHolder(holder: com.wangjie.seizerecyclerview.BaseViewHolder?, position: SeizePosition?) {
        // A null SeizePosition throws here. A null entity skips the whole bind, so the view keeps
        // its old content.
        val entity = questionAdapter.getItem(position!!.subSourcePosition)
        if (entity != null) {
            if (position.subSourcePosition == 0 && firstFocus) {
                completedView.requestFocus()
                firstFocus = false
            }
            completedView.setQuestions(entity.question, entity.title)
            // The listener is replaced on every bind, so the reported index is the one for the
            // item shown now.
            completedView.listener = (object : ExerciseQuestionView.OnQuestionSelectedListener {
                override fun onItemSelected(postion: Int) {
                    listener?.onAnswerClick(position.subSourcePosition, postion)

                }
            })
        }
    }

    interface AnswerClickListener {
        fun onAnswerClick(subPosition: Int, itemPosition: Int)
    }
}
