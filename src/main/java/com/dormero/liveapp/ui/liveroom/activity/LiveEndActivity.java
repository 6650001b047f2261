/*
 * Shows the summary screen after a live broadcast ends, built from an EndLiveResult passed in the
 * launching intent under "EXTRA_END_LIVE". initViewsAndEvents reads that extra. onCreate then
 * measures the screen, initView sizes the avatar frame and bottom bar from that measurement, and
 * initDate fills the text and image views. Both steps need the bound view fields and endLiveResult
 * to be set by the time super.onCreate returns. Clicks on tv_main and rl_bottom reach main and
 * back through the generated view binding.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.EndLiveResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.Util;
import com.dormero.liveapp.widget.RatioLayout;

public class LiveEndActivity extends MyAbsBaseActivity implements View.OnClickListener{

    TextView tv_time;
    TextView tv_members;
    TextView tv_tickets;
    TextView tv_nickname;
    TextView tv_main;
    RatioLayout radio;
    ImageView iv_image;
    RelativeLayout rl_bottom;
    TextView tv_start;
    TextView tv_end;
    /**
     * Stays null when the intent has no such extra, and then initDate and main do nothing.
     */
    public EndLiveResult endLiveResult;
    private boolean isAuthor = false;

    private int screenWidth;
    private int screenHeight;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        endLiveResult = (EndLiveResult) getIntent().getSerializableExtra("EXTRA_END_LIVE");
        if(endLiveResult != null){
            isAuthor = endLiveResult.isAuthor;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_live_end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager wm = getWindowManager();
        // Pixel sizes of the default display, which every proportional size in initView is based
        // on.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        initView();
        initDate();
    }

    private void initDate() {
        // Any exception, such as a NumberFormatException from a missing or non-numeric live_start,
        // stops the remaining setters and is only printed, so the views after the failing step
        // keep their previous content.
        try {
            if (endLiveResult != null) {
                tv_time.setText(endLiveResult.getTotal_time());
                // Appending an empty string turns the count into text, so setText gets a
                // CharSequence rather than a number it could read as a resource id.
                tv_members.setText(endLiveResult.getAudience_num() + "");
                tv_tickets.setText(endLiveResult.getTickets() + "");

                ImageLoaderLogic.Companion.getLoader().load(endLiveResult.getPic_head_low())
                        .transform(ImageLoaderLogic.Companion.getCircleTransformation()).into(iv_image);

                tv_nickname.setText(endLiveResult.getNickname());
                tv_start.setText(Util.TimeToString(Long.parseLong(endLiveResult.getLive_start())));
                tv_end.setText(Util.TimeToString(Long.parseLong(endLiveResult.getLive_end())));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        // Example: on a 1080 by 1920 screen the avatar frame is 313 px square (1080 x 0.29 =
        // 313.2, truncated), centred, and 192 px from the top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(screenWidth * 0.29), (int) (screenWidth * 0.29));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = (int) (screenHeight * 0.1);
        radio.setLayoutParams(params);

        // On the same screen the bar is 96 px tall, with a 192 px bottom margin and 153 px side
        // margins, all scaled from the height.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.05));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.bottomMargin = (int) (screenHeight * 0.1);
        params1.rightMargin = (int) (screenHeight * 0.08);
        params1.leftMargin = (int) (screenHeight * 0.08);
        rl_bottom.setLayoutParams(params1);

        if (isAuthor) {
            // INVISIBLE keeps the view's space, so views placed relative to it do not move for the
            // author.
            tv_main.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main:
                break;
            case R.id.rl_bottom:
                break;
        }
    }

    public void main() {
        // Opens the "OTHERINFOR" route with the streamer's account under
        // "EXTRA_OTHERINFOR_ACCOUNT", the same key MyProfileActivity reads.
        if(endLiveResult == null) return;
        WKRouter.go("OTHERINFOR", new ExtraData("EXTRA_OTHERINFOR_ACCOUNT", endLiveResult.getAccount()).build());
    }

    public void back() {
        finish();
    }

    private void setFollow() {

    }

}
