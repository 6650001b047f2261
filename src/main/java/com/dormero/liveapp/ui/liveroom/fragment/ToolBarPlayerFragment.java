/*
 * Handles the player toolbar of a live room: most click handlers post events on the EventBus, and
 * the gift button opens a dialog filled from a gift list fetched from the server. newInstance puts
 * the live id, stream id and LiveItemBean into the arguments, and initViews reads them back before
 * running the base setup. The first gift tap calls loadGift, which caches the list and a
 * GiftDialogFragment in fields that later taps reuse. A bus subscriber asks for camera and
 * microphone permission when a mac-type AuthorSettingPopEvent arrives.
 */
package com.dormero.liveapp.ui.liveroom.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.io.vellenor.anim.bean.Gift;

import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.GetGiftListApi;
import com.dormero.liveapp.bean.GiftListResult;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.AuthorSettingPopEvent;
import com.dormero.liveapp.bean.event.LiveRoomScreenEvent;
import com.dormero.liveapp.bean.event.LiveRoomSlideEvent;
import com.dormero.liveapp.bean.event.RoomSendMsgEvent;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ThreadPool;
import com.dormero.liveapp.util.download.GiftZipUtil;
import com.dormero.liveapp.widget.dialog.GiftDialogFragment;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放模式工具栏Fragment
 */
public class ToolBarPlayerFragment extends BaseToolBarFragment
{
    /**
     * These keys are shared by newInstance and initViews, so both must use the same constant for a
     * value to be read back.
     */
    private static final String EXT_LIVE_ID        = "Ext_LIVE_ID";
    private static final String EXT_LIVE_STREAM_ID = "EXT_LIVE_STREAM_ID";
    private static final String EXT_LIVE_ITEM_BEAN = "EXT_LIVE_ITEM_BEAN";
    /**
     * Kept package-visible because the binding class in this package assigns it directly.
     */
    ImageView            iv_gift;
    /**
     * A copy of the last non-empty gift list. While it is null, imageView_gift loads the list
     * instead of showing the dialog.
     */
    private List<Gift>   giftList;
    /**
     * Created only by loadGift, and only while it is still null, then reused for every later show.
     */
    private GiftDialogFragment giftDialogFragment;
    private LiveItemBean       liveItemBean;


    private int live_id;
    private String live_stream_id;

    /**
     * The values go through the argument Bundle rather than straight into fields, so they survive
     * when the system recreates the fragment.
     */
    public static ToolBarPlayerFragment newInstance(int live_id, String live_stream_id, LiveItemBean liveItemBean)
    {
        Bundle args = new Bundle();

        ToolBarPlayerFragment fragment = new ToolBarPlayerFragment();
        args.putInt(EXT_LIVE_ID, live_id);
        args.putString(EXT_LIVE_STREAM_ID,live_stream_id);
        args.putParcelable(EXT_LIVE_ITEM_BEAN, liveItemBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {return R.layout.fragment_toolbar_player;}

    /**
     * Nothing loads up front; the gift list is fetched only when the gift button is first tapped.
     */
    @Override
    protected void loadData()
    {
    }

    /**
     * If the arguments carry no LiveItemBean, this returns before super.initViews, so the base
     * toolbar setup does not run for this instance.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState)
    {
        live_id = getArguments().getInt(EXT_LIVE_ID);
        live_stream_id = getArguments().getString(EXT_LIVE_STREAM_ID);
        liveItemBean = getArguments().getParcelable(EXT_LIVE_ITEM_BEAN);
        if (liveItemBean == null)
        {
            return;
        }

        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.game_qian_dao_rotate_bg);
        operatingAnim.setInterpolator(new LinearInterpolator());
        super.initViews(rootView, savedInstanceState);

    }


    /**
     * Posts a playerShare event. This class's own subscriber below ignores that type.
     */
    public void share()
    {
        EventBus.getDefault().post(new AuthorSettingPopEvent(AuthorSettingPopEvent.EventType.playerShare));
    }

    public void clear()
    {
        EventBus.getDefault().post(new LiveRoomSlideEvent(1));
    }

    /**
     * Acts only on the mac type. From Android M up, if either camera or audio permission is
     * missing, it requests both together with request code 101, and the activity receives the
     * result. Below M there is no runtime check, because those permissions are granted at install.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void playerShareEvent(AuthorSettingPopEvent event)
    {
        if (event.getType() == AuthorSettingPopEvent.EventType.mac)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                int CAMERA = ContextCompat.checkSelfPermission(App.getAppContext(),Manifest.permission.CAMERA);
                int RECORD_AUDIO = ContextCompat.checkSelfPermission(App.getAppContext(),Manifest.permission.RECORD_AUDIO);
                if (CAMERA != PackageManager.PERMISSION_GRANTED ||
                    RECORD_AUDIO != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                            101);
                }
            }
        }
    }

    /**
     * Example: on the first tap giftDialogFragment is null, so loadGift runs and shows the dialog
     * itself. A later tap finds both fields set, pushes the current ids, list and bean into the
     * same dialog, and shows it again. If the dialog is still added, the tap is ignored so it is
     * never shown twice.
     */
    public void imageView_gift()
    {
        if (FastClickUtil.isFastClick())
        {
            return;
        }
        if (giftDialogFragment != null && giftList != null)
        {
            if (giftDialogFragment.isAdded()) return;
            giftDialogFragment.setLiveId(live_id);
            giftDialogFragment.setLive_stream_id(live_stream_id);
            giftDialogFragment.setListDatas(giftList);
            giftDialogFragment.setLiveItemBean(liveItemBean);
            // Chooses the dialog style from C.isLandSpace before every show, so the style follows
            // the value the flag has at the time of the tap.
            if (C.isLandSpace)
            {
                giftDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LiveNoBgDialogStyle);
            } else
            {
                giftDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HorizentolLoadingDialogStyle);
            }
            // showNow commits immediately, so isAdded() is already true for any tap that follows.
            giftDialogFragment.showNow(getFragmentManager(), "GiftFragment");
        }
        else
        {
            loadGift();
        }
    }

    /**
     * Only a response with code 0 and at least one gift changes anything. Otherwise both fields
     * stay null and the next gift tap tries again.
     */
    private void loadGift()
    {
        String token = SpUtil.getStringValue("ACCESS_TOKEN", "");
        MyHttpLogic.getDefault(getViewLifecycleOwner())
                   .request(new GetGiftListApi(token, "1"), new HttpSuccessListener<GiftListResult>()
                   {
                       @Override
                       public void onNext(GiftListResult response)
                       {
                           if (response.getCode() == 0)
                           {
                               if (response.list.size() > 0)
                               {
                                   // Copies the response list into a new ArrayList, so giftList
                                   // and the dialog never share the response object's list.
                                   List<Gift> gifts = new ArrayList<>();
                                   gifts.addAll(response.list);
                                   giftList = gifts;
                                   // If a dialog already exists, the new list is cached but not
                                   // shown; the next tap pushes it into that dialog.
                                   if (giftDialogFragment != null) return;
                                   giftDialogFragment = new GiftDialogFragment();
                                   giftDialogFragment.setListDatas(giftList);
                                   giftDialogFragment.setLiveId(live_id);
                                   giftDialogFragment.setLive_stream_id(live_stream_id);
                                   giftDialogFragment.setLiveItemBean(liveItemBean);
                                   giftDialogFragment.showNow(getFragmentManager(), "GiftFragment");
                                   // The gift zip download runs on the ThreadPool after the dialog
                                   // is shown, off the thread running this callback.
                                   ThreadPool.getInstance().execute(() -> GiftZipUtil.downloadImageList(response, 0));
                               }
                           }
                       }
                   });
    }

    /**
     * Ignores a fast repeat tap before posting LiveRoomScreenEvent.
     */
    public void screen()
    {
        if (FastClickUtil.isFastClick())
        {
            return;
        }
        EventBus.getDefault().post(new LiveRoomScreenEvent());
    }


	/**
	 * Forwards the text as a RoomSendMsgEvent, passing isMsg through unchanged with a fixed false
	 * first argument.
	 */
	@Override
	protected void sendMsg(String s, boolean isMsg) {
        EventBus.getDefault().post(new RoomSendMsgEvent(false, s, isMsg));

	}
	
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
}
