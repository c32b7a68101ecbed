/*
 * Supplies the screen-saver list as an Observable. It requests the list from
 * ScreenSaverInteractorImpl using a grade id and a course id, and keeps each emitted list in
 * memory. While that list is non-empty, later calls replay it instead of requesting again. One
 * shared instance comes from the lazily created companion property.
 */
package screensaver.cache

import android.annotation.SuppressLint

import com.dalsaria.education.TV_application
import com.renvenia.provider.bll.interactor.impl.ScreenSaverInteractorImpl
import com.renvenia.provider.dal.net.http.entity.login.UserInfoEntity
import com.renvenia.provider.dal.net.http.entity.pingbao.ScreenSaverEntity
import com.renvenia.provider.dal.prefs.SpUtil
import com.renvenia.provider.dal.util.collection.CollectionUtils
import com.renvenia.provider.rx2.RxSchedulers

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * ScreenSaverCache缓存
 */
class ScreenSaverCache{
    private var dataList: List<ScreenSaverEntity>? = null
    private var disposable: Disposable? = null


    @SuppressLint("CheckResult")
    fun loadScreenSavers(): Observable<List<ScreenSaverEntity>> {
        if (!CollectionUtils.isEmpty(dataList)) {
            return Observable.just(dataList)
        }
        disposable?.takeIf { !it.isDisposed }?.dispose()


        //获取全局的grade_id、course_id。如果登录过，以登录的为准
        val tvApplication = TV_application.getInstance()
        val mGradeId: String
        val mCourseId: String
        val mInfoEntity: UserInfoEntity? = tvApplication.getUserInfo()
        // A logged-in user's ids take precedence; otherwise the ids stored through SpUtil are
        // used, with the grade falling back to "1" when unset.
        if (mInfoEntity != null && mInfoEntity.isLogin) {
            mGradeId = mInfoEntity.grade_id
            mCourseId = mInfoEntity.course_id
        } else {
            mGradeId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_GRADE_ID, "1")
            mCourseId = SpUtil.getString(SpUtil.SpKey.SP_KEY_GLOBAL_COURSE_ID, "")
        }

         // doOnNext stores each emitted list in dataList before observableOnMain is applied, so
         // the next call can return it through Observable.just without a new request.
         return ScreenSaverInteractorImpl().
            requestScreenSavers(mGradeId, mCourseId).
            compose(RxSchedulers.subscribeNetThread()).
            doOnNext(Consumer<List<ScreenSaverEntity>> { dataList = it }).
            compose(RxSchedulers.observableOnMain())
    }


    companion object { @JvmStatic val instance: ScreenSaverCache by lazy (mode= LazyThreadSafetyMode.SYNCHRONIZED){ ScreenSaverCache() } }


}
