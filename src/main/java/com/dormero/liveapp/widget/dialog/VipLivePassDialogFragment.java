/*
 * Password dialog for a live room: the user either types a password and confirms, or taps a link
 * to get one by sharing. Confirm passes the trimmed text to the caller's function and closes the
 * dialog. The get-password path fetches share info for live_id and opens a web page. A later
 * SharePwdSuccessEvent on the EventBus reports the share to the server, and a reply with code 0
 * posts a StartLivePasswordEvent with the returned password and closes the dialog. Call setLive_id
 * before showing, because both requests send it.
 */
package com.dormero.liveapp.widget.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dormero.liveapp.R;
import com.dormero.liveapp.api.PwdShareInfoApi;
import com.dormero.liveapp.api.SharePwdSuccessApi;
import com.dormero.liveapp.bean.PwdShareInfoResult;
import com.dormero.liveapp.bean.SharePwdSuccessResult;
import com.dormero.liveapp.bean.event.SharePwdSuccessEvent;
import com.dormero.liveapp.bean.event.StartLivePasswordEvent;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.ui.H5.LoadWebActivity;
import com.dormero.liveapp.util.SpUtil;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipLivePassDialogFragment extends DialogFragment {
    private Function1<String, Void> mOnConfirmClick;

    private boolean isHome = true;
    private int live_id;

    /**
     * Filled by the binding in onCreateView, which also attaches the click handlers that call
     * getPwd and in.
     */
    TextView tv_get_password;
    TextView tv_title;
    EditText et_pass;

    private Unbinder mUnBinder;

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setOnConfirmClick(Function1<String, Void> mOnConfirmClick) {
        this.mOnConfirmClick = mOnConfirmClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Returns early when there is no dialog, so the window code below never sees a null
        // dialog.
        if (null == getDialog()) {
            return;
        }
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        window.setAttributes(wlp);
    }


   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.vip_live_pass_dialog_layout, null);
       mUnBinder = ButterKnife.bind(this, view);
       // setFlags replaces all of the paint's flags with the underline flag instead of adding it.
       tv_get_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
       // Registering here lets shareSuccess receive share results while the dialog is open;
       // onDestroy unregisters.
       EventBus.getDefault().register(this);
       return view;
   }

    public void in() {
        if (mOnConfirmClick != null) {
            // Blank input is trimmed to an empty string and still passed on.
            mOnConfirmClick.invoke(et_pass.getText().toString().trim());
        }
        // Dismisses even when no callback is set.
        dismiss();
    }

    public void getPwd() {

        pwdInfo();
    }

    private void pwdInfo() {
        PwdShareInfoApi api = new PwdShareInfoApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_id(live_id);

        // Bound to the view lifecycle owner, so this must run while the fragment's view exists.
        MyHttpLogic.getDefault(getViewLifecycleOwner()).request(api, new HttpSuccessListener<PwdShareInfoResult>() {
            @Override
            public void onNext(PwdShareInfoResult result) {
                // Only code 0 opens the page; a null result or any other code does nothing.
                if (null != result && result.getCode() == 0) {
                    LoadWebActivity.startAction(getActivity(), result.getShare_title(), result.getShare_img(), result.getShare_describe(), result.getShare_url(), result.getGo_url(), 1, getResources().getString(R.string.get_live_pass_tip));
                }
            }
        });
    }

    /**
     * Reports a successful share and posts the returned live password.
     */
    private void sharePwdSuccess(String type) {
        SharePwdSuccessApi api = new SharePwdSuccessApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        api.setLive_id(live_id);
        api.setShare_type(type);


        // Sends the access token, live_id and share type, and acts only on a reply with code 0.
        MyHttpLogic.getDefault(getViewLifecycleOwner()).request(api, new HttpSuccessListener<SharePwdSuccessResult>() {
            @Override
            public void onNext(SharePwdSuccessResult result) {
                if (null != result && result.getCode() == 0) {

                    StartLivePasswordEvent event = new StartLivePasswordEvent(result.getLive_pwd());
                    event.setType(2);
                    EventBus.getDefault().post(event);
                    // Dismissing only on success leaves the dialog open when the report fails.
                    dismiss();
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the request and the later dismiss start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(SharePwdSuccessEvent event) {
        sharePwdSuccess(event.getShare_type());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
