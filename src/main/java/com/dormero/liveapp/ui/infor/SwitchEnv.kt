/*
 * Contract for a toggle: whether it is enabled, and the switch action.
 */
package com.dormero.liveapp.ui.infor

interface SwitchEnv {
    fun isEnable(): Boolean

    fun onSwitch()
}
