/*
 * Lazily creates one WeChat IWXAPI and caches it behind a wrapper that routes every handled intent
 * through DefaultHandler. DefaultHandler passes each SendAuth response to the shared authCallback
 * and then forwards every response and request to the caller's handler, if one was given.
 */
package com.dormero.liveapp.modules.platform.wechat

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.jvm.JvmStatic

object WXApiProvider {
    private var api: IWXAPI? = null
    var authCallback: ((SendAuth.Resp) -> Unit)? = null

    @JvmStatic
    fun get(context: Context): IWXAPI {
        // Built with the first context passed in. Later calls return the cached wrapper and ignore
        // their context.
        return api ?: WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).let { api = IWXAPIWrapper(it); api!! }
    }

    /**
     * Every IWXAPI method except handleIntent is delegated unchanged to the wrapped api.
     */
    private class IWXAPIWrapper(private val api: IWXAPI) : IWXAPI by api {
        override fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler?): Boolean {
            return api.handleIntent(intent, DefaultHandler(handler))
        }
    }

    private class DefaultHandler(val handler: IWXAPIEventHandler?) : IWXAPIEventHandler {
        override fun onResp(baseResp: BaseResp?) {
            if (baseResp is SendAuth.Resp) {
                authCallback?.invoke(baseResp)
            }
            handler?.onResp(baseResp)
        }

        override fun onReq(req: BaseReq?) {
            handler?.onReq(req)
        }
    }

    private const val TAG = "Wechat"
}
