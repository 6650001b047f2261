/*
 * Serves as the base for live room screens and adds two behaviours. The first is a phone-call
 * listener that calls the subclass's beforeOnBackground when a call starts ringing. The second is
 * a screenshot flow driven by EventBus. A LiveRoomScreenEvent asks for storage permission and then
 * for the system screen-capture consent with request code 106. On Android Q and later the consent
 * result is handed to CaptureScreenService along with nHandler through ScreenCaptureManager. On
 * earlier versions the activity captures one frame itself with an ImageReader and a
 * VirtualDisplay, posts the bitmap to nHandler and saves it as a PNG. nHandler shows the
 * screenshot dialog on success and asks for consent again on failure, up to a limit.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.LiveRoomScreenEvent;
import com.dormero.liveapp.bean.event.ShotPictureEvent;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.modules.common.ext.ResolverExtKt;
import com.dormero.liveapp.modules.common.permission.PermissionCenterKt;
import com.dormero.liveapp.service.CaptureScreenService;
import com.dormero.liveapp.util.FragmentUtils;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.ScreenCaptureManager;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.dialog.LiveRoomScreenDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLiveRoomActivity extends MyAbsBaseActivity {


    private static final String TAG = "BaseLiveRoom";
    /**
     * 拨打电话的管理者
     */
    private TelephonyManager mTelephonyManager;
    /**
     * Holds the activity only through a weak reference, so the telephony service keeping this
     * listener does not keep a destroyed activity alive.
     */
    private InnerPhoneStateListener mPhoneStateListener = new InnerPhoneStateListener(this);
    public static boolean isActive = true;

    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    /**
     * Counts consecutive capture failures. It resets to 0 on success and again when the fifth
     * failure gives up.
     */
    private int try_screen = 0;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Registers the two @Subscribe methods of this class; onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    // WeakReference 防止activity的上下文泄漏
    private static class InnerPhoneStateListener extends PhoneStateListener {
        private final WeakReference<BaseLiveRoomActivity> mActivity;

        public InnerPhoneStateListener(BaseLiveRoomActivity activity) {
            mActivity = new WeakReference<BaseLiveRoomActivity>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // The activity may already have been collected, in which case the call state is
            // ignored.
            BaseLiveRoomActivity mActivityS = mActivity.get();
            if (mActivityS == null) {
                return;
            }

            // Only ringing triggers the callback; going off-hook or idle does nothing here.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                mActivityS.beforeOnBackground();
            }
        }
    }

    /**
     * 初始化打电话的监听器
     */
    protected void initPhoneCallingListener() {
        mTelephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Subclasses must call this to start listening and unInitPhoneCallingListener to stop;
        // neither is called from this class.
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    protected void unInitPhoneCallingListener() {
        if (mTelephonyManager != null) {
            // LISTEN_NONE stops callbacks before both references are dropped.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
            mPhoneStateListener = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenShot(LiveRoomScreenEvent event) {
        Logs.d(TAG, "screenShot: ");
        // The callback returns Unit.INSTANCE because it is a Kotlin function type called from
        // Java. Denied storage only shows a toast; granted storage goes on to the consent screen.
        PermissionCenterKt.requestStorage(this, (b) -> {
            if (!b) {
                Toast.makeText(BaseLiveRoomActivity.this, R.string.permission_allow_sdcard, Toast.LENGTH_SHORT).show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    // Request code 106 is matched in onActivityResult and reused by the retry in
                    // nHandler.
                    startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), 106);
                } else {
                    ToastUtil.show(getString(R.string.version_low));
                }
            }
            return Unit.INSTANCE;
        });

    }

    boolean isShot = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            // A declined or cancelled consent ends the flow with no message and does not change
            // the failure count.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Q on, capture runs in a foreground service that receives the consent
                // resultCode and data. nHandler is registered with ScreenCaptureManager before the
                // service starts. The loading dialog stays up until nHandler handles a message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    showLoadingDialog();
                    ScreenCaptureManager.INSTANCE.setNHandler(nHandler);

                    Intent serviceIntent = new Intent(BaseLiveRoomActivity.this, CaptureScreenService.class);
                    serviceIntent.putExtra("code", resultCode);
                    serviceIntent.putExtra("data", data);
                    this.startForegroundService(serviceIntent);
                } else {
                    // The reader matches the full window size and holds at most 2 images.
                    ImageReader imageReader = ImageReader.newInstance(Util.getWindowWidth(getApplicationContext()),
                            Util.getWindowHeight(getApplicationContext()),
                            1, 2);
                    imageReader.setOnImageAvailableListener(reader -> {
                        // 可以根据这个reader来获取截图
                        Image img = reader.acquireLatestImage();
                        if (img == null) {
                            reader.close();
                            nHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                            Logs.d(TAG, "点击失败");
                        } else {
                            // Removing the listener means only the first non-null frame is
                            // processed.
                            reader.setOnImageAvailableListener(null, null);
                            ThreadPool.getInstance().execute(() -> {
                                int width = img.getWidth();
                                int height = img.getHeight();
                                //获取图片数据
                                final Image.Plane[] planes = img.getPlanes();
                                ByteBuffer buffer = planes[0].getBuffer();
                                Image.Plane plane = planes[0];
                                int pixelStride = plane.getPixelStride();

                                int rowStride = plane.getRowStride();
                                // Rows may be padded beyond width*pixelStride bytes, so the bitmap
                                // is made wide enough to hold full rows. Example: width 1080,
                                // pixelStride 4 and rowStride 4352 give rowPadding 32 and a bitmap
                                // 1088 pixels wide, which the next createBitmap crops back to
                                // 1080.
                                int rowPadding = rowStride - pixelStride * width;
                                Bitmap bmp3 = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                                bmp3.copyPixelsFromBuffer(buffer);

                                // 裁掉行尾的填充部分
                                Bitmap bitmap = Bitmap.createBitmap(bmp3, 0, 0, width, height);

                                // Closing the image and the reader here ends this single capture;
                                // the reader is not reused.
                                img.close();
                                reader.close();

                                {
                                    // The bitmap goes to nHandler before saving, so the dialog can
                                    // open while the PNG is still being written. imageUrlDown
                                    // later supplies the saved Uri.
                                    Message messagess = new Message();
                                    messagess.what = SAVE_SUCCESS;
                                    messagess.obj = bitmap;
                                    nHandler.sendMessage(messagess);
                                }

                                // The file name is the current time in milliseconds plus .png.
                                String imageUrl = System.currentTimeMillis() + ".png";
                                if (null != bitmap) {
                                    Logs.d(TAG, "拿到bitmap");
                                    //得到输出流准备通过流输出图片
                                    OutputStream outputStream = null;
                                    Uri outPutUri = ResolverExtKt.getImageExternalUri(getContentResolver(), imageUrl);
                                    try {
                                        outputStream = getContentResolver().openOutputStream(outPutUri);
                                        //通过流将Bitmap对象压缩成PNG图片写入
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                                        outputStream.flush();
                                        outputStream.close();
                                        // ShotPictureEvent carries the saved Uri to imageUrlDown,
                                        // which hands it to the dialog.
                                        EventBus.getDefault().post(new ShotPictureEvent(outPutUri));
                                        dialogDismiss();
                                    } catch (FileNotFoundException e) {
                                        nHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                                        e.printStackTrace();
                                        Logs.d(TAG, "File not exist");
                                    } catch (IOException e) {
                                        nHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                                        e.printStackTrace();
                                        Logs.d(TAG, "IO exception");
                                    } finally {
                                        // This close covers the paths where an exception skipped
                                        // the earlier close; any IOException from it is ignored.
                                        if (outputStream != null) {
                                            try {
                                                outputStream.close();
                                            } catch (IOException ignored) {
                                            }
                                        }
                                    }

                                } else {
                                    nHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                                    Logs.d(TAG, "bitmap is null");
                                }
                                isShot = false;

                            });


                        }

                    }, null);
                    // The projection is obtained only after the listener is set. The virtual
                    // display is created 200 ms later on App.mHandler, and its frames land in the
                    // reader's surface.
                    mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                    App.mHandler.postDelayed(() -> {
                        // The display is shorter than the reader by the status bar height and uses
                        // the screen density with the auto-mirror flag.
                        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture",
                                Util.getWindowWidth(getApplicationContext()),
                                Util.getWindowHeight(getApplicationContext()) - Util.getStatusBarHeight(getApplicationContext()),
                                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                imageReader.getSurface(), null, null);
                    }, 200);
                }
            }
        }
    }

    /**
     * Created as an activity field, it uses the main thread's looper. Every message first
     * dismisses the loading dialog.
     */
    private Handler nHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            dialogDismiss();
            switch (msg.what) {
                case SAVE_SUCCESS:
                    // On success the dialog is shown first. Then the display and projection are
                    // released and the failure count is reset.
                    showLiveShotDialog((Bitmap) msg.obj);
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.release();
                    }
                    if (mMediaProjection != null) {
                        mMediaProjection.stop();
                    }
                    try_screen = 0;
                    break;
                case SAVE_FAILURE:
                    // Example: failures 1 to 4 each release the projection and ask for consent
                    // again with request code 106. The fifth failure sets try_screen back to 0 and
                    // returns without retrying.
                    try_screen++;
                    if (try_screen > 4) {
                        try_screen = 0;
                        if (mVirtualDisplay != null) {
                            mVirtualDisplay.release();
                        }
                        if (mMediaProjection != null) {
                            mMediaProjection.stop();
                        }
                        // This return skips the handler clearing and the service stop at the end
                        // of the method.
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mVirtualDisplay != null) {
                            mVirtualDisplay.release();
                        }
                        if (mMediaProjection != null) {
                            mMediaProjection.stop();
                        }
                        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), 106);
                    } else {
                        ToastUtil.show(getString(R.string.version_low));
                    }
                    break;
            }
            // Runs after either branch, except after the give-up return.
            ScreenCaptureManager.INSTANCE.setNHandler(null);
            BaseLiveRoomActivity.this.stopService(new Intent(BaseLiveRoomActivity.this, CaptureScreenService.class));
        }
    };

    /**
     * Message codes for nHandler. A SAVE_SUCCESS message must carry a Bitmap in obj.
     */
    public static final int SAVE_SUCCESS = 2;
    public static final int SAVE_FAILURE = 3;

    public void addFragmentNoRepeatByReplace(FragmentManager fragmentManager, Fragment fragment, int id) {
        FragmentUtils.addFragmentNoRepeatByReplace(fragmentManager, fragment, id);
    }

    protected LiveRoomScreenDialog liveRoomScreenDialog;
    /**
     * A static lock shared by all instances; it guards liveRoomScreenDialog between
     * showLiveShotDialog and imageUrlDown.
     */
    private static final Object mLock = new Object();

    private void showLiveShotDialog(Bitmap bitmap) {
        // The still-showing dialog is dismissed even when bitmap is null.
        dialogDismissStill();
        if (bitmap == null) {
            return;
        }
        synchronized (mLock) {
            // One dialog instance is reused across screenshots. If it is still added, the new
            // bitmap is not shown.
            if (liveRoomScreenDialog == null) {
                liveRoomScreenDialog = new LiveRoomScreenDialog();
            }
            if (liveRoomScreenDialog.isAdded()) {
                return;
            }
            liveRoomScreenDialog.setmBitmap(bitmap);
            liveRoomScreenDialog.show(getSupportFragmentManager(), "LiveShotDialog");
        }
    }


    /**
     * 给子类回调方法
     */
    public abstract void beforeOnBackground();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageUrlDown(ShotPictureEvent event) {
        synchronized (mLock) {
            // A ShotPictureEvent that arrives before any dialog exists is ignored. Otherwise the
            // Uri is set on the existing dialog whether or not it is showing.
            if (liveRoomScreenDialog == null) {
                return;
            }
            liveRoomScreenDialog.setImageUrl(event.getImageUrl());
        }
        Logs.d("screen shot", "ShotPictureEvent receive, imageUrl: " + event.getImageUrl());
    }
}
