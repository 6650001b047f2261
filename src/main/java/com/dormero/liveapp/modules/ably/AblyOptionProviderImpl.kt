/*
 * Builds the Ably ClientOptions: the first entry of BuildConfig.ABLY_KEY is passed to the
 * constructor, and logLevel is set to 2.
 */
package com.dormero.liveapp.modules.ably

import com.dormero.liveapp.BuildConfig
import com.dormero.liveapp.modules.im.ably.interfaces.AblyOptionProvider

import io.ably.lib.types.AblyException
import io.ably.lib.types.ClientOptions

object AblyOptionProviderImpl : AblyOptionProvider {
    @Throws(AblyException::class)
    override fun getClientConfig(): ClientOptions {
        return ClientOptions(BuildConfig.ABLY_KEY[0]).apply {
            logLevel = 2
        }
    }
}
