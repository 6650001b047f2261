/*
 * Implementation that always reports disabled and does nothing when switched.
 */
package com.dormero.liveapp.ui.infor

class SwitchEnvImpl : SwitchEnv {
    override fun isEnable() = false

    override fun onSwitch() {

    }

}
