/*
 * Carries the bare access token string returned by phone login.
 */
package com.dormero.liveapp.util.login

data class AccessTokenLoginResult(val accessToken: String) :
        PlatformLoginResult
