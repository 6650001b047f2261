/*
 * Adapts the Facebook SDK login to the LoginPlatform contract. startLogin asks the SDK to log in
 * with public_profile, and the host activity must pass its result through onActivityResult into
 * the shared CallbackManager, which then triggers the registered callback. On success, a Graph
 * "me" request fetches the profile, and the JSON becomes a CommonLoginResult. Cancel and SDK
 * errors go straight to the callback.
 */
package com.dormero.liveapp.util.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.dormero.liveapp.util.Logs
import org.json.JSONObject

class FaceBookLoginPlatform : LoginPlatform {

    companion object {
        const val name = "facebook"
    }

    /**
     * Both registerLoginCallback and onActivityResult use this manager. If activity results are
     * not forwarded into it, no callback fires.
     */
    private val callbackManager = CallbackManager.Factory.create()

    private val loginManager = LoginManager.getInstance()

    override fun registerLoginCallback(callback: LoginPlatform.LoginCallback<PlatformLoginResult>) {
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                Log.d("login", "onSuccess")
                // The profile fetch runs asynchronously, so onComplete or onError only arrives
                // after the Graph response.
                GraphRequest.newMeRequest(
                        result?.accessToken
                ) { obj, response ->
                    Logs.d("login", "fb response: $obj")
                    if (obj != null) {
                        callback.onComplete(jsonToPlatformResultData(result?.accessToken, obj))
                    } else {
                        callback.onError(Exception("fb json response is null"))
                    }
                }.let {
                    val bundle = Bundle()
                    // Asks for nested picture data, which jsonToPlatformResultData reads as
                    // picture.data.url.
                    bundle.putString("fields", "id,name,picture.width(500).height(500)")
                    it.parameters = bundle
                    it.executeAsync()
                }
            }

            override fun onCancel() {
                Log.d("login", "helper onCancel")
                callback.onCancel()
            }

            override fun onError(error: FacebookException) {
                Log.d("login", "onError")
                callback.onError(error)
            }
        })
    }

    override fun startLogin(context: Activity) {
        var accessToken = AccessToken.getCurrentAccessToken()
        // A token that is still valid is logged out first, so the login runs again instead of
        // reusing the old session.
        if (accessToken != null && !accessToken.isExpired) {
            LoginManager.getInstance().logOut()
        }
        loginManager?.logInWithReadPermissions(context, listOf("public_profile"))
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, responseCode, data)
    }

    override fun release() {
        loginManager.unregisterCallback(callbackManager)
    }

    //用于类型转换，如果有增加字段，修改CommonLoginResult即可
    internal fun jsonToPlatformResultData(token: AccessToken?, jsonObject: JSONObject): PlatformLoginResult {
        val name = jsonObject.optString("name")
        val id = jsonObject.optString("id")
        // A missing picture object or url gives an empty string instead of null.
        val imgUrl = jsonObject.optJSONObject("picture")
                ?.optJSONObject("data")
                ?.optString("url") ?: ""
        // A null token gives an empty token string in the result.
        val tokenString = token?.token ?: ""
        return CommonLoginResult(
                tokenString, id, name, imgUrl
        )

    }

    override fun getName(): String {
        return name
    }
}
