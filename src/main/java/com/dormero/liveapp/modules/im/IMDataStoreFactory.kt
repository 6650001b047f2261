/*
 * Maps an integer type to its creator; unknown types yield null.
 */
package com.dormero.liveapp.modules.im

import com.dormero.liveapp.modules.im.interfaces.IMDataStore

class IMDataStoreFactory(private val map: Map<Int, IMDataStoreCreator>) {

    fun create(type: Int): IMDataStore? = map[type]?.create()

}
