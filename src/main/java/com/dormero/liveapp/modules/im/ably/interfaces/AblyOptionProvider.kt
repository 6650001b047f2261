/*
 * Supplies the Ably client options, and building them may throw AblyException.
 */
package com.dormero.liveapp.modules.im.ably.interfaces

import io.ably.lib.types.AblyException
import io.ably.lib.types.ClientOptions

interface AblyOptionProvider {
    @Throws(AblyException::class)
    fun getClientConfig(): ClientOptions
}
