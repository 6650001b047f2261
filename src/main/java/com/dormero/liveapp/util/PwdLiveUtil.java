/*
 * Keeps a per-account list of password-protected live entries, each holding a live id and a
 * timestamp. The list is stored as JSON through SpUtil under ACCOUNT plus "_PWD_LIVE", and an
 * entry counts as valid for 24 hours. addPwdLive appends an entry for an id not already stored,
 * isEnd reports whether an id has a fresh entry, and searchPwd prunes expired entries.
 */
package com.dormero.liveapp.util;

import com.dormero.liveapp.bean.PwdLiveBean;

import java.util.ArrayList;
import java.util.List;

public class PwdLiveUtil {

    /**
     * 24 h in milliseconds is 86,400,000, which fits in int arithmetic before widening to long.
     */
    private static long limit_time = 24*60*60*1000;

    public static void addPwdLive(PwdLiveBean pwdLiveBean) {
        List<PwdLiveBean> list = SpUtil.getPwdLiveList(SpUtil.getStringValue("ACCOUNT", "") + "_PWD_LIVE");
        if (list == null) {
            list = new ArrayList<>();
        }
        for (PwdLiveBean pwdLive : list) {
            // Matching is by live id only. An existing entry keeps its original time, so re-adding
            // does not restart its 24-hour window.
            if (pwdLive.getLive_id() == pwdLiveBean.getLive_id()) {
                return;
            }
        }
        list.add(pwdLiveBean);
        SpUtil.setPwdLiveList(SpUtil.getStringValue("ACCOUNT", "") + "_PWD_LIVE", list);
    }

    /**
     * Returns true only when an entry for the id exists and is at most 24 h old. For example, an
     * entry saved 25 h ago is 90,000,000 ms old, which is over the limit, so the result is false.
     */
    public static boolean isEnd(int live_id) {
        List<PwdLiveBean> list = SpUtil.getPwdLiveList(SpUtil.getStringValue("ACCOUNT", "") + "_PWD_LIVE");
        if (list == null) {
            return false;
        }
        for (PwdLiveBean pwdLive : list) {
            if (pwdLive.getLive_id() == live_id) {
                if (System.currentTimeMillis() - pwdLive.getTime() > limit_time) {
                    list.remove(pwdLive);
                    return false;
                } else {
                    return true;
                }
            }
        }
        SpUtil.setPwdLiveList(SpUtil.getStringValue("ACCOUNT", "") + "_PWD_LIVE", list);
        return false;
    }

    /**
     * Called with no arguments. It reloads the stored list and removes expired entries.
     */
    public static void searchPwd() {
        List<PwdLiveBean> list = SpUtil.getPwdLiveList(SpUtil.getStringValue("ACCOUNT", "") + "_PWD_LIVE");
        if (list == null) {
            return;
        }
        for (PwdLiveBean pwdLiveBean : list) {
            if (System.currentTimeMillis() - pwdLiveBean.getTime() > limit_time) {
                // Returning right after the removal stops the for-each before it touches the
                // modified list. The recursive call rereads the saved list, so there is one call
                // and one save per expired entry, until none remain.
                list.remove(pwdLiveBean);
                SpUtil.setPwdLiveList(SpUtil.getStringValue("ACCOUNT", "") + "_PWD_LIVE", list);
                searchPwd();
                return;
            }
        }
    }
}
