/*
 * Opens screens by a string route name and hands each screen its arguments through one shared map
 * on the application context instead of intent extras. go stores the caller's map, or an empty
 * one, in mCurActivityExtra and then starts the activity mapped to the name from the current
 * activity. bind, called by the started activity, picks its branch from that activity's own simple
 * class name and copies the map's entries into its fields. The map is a single slot, so bind sees
 * the extras of the most recent go, and a second go before the first screen binds replaces them.
 */
package com.lanlaza

import android.app.Activity
import android.content.Intent

import com.dormero.liveapp.App
import com.dormero.liveapp.bean.InforResult
import com.dormero.liveapp.bean.LiveItemBean
import com.dormero.liveapp.ui.H5.RankActivity
import com.dormero.liveapp.ui.H5.RoomRankActivity
import com.dormero.liveapp.ui.infor.activity.AccountSecurityActivity
import com.dormero.liveapp.ui.infor.activity.ActionRankActivity
import com.dormero.liveapp.ui.infor.activity.BlackListActivity
import com.dormero.liveapp.ui.infor.activity.ContributionActivity
import com.dormero.liveapp.ui.infor.activity.DownloadRecordActivity
import com.dormero.liveapp.ui.infor.activity.EditInforActivity
import com.dormero.liveapp.ui.infor.activity.EditNicknameActivity
import com.dormero.liveapp.ui.infor.activity.GuardRankActivity
import com.dormero.liveapp.ui.infor.activity.LiveRecordingActivity
import com.dormero.liveapp.ui.infor.activity.LiveSettingActivity
import com.dormero.liveapp.ui.infor.activity.SettingActivity
import com.dormero.liveapp.ui.infor.activity.UpdatePassWordActivity
import com.dormero.liveapp.ui.liveroom.activity.LiveRoomManagerListActivity
import com.dormero.liveapp.ui.liveroom.activity.MyProfileActivity
import com.dormero.liveapp.ui.liveroom.activity.PlayActivity
import com.dormero.liveapp.ui.liveroom.activity.StartLiveFragment
import com.dormero.liveapp.ui.login.activity.CountryCodeActivity
import com.dormero.liveapp.ui.login.activity.EmailLoginActivity
import com.dormero.liveapp.ui.login.activity.LoginActivity
import com.dormero.liveapp.ui.login.activity.PhoneLoginActivity
import com.dormero.liveapp.ui.login.activity.PhonePWDActivity
import com.dormero.liveapp.ui.trends.activity.TrendsVedioActivity

import java.util.HashMap

import kotlin.jvm.JvmStatic

object WKRouter {
    /**
     * Route names are compared exactly and case-sensitively; a null or unknown name starts nothing
     * but still replaces the stored extras, so any extras still waiting for a screen are lost.
     */
    @JvmStatic
    @JvmOverloads
    fun go(name: String?, extra: HashMap<String, Any>? = null) {
        // Stored before the activity starts, so the new screen's bind finds its arguments already
        // in place; calling with no map clears the previous call's entries rather than keeping
        // them.
        App.getAppContext().mCurActivityExtra = extra ?: HashMap()
        // The intent is started from the activity the app context reports as current, not from the
        // caller, so the new screen opens on top of that one.
        val currentActivity = App.getAppContext().currentActivity
        // Each branch starts its screen with an intent that carries no extras, so the started
        // screen must call bind to get its arguments; for example, go("PLAY_LIVE", map) opens
        // PlayActivity, whose bind then reads that map.
        when (name) {
            "PLAY_LIVE" -> currentActivity.startActivity(Intent(currentActivity, PlayActivity::class.java))
            "START_LIVE" -> currentActivity.startActivity(Intent(currentActivity, StartLiveFragment::class.java))
            "OTHERINFOR" -> currentActivity.startActivity(Intent(currentActivity, MyProfileActivity::class.java))
            "LOGIN" -> currentActivity.startActivity(Intent(currentActivity, LoginActivity::class.java))
            "PHONELOGIN" -> currentActivity.startActivity(Intent(currentActivity, PhoneLoginActivity::class.java))
            "EMAILLOGIN" -> currentActivity.startActivity(Intent(currentActivity, EmailLoginActivity::class.java))
            "PHONECODE" -> currentActivity.startActivity(Intent(currentActivity, CountryCodeActivity::class.java))
            "LIVE_ROOM_MANAGER_LIST" -> currentActivity.startActivity(Intent(currentActivity, LiveRoomManagerListActivity::class.java))
            "LIVE_SETTING" -> currentActivity.startActivity(Intent(currentActivity, LiveSettingActivity::class.java))
            "ROOM_RANK_LIST" -> currentActivity.startActivity(Intent(currentActivity, RoomRankActivity::class.java))
            "GUARD_RANK_LIST" -> currentActivity.startActivity(Intent(currentActivity, GuardRankActivity::class.java))
            "ACTION_RANK_LIST" -> currentActivity.startActivity(Intent(currentActivity, ActionRankActivity::class.java))
            "EDIT_INFOR" -> currentActivity.startActivity(Intent(currentActivity, EditInforActivity::class.java))
            "INFOR_SETTING" -> currentActivity.startActivity(Intent(currentActivity, SettingActivity::class.java))
            "INFOR_LIVE_RECORD" -> currentActivity.startActivity(Intent(currentActivity, LiveRecordingActivity::class.java))
            "DOWNLOAD_LIST" -> currentActivity.startActivity(Intent(currentActivity, DownloadRecordActivity::class.java))
            "CONTRIBUTION_RANK_LIST" -> currentActivity.startActivity(Intent(currentActivity, ContributionActivity::class.java))
            "PHONE_PD_LOGIN" -> currentActivity.startActivity(Intent(currentActivity, PhonePWDActivity::class.java))
            "UPDATE_PASSWORD" -> currentActivity.startActivity(Intent(currentActivity, UpdatePassWordActivity::class.java))
            "RANK_LIST" -> currentActivity.startActivity(Intent(currentActivity, RankActivity::class.java))
            "BLACK_LIST" -> currentActivity.startActivity(Intent(currentActivity, BlackListActivity::class.java))
            "EDIT_NICKNAME" -> currentActivity.startActivity(Intent(currentActivity, EditNicknameActivity::class.java))
            "SETTING_SECURITY" -> currentActivity.startActivity(Intent(currentActivity, AccountSecurityActivity::class.java))
            "TRENDS_VEDIO" -> currentActivity.startActivity(Intent(currentActivity, TrendsVedioActivity::class.java))
        }
    }

    /**
     * Copies the extras passed to [go] into the fields of the given activity.
     */
    @JvmStatic
    fun bind(mContext: Activity) {
        // The branch is chosen by the runtime class's simple name, so a subclass of a listed
        // screen matches no branch and keeps its fields unset. A cast to non-null Int throws when
        // the key is missing or holds null, a cast to a nullable type gives null for a missing
        // key, and any cast throws if the stored value has another type.
        when (mContext.javaClass.simpleName) {
            "PlayActivity" -> {
                val mActivity = mContext as PlayActivity
                // Of these four entries only EXTRA_INFOR_LIVE_TIME is required, because its Int
                // cast throws if it is absent while the other three become null; for example, a
                // map holding only EXTRA_INFOR_LIVE_TIME = 30 yields remain_time 30 and a null
                // item, tab and title.
                mActivity.liveListItem = App.getAppContext().mCurActivityExtra["EXTRA_PLAY_LIST_ITEM_INFO"] as LiveItemBean?
                mActivity.remain_time = App.getAppContext().mCurActivityExtra["EXTRA_INFOR_LIVE_TIME"] as Int
                mActivity.mTab = App.getAppContext().mCurActivityExtra["EXTRA_PUBLISH_TAB"] as String?
                mActivity.mTitle = App.getAppContext().mCurActivityExtra["EXTRA_PUBLISH_TITLE"] as String?
            }
            "LoginActivity" -> {
                val mActivity = mContext as LoginActivity
                // LoginActivity, EmailLoginActivity and PhonePWDActivity read the same two _LOGIN
                // keys, so one map built for a login flow fills any of these screens, and both
                // fields become null when absent.
                mActivity.liveListItem = App.getAppContext().mCurActivityExtra["EXTRA_PLAY_LIST_ITEM_INFO_LOGIN"] as LiveItemBean?
                mActivity.data = App.getAppContext().mCurActivityExtra["EXTRA_CHAT_INFO_LOGIN"] as String?
            }
            "PhoneLoginActivity" -> {
                val mActivity = mContext as PhoneLoginActivity
                // Unlike the other login screens, this one also takes an Int under
                // EXTRA_PHONE_LOGIN_TYPE. Started by an intent instead, it reads the type from the
                // intent's extras, so a map built for the others leaves the type alone.
                mActivity.liveListItem = App.getAppContext().mCurActivityExtra["EXTRA_PLAY_LIST_ITEM_INFO_LOGIN"] as LiveItemBean?
                mActivity.data = App.getAppContext().mCurActivityExtra["EXTRA_CHAT_INFO_LOGIN"] as String?
                (App.getAppContext().mCurActivityExtra["EXTRA_PHONE_LOGIN_TYPE"] as Int?)?.let { mActivity.type = it }
            }
            "EmailLoginActivity" -> {
                val mActivity = mContext as EmailLoginActivity
                mActivity.liveListItem = App.getAppContext().mCurActivityExtra["EXTRA_PLAY_LIST_ITEM_INFO_LOGIN"] as LiveItemBean?
                mActivity.data = App.getAppContext().mCurActivityExtra["EXTRA_CHAT_INFO_LOGIN"] as String?
            }
            "PhonePWDActivity" -> {
                // Reads only the shared _LOGIN keys, with no type entry, so a map from any login
                // route fills these fields the same way.
                val mActivity = mContext as PhonePWDActivity
                mActivity.liveListItem = App.getAppContext().mCurActivityExtra["EXTRA_PLAY_LIST_ITEM_INFO_LOGIN"] as LiveItemBean?
                mActivity.data = App.getAppContext().mCurActivityExtra["EXTRA_CHAT_INFO_LOGIN"] as String?
            }
            "MyProfileActivity" -> {
                // account becomes null when the caller gave no EXTRA_OTHERINFOR_ACCOUNT entry.
                val mActivity = mContext as MyProfileActivity
                mActivity.account = App.getAppContext().mCurActivityExtra["EXTRA_OTHERINFOR_ACCOUNT"] as String?
            }
            "LiveRoomManagerListActivity" -> {
                val mActivity = mContext as LiveRoomManagerListActivity
                // live_id and type use non-null Int casts, so a map for this screen must hold both
                // EXTRA_LIVE_ROOM_MANAGER_LIST_LIVE_ID and EXTRA_LIVE_ROOM_MB_TYPE as Int values;
                // only the stream id may be left out.
                mActivity.live_id = App.getAppContext().mCurActivityExtra["EXTRA_LIVE_ROOM_MANAGER_LIST_LIVE_ID"] as Int
                mActivity.live_stream_id = App.getAppContext().mCurActivityExtra["EXTRA_LIVE_ROOM_MANAGER_LIST_STREAM_ID"] as String?
                mActivity.type = App.getAppContext().mCurActivityExtra["EXTRA_LIVE_ROOM_MB_TYPE"] as Int
            }
            "RoomRankActivity" -> {
                val mActivity = mContext as RoomRankActivity
                // account is optional here, but ROOM_RANK_LIST_LIVE_ID on the next line must be
                // present as an Int.
                mActivity.account = App.getAppContext().mCurActivityExtra["ROOM_RANK_LIST_ACCOUNT"] as String?
                mActivity.live_id = App.getAppContext().mCurActivityExtra["ROOM_RANK_LIST_LIVE_ID"] as Int
            }
            "GuardRankActivity" -> {
                val mActivity = mContext as GuardRankActivity
                // Only this screen reads EXTRA_GUARD_RANK_ACCOUNT; a missing entry leaves account
                // null.
                mActivity.account = App.getAppContext().mCurActivityExtra["EXTRA_GUARD_RANK_ACCOUNT"] as String?
            }
            "ActionRankActivity" -> {
                val mActivity = mContext as ActionRankActivity
                // Null when the caller passed no EXTRA_ACTION_TYPE_VALUE, and a non-String value
                // there throws.
                mActivity.tagName = App.getAppContext().mCurActivityExtra["EXTRA_ACTION_TYPE_VALUE"] as String?
            }
            "EditInforActivity" -> {
                val mActivity = mContext as EditInforActivity
                // The stored value must be an InforResult object itself, since it is cast
                // directly; an absent entry gives null.
                mActivity.result = App.getAppContext().mCurActivityExtra["EXTRA_INFOR"] as InforResult?
            }
            "LiveRecordingActivity" -> {
                val mActivity = mContext as LiveRecordingActivity
                // This screen's account key, EXTRA_INFOR_LIVE_ACCOUNT, differs from the other
                // account keys, so a map built for another screen leaves this field null.
                mActivity.account = App.getAppContext().mCurActivityExtra["EXTRA_INFOR_LIVE_ACCOUNT"] as String?
            }
            "ContributionActivity" -> {
                val mActivity = mContext as ContributionActivity
                mActivity.account = App.getAppContext().mCurActivityExtra["CONTRIBUTION_RANK_LIST_ACCOUNT"] as String?
            }
            "UpdatePassWordActivity" -> {
                val mActivity = mContext as UpdatePassWordActivity
                // PASSWORD_TYPE must be supplied as an Int; unlike PhoneLoginActivity's optional
                // type, a missing value here throws instead of keeping the field's existing value.
                mActivity.type = App.getAppContext().mCurActivityExtra["PASSWORD_TYPE"] as Int
            }
            "TrendsVedioActivity" -> {
                val mActivity = mContext as TrendsVedioActivity
                // The url is whatever String was stored under TRENDS_VEDIO_URL, and null when that
                // entry is absent.
                mActivity.url = App.getAppContext().mCurActivityExtra["TRENDS_VEDIO_URL"] as String?
            }
        }
    }
}
