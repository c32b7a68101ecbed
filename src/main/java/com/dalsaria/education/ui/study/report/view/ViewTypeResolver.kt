package com.dalsaria.education.ui.study.report.view

import com.dalsaria.education.ui.study.report.vm.StudyReportLearnDataVM
import com.wangjie.seizerecyclerview.function.Func

/**
 * Every learn data item uses the same view type.
 */
object ViewTypeResolver : Func<StudyReportLearnDataVM, Int> {

    /**
     * Returns the single view type shared by every learn data item, so all rows use the one
     * registered holder factory.
     */
    override fun call(o: StudyReportLearnDataVM): Int {
        return itemType(o)
    }

    fun itemType(vm: StudyReportLearnDataVM): Int {
        return -214340
    }

}
