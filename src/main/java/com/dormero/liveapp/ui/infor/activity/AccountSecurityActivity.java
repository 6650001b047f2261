/*
 * Shows the account security screen: the bound phone number, an entry to set or update the
 * password, and a list of third-party accounts where Facebook can be linked. Each onResume asks
 * the presenter for binding info. setBindInfor then updates the phone row, picks the password
 * mode, redraws the list and rebuilds the login manager. Tapping an unbound Facebook row starts a
 * login whose callback sends the returned id to the presenter's bindAccount. Activity results go
 * either to the phone-binding branch (request code 2) or to the login manager.
 */
package com.dormero.liveapp.ui.infor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaza.WKRouter;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.BindInforResult;
import com.dormero.liveapp.bean.ExtraData;
import com.dormero.liveapp.common.base.MyAbsSwipePBackActivity;
import com.dormero.liveapp.ui.infor.presenter.AccountSecurityContract;
import com.dormero.liveapp.ui.infor.presenter.AccountSecurityPresenter;
import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.ToastUtil;
import com.dormero.liveapp.util.login.CommonLoginResult;
import com.dormero.liveapp.util.login.FaceBookLoginPlatform;
import com.dormero.liveapp.util.login.LoginPlatform;
import com.dormero.liveapp.util.login.VenusLoginManager;

import io.vellenor.common.util.FastClickUtil;

public class AccountSecurityActivity extends MyAbsSwipePBackActivity<AccountSecurityPresenter> implements AccountSecurityContract.View {

    TextView textView_title;
    ImageView imageView_title_left;
    ImageView imageView_title_right;
    ListView lv_method_three;
    TextView delete_account;
    TextView tv_bind_number;
    TextView tv_pwd_txt;
    RelativeLayout rl_set_pd;

    private MethodAdapter adapter;
    private VenusLoginManager loginMethod;
    private LoginPlatform.LoginCallback<CommonLoginResult> loginCallback;

    private LayoutInflater inflat;
    private BindInforResult result;
    /**
     * Set by setBindInfor and by a successful phone-binding result; while true, bindPhone does
     * nothing.
     */
    private boolean isBindPhone = false;
    private int bindType;//3是facebook
    private int type;//1有密码 4无密码

    /**
     * String resources for the list rows; a row's position is its index here and matches the cases
     * in the click and getView switches.
     */
    private int[] textlist = {R.string.facebook};

    public AccountSecurityActivity() {
        // Starts with an empty result so the list click and getView can read it before the first
        // setBindInfor arrives.
        this.result = new BindInforResult();
    }

    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        inflat = LayoutInflater.from(getApplicationContext());
        imageView_title_left.setImageResource(R.drawable.icon_arrow);
        imageView_title_right.setVisibility(View.INVISIBLE);
        textView_title.setText(getResources().getString(R.string.setting_account_security));

        adapter = new MethodAdapter();
        lv_method_three.setAdapter(adapter);
        lv_method_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://facebook
                        // An already bound Facebook account makes the tap do nothing.
                        if (result.isBingFbNum()) return;
                        bindType = 3;
                        // loginMethod stays null until setBindInfor has run, so taps before that
                        // are ignored.
                        if (loginMethod != null) {
                            loginMethod.startLogin(AccountSecurityActivity.this, "facebook", loginCallback);
                        }
                        break;
                }

            }
        });
    }

    public void banck() {
        finish();
    }

    @Override
    public void bindSuccess(String phone) {
        // Ignores the phone argument; it only closes the dialog and shows a toast.
        dialogDismiss();
        ToastUtil.show("success");
    }


    @Override
    public void showMsg(String msg) {
        dialogDismiss();
        ToastUtil.show(msg);
    }

    public void bindPhone() {
        if (!isBindPhone) {
            // A repeated tap reported by isFastClick is skipped; request code 2 is the value
            // onActivityResult checks for.
            if (FastClickUtil.isFastClick(2)) return;
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivityForResult(intent, 2);
        }
    }


    public void setPwd() {
        // Type 1 opens the password update route; any other value, 4 or the initial 0 before bind
        // info arrives, opens phone login with that type.
        if (type == 1) {
            WKRouter.go("UPDATE_PASSWORD", new ExtraData("PASSWORD_TYPE", type).build());
        } else {
            WKRouter.go("PHONELOGIN", new ExtraData("EXTRA_PLAY_LIST_ITEM_INFO_LOGIN", null).add("EXTRA_PHONE_LOGIN_TYPE", type).build());

        }
    }

    @Override
    public void setBindInfor(BindInforResult result) {
        this.result = result;
        // The password row is shown only once a phone is bound, and type is set here for setPwd.
        if (result.getBingPhone().isBingPhone()) {
            isBindPhone = true;
            tv_bind_number.setText(result.getBingPhone().getPhone());

            if (result.is_pwd()) {
                tv_pwd_txt.setText(R.string.update_pd);
                type = 1;
            } else {
                type = 4;

                tv_pwd_txt.setText(R.string.set_pd);
            }
            rl_set_pd.setVisibility(View.VISIBLE);
        } else {
            isBindPhone = false;
            tv_bind_number.setText(getResources().getString(R.string.setting_unbind));
            rl_set_pd.setVisibility(View.GONE);

        }
        adapter.setData(result);
        // Rebuilt on every refresh; the Facebook platform is added only while Facebook is not yet
        // bound.
        initLoginHelper(result.isBingFbNum());
    }

    private void initLoginHelper(boolean isBingFb) {
        VenusLoginManager.Builder builder = new VenusLoginManager.Builder();
        if (!isBingFb) {
            builder.addLoginPlatform(new FaceBookLoginPlatform());
        }
        loginMethod = builder.build();
        loginCallback = new LoginPlatform.LoginCallback<CommonLoginResult>() {
            @Override
            public void onComplete(CommonLoginResult result) {
                // An empty id gives no account to bind, so the bind error is shown instead of
                // calling the presenter.
                if (result.getId().isEmpty()) {
                    dialogDismiss();
                    Toast.makeText(AccountSecurityActivity.this, R.string.setting_bind_error, Toast.LENGTH_LONG).show();
                } else {
                    // bindType is sent as text, e.g. "3" for the Facebook row.
                    mPresenter.bindAccount(AccountSecurityActivity.this, bindType + "", result.getId());
                }
            }

            @Override
            public void onCancel() {
                Logs.d("login","activity onCancel");
                dialogDismiss();
            }

            @Override
            public void onError(Exception ex) {
                // A login failure only closes the dialog; the exception is not shown.
                dialogDismiss();
            }
        };
    }

    /**
     * Reads the activity's result field directly; setData ignores its argument and only triggers a
     * redraw.
     */
    private class MethodAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return textlist.length;
        }

        @Override
        public Object getItem(int position) {
            return (Object) textlist[position];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public void setData(BindInforResult result) {
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder in the view tag; new rows are inflated without
            // a parent and then tagged.
            ViewHolder hold = null;
            if (convertView != null) {
                hold = (ViewHolder) convertView.getTag();
            } else {
                hold = new ViewHolder();
                convertView = inflat.inflate(R.layout.bind_method_item, null);
                hold.tv_bind_state = (TextView) convertView.findViewById(R.id.tv_bind_state);
                hold.tv_icon_text = (TextView) convertView.findViewById(R.id.tv_icon_text);
                convertView.setTag(hold);
            }

            // The bound-state text comes from the result flag for the row's position.
            if (result != null) {
                boolean isBing = false;
                switch (position) {
                    case 0://facebook
                        isBing = result.isBingFbNum();
                        break;
                    case 1://微信
                        isBing = result.isBingWxNum();
                        break;
                }
                if (isBing) {
                    hold.tv_bind_state.setText(getResources().getString(R.string.setting_bind));
                } else {
                    hold.tv_bind_state.setText(getResources().getString(R.string.setting_unbind));
                }

            }
            hold.tv_icon_text.setText(textlist[position]);
            return convertView;
        }

        class ViewHolder {
            TextView tv_bind_state, tv_icon_text;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.d("login","activity onActivityResult");
        // Phone binding returned a number: show it and mark the phone bound. This result is not
        // passed to the login manager or to super.
        if (requestCode == 2 && data != null) {
            tv_bind_number.setText(data.getStringExtra("result"));
            isBindPhone = true;
            return;
        }
        // Every other result goes to the login manager, then to super.
        if (loginMethod != null) {
            loginMethod.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the login manager and drops the callback so neither is kept after the activity
        // is destroyed.
        if (loginMethod != null) {
            loginMethod.release();
            loginMethod = null;
        }
        if (loginCallback != null) {
            loginCallback = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches binding info each time the screen returns, including after the phone-binding
        // or password screens.
        mPresenter.getBindInfor(AccountSecurityActivity.this);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_account_security;
    }
}
