/*
 * Message list that uses the self adapter and adds time headers.
 */
package com.dormero.liveapp.ui.im.fragment

class SelfMsgFragment : BaseMessageFragment() {
    override fun getType(): Int {
        return SELF_MESSAGE
    }
}
