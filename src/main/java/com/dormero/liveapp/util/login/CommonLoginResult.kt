/*
 * Holds the token, id, name and picture URL of a social login.
 */
package com.dormero.liveapp.util.login

data class CommonLoginResult(
        val platformToken: String,
        val id: String,
        val name: String,
        val imageUrl: String
) : PlatformLoginResult
