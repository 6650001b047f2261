/*
 * Shows a screenshot preview above a three-column grid of share targets: Facebook, the app's
 * trends feed and LINE. The caller supplies the bitmap through setmBitmap before the view is
 * built, and the image Uri either through setImageUrl or later through a ShotPictureEvent. The
 * dialog registers on EventBus in onCreateView and unregisters in onDestroy, and imageUrlDown
 * stores the Uri from each event. A tap on grid item n calls toShare(n), which picks the action by
 * position. Because of that, titleList, imageList and the switch cases must stay in the same
 * order. onStart sets the dialog width to a share of the screen width, chosen by C.isLandSpace.
 */
package com.dormero.liveapp.widget.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.FacebookSdk;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.event.LiveRoomScreenShareEvent;
import com.dormero.liveapp.bean.event.ShotPictureEvent;
import com.dormero.liveapp.ui.trends.activity.EditTrendsActivity;
import com.dormero.liveapp.util.share.BaseShareMethod;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wk.common.imageloader.ImageLoaderUtil;

/**
 * 直播截屏分享
 */

public class LiveRoomScreenDialog extends DialogFragment {


    /**
     * 绑定
     */
    private Unbinder mUnBinder;
    /**
     * 屏幕宽
     */
    private int screenWidth;
    /**
     * 屏幕高
     */
    private int screenHeight;
    /**
     * Filled by LiveRoomScreenDialog_ViewBinding; null before onCreateView binds them and after
     * unbind.
     */
    ImageView iv_shot_image;
    ImageView iv_back;
    RecyclerView recycler_share_list;
    /**
     * 分享
     */
    private BaseShareMethod share;
    /**
     * The entries line up index by index with imageList and with the cases in toShare: 0 Facebook,
     * 1 trends, 2 LINE.
     */
    private List<String> titleList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private CommonAdapter<String> titleAdapter;


    /**
     * Drawable ids in the same order as titleList; the adapter indexes both arrays with the same
     * position.
     */
    private int[] imageList = {R.drawable.icon_facebook_share, R.drawable.icon_share_dynamic
            , R.drawable.icon_line_share};
    /**
     * 图片路径
     */
    private Uri imageUrl;
    /**
     * 显示的bitmap
     */
    private Bitmap mBitmap;

    /**
     * May be overwritten later by imageUrlDown when a ShotPictureEvent arrives.
     */
    public void setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 设置显示图片
     */
    public void setmBitmap(Bitmap mBitmap) {
        // initView reads this only once, so it must be set before the dialog's view is created to
        // appear.
        this.mBitmap = mBitmap;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog的显示样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingCenterDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_room_screen_layout, null);
        mUnBinder = ButterKnife.bind(this, view);
        // Registration lets imageUrlDown receive ShotPictureEvent while the dialog exists.
        EventBus.getDefault().register(this);
        WindowManager wm = getActivity().getWindowManager();
        // Pixel sizes read here feed both initView's image height and onStart's window width, so
        // they must be set before initView runs.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        initView();
        return view;
    }

    private void initView() {
        share = new BaseShareMethod();
        // The preview takes the full width and three fifths of the screen height; for example,
        // 1920 px high gives 1920 * 3 / 5 = 1152 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 3 / 5);
        lp.topMargin = UIUtil.dip2px(FacebookSdk.getApplicationContext(), 5);
        lp.leftMargin = UIUtil.dip2px(FacebookSdk.getApplicationContext(), 5);
        lp.rightMargin = UIUtil.dip2px(FacebookSdk.getApplicationContext(), 5);
        iv_shot_image.setLayoutParams(lp);
        //等比缩放图片填满控件，超出部分裁剪
        iv_shot_image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Without a bitmap the preview stays empty; with one, a rounded copy from
        // ImageLoaderUtil.bimapRound is shown.
        if (mBitmap != null) {
            iv_shot_image.setImageBitmap(ImageLoaderUtil.bimapRound(mBitmap, 50));
        }
        // Clearing first keeps the list at exactly three entries even if initView runs again.
        titleList.clear();
        titleList.add(getResources().getString(R.string.facebook));
        titleList.add(getResources().getString(R.string.home_title_trend));
        titleList.add(getResources().getString(R.string.line));
        // Three columns put all three share targets in a single row.
        gridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_share_list.setLayoutManager(gridLayoutManager);
        titleAdapter = new CommonAdapter<String>(FacebookSdk.getApplicationContext(), R.layout.shot_picture_share, titleList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // The same position indexes both lists, so each icon matches its title.
                holder.setImageResource(R.id.iv_image, imageList[position]);
                holder.setText(R.id.tv_name, titleList.get(position));
            }
        };
        titleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position is passed on as the share-method index.
                toShare(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recycler_share_list.setAdapter(titleAdapter);

    }

    /***
     * 分享
     *
     * @param position 分享方式的位置
     */
    private void toShare(int position) {
        // Positions other than 0, 1 or 2 do nothing.
        switch (position) {
            case 0:
                //facebook
                EventBus.getDefault().post(new LiveRoomScreenShareEvent(imageUrl));
                // Facebook sharing is handed off by posting the current imageUrl, which may be
                // null, on EventBus; the dialog stays open.
                break;
            case 1:
                //发布到动态界面
                dismiss();
                // The dialog closes first, and the edit screen opens only when a Uri is known.
                if (imageUrl != null) {
                    EditTrendsActivity.startAction(getActivity(), imageUrl, 1, "", 0);
                }
                break;
            case 2:
                // The LINE intent uses the scheme prefix with imageUrl's string form appended, and
                // a chooser is shown so the user picks the handling app.
                String url = "line://msg/image" + imageUrl;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the chooser target start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, getString(R.string.live_room_share)));
                break;
        }
    }

    public void back() {
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Portrait uses 60% of the screen width and landscape 95%; for example, 1080 px gives 648
        // px and 2340 px gives 2223 px.
        if (!C.isLandSpace) {
            Window window = getDialog().getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setLayout((int) (screenWidth * 0.6), WindowManager.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        } else {
            Window window = getDialog().getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setLayout((int) (screenWidth * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the event subscription ends when the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so imageUrl is written on the same thread that toShare reads
     * it from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageUrlDown(ShotPictureEvent event) {
        imageUrl = event.getImageUrl();
    }
}
