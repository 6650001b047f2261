/*
 * Dialog fragment that immediately shows a QianDaoAnimDialog for the stored day number and then
 * dismisses itself, plus a static helper that fetches the login task list. onCreateView calls
 * okAction and returns an empty View, so the fragment has no visible content of its own. setDay
 * must be called before the fragment is shown.
 */
package com.dormero.liveapp.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import com.dormero.liveapp.R;
import com.dormero.liveapp.api.GetLoginTaskListApi;
import com.dormero.liveapp.bean.GetLoginTaskListResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import vellenor.lib.utils.link.Action;
import com.dormero.liveapp.util.SpUtil;

public class DaySignDialogFragment extends DialogFragment {

    /**
     * Handed to QianDaoAnimDialog as its day number; it stays 0 unless setDay was called.
     */
    private int day;

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        okAction();
        return new View(inflater.getContext());
    }

    public void okAction() {
        // Exceptions from building or showing the dialog are printed and swallowed. If one occurs
        // before dismiss, this fragment stays open.
        try {
            QianDaoAnimDialog qianDaoAnimDialog = new QianDaoAnimDialog(getActivity());
            qianDaoAnimDialog.setMsg("");
            qianDaoAnimDialog.setDayNum(day);
            qianDaoAnimDialog.show();
            dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the saved access token and calls action only when the response's list is non-empty. A
     * null or empty list is dropped without calling action.
     */
    public static void getTask(LifecycleOwner lifecycleOwner, Action.One<GetLoginTaskListResult> action) {
        GetLoginTaskListApi model = new GetLoginTaskListApi();
        model.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
        MyHttpLogic.getDefault(lifecycleOwner).request(model, new HttpSuccessListener<GetLoginTaskListResult>() {
            @Override
            public void onNext(GetLoginTaskListResult val) {
                if(val.getList()==null||val.getList().size()<=0){
                    return;
                }

                action.invoke(val);
            }
        });
    }
}
