/*
 * Shows a welcome or login advertisement and moves the user on towards login. newInstance stores a
 * page type and an optional live item in the arguments, and initViews reads them back and asks the
 * presenter for the advert. For page type 1, initViews then calls doNext straight away, which
 * either routes to the login screen or posts an auto-login event. The AdvContract.View callbacks
 * show the advert image, fall back to the image when no cached video file exists, or reset to the
 * default login background. Taps on the advert views open a web page whose address comes from
 * shared preferences, behind the same type check.
 */
package com.dormero.liveapp.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.bean.LiveItemBean;
import com.dormero.liveapp.bean.event.AutoLoginEvent;
import com.dormero.liveapp.common.base.MyAbsBasePFragment;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.ui.login.presenter.AdvContract;
import com.dormero.liveapp.ui.login.presenter.AdvPresenter;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.Util;

import io.vellenor.videoplayer.PlayerCallBack;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import vellenor.lib.utils.DirectoryUtil;

public class AdvertisementFragment extends
        MyAbsBasePFragment<AdvPresenter> implements PlayerCallBack, AdvContract.View {

    /**
     * Key under which newInstance stores the page type and initViews reads it back.
     */
    private static final String ARGS_ADV_TYPE = "ARGS_ADV_TYPE";


    /**
     * Assigned and cleared by AdvertisementFragment_ViewBinding, so it is null before binding and
     * after unbind; showAdvImage(String) and showNormal check for that.
     */
    ImageView img_advertise;

    /**
     * 1 selects the welcome page; any other value is handled as the login page in initViews and
     * showAdvVideo.
     */
    private int mPageType;

    private LiveItemBean liveListItem;

    public static AdvertisementFragment newInstance(int page_type, LiveItemBean liveItemBean) {
        AdvertisementFragment fragment = new AdvertisementFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_ADV_TYPE, page_type);
        // The item is stored only when non-null, which is why initViews checks for its presence
        // before reading it.
        if (liveItemBean != null) {
            args.putParcelable("liveItem", liveItemBean);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advertisement;
    }

    /**
     * FIRST_LOGIN defaults to true, so a missing preference counts as a first login and routes to
     * LOGIN with a null play-list item; otherwise an AutoLoginEvent is posted for a subscriber to
     * act on.
     */
    private void doNext() {
        if (SpUtil.getBooleanValue("FIRST_LOGIN", true)) {
            WKRouter.go("LOGIN", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", null).build());
        } else {
            EventBus.getDefault().post(new AutoLoginEvent());
        }
    }

    /**
     * Runs on a tap on img_advertise. Only page type 1 acts. An ADV_WELCOME_TYPE of 2, which is
     * also the default when unset, stops here. An empty or missing image link URL opens nothing;
     * otherwise LoadWebActivity starts with request code 1.
     */
    public void advertise() {
        if (mPageType == 1) {
            int mType = SpUtil.getIntValue("ADV_WELCOME_TYPE", 2);
            if (mType == 2) {
                return;
            }
            if (!Util.isNullOrEmpty(SpUtil.getStringValue("ADV_WELCOME_IMAGE_LINK_URL", ""))) {
                Intent intent = new Intent(getContext(), LoadWebActivity.class);
                intent.putExtra("EXTRA_LAOD_WEB_URI", SpUtil.getStringValue("ADV_WELCOME_IMAGE_LINK_URL", ""));
                intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", SpUtil.getStringValue("ADV_WELCOME_IMAGE_LINK_URL_TITLE", ""));
                startActivityForResult(intent, 1);
            }
        }

    }

    /**
     * Same gating as advertise(). The stored video link URL decides whether to open a page and is
     * the page loaded.
     */
    public void click_adv() {
        if (mPageType == 1) {
            int mType = SpUtil.getIntValue("ADV_WELCOME_TYPE", 2);
            if (mType == 2) {
                return;
            }
            if (!Util.isNullOrEmpty(SpUtil.getStringValue("ADV_WELCOME_VIDEO_LINK_URL", ""))) {
                Intent intent = new Intent(getContext(), LoadWebActivity.class);
                String url = SpUtil.getStringValue("ADV_WELCOME_VIDEO_LINK_URL", "");
                intent.putExtra("EXTRA_LAOD_WEB_URI", url);
                intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", SpUtil.getStringValue("ADV_WELCOME_VIDEO_LINK_URL_TITLE", ""));
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void setPlayerLoading() {

    }

    @Override
    public void setPlayerStateReady() {

    }

    /**
     * A player load error falls back to showing the image view.
     */
    @Override
    public void setPlayerLoadError() {
        img_advertise.setVisibility(View.VISIBLE);

    }

    @Override
    public void setPlayerStateEnded() {

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // getArguments() is assumed non-null, which holds when the fragment comes from
        // newInstance.
        mPageType = getArguments().getInt(ARGS_ADV_TYPE);
        if (getArguments().getParcelable("liveItem") != null) {
            liveListItem = getArguments().getParcelable("liveItem");
        }
        // The advert request is made before any routing and is tied to the view lifecycle.
        mPresenter.getAdv(getViewLifecycleOwner(), mPageType);
        if (mPageType == 1) {
            // For the welcome page doNext runs in both branches; the early return only skips code
            // that is empty anyway.
            int mType = SpUtil.getIntValue("ADV_WELCOME_TYPE", 2);
            if (mType == 2) {
                doNext();
                return;
            }
            doNext();
        } else {
            // Any other page type shows the fixed login background.
            img_advertise.setImageResource(R.drawable.login_bg);
        }
    }

    @Override
    public void showAdvImage(String image_path) {
        // Guards against a result arriving after unbind has cleared the view.
        if (img_advertise == null) {
            return;
        }
        ImageLoaderLogic.Companion.getLoader()
                .load(image_path)
                .fit()
                .into(img_advertise);
        img_advertise.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals whatever image the view already holds; showAdvVideo uses it as its fallback.
     */
    @Override
    public void showAdvImage() {
        img_advertise.setVisibility(View.VISIBLE);
    }

    /**
     * Looks in the app's movies cache directory for move_adv_welcome (type 1) or move_adv_login
     * (other types). The image view is hidden first and shown again only when that file is
     * missing, so an existing video file leaves it hidden.
     */
    @Override
    public void showAdvVideo() {
        File dir = DirectoryUtil.getCacheDirectory(App.getAppContext(), Environment.DIRECTORY_MOVIES);
        File file;
        if (mPageType == 1) {
            file = new File(dir, "move_adv_welcome");
        } else {
            file = new File(dir, "move_adv_login");
        }
        img_advertise.setVisibility(View.GONE);

        if (!file.exists()) {
            showAdvImage();
        }
    }

    @Override
    public void showMsg(String message) {
        ToastUtil.show(message);
    }

    /**
     * Resets the view to the default login background.
     */
    @Override
    public void showNormal() {
        if (img_advertise != null) {
            img_advertise.setImageResource(R.drawable.login_bg);
        }
    }
}
