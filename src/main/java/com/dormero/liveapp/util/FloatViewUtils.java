/*
 * Shows a live room's stream in a small draggable overlay window above other apps, playing it with
 * IjkMediaPlayer on a TextureView. addFloatView sizes and places the window, binds the views and
 * touch handling, starts playback and registers for EventBus events before adding the view to
 * WindowManager. Dragging moves the window by changing the shared LayoutParams, and a tap closes
 * the overlay and opens the full play screen. A switch event exits the current room, swaps in the
 * new room item and stops the player, and the stop callback then enters the new room and plays it.
 * removeView exits the room, stops playback, removes the window and unregisters from EventBus, and
 * isHaveAddView stops it from running twice.
 */
package com.dormero.liveapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.EnterRoomApi;
import com.dormero.liveapp.api.ExitRoomApi;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.bean.EndLiveResult;
import com.dormero.liveapp.bean.EnterRoomResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.SwiftSuspensionLiveEvent;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.callback.SuspensionPlayCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FloatViewUtils implements SuspensionPlayCallback {
    private WindowManager manager;
    private Context mContext;
    /**
     * One LayoutParams object is reused for addView and for every drag update, so params.x and
     * params.y always hold the window's current offset.
     */
    private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View root_view;
    private TextureView HighTextureView;
    private View lowTextureView;
    private ImageView iv_swiftImage;
    private View view;
    private ImageView iv_close;
    /**
     * Raw screen position where the current gesture started, compared at ACTION_UP to tell a tap
     * from a drag.
     */
    private int downX;
    private int downY;
    private int WINDOWLEFT = 111;
    /**
     * Largest movement in pixels, on each axis, that still counts as a tap.
     */
    private int MINSLIDEX = 20;
    private int MINSLIDEY = 20;
    private int WINDOWRIGHT = 112;
    /**
     * Screen size captured in addFloatView and used as the drag bounds.
     */
    private int width_phone;
    private int height_phone;
    /**
     * True from addFloatView until removeView finishes, so a second removeView call does nothing.
     */
    private boolean isHaveAddView = false;
    private static FloatViewUtils instance;
    private LiveItemBean liveItemBean;
    /**
     * Set by a switch event and cleared by stopPlaySuccess, which then enters the new room.
     */
    private boolean isSwiftLive = false;
    private boolean isToBig = false;
    private EnterRoomResult roomResult;
    private IjkMediaPlayer mPlayer;

    private FloatViewUtils(Context context) {
        mContext = context;
        manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(mContext).inflate(R.layout.lv_window_service, null);
    }

    /**
     * The first caller's context is kept for the life of the singleton, and contexts passed in
     * later calls are ignored.
     */
    public static FloatViewUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatViewUtils.class) {
                if (instance == null) {
                    instance = new FloatViewUtils(context);
                }
            }
        }
        return instance;
    }

    public void addFloatView(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
        Display display = manager.getDefaultDisplay();
        // For a 1080 x 1920 display the window is 1080/3+80 = 440 wide and 1920/3+40 = 680 tall.
        params.width = display.getWidth() / 3 + 80;
        vellenor.lib.utils.LogUtils.d("FloatViewUtils  width = " + display.getWidth() / 3);
        params.height = display.getHeight() / 3 + 40;
        width_phone = display.getWidth();
        height_phone = display.getHeight();
        // With LEFT and CENTER_VERTICAL gravity, x is an offset from the left edge and y is an
        // offset from the vertical center, so y can be negative.
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and older
        // releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // A non-focusable window does not take key input, so keys keep going to the window
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        // initView must run before initPlayer because playback uses the texture view. Registration
        // and the flag are set before addView so events and removeView work once the window is
        // shown.
        initView();
        initPlayer();
        EventBus.getDefault().register(this);
        isHaveAddView = true;
        manager.addView(view, params);
    }

    private void initView() {
        root_view = view.findViewById(R.id.root_view);
        HighTextureView = view.findViewById(R.id.high_view);
        lowTextureView = (SurfaceView) view.findViewById(R.id.low_view);
        iv_swiftImage = view.findViewById(R.id.iv_swiftImage);
        iv_close = view.findViewById(R.id.iv_close);
        // From API 20 on, the TextureView is shown and the SurfaceView is hidden. Below that, the
        // TextureView is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            lowTextureView.setVisibility(View.GONE);
        } else {
            HighTextureView.setVisibility(View.GONE);
        }
        regTouch();
    }

    private void initPlayer() {
        // Without a stream id, no surface listener is set and nothing plays.
        if (Util.isNullOrEmpty(liveItemBean.live_stream_id)) {
            return;
        }
        vellenor.lib.utils.LogUtils.d("++++++++   大切小 切换预览");
        // The texture may become available only after the window is added. The listener then gives
        // the surface to whatever player exists, and doPlay covers the case where the texture is
        // already available.
        HighTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mPlayer != null) {
                    mPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        doPlay();
    }

    /**
     * 悬浮窗口一个主播切换另一个主播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void swiftSuspension(SwiftSuspensionLiveEvent liveItemBean) {
        isSwiftLive = true;
        // Exit must come before the item is replaced so the exit request carries the old room's
        // ids.
        loginOutRoom();
        this.liveItemBean = liveItemBean.getLiveItemBean();
        // stopPlay calls stopPlaySuccess, which sees isSwiftLive and enters the new room.
        stopPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeLive(EndLiveResult mEndLiveResult) {
        // When the room ends, the suspension flag is cleared and the overlay is closed before the
        // toast is shown.
        C.ISSUSPENSION = false;
        removeView();
        ToastUtil.show(mContext.getResources().getString(R.string.live_end_title));
    }

    /**
     * 事件监听
     */
    private void regTouch() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C.ISSUSPENSION = false;
                removeView();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            // Position of the previous event, so each ACTION_MOVE applies only the movement since
            // then.
            private int lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  按下");
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        downX = lastX;
                        downY = lastY;
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  按下" + downX);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  移动");
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        // The window moves by the per-event delta, then x is clamped to 0..screen
                        // width and y to the space between the status bar and the bottom. For a
                        // 1920-high screen with a 63 px status bar, y stays within -897..960.
                        params.x += dx;
                        params.y += dy;
                        /**
                         * 父窗口的宽的距离处理
                         */
                        if (params.x <= 0) {
                            params.x = 0;
                        } else if (params.x >= width_phone) {
                            params.x = width_phone;
                        }
                        /**
                         * 父窗口的高的距离处理
                         */
                        if (params.y <= -height_phone / 2 + getStatusBarHeight()) {
                            params.y = -height_phone / 2 + getStatusBarHeight();
                        } else if (params.y >= height_phone / 2) {
                            params.y = height_phone / 2;
                        }
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  x = " + params.x);
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  y = " + params.y);
                        //更新悬浮窗控件布局
                        manager.updateViewLayout(view, params);
                        // Re-base on this event so the next move adds only the new movement.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  抬起");
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  抬起x" + upX);
                        // The total displacement of the gesture decides the action. For example,
                        // down at (500,800) and up at (510,812) give 10 and 12, both under 20, so
                        // it counts as a tap.
                        upX = upX - downX;
                        upY = upY - downY;
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  抬起upX" + upX);
                        upX = Math.abs(upX);
                        upY = Math.abs(upY);
                        vellenor.lib.utils.LogUtils.d("FloatViewUtils  upX" + upX);
                        if (upX < MINSLIDEX && upY < MINSLIDEY) {
                            onClick();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 点击 小切大 操作
     */
    private void onClick() {
        // Closes the overlay, which also exits the room, then opens the play screen for the same
        // room with time 0.
        if (liveItemBean == null) {
            return;
        }
        vellenor.lib.utils.LogUtils.d("++++++++   小切大 关闭悬浮窗");
        isToBig = true;
        removeView();
        WKRouter.go("PLAY_LIVE", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO", liveItemBean)
                .add("EXTRA_INFOR_LIVE_TIME", 0)
                .build());
    }


    /**
     * Looks up the platform status_bar_height dimension by name and gives 0 when the identifier is
     * not found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Undoes addFloatView in order: exit the room, stop the player, remove the window, then
     * unregister.
     */
    public void removeView() {
        if (!isHaveAddView) {
            return;
        }
        vellenor.lib.utils.LogUtils.d("++++++++   关闭悬浮窗");
        // liveItemBean is set whenever the view was added. A room is exited only when it had a
        // stream id.
        if (!Util.isNullOrEmpty(liveItemBean.live_stream_id)) {
            loginOutRoom();
        }
        stopPlay();
        manager.removeView(view);
        // addFloatView registers with EventBus each time, so unregistering here lets a later add
        // register again.
        release();
        isHaveAddView = false;
    }

    /**
     * 关闭预览流回调
     */
    @Override
    public void stopPlaySuccess() {
        // Runs after every stopPlay. It enters a room only when a switch event requested it.
        if (isSwiftLive) {
            isSwiftLive = false;
            enterRoom();
        }
    }

    /**
     * Plays the room's stream as the room's play screen does: the flv URL when there is one,
     * otherwise the rtmp URL.
     */
    @Override
    public void doPlay() {
        // When live_flv_url is empty, the rtmp URL is used.
        String url = Util.isNullOrEmpty(liveItemBean.live_flv_url) ? liveItemBean.getLive_rtmp_url() : liveItemBean.live_flv_url;
        mPlayer = new IjkMediaPlayer(false);
        // Auto-start is off, so the prepared listener starts playback and then hides the
        // placeholder image.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mPlayer.setOnPreparedListener(mp -> {
            mp.start();
            playSuccess();
        });
        try {
            mPlayer.setDataSource(url);
            // Attaches the surface now if the texture already exists. Otherwise the surface
            // listener attaches it later.
            if (HighTextureView.isAvailable()) {
                mPlayer.setSurface(new Surface(HighTextureView.getSurfaceTexture()));
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the player keeps the surface listener from touching a released player.
     * stopPlaySuccess runs even when no player existed.
     */
    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        stopPlaySuccess();
    }

    /**
     * 预览兼容处理
     */
    @Override
    public void playSuccess() {
        iv_swiftImage.setVisibility(View.GONE);
    }

    /**
     * Tells the server this device left the room. The request runs on ThreadPool and its response
     * is ignored.
     */
    private void loginOutRoom() {
        ExitRoomApi exitRoom = new ExitRoomApi();
        exitRoom.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        exitRoom.setLive_id(liveItemBean.live_id);
        exitRoom.setLive_stream_id(liveItemBean.live_stream_id);
        exitRoom.setAccount(SpUtil.getStringValue("ACCOUNT", ""));
        exitRoom.setDeviceID(DeviceIDUtils.getDeviceId(mContext));
        MyHttpLogic.responseOn(ThreadPool.getInstance())
                .request(exitRoom, new HttpSuccessListener<EmptyResult>() {
                    @Override
                    public void onNext(EmptyResult data) {
                    }
                });
    }

    /**
     * 关闭预览流后进入新的流
     */
    private void enterRoom() {
        // Entering the new room also needs the anchor account. Playback restarts only after the
        // server accepts the request.
        EnterRoomApi enterRoom = new EnterRoomApi();
        enterRoom.setLive_id(liveItemBean.live_id);
        enterRoom.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        enterRoom.setAnchor_account(liveItemBean.getAccount());
        enterRoom.setLive_stream_id(liveItemBean.live_stream_id);
        enterRoom.setDeviceID(DeviceIDUtils.getDeviceId(mContext));
        // The request needs a LifecycleOwner, so when the current activity is not one, no request
        // is sent and nothing plays.
        Activity activity = App.getAppContext().getCurrentActivity();
        if (activity instanceof LifecycleOwner) {
            MyHttpLogic.getDefault((LifecycleOwner) activity).request(enterRoom,
                    new HttpSuccessListener<EnterRoomResult>() {
                        @Override
                        public void onNext(EnterRoomResult data) {
                            // Only code 0 is accepted. The result is filled from the new room item
                            // and kept in roomResult before playback starts.
                            if (data.getCode() != 2005 && data.getCode() == 0) {
                                data.anchor_account = liveItemBean.getAccount();
                                data.authorHeadLowUrl = liveItemBean.getPic_head_low();
                                data.live_stream_id = liveItemBean.getLive_stream_id();
                                data.live_id = liveItemBean.getLive_id();
                                roomResult = data;
                                doPlay();
                            }
                        }
                    });

        }


    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
