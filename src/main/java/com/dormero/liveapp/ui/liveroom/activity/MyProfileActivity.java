/*
 * Shows a profile screen by placing an InfoFragment in R.id.frame for the account named in the
 * intent's "EXTRA_OTHERINFOR_ACCOUNT" extra.
 */
package com.dormero.liveapp.ui.liveroom.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormero.liveapp.R;
import com.dormero.liveapp.common.base.MyAbsBaseActivity;
import com.dormero.liveapp.ui.main.fragment.InfoFragment;

public class MyProfileActivity extends MyAbsBaseActivity {
    public String account;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        String nick = getIntent().getStringExtra("EXTRA_OTHERINFOR_ACCOUNT");
        // A null or empty extra leaves account unchanged, which on a new activity means null.
        if (TextUtils.isEmpty(nick) == false) {
            account = nick;
        }
        try {
            FragmentManager fmgr = getSupportFragmentManager();
            // After recreation the frame may already hold an InfoFragment, so only its account is
            // refreshed and no second fragment is added on top.
            if (fmgr.findFragmentById(R.id.frame) instanceof InfoFragment) {
                ((InfoFragment) fmgr.findFragmentById(R.id.frame)).setAccount(account);
                return;
            }
            InfoFragment infoFragment = InfoFragment.newInstance();
            infoFragment.setAccount(account);
            FragmentTransaction trans = fmgr.beginTransaction();
            trans.add(R.id.frame, infoFragment);
            trans.show(infoFragment);
            // commit schedules the transaction, so the fragment is attached after this method
            // returns, not at once.
            trans.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_info;
    }
}
