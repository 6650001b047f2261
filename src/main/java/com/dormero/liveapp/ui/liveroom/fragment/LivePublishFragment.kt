/*
 * Hosts the broadcaster's side of a live room: when the view is created it gives the LivePresenter
 * a stream container and starts a preview, then reacts to EventBus events to start, pause, resume,
 * switch or end the broadcast. Start parameters arrive in a StartLiveEvent, are kept in fields and
 * are passed to startLive together with a new IM presenter. The EventBus subscription begins in
 * initViews and ends in onDestroyView, so the handlers only run while the view exists. Closing
 * either opens LiveEndActivity with a result or just finishes the host activity.
 */
package com.dormero.liveapp.ui.liveroom.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.dormero.liveapp.R
import com.dormero.liveapp.bean.EndLiveResult
import com.dormero.liveapp.bean.event.LiveOnBackgroundEvent
import com.dormero.liveapp.bean.event.LiveOnForegroundEvent
import com.dormero.liveapp.bean.event.LiveRoomSlideEvent
import com.dormero.liveapp.bean.event.PlayerSwitchScreenEvent
import com.dormero.liveapp.bean.event.RoomCloseButtonEvent
import com.dormero.liveapp.bean.event.StartLiveEvent
import com.dormero.liveapp.bean.event.VideoSwitchEvent
import com.dormero.liveapp.common.base.MyAbsBaseActivity
import com.dormero.liveapp.common.base.MyAbsBasePFragment
import com.dormero.liveapp.modules.im.IMPresenterImpl
import com.dormero.liveapp.modules.im.interfaces.IMContract
import com.dormero.liveapp.ui.liveroom.activity.LiveEndActivity
import com.dormero.liveapp.ui.liveroom.presenter.LiveContract
import com.dormero.liveapp.ui.liveroom.presenter.LivePresenter
import com.dormero.liveapp.util.DeviceIDUtils
import com.dormero.liveapp.util.Logs
import com.dormero.liveapp.util.SpUtil
import com.dormero.liveapp.util.Util
import com.dormero.liveapp.util.showConfirmMsg
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class LivePublishFragment : MyAbsBasePFragment<LivePresenter>(), LiveContract.View {
    /**
     * These fields are copied from the latest StartLiveEvent, but mPwd is only overwritten when
     * the live type is 11, so otherwise it keeps its earlier value, which starts as null.
     */
    private var mTitle: String? = null
    private var mTag: String? = null
    private var mPwd: String? = null
    private var mCover: String? = null
    private var mLiveType: Int = 0
    private var mLiveTicket: Int = 0
    private var is_horizontal: Boolean = false

    /**
     * 直播流容器
     */
    private lateinit var liveStreamContainer: FrameLayout

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_publish
    }

    override fun autoExit() {}

    override fun loadData() {}

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {
        // The container has to be assigned here, before the presenter and the event handlers use
        // this lateinit field.
        liveStreamContainer = rootView!!.findViewById(R.id.publish_live_stream_container)
        EventBus.getDefault().register(this)
        liveStreamContainer.visibility = View.VISIBLE
        mPresenter.setLiveStreamView(liveStreamContainer, activity)
        // A missing LIVE_TYPE gives 0, but arguments must not be null, so the fragment should be
        // created through newInstance; a later StartLiveEvent replaces this value.
        mLiveType = arguments!!.getInt("LIVE_TYPE", 0)
        mPresenter.startPreview()
    }

    /**
     * 开始直播
     */
    override fun doPublishOrPlay() {
        mPresenter.startNormalPublish()
    }

    override fun netRetry() {
        // On a network error, confirming stops publishing before calling pFinish and closing the
        // host activity.
        val dialog = MyBaseTipDialog(activity)
        dialog.show()
        dialog.setOnOkButtonListener(object : MyBaseTipDialog.OnOkButtonListener {
            override fun onClick() {
                dialog.dismiss()
                mPresenter.stopPublish()
                mPresenter.pFinish()
                activity?.finish()
            }
        })
        // With cancel hidden, OK is the dialog's only button.
        dialog.setCancelButtonGone()
        dialog.setMessage(R.string.live_net_err)
    }

    /**
     * 收到开播事件，调用开始直播接口
     *
     * @param startLiveEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startLiveEventBus(startLiveEvent: StartLiveEvent) {
        this.mTitle = startLiveEvent.title
        this.mTag = startLiveEvent.tag
        this.mCover = startLiveEvent.cover
        this.mLiveType = startLiveEvent.live_type
        this.mLiveTicket = startLiveEvent.live_ticket
        this.is_horizontal = startLiveEvent.is_horizontal
        Logs.d(TAG, "测试    StartLiveEvent开始直播接口")
        if (mLiveType == 11) {
            this.mPwd = startLiveEvent.live_pwd
        }
        // The host activity must be a MyAbsBaseActivity or the cast throws; each event builds a
        // new IM presenter from the device id and the stored ACCOUNT value, which defaults to an
        // empty string.
        mPresenter.startLive(activity as MyAbsBaseActivity, mTitle, mTag, mCover, mLiveType, mLiveTicket, is_horizontal, startLiveEvent.category_id, mPwd, startLiveEvent.program_slogan, IMPresenterImpl(DeviceIDUtils.getDeviceId(context), SpUtil.getStringValue("ACCOUNT", ""),true) as IMContract.IMPresenter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSlideEvent(liveRoomSlideEvent: LiveRoomSlideEvent) {
    }

    override fun enterEndRoomGoEndLiveResult(endLiveResult: EndLiveResult?) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopLiveTip(event: RoomCloseButtonEvent) {
        Logs.d("EventBus: ", "PublishVideoFragment-  stopLiveTip(RoomCloseButtonEvent event)")
        // In game rooms playback stops at once; other rooms ask for confirmation first and then
        // call endLive with 0.
        if (event.isGame) {
            mPresenter.stopPlay()
        } else {
            val tipDialog = MyBaseTipDialog(activity)
            tipDialog.setOnOkButtonListener(object : MyBaseTipDialog.OnOkButtonListener {
                override fun onClick() {
                    tipDialog.dismiss()
                    mPresenter.endLive(activity, 0)
                }
            })
            tipDialog.show()
            tipDialog.setMessage(R.string.end_live_tip)
        }
    }

    override fun publishEndRoom() {
    }

    override fun showStartLiveErrorMsg(code: Int, msg: String?) {
        // A null message falls back to the generic start error. Confirming calls goEndLiveActivity
        // with null, which skips the end screen and only finishes the activity.
        val errMsg = msg ?: getString(R.string.start_live_error)
        showConfirmMsg(errMsg) {
            goEndLiveActivity(null)
        }
    }

    override fun goEndLiveActivity(result: EndLiveResult?) {
        // With a result, the end screen is started with it under EXTRA_END_LIVE, and any launch
        // error is printed and ignored; in every case the host activity is then finished if it is
        // still attached.
        result?.let {
            try {
                val intent = Intent(context, LiveEndActivity::class.java)
                intent.putExtra("EXTRA_END_LIVE", result as Serializable)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        activity?.let {
            activity!!.finish()
        }
    }

    /**
     * 应用切换到前台，直播处理
     *
     * @param liveOnForegroundEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveOnForeground(liveOnForegroundEvent: LiveOnForegroundEvent) {
        Logs.d("EventBus: ", "PublishVideoFragment-  liveOnForeground(LiveOnForegroundEvent event)")
        // The event's type is passed straight through so the presenter decides how to resume.
        mPresenter.resumeLive(liveOnForegroundEvent.type)
    }

    /**
     * 应用切换到后台，直播处理
     *
     * @param liveOnBackgroundEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveOnBackground(liveOnBackgroundEvent: LiveOnBackgroundEvent) {
        Logs.d("EventBus: ", "PublishVideoFragment-  liveOnBackground(LiveOnBackgroundEvent event)")
        mPresenter.pauseLive(liveOnBackgroundEvent.type)
    }

    override fun hidePlayBackground() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun VideoSwitch(videoSwitchEvent: VideoSwitchEvent) {
        mPresenter.liveRoomSwitch(videoSwitchEvent.currentOrientation)
    }

    /**
     * 屏幕切换
     *
     * @param playerSwitchScreenEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playerSwitchScreenEvent(playerSwitchScreenEvent: PlayerSwitchScreenEvent) {
        // Only orientation 0 resizes the container, to the full window width and a third of the
        // window height, 115dp from the top; for example, a 1080x1920 window gives 1080x640. Other
        // orientations leave the layout as it is.
        if (playerSwitchScreenEvent.currentOrientation == 0) {
            val liveStreamWidth = Util.getWindowWidth(context!!)
            val liveStreamHeight = Util.getWindowHeight(context!!) / 3
            val relativeLayout = RelativeLayout.LayoutParams(liveStreamWidth, liveStreamHeight)
            relativeLayout.topMargin = UIUtil.dip2px(context!!, 115.0)
            liveStreamContainer.layoutParams = relativeLayout
        }
    }

    override fun onDestroyView() {
        // The presenter is released and the subscription removed before super, matching the
        // registration in initViews.
        if (mPresenter != null) mPresenter.destroyView()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun isActive(): Boolean {
        // Reports attachment through isAdded.
        return isAdded
    }

    companion object {
        const val TAG = "LivePublish"

        @JvmStatic
        fun newInstance(mLiveType: Int): LivePublishFragment {
            val oneFragment = LivePublishFragment()
            val bundle = Bundle()
            bundle.putInt("LIVE_TYPE", mLiveType)
            oneFragment.arguments = bundle
            return oneFragment
        }
    }

}
