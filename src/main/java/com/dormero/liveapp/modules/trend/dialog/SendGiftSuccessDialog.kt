/*
 * Shows a confirmation popup, which the user cannot cancel, after a gift has been sent, naming the
 * recipient and the gift. getInstance stores the nickname and the Gift in the arguments Bundle.
 * onCreateView makes the window transparent and untitled before inflating the layout.
 * onViewCreated reads the arguments back to fill the title, message and gift image, and onStart
 * sizes the window to 70% of the screen width.
 */
package com.dormero.liveapp.modules.trend.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import app.io.vellenor.anim.bean.Gift

import com.dormero.liveapp.R
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic
import com.dormero.liveapp.util.Util

/**
 * 送禮物成功Dialog
 */

class SendGiftSuccessDialog: DialogFragment() {

    companion object {
        const val ARGUMENT_NICKNAME = "ARGUMENT_NICKNAME"
        const val ARGUMENT_GIFT = "ARGUMENT_GIFT"

        const val LAYOUT_WIDTH_PERCENTAGE = 0.7

        /**
         * Passing values through the arguments Bundle lets the framework restore them when it
         * re-creates the fragment, which constructor parameters would not survive.
         */
        fun getInstance(nickname: String, gift: Gift): DialogFragment {
            val arguments = Bundle().apply {
                putString(ARGUMENT_NICKNAME, nickname)
                putParcelable(ARGUMENT_GIFT, gift)
            }
            return SendGiftSuccessDialog().apply {
                this.arguments = arguments
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature has to run before the window's content is set, which is why it sits
            // here before the layout is inflated.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Back presses and taps outside do nothing, so the tv_confirm button is the only way to
        // close the popup.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_send_post_gift_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the nickname is missing, the title keeps whatever text the layout defines.
        arguments?.getString(ARGUMENT_NICKNAME)?.let {
            view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.send_post_gift_success_title, it)
        }

        arguments?.getParcelable<Gift>(ARGUMENT_GIFT)?.let {
            view.findViewById<TextView>(R.id.tv_content).text = getString(R.string.send_post_gift_success_content, it.name)
            ImageLoaderLogic.loader
                    .load(it.pic_url)
                    .fit()
                    .into(view.findViewById<ImageView>(R.id.iv_gift))
        }

        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            val lp = attributes.apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            // The width is a fraction of the screen width, truncated to an int, so a 1080 px
            // screen gives 756 px; the height wraps the content.
            setLayout((Util.getWindowWidth(this@SendGiftSuccessDialog.context) * LAYOUT_WIDTH_PERCENTAGE).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            attributes = lp
        }
    }
}
