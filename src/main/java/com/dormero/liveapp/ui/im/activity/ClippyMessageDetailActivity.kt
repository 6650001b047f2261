/*
 * Shows one Clippy message in full. It takes the message from the launching intent, fills the
 * time, sender and text views, and passes the message's account to ChatManager's cleanUnRead. The
 * toolbar is set up before any data is read.
 */
package com.dormero.liveapp.ui.im.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dormero.liveapp.R
import com.dormero.liveapp.bean.clippy.ClippyMessageContent
import com.dormero.liveapp.bean.clippy.asClippyMessageContent

import io.vellenor.common.im.Manager.ChatManager
import io.vellenor.common.im.entity.ChatMessage
import io.vellenor.common.util.TimeUtil

import kotlinx.android.synthetic.main.activity_message_detail.*

class ClippyMessageDetailActivity : AppCompatActivity(R.layout.activity_message_detail) {

    private var data: ClippyMessageContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolBar()
        intent.extras?.let {
            data = it.getParcelable(BUNDLE_EXTRA_CONTENT)
            // A sender that passes a ChatMessage under "CHAT_MESSAGE" instead of a
            // ClippyMessageContent is converted here; with neither extra, data stays null and no
            // view is filled.
            if (data == null){
                data = (it.getParcelable("CHAT_MESSAGE") as ChatMessage?)
                        ?.asClippyMessageContent()
            }
        }

        data?.let {
            tv_time.text = TimeUtil.getMsgListTimeStr(this, it.dateTime)
            // An empty nickname or message leaves that view's text as the layout defines it.
            if (it.nickName.isNotEmpty()) {
                tv_source_from.text = getString(R.string.message_from, it.nickName)
            }
            if (it.message.isNotEmpty()) {
                tv_content.text = it.message
            }
            ChatManager.getInstance().cleanUnRead(it.account)
        }
    }

    private fun initToolBar() {
        imageView_title_left.setImageResource(R.drawable.ic_back)
        imageView_title_left.setOnClickListener { onBackPressed() }
        textView_title.setText(R.string.clippy)
        textView_title.textSize = 14f
        textView_title.setTextColor(resources.getColor(R.color.gray_3b))
    }

    companion object {
        /**
         * SystemAdapter puts the clicked item under this key.
         */
        const val BUNDLE_EXTRA_CONTENT = "content"
    }
}
