/*
 * Outer zip function in loadHomeData: joins the CourseTestPair from the inner zip with the home
 * line list into the HomeBundle the view shows.
 */
package com.dalsaria.education.ui.main

import com.renvenia.provider.dal.net.http.entity.main.home.HomeLineEntity
import io.reactivex.functions.BiFunction

object HomeBundleCombiner : BiFunction<MainPresenterImpl.CourseTestPair, List<HomeLineEntity>, MainPresenterImpl.HomeBundle> {
    override fun apply(course: MainPresenterImpl.CourseTestPair, lines: List<HomeLineEntity>): MainPresenterImpl.HomeBundle {
        return MainPresenterImpl.HomeBundle(course!!, lines!!)
    }
}
