/*
 * Implements the WeChat login flow behind the LoginPlatform interface as a chain of asynchronous
 * steps: startLogin checks that WeChat is installed and registers the app, then calls auth. An
 * auth code is exchanged for a token in tokenCallback, which then fetches the user profile.
 * infoCallback turns that profile into a CommonLoginResult. Every outcome goes only to the
 * callback set by registerLoginCallback, so it must be registered before startLogin or results are
 * silently dropped. release clears that callback and the provider's shared authCallback.
 */
package com.dormero.liveapp.util.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.dormero.liveapp.R
import com.dormero.liveapp.modules.common.Result
import com.dormero.liveapp.modules.platform.wechat.WXApiProvider
import com.dormero.liveapp.modules.platform.wechat.auth
import com.dormero.liveapp.modules.platform.wechat.getInfo
import com.dormero.liveapp.modules.platform.wechat.getToken
import com.dormero.liveapp.modules.platform.wechat.model.InfoResult
import com.dormero.liveapp.modules.platform.wechat.model.TokenResult

class WechatLoginPlatform(context: Context) : LoginPlatform {
    companion object {
        const val name = "wechat"
    }

    private val wxAPI: IWXAPI = WXApiProvider.get(context)

    /**
     * Nullable, so any response that arrives after release, or before a callback is registered, is
     * ignored rather than failing.
     */
    private var callback: LoginPlatform.LoginCallback<PlatformLoginResult>? = null

    override fun getName() = name

    override fun registerLoginCallback(callback: LoginPlatform.LoginCallback<PlatformLoginResult>) {
        this.callback = callback
    }

    override fun startLogin(context: Activity) {
        // if wechat is not install, no event posted.
        if (!wxAPI.isWXAppInstalled) {
            Toast.makeText(context, R.string.wechat_not_install, Toast.LENGTH_LONG).show()
            return
        }
        // If registration fails, the user only sees a toast; the callback receives no error or
        // cancel event.
        if (!wxAPI.registerApp("YOUR_WECHAT_APP_ID")) {
            Toast.makeText(context, R.string.wechat_fail, Toast.LENGTH_LONG).show()
            return
        }
        wxAPI.auth {
            when (it.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    // Only a response whose state equals "start_login" moves on to the token
                    // exchange; any other state is reported as an error, even though errCode was
                    // OK.
                    if (it.state == "start_login") {
                        wxAPI.getToken(
                            "YOUR_WECHAT_APP_ID",
                            "YOUR_WECHAT_APP_SECRET",
                            it.code,
                            this::tokenCallback
                        )
                    } else {
                        callback?.onError(Exception("wx auth error state: ${it.state}"))
                    }
                }
                // Cancellation goes to onCancel and not onError; every other error code is passed
                // on with WeChat's errStr as the message.
                BaseResp.ErrCode.ERR_USER_CANCEL -> callback?.onCancel()
                else -> callback?.onError(Exception(it.errStr))
            }
        }
    }

    override fun release() {
        callback = null
        // Clears the provider-wide authCallback as well as this instance's callback.
        WXApiProvider.authCallback = null
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        // no-op
    }

    /**
     * A successful Result can still carry a WeChat errCode, so both the Result and errCode are
     * checked. The profile is requested only when errCode is ERR_OK.
     */
    private fun tokenCallback(result: Result<TokenResult>) {
        result.ifSuccess {
            if (it.errCode == BaseResp.ErrCode.ERR_OK) {
                wxAPI.getInfo(it.accessToken, it.openId, ::infoCallback)
            } else {
                callback?.onError(Exception(it.errMsg))
            }
        }
        result.ifError {
            callback?.onError(it)
        }
    }

    private fun infoCallback(result: Result<InfoResult>) {
        result.ifSuccess {
            if (it.errCode == BaseResp.ErrCode.ERR_OK) {
                // platformToken is left empty, and the unionId from the profile becomes the login
                // id.
                callback?.onComplete(
                    CommonLoginResult(platformToken = "", id = it.unionId, name = it.nickname, imageUrl = it.avatar)
                )
            } else {
                callback?.onError(Exception(it.errMsg))
            }
        }
        result.ifError {
            callback?.onError(it)
        }
    }
}
