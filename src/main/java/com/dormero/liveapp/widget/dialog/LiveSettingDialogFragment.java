/*
 * Shows a centered settings dialog where the host edits a live title, a notice and, when live_type
 * is 40, a show title, then hands the edited values to a listener. Callers fill the fields through
 * the setters before the dialog is shown, because onCreateView binds the views and initView copies
 * those values into them at once. The bound confirm button reads the inputs back, passes them with
 * the unchanged avater and show_link to OnOkClickListener, and then dismisses the dialog. Unless
 * live_type is 40, the layout of the info and notice blocks is rearranged in code according to
 * C.isLandSpace.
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.ui.liveroom.activity.BaseLiveRoomActivity;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.Util;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 开票播设置弹框
 */
public class LiveSettingDialogFragment extends DialogFragment {
    /**
     * These view fields are package-private so the generated LiveSettingDialogFragment_ViewBinding
     * can assign them; they are null before onCreateView binds them and after onDestroy unbinds
     * them.
     */
    EditText et_notice;
    RelativeLayout rl_notice;
    RelativeLayout rl_info;
    RelativeLayout rl_show_title;
    EditText editText_live_title,editText_show_title;
    private String avater;
    private String live_title;
    private String notice;
    /**
     * Defaults to an empty string, so the listener gets "" rather than null for show_title and
     * show_link unless a setter supplies something else.
     */
    private String show_title="";
    private String show_link="";
    /**
     * The value 40 switches the dialog into show-title mode: initView leaves the XML positions
     * untouched and togo also reads editText_show_title.
     */
    private int live_type;

    public String getShow_link() {
        return show_link;
    }

    public void setShow_link(String show_link) {
        this.show_link = show_link;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    private Unbinder mUnBinder;

    private int screenWidth;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // screenWidth is set in onCreateView, which runs before onStart, so the width is ready
        // here; the dialog takes 76% of it, e.g. 1080 px gives (int) 820.8 = 820 px, with the
        // height wrapping its content.
        dialogWindow.setLayout((int) (screenWidth * 0.76), WindowManager.LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_setting_dialog_layout, null);
        // Binding must come before initView, which reads the bound views; the returned Unbinder is
        // released in onDestroy.
        mUnBinder = ButterKnife.bind(this, view);

        initView();
        screenWidth = Util.getWindowWidth(getContext());
        return view;
    }

    private void initView() {
        // For live_type 40 the positions come from the XML as is; otherwise the info and notice
        // blocks are repositioned in code.
        if (live_type!=40){
            // Portrait: both 200dp blocks sit side by side, the notice to the right of rl_info
            // with a 15dp gap, and the notice input sits under tv_1 at a fixed 110dp height.
            if (!C.isLandSpace) {
                RelativeLayout.LayoutParams ll_params = new RelativeLayout.LayoutParams(UIUtil.dip2px(getContext(), 200), RelativeLayout.LayoutParams.WRAP_CONTENT);
                ll_params.topMargin = UIUtil.dip2px(getContext(), 15);
                rl_info.setLayoutParams(ll_params);
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(UIUtil.dip2px(getContext(), 200), RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_params.topMargin = UIUtil.dip2px(getContext(), 15);
                rl_params.leftMargin = UIUtil.dip2px(getContext(), 15);
                rl_params.addRule(RelativeLayout.RIGHT_OF, R.id.rl_info);
                rl_notice.setLayoutParams(rl_params);
                RelativeLayout.LayoutParams et_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getContext(), 110));
                et_params.addRule(RelativeLayout.BELOW, R.id.tv_1);
                et_params.topMargin = UIUtil.dip2px(getContext(), 10);
                et_notice.setLayoutParams(et_params);
            } else {
                RelativeLayout.LayoutParams ll_params = new RelativeLayout.LayoutParams(UIUtil.dip2px(getContext(), 200), RelativeLayout.LayoutParams.WRAP_CONTENT);
                ll_params.topMargin = UIUtil.dip2px(getContext(), 15);
                ll_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rl_info.setLayoutParams(ll_params);
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(UIUtil.dip2px(getContext(), 200), RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_params.topMargin = UIUtil.dip2px(getContext(), 15);
                rl_params.addRule(RelativeLayout.BELOW, R.id.rl_info);
                rl_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rl_notice.setLayoutParams(rl_params);
            }
        }
        Logs.d("avater", "avater: " + avater);
        if (!Util.isNullOrEmpty(live_title)) {
            editText_live_title.setText(live_title);
        }
        if (!Util.isNullOrEmpty(notice)) {
            // A notice equal to the edit_notice string is treated as the placeholder and shown
            // only as a hint, so confirming without typing sends an empty notice instead of the
            // placeholder text.
            if (notice.equals(getResources().getString(R.string.edit_notice))) {
                et_notice.setHint(notice);
            } else {
                et_notice.setText(notice);
            }
        }
    }

    public void confirm() {
        togo();
    }


    /**
     * Runs only while the fragment is attached, since it needs the activity and the views. It
     * first notifies a BaseLiveRoomActivity host through dialogDismissStill, then overwrites
     * notice and live_title with the trimmed inputs; show_title is read only for live_type 40,
     * otherwise the setter's value passes through unchanged, as do avater and show_link.
     */
    private void togo() {
        if (!isAdded()) {
            return;
        }
        FragmentActivity fragmentActivity = getActivity();

        if (fragmentActivity instanceof BaseLiveRoomActivity) {
            ((BaseLiveRoomActivity) fragmentActivity).dialogDismissStill();
        }
        notice = et_notice.getText().toString().trim();
        live_title = editText_live_title.getText().toString().trim();
        if (live_type==40){
            show_title = editText_show_title.getText().toString().trim();
        }

        // Without a listener the edits are still stored in the fields and the dialog still closes.
        if (onOkClickListener != null) {
            onOkClickListener.onClick(notice, live_title,avater,show_title,show_link);
        }
        dismiss();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnBinder.unbind();
    }


    /**
     * Receives the confirmed values in the order notice, live_title, avater, show_title,
     * show_link, once per confirm and right before dismissal.
     */
    public interface OnOkClickListener {
        void onClick(String notice, String live_title,String avater,String show_title,String show_link);
    }

    private OnOkClickListener onOkClickListener;

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }
}
