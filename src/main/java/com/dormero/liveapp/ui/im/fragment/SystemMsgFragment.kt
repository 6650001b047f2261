/*
 * Message list that uses the system adapter and has no time headers.
 */
package com.dormero.liveapp.ui.im.fragment

class SystemMsgFragment : BaseMessageFragment() {
    override fun getType(): Int {
        return SYSTEM_MESSAGE
    }
}
