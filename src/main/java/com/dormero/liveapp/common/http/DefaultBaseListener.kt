/*
 * Wraps a caller's HttpOnNextListener with shared response handling. Each BaseResultEntity result
 * may have its message toasted, and a result with code 1 triggers the global logout instead of
 * reaching the caller. Errors are recorded to Crashlytics, toasted for codes 6 and 429, and then
 * forwarded. Results of other types pass straight through.
 */
package com.dormero.liveapp.common.http

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dormero.liveapp.App
import com.dormero.liveapp.R
import com.dormero.liveapp.util.ToastUtil

import vellenor.lib.rxretrofit.RxRetrofitApp
import vellenor.lib.rxretrofit.api.BaseResultEntity
import vellenor.lib.rxretrofit.exception.ApiException
import vellenor.lib.rxretrofit.listener.HttpOnNextListener

class DefaultBaseListener(private val showToast: Boolean) : HttpListenerWrapper {

    private var listener: HttpOnNextListener<BaseResultEntity>? = null

    fun <T : BaseResultEntity> setListener(listener: HttpOnNextListener<T>) {
        this.listener = listener as HttpOnNextListener<BaseResultEntity>
    }

    /**
     * create new listener, manage BaseResultEntity object
     * @param listener config onNext and onError
     * @return new listener wrapped with listener
     */
    override fun <T> createListener(listener: HttpOnNextListener<T>?): HttpOnNextListener<T>? {
        return object : HttpOnNextListener<T> {
            override fun onNext(result: T) {
                // Results that are not BaseResultEntity skip the toast and logout checks and go
                // straight to the wrapped listener.
                if (result is BaseResultEntity) {
                    with(result) {
                        // The message is shown only when showToast is true and msg is neither null
                        // nor empty.
                        if (msg != null && msg != "" && showToast) {
                            ToastUtil.show(msg)
                        }
                        // Code 1 calls logout on the RxRetrofitApp login listener, and the wrapped
                        // listener never gets onNext for that result; every other code is
                        // delivered after the optional toast.
                        if (code == 1) {
                            // Logout
                            RxRetrofitApp.getInstance().loginListener?.logout()
                        } else listener?.onNext(result)
                    }
                } else listener?.onNext(result)
            }

            override fun onError(e: ApiException?) {
                // Every non-null error is recorded before its code is checked; a null error is not
                // recorded but still reaches the wrapped listener below.
                e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                e?.also {
                    // Code 6 posts the no-internet string and 429 posts the internet-error string
                    // through App.mHandler; other codes show no toast here.
                    if (it.code == 6) {
                        App.mHandler.post { ToastUtil.show(R.string.null_internet) }
                    } else if (it.code == 429) {
                        App.mHandler.post { ToastUtil.show(R.string.internet_error) }
                    }
                }
                // Runs for every error, including null and toasted ones, so the caller always sees
                // the failure.
                listener?.onError(e)
            }
        }
    }
}
