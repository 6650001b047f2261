/*
 * Each switch reads its preference once while the screen is set up and writes every toggle
 * straight back, so the screen has no save step.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsSwipeBackActivity;
import com.dormero.liveapp.util.SpUtil;

/**
 * Switches kept in preferences: notices of followed hosts and messages ("IM_DISTURB"), trend
 * notices ("TREND_DISTURB") and the advanced beauty panel when broadcasting ("ADVANCE_BEAUTY").
 * All are on until turned off here.
 */
public class LiveSettingActivity extends MyAbsSwipeBackActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.activity_live_setting;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Title bar: the left arrow closes the screen, and the right icon is INVISIBLE, so it
        // keeps its space in the bar.
        ImageView left = findViewById(R.id.imageView_title_left);
        left.setImageResource(R.drawable.icon_arrow);
        left.setOnClickListener(v -> finish());
        findViewById(R.id.imageView_title_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.textView_title)).setText(R.string.setting_live);

        bindSwitch(R.id.sw_live_notice, "IM_DISTURB");
        bindSwitch(R.id.sw_trend_notice, "TREND_DISTURB");
        bindSwitch(R.id.sw_beauty, "ADVANCE_BEAUTY");
    }

    private void bindSwitch(int id, final String key) {
        CompoundButton button = findViewById(id);
        // The checked state is set before the listener is attached, so loading it writes nothing
        // back.
        button.setChecked(SpUtil.getBooleanValue(key, true));
        // Every toggle, even one back to the earlier value, is written at once.
        button.setOnCheckedChangeListener((v, checked) -> SpUtil.setBooleanValue(key, checked));
    }
}
