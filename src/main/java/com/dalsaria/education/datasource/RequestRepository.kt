/*
 * Fires one-off network calls through the app's ActionApi. Each public function guards its inputs,
 * obtains the api, then subscribes a nested CompatSubscriber to the returned Observable, so the
 * work runs on the io scheduler and results arrive on the main thread. Any failure before the
 * subscription, whether an empty argument, a missing component or a null Observable, ends the call
 * silently with no callback or return value. Calls share nothing except the application component
 * that fetchService creates on demand.
 */
package com.dalsaria.education.datasource

import com.dalsaria.education.TV_application
import com.dalsaria.education.rxutil.subscribeWithSchedulers
import com.renvenia.provider.api.ActionApi
import com.renvenia.provider.rx2.CompatSubscriber
import io.reactivex.disposables.Disposable

class RequestRepository {
    companion object {
        // initialises the app component on demand before asking it for the api
        private fun fetchService(): ActionApi? {
            // This is checked on every request, so only a call made while the component is absent
            // pays for createComponent.
            if (TV_application.getInstance().component == null) {
                TV_application.getInstance().createComponent()
            }
            // The result is still null if createComponent leaves the component unset, and every
            // caller treats that as a reason to skip the request.
            return TV_application.getInstance().component?.actionApi
        }

        fun requestSingle(parameter: String?) {
            if (parameter.isNullOrEmpty()) return
            val api = fetchService() ?: return
            val item = api.checkAuth(parameter) ?: return
            item.subscribeWithSchedulers(SingleSubscriber())
        }

        fun requestPair(x: String?, y: String?) {
            // Both values must be non-empty; for example ("a", "") sends nothing.
            if (x.isNullOrEmpty() || y.isNullOrEmpty()) return
            val api = fetchService() ?: return
            val merged = api.setAutoPlay(x, y) ?: return
            merged.subscribeWithSchedulers(PairSubscriber())
        }

        fun requestTriple(a: String?, b: String?, c: String?) {
            // Only the first argument is checked, so b and c are passed on even when null or
            // empty.
            if (a.isNullOrEmpty()) return
            val api = fetchService() ?: return
            val s1 = api.setSoundEnabled(a, b, c) ?: return
            s1.subscribeWithSchedulers(LabelledSubscriber())
        }

        fun requestValue(vid: String?) {
            if (vid.isNullOrEmpty()) return
            val api = fetchService() ?: return
            val item = api.checkVip(vid) ?: return
            item.subscribeWithSchedulers(ValueSubscriber())
        }

        fun requestByType(data: String?, type: String?) {
            if (data.isNullOrEmpty() || type.isNullOrEmpty()) return
            // Only types "1" and "2" map to a call, checkStatus and checkBind respectively. Any
            // other type string, such as "3", does nothing, and the api is fetched only after a
            // known type matches.
            when (type) {
                "1" -> {
                    val api = fetchService() ?: return
                    val item = api.checkStatus(data) ?: return
                    item.subscribeWithSchedulers(TypeOneSubscriber())
                }
                "2" -> {
                    val api = fetchService() ?: return
                    val item = api.checkBind(data) ?: return
                    item.subscribeWithSchedulers(TypeTwoSubscriber())
                }
            }
        }

        fun requestWithExtra(s1: String?, s2: String?, s3: String?) {
            // As in requestTriple, only s1 is required.
            if (s1.isNullOrEmpty()) return
            val api = fetchService() ?: return
            val item = api.setPushEnabled(s1, s2, s3) ?: return
            item.subscribeWithSchedulers(TripleSubscriber())
        }

        class SingleSubscriber : CompatSubscriber<Boolean>() {
            override fun onSubscribeCompat(s: Disposable) {
            }

            override fun onNextCompat(bool: Boolean) {
            }
        }

        class PairSubscriber : CompatSubscriber<Boolean>() {
            override fun onSubscribeCompat(s: Disposable) {
            }

            override fun onNextCompat(bool: Boolean) {
            }
        }

        class TripleSubscriber : CompatSubscriber<Boolean>() {
            override fun onSubscribeCompat(s: Disposable) {
            }

            override fun onNextCompat(bool: Boolean) {
            }
        }

        class TypeOneSubscriber : CompatSubscriber<Boolean>() {
            override fun onSubscribeCompat(s: Disposable) {
            }

            override fun onNextCompat(bool: Boolean) {
            }
        }

        class TypeTwoSubscriber : CompatSubscriber<Boolean>() {
            override fun onSubscribeCompat(s: Disposable) {
            }

            override fun onNextCompat(bool: Boolean) {
            }
        }

        class LabelledSubscriber : CompatSubscriber<Boolean>() {
            override fun onSubscribeCompat(s: Disposable) {
            }

            override fun onNextCompat(bool: Boolean) {
            }
        }

        class ValueSubscriber : CompatSubscriber<Boolean>() {
            override fun onSubscribeCompat(s: Disposable) {
            }

            override fun onNextCompat(bool: Boolean) {
            }
        }
    }
}
