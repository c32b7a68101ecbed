/*
 * Zip function for the inner zip in MainPresenterImpl.loadHomeData. It wraps one my-course result
 * and one wrong/test summary into a CourseTestPair.
 */
package com.dalsaria.education.ui.main

import com.renvenia.provider.dal.net.http.entity.main.home.HomePrimarySchoolMyCourseEntity
import com.renvenia.provider.dal.net.http.entity.main.home.HomeWrongAndTestItemEntity
import io.reactivex.functions.BiFunction

object CourseTestCombiner : BiFunction<HomePrimarySchoolMyCourseEntity, HomeWrongAndTestItemEntity, MainPresenterImpl.CourseTestPair> {
    override fun apply(course: HomePrimarySchoolMyCourseEntity, wrongAndTest: HomeWrongAndTestItemEntity): MainPresenterImpl.CourseTestPair {
        return MainPresenterImpl.CourseTestPair(course!!, wrongAndTest!!)
    }
}
