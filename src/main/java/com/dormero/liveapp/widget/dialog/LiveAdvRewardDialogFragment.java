/*
 * Shows a centred reward dialog with a count, an optional message and a background that spins
 * continuously. The caller sets emo_count and, if wanted, msg before the dialog is shown, because
 * onCreateView reads both once when it builds the view. The button, text and image fields are
 * filled by the ButterKnife binding during onCreateView. That binding also wires the button to
 * back, which dismisses the dialog.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.util.Util;

public class LiveAdvRewardDialogFragment extends DialogFragment {
    /**
     * 绑定
     */
    private Unbinder mUnBinder;


    /**
     * These fields are package-private so the binding class in this package can assign them
     * directly.
     */
    Button button;
    TextView tv_emo_count;
    ImageView iv_bg;
    TextView tv_msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Optional text; when null or empty, the message view keeps whatever its layout defines.
     */
    private String msg;
    public String getEmo_count() {
        return emo_count;
    }

    public void setEmo_count(String emo_count) {
        this.emo_count = emo_count;
    }

    private String emo_count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog的显示样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog exists, so getDialog() is available here for sizing.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window wraps its content and is centred, unlike the screenshot dialog, which uses a
        // fixed share of the screen width.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_adv_reward_layout, null);
        // Binding must come before the following lines, which dereference tv_emo_count, tv_msg and
        // iv_bg.
        mUnBinder = ButterKnife.bind(this, view);
        tv_emo_count.setText(getEmo_count());
        // Only a non-empty message replaces the layout's default text.
        if(!Util.isNullOrEmpty(msg)){
            tv_msg.setText(msg);
        }
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.game_qian_dao_rotate_bg);
        // A linear interpolator keeps the rotation at a constant speed, with no easing at the
        // start or end of each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        iv_bg.setAnimation(anim);
        iv_bg.startAnimation(anim);
        return view;
    }

    /**
     * Called from the binding's click handler on the btn_in button.
     */
    public void back(){
        dismiss();
    }


}
