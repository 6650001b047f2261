/*
 * Defines what each login provider implements: register a callback, start from an activity,
 * receive forwarded activity results and release. getName is the lookup key used by
 * VenusLoginManager.
 */
package com.dormero.liveapp.util.login

import android.app.Activity
import android.content.Intent

interface LoginPlatform {
    fun registerLoginCallback(callback: LoginCallback<PlatformLoginResult>)

    fun startLogin(context: Activity)

    fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?)

    fun release()

    fun getName(): String
    interface LoginCallback<T : PlatformLoginResult> {
        fun onComplete(data: T)

        fun onCancel()

        fun onError(e: Exception)
    }
}
