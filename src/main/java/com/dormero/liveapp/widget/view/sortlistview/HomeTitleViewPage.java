/*
 * Shows a swiping image banner at the top of a screen and routes taps on it. Callers either pass
 * an AdvResult to setImgList, which keeps the ad list, scales the banner height to the first ad's
 * aspect ratio and feeds the image URLs to the banner, or pass raw URLs to setImages with a fixed
 * height. OnBannerClick opens a web page when a non-empty jump URL was set, and otherwise acts on
 * the tapped ad's link. setJump_url and setTitle only store fields that are read at tap time, so
 * they can be called in any order before a tap.
 */
package com.dormero.liveapp.widget.view.sortlistview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.AdvResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.ui.infor.activity.ContributionRankActivity;
import com.dormero.liveapp.util.Util;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.DefaultTransformer;

import io.vellenor.common.util.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部滚动栏
 */

public class HomeTitleViewPage extends FrameLayout implements OnBannerListener{

    /**
     * Ads from the last non-empty setImgList call, indexed by banner position on tap; it stays
     * null until such a call.
     */
    private List<AdvResult.Adv> list;

    /**
     * Display width in pixels, read once in the constructor and used as the banner's target width
     * when its height is scaled.
     */
    private int mWinWidth;

    private Banner banner;

    /**
     * When non-empty, every banner tap opens this URL whatever the position.
     */
    private String jump_url;

    private String title;

    private int CENTER_CROP = 1;
    private ArrayList<String> images = new ArrayList<>();
    public HomeTitleViewPage(Context context) {
        this(context,null);
    }

    public HomeTitleViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_title_viewpage, this);
        banner = (Banner)inflate.findViewById(R.id.banner);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        mWinWidth = display.getWidth();
        initView(inflate);
    }

    private void initView(View inflate) {
    }

    @Override
    public void OnBannerClick(int position) {
        // Drops the tap when FastClickUtil.isFastClick(2000) reports a repeat click, so a double
        // tap does not start two screens.
        if (FastClickUtil.isFastClick(2000)) {
            // 不处理
            return;
        }
        if (null != jump_url && !jump_url.isEmpty()){
            Context context = getContext();
            Intent intent = new Intent(context, LoadWebActivity.class);
            intent.putExtra("EXTRA_LAOD_WEB_URI", jump_url);
            // Falls back to the goddess_title string when no title was set.
            if (null != title && !title.isEmpty()){
                intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE", title);
            }else {
                intent.putExtra("EXTRA_LAOD_WEB_URI_TITLE",getResources().getString(R.string.goddess_title));
            }
            banner.getContext().startActivity(intent);
        }else {
            // Guards against taps before setImgList, or after setImages, when list may be null or
            // shorter than the images shown.
            if (list == null || position >= list.size()){
                return;
            }
            String link_url = list.get(position).getLink_url();
            if (Util.isNullOrEmpty(link_url)){
                return;
            }
            // 纯数字的链接视为用户账号，跳转个人主页
            if (Util.isNumeric(link_url)){
                WKRouter.go("OTHERINFOR",new ExtraData("EXTRA_OTHERINFOR_ACCOUNT",link_url)
                        .build());
                return;
            }
            Intent intent = new Intent(getContext(), ContributionRankActivity.class);
            intent.putExtra("url",  link_url);
            intent.putExtra("title", list.get(position).getTitle());
            intent.putExtra("type", 1);
            // Needed because the activity is started from the application context, which is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(intent);
        }
    }

    public interface BannerClick{
        void onClick(AdvResult.Adv clickBanner);
    }

    public void setImgList(AdvResult result) {
        if (result == null || result.getAdv_list().size() == 0){

            banner.setVisibility(GONE);

        }else {
            banner.setVisibility(VISIBLE);

            this.list = result.getAdv_list();

            // Scale factor from the first ad's width to the screen width; the float cast avoids
            // integer division. A 1080 px screen and a 750x300 ad give 1.44, so the height becomes
            // 432 px.
            float v = (float) mWinWidth / list.get(0).getWidth();

            images.clear();

            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = (int)(v*list.get(0).getHeight());
            // -1 is MATCH_PARENT, so the banner spans the parent's width.
            layoutParams.width = -1;
            banner.setLayoutParams(layoutParams);
            this.invalidate();

            for (int i = 0; i < list.size(); i++) {
                images.add(list.get(i).getImg_url());
            }

            banner.setImages(images)
                    .setImageLoader(new MyGlideImageLoader(R.drawable.bg_banner_place_holder))
                    .setOnBannerListener(this)
                    .setBannerAnimation(DefaultTransformer.class)
                    .setScaleType(CENTER_CROP)
                    .start();
        }
    }

    /**
     * Shows the given URLs at a fixed height of 300 px and leaves list untouched, so taps without
     * a jump URL use whatever ads setImgList stored earlier.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();

        layoutParams.height = 300;
        layoutParams.width = -1;
        banner.setLayoutParams(layoutParams);

        banner.setImages(images)
                .setImageLoader(new MyGlideImageLoader(R.drawable.bg_banner_place_holder))
                .setOnBannerListener(this)
                .setBannerAnimation(DefaultTransformer.class)
                .setScaleType(CENTER_CROP)
                .start();
    }

    public void setJump_url(String jumpUrl) {
        this.jump_url = jumpUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
