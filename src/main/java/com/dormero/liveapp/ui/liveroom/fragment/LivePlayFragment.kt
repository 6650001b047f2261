/*
 * Runs the viewer side of a live room: it reads a LiveItemBean from its arguments, hands the video
 * view, debug HUD and stream URL to LivePresenter, and then enters the room through that
 * presenter. initViews must run first, since it registers with EventBus, restores the item and
 * configures the presenter before enterRoom; playback itself starts later when the presenter calls
 * doPublishOrPlay. EventBus events drive the rest of the lifecycle: close, foreground and
 * background, small window, room switch and sharing. Every exit path ends by finishing the host
 * activity, and onDestroyView unregisters from EventBus and leaves the room unless it is suspended
 * or already exited.
 */
package com.dormero.liveapp.ui.liveroom.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableLayout
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.squareup.picasso.Target
import com.dormero.liveapp.C
import com.dormero.liveapp.R
import com.dormero.liveapp.api.ShareLiveApi
import com.dormero.liveapp.bean.EndLiveResult
import com.dormero.liveapp.bean.LiveItemBean
import com.dormero.liveapp.bean.event.AuthorSettingPopEvent
import com.dormero.liveapp.bean.event.BigToSmallEvent
import com.dormero.liveapp.bean.event.CleanLiveRoomEvent
import com.dormero.liveapp.bean.event.LiveOnBackgroundEvent
import com.dormero.liveapp.bean.event.LiveOnForegroundEvent
import com.dormero.liveapp.bean.event.PlayerSwitchScreenEvent
import com.dormero.liveapp.bean.event.RoomCloseButtonEvent
import com.dormero.liveapp.bean.event.VideoFirstEvent
import com.dormero.liveapp.common.base.MyAbsBaseActivity
import com.dormero.liveapp.common.base.MyAbsBasePFragment
import com.dormero.liveapp.common.http.MyHttpLogic
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic
import com.dormero.liveapp.modules.ijkplayer.customview.LiveStreamVideoView
import com.dormero.liveapp.modules.im.IMPresenterImpl
import com.dormero.liveapp.modules.platform.facebook.FaceBookShareUtils
import com.dormero.liveapp.ui.liveroom.activity.LiveEndActivity
import com.dormero.liveapp.ui.liveroom.presenter.LiveContract
import com.dormero.liveapp.ui.liveroom.presenter.LivePresenter
import com.dormero.liveapp.util.DebugUtils
import com.dormero.liveapp.util.DeviceIDUtils
import com.dormero.liveapp.util.Logs
import com.dormero.liveapp.util.SpUtil
import com.dormero.liveapp.util.showConfirmMsg
import com.dormero.liveapp.widget.dialog.MyBaseTipDialog
import com.dormero.liveapp.widget.dialog.ShareBottomDialog
import java.io.Serializable
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LivePlayFragment : MyAbsBasePFragment<LivePresenter>(), LiveContract.View {


    /**
     * A null message falls back to the start_live_error string, and confirming calls
     * goEndLiveActivity(null), which only finishes the activity because no result is passed.
     */
    override fun showStartLiveErrorMsg(code: Int, msg: String?) {
        showConfirmMsg(msg ?: getString(R.string.start_live_error)) { goEndLiveActivity(null) }
    }

    private val mTarget: Target by lazy { ImageLoaderLogic.getBlurryTarget(ivHead) }
    /**
     * Both fields stay null until a Facebook share starts; onActivityResult forwards results only
     * once callbackManager exists.
     */
    private var callbackManager: CallbackManager? = null
    private var faceBookShareUtils: FaceBookShareUtils? = null

    private lateinit var ivHead: ImageView
    private lateinit var videoLayout: LiveStreamVideoView
    private lateinit var hudView: TableLayout
    private lateinit var imageViewBg: ImageView


    /**
     * The same key is written by newInstance and read in initViews; newInstance reads it inside
     * apply on the new fragment, so both sides see one value.
     */
    private val ARGS_LIVE_LIST_ITEM = "ARGS_LIVE_LIST_ITEM"
    private var mLiveListItem: LiveItemBean? = null

    /**
     * Starts empty and is replaced in initViews by live_rtmp_url, which may be null; it keeps the
     * RTMP address even when updateLiveItem gives the presenter the FLV one.
     */
    private var rtmp: String? = ""

    fun getRtmp(): String? {
        return rtmp
    }


    private var screenWidth: Int = 0
    private var screenHeight: Int = 0


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        ivHead = view.findViewById(R.id.iv_head)
        imageViewBg = view.findViewById(R.id.imageView_bg)
        videoLayout = view.findViewById(R.id.video_layout)
        hudView = view.findViewById(R.id.hud_view)
        //注册到事件总线
        EventBus.getDefault().register(this)
        // arguments!! throws if the fragment was not built through newInstance, and a null item
        // would make the later live_id access throw too.
        mLiveListItem = arguments!!.getParcelable(ARGS_LIVE_LIST_ITEM)
        //加载背景
        ImageLoaderLogic.loader.load(mLiveListItem?.pic_head_high
            ?: R.drawable.ic_panda_default_grey).fit().centerCrop().into(imageViewBg)


        // This must run before enterRoom so the presenter already holds the video view, the HUD
        // and the stream URL.
        updateLiveItem(mLiveListItem)
        rtmp = mLiveListItem?.live_rtmp_url


        // The IM presenter gets the device ID, the account, a false flag and pull_module, which
        // defaults to 1 when null.
        mPresenter.enterRoom(activity, mLiveListItem?.account, mLiveListItem!!.live_id,
                mLiveListItem?.live_stream_id,
                mLiveListItem?.pic_head_low,
                IMPresenterImpl(DeviceIDUtils.getDeviceId(context), mLiveListItem?.account, false, mLiveListItem?.pull_module
                        ?: 1))

        ivHead.visibility = View.GONE
        imageViewBg.visibility = View.VISIBLE

    }


    override fun hidePlayBackground() {
        //淡出背景
        try {
            // Fades the cover out over 300 ms, then posts VideoFirstEvent so other listeners learn
            // that video has appeared; any exception is only printed.
            val animation = AnimationUtils.loadAnimation(context, R.anim.live_fade_out)
            animation.duration = 300
            imageViewBg.startAnimation(animation)
            imageViewBg.visibility = View.GONE
            EventBus.getDefault().post(VideoFirstEvent())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun isActive(): Boolean {
        return isAdded
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_play
    }

    override fun loadData() {
    }


    /**
     * The presenter already holds the URL from updateLiveItem, so starting needs no arguments
     * here.
     */
    override fun doPublishOrPlay() {
        mPresenter.startPlay()


    }

    override fun publishEndRoom() {

    }


    companion object {
        @JvmStatic
        fun newInstance(liveListItem: LiveItemBean): LivePlayFragment {
            return LivePlayFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_LIVE_LIST_ITEM, liveListItem)
                }
            }
        }
    }

    //播主触发事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Synchronized
    public fun playerShareEvent(event: AuthorSettingPopEvent) {
        // Only the playerShare type is handled, and other AuthorSettingPopEvent types are ignored.
        if (event.type == AuthorSettingPopEvent.EventType.playerShare) {
            // The share link is filled with live_id and the host activity's language, and the cast
            // requires that host to be a MyAbsBaseActivity.
            val stringUrl = java.lang.String.format(C.WebUri.WEB_PUBLISH_URL, mLiveListItem?.live_id, (activity as MyAbsBaseActivity).reaschLanguage())
            // Landscape mode uses the seven-argument dialog; portrait passes an extra false.
            val dialog = if (C.isLandSpace) ShareBottomDialog(activity, mLiveListItem?.live_title, mLiveListItem?.nickname, mLiveListItem?.pic_head_low, mLiveListItem?.live_cover, stringUrl, 1) else ShareBottomDialog(activity, mLiveListItem?.live_title, mLiveListItem?.nickname, mLiveListItem?.pic_head_low, mLiveListItem?.live_cover, stringUrl, 1, false)
            dialog.setPlayerShareToOk(object : ShareBottomDialog.PlayerShareToOk {
                override fun shareToOk(type: String?) {
                    sharetoOk()
                }

            })

            dialog.setPlayerShareToFaceBook(object : ShareBottomDialog.PlayerShareToFaceBook {
                override fun shareToFacebook(title: String?, text: String?, webLinkUrl: String?, hashTag: String?) {
                    // Each Facebook share creates a new CallbackManager and stores it, so
                    // onActivityResult can route the login or share result to it.
                    callbackManager = CallbackManager.Factory.create()
                    faceBookShareUtils = FaceBookShareUtils(activity, callbackManager, object : FacebookCallback<Any> {
                        // Only success reports the share to the server and closes the dialog;
                        // cancel and error leave the dialog open.
                        override fun onSuccess(p0: Any?) {
                            sharetoOk()
                            dialog.dismiss()
                        }

                        override fun onCancel() {
                        }

                        override fun onError(p0: FacebookException?) {
                        }

                    })
                    faceBookShareUtils?.share(title, text, webLinkUrl, hashTag)
                }
            })
            if (dialog.isShowing) {
                return
            }
            dialog.show()
        }
    }

    override fun enterEndRoomGoEndLiveResult(result: EndLiveResult) {
        goEndLiveActivity(result)
    }

    /**
     * With a result, it marks the viewer as not the author and opens LiveEndActivity with the
     * serialized result; with or without one, the host activity is finished.
     */
    override fun goEndLiveActivity(result: EndLiveResult?) {
        //跳转到关播页面
        if (result != null) {
            result.isAuthor = false
            val intent = Intent(context, LiveEndActivity::class.java)
            intent.putExtra("EXTRA_END_LIVE", result as Serializable)
            startActivity(intent)
        }
        activity!!.finish()
    }


    //点击关闭按钮退出直播间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun closeAction(event: RoomCloseButtonEvent) {
        // This guard skips the dialog when the event arrives while the fragment is detached.
        if (isAdded && activity != null) {
            Logs.d("EventBus: ", "PlayVideoFragment- closeAction(RoomCloseButtonEvent event) ")
            val dialog = MyBaseTipDialog(activity!!)
            dialog.setOnOkButtonListener(object : MyBaseTipDialog.OnOkButtonListener {
                override fun onClick() {
                    dialog.dismiss()
                    // It leaves the room and stops playback before finishing, so that
                    // onDestroyView finds isPlayerExitRoom set and does not exit a second time.
                    myExitRoom()
                    activity!!.finish()
                }
            })
            dialog.show()
            dialog.setMessage(R.string.play_live_exit)
        }
    }

    override fun netRetry() {
        if (isAdded && activity != null) {
            // The network error dialog hides its cancel button, so the only choice is to stop
            // playback and close the room.
            val dialog = MyBaseTipDialog(activity!!)
            dialog.show()
            dialog.setOnOkButtonListener(object : MyBaseTipDialog.OnOkButtonListener {
                override fun onClick() {
                    dialog.dismiss()
                    mPresenter.stopPlay()
                    activity!!.finish()
                }
            })
            dialog.setCancelButtonGone()
            dialog.setMessage(R.string.play_net_err)
        }
    }

    //回到前台，恢复播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun liveOnForeground(event: LiveOnForegroundEvent) {
        Logs.d("EventBus: ", "PlayVideoFragment-  liveOnForeground(LiveOnForegroundEvent event)")
        // The player resumes when the app returns to the foreground, and liveOnBackground below
        // pauses it.
        mPresenter.resumePlay()
    }

    //进入后台，暂停播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun liveOnBackground(event: LiveOnBackgroundEvent) {
        Logs.d("EventBus: ", "PlayVideoFragment-  liveOnBackground(LiveOnBackgroundEvent event)")
        mPresenter.pausePlay()
    }

    //大窗变小窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun BigToSmall(event: BigToSmallEvent) {
        // The presenter switches to the small window first, and only then is the full screen
        // activity closed.
        mPresenter.BigToSmall()
        activity!!.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun playerSwitchScreenEvent(event: PlayerSwitchScreenEvent) {
        if (event.currentOrientation == 0) {
            val layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight / 3)
            layoutParams.topMargin = UIUtil.dip2px(context!!, 115.0)
        }
    }


    /**
     * 退出直播间
     */
    private fun myExitRoom() {
        // It leaves the room through the presenter, then stops the player.
        mPresenter.exitRoom(activity)
        mPresenter.stopPlay()

    }

    //切换直播间时停止播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun switchLiveRoom(event: CleanLiveRoomEvent) {
        // Playback stops before the next room's item is loaded.
        mPresenter.stopPlay()
        if (C.isHorizontal) {
            val layoutParams = RelativeLayout.LayoutParams(screenWidth, screenHeight / 3)
            layoutParams.topMargin = UIUtil.dip2px(context!!, 115.0)
        }
    }


    /**
     * It always unregisters and releases the presenter view; when C.ISSUSPENSION is set it returns
     * early, so the room is not exited.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //取消注册
        EventBus.getDefault().unregister(this)
        mPresenter?.destroyView()

        if (C.ISSUSPENSION) {
            return
        }
        if (mPresenter != null) {
            // This check skips the exit when closeAction or another path has already left the
            // room.
            if (!mPresenter!!.isPlayerExitRoom) {
                myExitRoom()
            }
        }

    }

    /**
     * Reports a completed share to the server with the stored access token and the live id; the
     * request is tied to the view lifecycle.
     */
    private fun sharetoOk() {
        val api = ShareLiveApi()
        api.access_token = SpUtil.getStringValue("ACCESS_TOKEN", "")
        api.live_id = mLiveListItem!!.live_id
        MyHttpLogic.getDefault(viewLifecycleOwner).request(api)
    }

    /**
     * The presenter calls this to close the room without showing a dialog.
     */
    override fun autoExit() {
        activity!!.finish()
    }


    /**
     * It passes activity results to the Facebook callback manager, which exists only after a
     * Facebook share has started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A null item logs an error and leaves the current state unchanged; otherwise the item is
     * stored and the video view is shown.
     */
    fun updateLiveItem(liveItemBean: LiveItemBean?) {
        if (liveItemBean != null) {
            mLiveListItem = liveItemBean
            videoLayout.visibility = View.VISIBLE
            //显示调试视图
            try {
                // The debug HUD appears only when the saved ACCOUNT value is in the debug user
                // list.
                if (DebugUtils.getDebugUser().contains(SpUtil.getStringValue("ACCOUNT", ""))) {
                    hudView.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            mPresenter.setLiveView(videoLayout, hudView, context)
            var liveStreamUrl = liveItemBean.live_rtmp_url
            try {
                // FLV is preferred over RTMP: with a non-empty live_flv_url the presenter gets
                // that URL, and with an empty one it falls back to live_rtmp_url.
                if (!TextUtils.isEmpty(liveItemBean.live_flv_url)) {
                    liveStreamUrl = liveItemBean.live_flv_url
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mPresenter.setRtmpUrl(liveStreamUrl)
        } else {
            Logs.e("LivePlayFrag", "updateLiveItem", "LiveItem is null !!!")
        }
    }



}
