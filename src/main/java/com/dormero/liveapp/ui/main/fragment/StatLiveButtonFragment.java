/*
 * Turns a tap on the start-live button into three steps: a permission check, a server check of the
 * user's live rights and, on success, the StartLiveDialog. startAction calls checkPermission,
 * which goes on to checkLiveJurisdiction only when both camera and microphone are granted. The
 * request's callbacks close the activity's loading dialog and show the result.
 */
package com.dormero.liveapp.ui.main.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dormero.liveapp.App;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.CheckLiveJurisdictionApi;
import com.dormero.liveapp.bean.CheckLivePrivilegeResult;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.base.MyAbsBaseFragment;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.widget.dialog.StartLiveDialog;

import butterknife.OnClick;
import vellenor.lib.rxretrofit.exception.ApiException;
import vellenor.lib.rxretrofit.listener.HttpOnNextListener;

public class StatLiveButtonFragment extends MyAbsBaseFragment {
    /**
     * Created on the first success and reused, with the new result, on later successes.
     */
    private StartLiveDialog startLiveDialog;

    public static StatLiveButtonFragment newInstance() {
        StatLiveButtonFragment fragment = new StatLiveButtonFragment();
        return fragment;
    }

    /**
     * 检查权限
     */
    public void checkPermission() {
        // Below API 23 permissions are granted at install, so the server check starts straight
        // away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                checkLiveJurisdiction();
            } else {
                // Nothing continues after this call. The user's answer goes to the activity's
                // permission callback with request code 101.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 101);
            }
        } else {
            checkLiveJurisdiction();
        }
    }


    @OnClick(R.id.tab_item_av_start)
    public void startAction() {
        checkPermission();

    }

    /**
     * 获取推流配置
     */
    public void checkLiveJurisdiction() {
        ((MyAbsBaseActivity) getActivity()).showLoadingDialog();
        // The loading dialog shown just before is closed on both the success and error paths.
        // getActivity must be a MyAbsBaseActivity, or the casts fail.
        CheckLiveJurisdictionApi api = new CheckLiveJurisdictionApi();
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        // Tied to the view lifecycle owner. isAdded guards both callbacks against a fragment that
        // has left its activity.
        MyHttpLogic.getDefault(getViewLifecycleOwner()).request(api, new HttpOnNextListener<CheckLivePrivilegeResult>() {
            @Override
            public void onNext(CheckLivePrivilegeResult result) {
                if (!isAdded())
                    return;
                ((MyAbsBaseActivity) getActivity()).dialogDismiss();
                // Only code 0 stores the push flag and shows the dialog; any other code just
                // leaves the loading dialog closed.
                if (result.getCode() == 0) {

                    SpUtil.setIntValue("PUBLISH_FLAG", result.getPush_flag());
                    if (startLiveDialog == null) {
                        startLiveDialog = new StartLiveDialog(getContext());
                    }
                    startLiveDialog.setResult(result);
                    startLiveDialog.show();
                }
            }

            @Override
            public void onError(ApiException error) {
                if (!isAdded())
                    return;
                error.printStackTrace();
                // Every error shows the no-network tip, whatever its cause.
                ToastUtil.show(getResources().getString(R.string.tip_no_network));
                ((MyAbsBaseActivity) getActivity()).dialogDismiss();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_live_button;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
