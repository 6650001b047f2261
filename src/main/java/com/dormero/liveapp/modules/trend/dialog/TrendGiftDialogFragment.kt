/*
 * Shows a gift picker docked to the bottom of the screen for one post, with the user's diamond
 * balance and a four-column grid of gifts. The gift list, post id and nickname arrive as
 * arguments. Tapping a grid item calls sendGift, which checks the lock flag and the local balance
 * before asking the presenter to send the gift. The presenter replies through sendGiftSuccess or
 * sendGiftError, and both clear the lock and hide the loading dialog; on success the balance is
 * updated and SendGiftSuccessDialog opens. The balance is read from the "MY_DIAMONDS" SpUtil key
 * and refreshed on every resume.
 */
package com.dormero.liveapp.modules.trend.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.io.vellenor.anim.bean.Gift

import com.dormero.liveapp.R
import com.dormero.liveapp.modules.common.adapter.RecyclerViewDataBindingAdapter
import com.dormero.liveapp.modules.common.dialog.showErrorDialog
import com.dormero.liveapp.modules.common.dialog.gift.GiftErrorDialogAction
import com.dormero.liveapp.modules.common.ext.startActivity
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity
import com.dormero.liveapp.modules.trend.TrendGiftPresenterImpl
import com.dormero.liveapp.modules.trend.TrendGiftRecyclerViewItem
import com.dormero.liveapp.modules.trend.interfase.TrendGiftContract
import com.dormero.liveapp.util.SpUtil
import com.dormero.liveapp.util.Util

import io.vellenor.common.util.FastClickUtil

import java.text.DecimalFormat

import net.lucode.hackware.magicindicator.buildins.UIUtil

import vellenor.lib.baseUI.AbsBaseActivity

/**
 * 動態送禮物Dialog
 */

class TrendGiftDialogFragment : DialogFragment(), TrendGiftContract.Callback {

    /**
     * Created together with the fragment, with this fragment passed as both arguments, and set to
     * null in onDestroy.
     */
    private var presenter: TrendGiftContract.Presenter? = TrendGiftPresenterImpl(this, this)
    private var postId = 0
    private var coinTextView: TextView? = null
    /**
     * Assigned in onViewCreated; sendGiftSuccess looks up the sent gift in this list by its id.
     */
    private lateinit var gifts: List<Gift>
    /**
     * Price of the cheapest gift, or 0 when the list is empty, and used only to choose the colour
     * of the balance text.
     */
    private var minGiftPrice: Int = 0
    /**
     * Set when a request starts and cleared only by one of the two callbacks, so a second gift
     * cannot be sent while a request is pending.
     */
    private var giftLock: Boolean = false
    /**
     * Groups digits by thousands, so 1234567 is shown as "1,234,567".
     */
    private val coinFormat = DecimalFormat("###,###")

    companion object {
        const val TAG = "gift"
        const val ARGUMENT_GIFT_LIST = "ARGUMENT_GIFT_LIST"
        const val ARGUMENT_NICKNAME = "ARGUMENT_NICKNAME"
        const val ARGUMENT_POST_ID = "ARGUMENT_POST_ID"

        @JvmStatic
        fun getInstance(gifts: ArrayList<Gift>, postId: Int, nickname: String): TrendGiftDialogFragment {
            val arguments = Bundle().apply {
                putParcelableArrayList(ARGUMENT_GIFT_LIST, gifts)
                putString(ARGUMENT_NICKNAME, nickname)
                putInt(ARGUMENT_POST_ID, postId)
            }
            return TrendGiftDialogFragment().apply {
                this.arguments = arguments
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            // The background is inset by w on the left, right and bottom edges, but by only half
            // of w at the bottom; with integer division, w = 37 gives a bottom inset of 18.
            val w = UIUtil.dip2px(this@TrendGiftDialogFragment.context, 18.5)
            setWindowAnimations(R.style.LiveAnimationShowDialog)
            setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), w, 0, w, w / 2))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return inflater.inflate(R.layout.dialog_trend_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gifts = arguments?.getParcelableArrayList<Gift>(ARGUMENT_GIFT_LIST) ?: ArrayList()
        // getInt returns 0 when the key is absent, and a postId of 0 makes sendGift return without
        // sending anything.
        postId = arguments?.getInt(ARGUMENT_POST_ID) ?: 0
        // For gift prices 10, 50 and 5, this gives 5.
        minGiftPrice = gifts.minByOrNull { it.price }?.price ?: 0
        coinTextView = view.findViewById(R.id.tv_num_coin)
        view.findViewById<TextView>(R.id.tv_to_recharge).setOnClickListener {
            // Rapid repeat taps, as reported by FastClickUtil.isFastClick(), are ignored so the
            // store screen opens only once.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            startActivity(GoogleStoreActivity::class.java)
        }

        view.findViewById<RecyclerView>(R.id.rv_gift_list).apply {
            layoutManager = GridLayoutManager(this@TrendGiftDialogFragment.context, 4)
            // Every grid item receives a reference to sendGift as its callback, so all sends go
            // through the same checks.
            adapter = RecyclerViewDataBindingAdapter(
                    gifts.map { TrendGiftRecyclerViewItem(it, ::sendGift) },
                    this@TrendGiftDialogFragment
            )
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            val lp = attributes
            setLayout(Util.getWindowWidth(this@TrendGiftDialogFragment.context), ViewGroup.LayoutParams.WRAP_CONTENT)
            // Combined with the full-screen width set above, this docks the dialog along the
            // bottom edge.
            lp.gravity = Gravity.BOTTOM
            attributes = lp
        }
    }

    override fun onResume() {
        super.onResume()

        // Reading the balance again on every resume picks up changes stored while the dialog was
        // in the background, for example after returning from the recharge screen.
        setMyCoinValue()
    }

    private fun setMyCoinValue() {
        val myCoin = SpUtil.getIntValue("MY_DIAMONDS", 0)
        coinTextView?.text = coinFormat.format(myCoin)
        // Red means the user cannot afford even the cheapest gift; for example, a balance of 3
        // with a cheapest price of 5 shows red.
        coinTextView?.setTextColor(if (myCoin < minGiftPrice) Color.RED else resources.getColor(R.color.gray_3e))
    }

    private fun sendGift(giftId: Int, price: Int) {
        // The checks run in order: debounce, pending request, then a missing post id.
        if (FastClickUtil.isFastClick()) return
        if (giftLock) return
        if (postId == 0) return
        val myCoin = SpUtil.getIntValue("MY_DIAMONDS", 0)

        // A balance of 40 against a price of 50 shows the error locally, without sending any
        // request.
        if (myCoin < price) {
            // 2003: not enough diamonds
            sendGiftError(2003)
        } else {
            // The lock is taken before the request is sent and is released in sendGiftSuccess or
            // sendGiftError.
            giftLock = true
            (activity as? AbsBaseActivity)?.showLoadingDialog()
            // The token comes from the "ACCESS_TOKEN" SpUtil key, with an empty string when none
            // is stored.
            presenter?.sendGift(SpUtil.getStringValue("ACCESS_TOKEN", ""), postId, giftId)
        }
    }

    override fun sendGiftSuccess(giftId: Int, diamond: Int) {
        giftLock = false
        (activity as? AbsBaseActivity)?.dialogDismiss()
        // The balance reported by the server replaces the stored value; the price is not
        // subtracted locally.
        SpUtil.setIntValue("MY_DIAMONDS", diamond)
        setMyCoinValue()

        // The success popup appears only when a nickname was supplied and the returned gift id
        // matches a gift in the list.
        val nickname = arguments?.getString(ARGUMENT_NICKNAME, "") ?: ""
        val gift = gifts.firstOrNull { it.gift_id == giftId }
        if (nickname.isNotEmpty() && gift != null) {
            // Shown through parentFragmentManager, the same manager that holds this dialog.
            SendGiftSuccessDialog.getInstance(nickname, gift)
                    .show(parentFragmentManager, "confirm_dialog")
        }
    }

    override fun sendGiftError(code: Int, msg: String?) {
        giftLock = false
        (activity as? AbsBaseActivity)?.dialogDismiss()
        // If the fragment is no longer attached, it stops here, after the lock has already been
        // released.
        val context = context ?: return

        // A null or empty server message falls back to the generic failure string.
        GiftErrorDialogAction.showErrorDialog(context, code, msg.takeIf { it.isNullOrEmpty().not() } ?: getString(R.string.send_post_gift_failure))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter reference when the fragment is destroyed.
        presenter = null
    }
}
