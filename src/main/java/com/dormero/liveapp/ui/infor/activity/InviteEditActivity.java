package com.dormero.liveapp.ui.infor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.api.SetInviteCodeApi;
import com.dormero.liveapp.bean.EmptyResult;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.ui.main.activity.MainTabActivity;
import com.dormero.liveapp.util.SpUtil;
import com.dormero.liveapp.widget.view.InviteEditView;

/**
 * Screen for entering an invite code. The submit view tv_text only acts as a button once a
 * complete code has been typed.
 */
public class InviteEditActivity extends MyAbsBaseActivity  {
    TextView tv_text;
    InviteEditView invite_edit;
    TextView textview_right ;
    ImageView imageView_title_left ;
    ImageView imageView_title_right ;
    TextView textView_title ;
    private String mText ;
    private boolean isFromLogin = false;
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, InviteEditActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected int getContentViewID() {
        return R.layout.activity_invite_edit;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        isFromLogin = C.is_register;
        C.is_register = false;
        initEditListener();
        initTitle();
    }

    private void initTitle() {
        textview_right.setVisibility(View.GONE);
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        textView_title.setText(R.string.invite_code);
    }


    private void initEditListener() {
        invite_edit.setInputCompleteListener(new InviteEditView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                mText=invite_edit.getEditContent();
                // Only an entry of exactly 6 characters enables submit. Shorter input leaves the
                // button state unchanged.
                if (mText.length()==6){
                    tv_text.setClickable(true);
                    tv_text.setBackgroundResource(R.drawable.bg_invite_button);
                }
            }

            @Override
            public void deleteContent(boolean isDelete) {
                // Any deletion disables submit again, so it is re-enabled only when the input next
                // completes at 6 characters.
                if (isDelete){
                    tv_text.setClickable(false);
                    tv_text.setBackgroundResource(R.drawable.bg_invite_but_defautl);
                }
            }


        });
    }

    //返回
    public void back(){
        finish();
    }

    //完成
    public void but(){
        SetInviteCodeApi api = new SetInviteCodeApi();
        // The request uses the saved access token, or an empty string when none is stored.
        api.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN",""));
        api.setInvite_code(mText);
        MyHttpLogic.getDefault(this).request(api,new HttpSuccessListener<EmptyResult>(){
            @Override
            public void onNext(EmptyResult result) {
                // Only code 0 leaves this screen. Any other code keeps the user here with no
                // message.
                if (result.getCode()==0){
                    // When opened from login, go on to the main tabs. Otherwise close and return
                    // to the caller.
                    if (isFromLogin){
                        Intent intent=new Intent(InviteEditActivity.this,MainTabActivity.class);
                        startActivity(intent);
                    }else {
                        finish();
                    }
                }
            }
        });

    }

}
