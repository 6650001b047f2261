/*
 * Implements phone login by launching PhonePWDActivity for a result and reporting the returned
 * access token through the callback stored by registerLoginCallback. The host must forward
 * onActivityResult for that callback to fire.
 */
package com.dormero.liveapp.util.login

import android.app.Activity
import android.content.Intent
import com.dormero.liveapp.ui.login.activity.PhonePWDActivity
import com.dormero.liveapp.util.Logs

class PhoneLoginPlatform: LoginPlatform {

    companion object{
        const val name = "phone"

        /**
         * onActivityResult ignores results that carry any other request code.
         */
        const val REQUEST_CODE = 0
        const val RESPONSE_DATA_ACCESS_TOKEN = "ACCESS_TOKEN"
    }

    private var callback: LoginPlatform.LoginCallback<PlatformLoginResult>? = null

    override fun registerLoginCallback(callback: LoginPlatform.LoginCallback<PlatformLoginResult>) {
        this.callback = callback
    }

    override fun startLogin(context: Activity) {
        context.startActivityForResult(Intent(context, PhonePWDActivity::class.java), REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE ) {
            if(responseCode == Activity.RESULT_OK) {
                Logs.d("phoneLogin", "login: phone activity result")
                // A missing intent or extra still completes, with an empty token.
                val accessToken = data?.getStringExtra(RESPONSE_DATA_ACCESS_TOKEN) ?: ""
                val result = AccessTokenLoginResult(accessToken)
                callback?.onComplete(result)
            } else if (responseCode == Activity.RESULT_CANCELED){
                callback?.onCancel()
            }
        }
    }

    override fun release() {
        callback = null
    }

    override fun getName(): String {
        return name
    }
}
