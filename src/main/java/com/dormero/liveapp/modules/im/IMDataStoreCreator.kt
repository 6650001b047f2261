/*
 * Defers building an IM data store until create() is called, holding the constructor arguments for
 * either a Centrifuge-backed or an Ably-backed store. Both kinds take a listener and a logger; the
 * Centrifuge kind also takes a key string, the Ably kind an option provider. Each create() call
 * constructs a new store.
 */
package com.dormero.liveapp.modules.im

import com.dormero.liveapp.modules.im.ably.datastore.LiveAblyDataStore
import com.dormero.liveapp.modules.im.ably.interfaces.AblyOptionProvider
import com.dormero.liveapp.modules.im.centrifuge.LiveCentrifugeDataStore
import com.dormero.liveapp.modules.im.interfaces.IMContract
import com.dormero.liveapp.modules.im.interfaces.IMDataStore

sealed class IMDataStoreCreator {

    /**
     * Called by IMDataStoreFactory on each lookup.
     */
    abstract fun create(): IMDataStore

    class CentrifugeCreator(
        private val key: String,
        private val listener: IMContract.DataStoreListener,
        private val logger: IMLogger
    ) : IMDataStoreCreator() {

        override fun create(): IMDataStore =
            LiveCentrifugeDataStore(
                key,
                listener,
                logger
            )

    }

    class AblyCreator(
        private val provider: AblyOptionProvider,
        private val listener: IMContract.DataStoreListener,
        private val logger: IMLogger
    ) : IMDataStoreCreator() {

        override fun create(): IMDataStore =
            LiveAblyDataStore(
                provider,
                listener,
                logger
            )
    }

}
