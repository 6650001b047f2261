/*
 * Collects login platforms by name through its Builder and sends each login to the platform named
 * in startLogin. The chosen platform is remembered so that one forwarded activity result reaches
 * it, after which it is forgotten. release frees every registered platform.
 */
package com.dormero.liveapp.util.login

import android.app.Activity
import android.content.Intent

class VenusLoginManager private constructor(private val map: Map<String, LoginPlatform> ) {

    private var selectedPlatform: LoginPlatform? = null

    fun startLogin(context: Activity, platformName: String, loginCallBack: LoginPlatform.LoginCallback<out PlatformLoginResult>) {
        val platform = map[platformName]
        if (platform == null){
            // An unknown name is reported through the callback instead of throwing.
            loginCallBack.onError(Exception("No such platform: $platformName"))
            return
        }
        selectedPlatform = platform
        platform.registerLoginCallback(loginCallBack as LoginPlatform.LoginCallback<PlatformLoginResult>)
        platform.startLogin(context)

    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        selectedPlatform?.let {
            it.onActivityResult(requestCode, resultCode, data)
            // The platform is cleared after one result, so a later result without a new startLogin
            // is dropped.
            selectedPlatform = null
        }
    }

    fun release(){
        map.values.forEach {
            it.release()
        }
        selectedPlatform = null
    }

    class Builder {
        private val map = HashMap<String, LoginPlatform>()

        fun addLoginPlatform(platform: LoginPlatform): Builder{
            if (map.containsKey(platform.getName())) {
                // Names must be unique, so adding a second platform with the same getName throws.
                throw Exception("duplicated platform : ${platform.getName()}")
            }
            map[platform.getName()] = platform
            return this
        }

        fun build(): VenusLoginManager = VenusLoginManager(map)

    }
}
