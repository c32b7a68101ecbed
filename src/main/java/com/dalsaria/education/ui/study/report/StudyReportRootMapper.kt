/*
 * Converts each StudyReportRoot into a StudyReportRootVM by passing it to the view model's
 * constructor. It is used as an RxJava map function through one lazily created shared instance.
 */
package com.dalsaria.education.ui.study.report

import com.dalsaria.education.ui.study.report.vm.StudyReportRootVM
import com.renvenia.provider.dal.net.http.entity.study.StudyReportRoot
import io.reactivex.functions.Function

internal class StudyReportRootMapper : Function<StudyReportRoot, StudyReportRootVM> {
    companion object {
        val instance: StudyReportRootMapper by lazy {
            StudyReportRootMapper()
        }
    }

    override fun apply(t: StudyReportRoot): StudyReportRootVM {
        return StudyReportRootVM(t)
    }

}
