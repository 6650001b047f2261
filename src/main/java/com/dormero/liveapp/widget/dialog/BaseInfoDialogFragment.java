/*
 * Bottom-anchored dialog fragment that shows a user's profile card: avatar, nickname, level, sign,
 * follow/fan/diamond counts and up to three top contributors. onCreateView inflates the layout
 * from the subclass, binds the view fields, works out a width from the orientation flag, and calls
 * loadData. The subclass is expected to fetch an InforResult and pass it to setViewData, which
 * fills the views and scales the avatar frames to that width. onStart applies the same width to
 * the window, and onDestroyView releases the view bindings.
 */
package com.dormero.liveapp.widget.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.logic.imageloader.ImageLoaderLogic;
import com.dormero.liveapp.util.DisplayUtil;
import com.dormero.liveapp.util.LevelUtils;
import com.dormero.liveapp.widget.RatioLayout;

import io.vellenor.common.util.Util;

import java.util.List;

import vellenor.lib.utils.LogUtils;

/**
 * 通用自定义弹框
 */
public abstract class BaseInfoDialogFragment extends DialogFragment {

    private Unbinder mUnBinder;

    /**
     * These package-private view fields are filled by BaseInfoDialogFragment_ViewBinding when
     * onCreateView binds the layout, and cleared again when it unbinds.
     */
    RatioLayout radio;
    RatioLayout radio_1;
    RatioLayout radio_2;
    RatioLayout radio_3;
    ImageView imageView_head;
    ImageView iv_sex;
    TextView textView_nickname;
    TextView tv_level;
    ImageView imageView_top_1;
    ImageView imageView_top_2;
    ImageView imageView_top_3;
    TextView tv_sign;
    TextView tv_follow_count;
    TextView tv_fans_count;
    TextView tv_emo_count;
    NestedScrollView nsv;

    public void closeAction() {
        dismiss();
    }

    /**
     * screenWidth is set in onCreateView and used for both the window width and the avatar sizes.
     */
    private int screenWidth, screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LiveNoBgDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id comes from the subclass through getLayoutResources.
        View view = inflater.inflate(getLayoutResources(), null);
        mUnBinder = ButterKnife.bind(this, view);
        WindowManager wm = getActivity().getWindowManager();
        // With C.isLandSpace set, the dialog is as wide as the display; otherwise it is 0.8 of the
        // display height. Example: a 2000px-high display gives 1600px.
        if (C.isLandSpace) {
            screenWidth = wm.getDefaultDisplay().getWidth();
        } else {
            screenWidth = (int) (wm.getDefaultDisplay().getHeight() * 0.8);
        }
        // Called after binding and sizing, so a subclass may call setViewData from here or later.
        loadData();
        return view;
    }

    protected abstract void loadData();

    protected abstract int getLayoutResources();

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        DisplayMetrics m = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(m);

        WindowManager.LayoutParams params = window.getAttributes();
        // The window uses the width computed in onCreateView, with the height fitted to its
        // content.
        window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    protected void setViewData(InforResult inforResult) {
        ImageLoaderLogic.Companion.getLoader().load(inforResult.getPic_head_high())
                .fit().transform(ImageLoaderLogic.Companion.getCircleTransformation())
                .into(imageView_head);
        // The main avatar frame is a square 16% of screenWidth, centered horizontally; for
        // example, 1000px gives 160px.
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams((int) ((float) screenWidth * 0.16), (int) ((float) screenWidth * 0.16));
        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        radio.setLayoutParams(linearParams);
        // The three contributor frames share one params object, each a square 11% of screenWidth
        // (110px at 1000px).
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams((int) ((float) screenWidth * 0.11), (int) ((float) screenWidth * 0.11));
        radio_1.setLayoutParams(linearParams1);
        new LinearLayout.LayoutParams((int) ((float) screenWidth * 0.11), (int) ((float) screenWidth * 0.11));
        radio_2.setLayoutParams(linearParams1);
        new LinearLayout.LayoutParams((int) ((float) screenWidth * 0.11), (int) ((float) screenWidth * 0.11));
        radio_3.setLayoutParams(linearParams1);
        textView_nickname.setText(inforResult.getNickname());
        List<InforResult.ContributionItem> contributionItems = inforResult.getContribution_top3();
        // Contributor slots are filled in order; any slot beyond the list's size, or all three
        // when the list is null, shows the default grey image.
        if (contributionItems != null && contributionItems.size() > 0) {
            ImageLoaderLogic.Companion.getLoader().load(contributionItems.get(0).getPic_head_low())
                    .transform(ImageLoaderLogic.Companion.getCircleTransformation())
                    .into(imageView_top_1);
        } else {
            imageView_top_1.setImageResource(R.drawable.ic_panda_default_grey);
        }
        if (contributionItems != null && contributionItems.size() > 1) {
            ImageLoaderLogic.Companion.getLoader().load(contributionItems.get(1).getPic_head_low())
                    .fit().
                            transform(ImageLoaderLogic.Companion.getCircleTransformation())
                    .into(imageView_top_2);
        } else {
            imageView_top_2.setImageResource(R.drawable.ic_panda_default_grey);
        }
        if (contributionItems != null && contributionItems.size() > 2) {
            ImageLoaderLogic.Companion.getLoader().load(contributionItems.get(2).getPic_head_low())
                    .fit().
                            transform(ImageLoaderLogic.Companion.getCircleTransformation())
                    .into(imageView_top_3);
        } else {
            imageView_top_3.setImageResource(R.drawable.ic_panda_default_grey);
        }
        // An empty or missing signature falls back to the infor_null_sign string.
        if (!Util.isNullOrEmpty(inforResult.getSignature())) {
            tv_sign.setText(inforResult.getSignature());
        } else {
            tv_sign.setText(getResources().getString(R.string.infor_null_sign));
        }
        // When C.isLandSpace is not set, the sign is limited to one line.
        if (!C.isLandSpace) {
            tv_sign.setMaxLines(1);
        }
        tv_follow_count.setText(String.valueOf(inforResult.getFollow()));
        tv_fans_count.setText(String.valueOf(inforResult.getFans()));
        tv_emo_count.setText(String.valueOf(inforResult.getSend_diamonds()));
        // A sex value of 1 picks icon_sex_b; any other value picks icon_sex_g.
        if (inforResult.getSex() == 1) {
            iv_sex.setImageResource(R.drawable.icon_sex_b);
        } else {
            iv_sex.setImageResource(R.drawable.icon_sex_g);
        }

        LevelUtils.setInforLevel(getContext().getApplicationContext(), tv_level, inforResult.getLevel());

        // Posted so the height is read after the scroll view has been laid out; a scroll view
        // taller than 300dp is capped at 300dp (900px at density 3).
        nsv.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached before the runnable runs, and then no context is
                // available to convert dp.
                if(getContext() == null) return;
                int nsvHeight = 0;
                if (nsv != null) {
                    nsvHeight = nsv.getHeight();
                }
                LogUtils.d("nsv" + nsvHeight);
                int maxHeight = DisplayUtil.dip2px(getContext(), 300);
                if (nsvHeight > maxHeight) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) nsv.getLayoutParams();
                    linearParams.height = maxHeight;
                    nsv.setLayoutParams(linearParams);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the view fields and the close listener; setting the reference to null
        // keeps it from being called twice, which the binding rejects.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }


}
