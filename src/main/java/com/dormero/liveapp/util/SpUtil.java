/*
 * Wraps one private SharedPreferences file in static helpers. These are typed pass-throughs to
 * PreferenceUtil, bulk savers for config, user and login data, and Gson round-trips for lists
 * stored as JSON strings. init must run before any other method, since every method reads the
 * static prefs field. saveGlobalConfig also writes server URLs into static fields of C, so it
 * changes app-wide state beyond the file. The list getters deserialize with a TypeToken for the
 * element type and return raw Lists.
 */
package com.dormero.liveapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.io.vellenor.anim.bean.Gift;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dormero.liveapp.App;
import com.dormero.liveapp.C;
import com.dormero.liveapp.R;
import com.dormero.liveapp.bean.InforResult;
import com.dormero.liveapp.bean.LiveRecordBean;
import com.dormero.liveapp.bean.LoginResult;
import com.dormero.liveapp.bean.PwdLiveBean;
import com.dormero.liveapp.bean.configs.GlobalConfigResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import vellenor.lib.utils.PreferenceUtil;

public class SpUtil {
    private static final String SHARE_PREFERENCE_NAME = "pandaTV_SHARE_PREFERENCE";

    private static SharedPreferences prefs;

    /**
     * Must be called once before any other method of this class.
     */
    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isNight() {
        return prefs.getBoolean("isNight", false);
    }

    public static void setNight(Context context, boolean isNight) {
    }

    /**
     * All puts go into one editor, applied at the end. Each group sits in its own try, so an
     * exception inside a group skips only that group's remaining puts, never the later groups.
     */
    public static void saveGlobalConfig(GlobalConfigResult config) {
        if (config == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit(); //要更新数据只要重新存一次
        if (config.getApiUrl() != null) {
            if (!Util.isNullOrEmpty(config.getApiUrl().getDefaultUrl())) {
                // URL changes take effect in memory at once through C. They are not written to
                // preferences here.
                C.BASE_URL = config.getApiUrl().getDefaultUrl();
            }
            if (!Util.isNullOrEmpty(config.getApiUrl().getPayUrl())) {
                C.PAY_URL = config.getApiUrl().getPayUrl();
            } else {
                // With no pay URL, PAY_URL follows BASE_URL. That is the new default URL if one
                // was supplied, otherwise the previous value.
                C.PAY_URL = C.BASE_URL;
            }
            if (!Util.isNullOrEmpty(config.getApiUrl().getPicUrl())) {
                // Saved through setStringValue rather than the edit batch, so it is persisted
                // independently of the apply below.
                SpUtil.setStringValue("pic_url", config.getApiUrl().getPicUrl());
            }
            if (!Util.isNullOrEmpty(config.getApiUrl().getH5Url())) {
                C.H5_URL = config.getApiUrl().getH5Url();
            }
        }
        try {
            edit.putString("VERSION_MSG", config.getUpdateMsg());
            edit.putString("VERSION_URL", config.getVersionUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An empty IM key falls back to a fixed key string.
            String appKey = TextUtils.isEmpty(config.getImAppKey()) ? "YOUR_IM_APP_KEY" : config.getImAppKey();
            edit.putString("IM_APP_KEY", appKey);
            edit.putBoolean("IM_APP_TYPE", config.getEnableVellenorIM());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            edit.putString("SHARE_URL_TREND_MSG", config.getSharePostTitle());
        } catch (Exception e) {
            // If the getter throws, the share text falls back to the string resource.
            edit.putString("SHARE_URL_TREND_MSG", App.getAppContext().getString(R.string.share_trend_msg));
        }
        try {
            Boolean enableLiveActivityBanner = config.getEnableLiveActivityBanner();
            // A null flag is stored as true.
            edit.putBoolean("ADV_LIVE_ROOM_ENABLE", enableLiveActivityBanner == null ? true : enableLiveActivityBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            edit.putString("VERSION_CODE", config.getAndroidHideVersion());
            // Puts run in order, so if one getter throws here, every later key in this group keeps
            // its old value.
            edit.putInt("ACTIVE_INDEX", config.getActiveIndex());
            edit.putBoolean("IS_SHOW_RECOMMEND", config.getRecommendPostSwitch());
            edit.putBoolean("ENABLE_SEND_POST_GIFT", config.getEnableSendPostGift());
            edit.putBoolean("is_enable_google_pay_v2", config.getEnableIapV2());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Boolean enableFaceUnity = config.getEnableFaceUnity();
            // A null flag is stored as true.
            edit.putBoolean("ENABLE_FACE_UNITY",
                    enableFaceUnity == null ? true : enableFaceUnity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply writes to disk asynchronously; the in-memory values are visible at once.
        edit.apply();
    }

    /**
     * A null result writes nothing.
     */
    public static void saveUserInfo(InforResult result) {
        if (result == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit(); //要更新数据只要重新存一次
        try {
            edit.putInt("LOGIN_LEVEL", result.getLevel());
            edit.putString("LOGIN_NICK_NAME", result.getNickname());
            edit.putString("HEAD_LOW_URL", result.getPic_head_low());
            edit.putString("HEAD_HIGH_URL", result.getPic_head_high());
            edit.putLong("MY_DIAMONDS", result.getMy_diamonds());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Kept in a separate try so the account is saved even if a profile field fails.
            // Per-account keys and the database name are derived from ACCOUNT.
            edit.putString("ACCOUNT", result.getAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.apply();
    }

    /**
     * LOGIN_TYPE is always written. The name, password, language and area code are written only
     * when non-empty, so an empty argument keeps the earlier value.
     */
    public static void saveLoginInfo(LoginResult result, int loginType, String loginName, String loginPwd, String langCode, String areaCode) {
        SharedPreferences.Editor edit = prefs.edit(); //要更新数据只要重新存一次
        try {
            edit.putInt("LOGIN_TYPE", loginType);
            if (!TextUtils.isEmpty(loginName)) {
                edit.putString("LOGIN_USER_NAME", loginName);
            }
            if (!TextUtils.isEmpty(loginPwd)) {
                edit.putString("LOGIN_PWD", loginPwd);
            }
            if (!TextUtils.isEmpty(langCode)) {
                edit.putString("LOGIN_LANG_CODE", langCode);
            }
            if (!TextUtils.isEmpty(areaCode)) {
                edit.putString("LOGIN_AREA_CODE", areaCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null result, the login fields are still applied but ACCESS_TOKEN keeps its
        // previous value.
        if (result == null) {
            edit.apply();
            return;
        }
        try {
            edit.putString("ACCESS_TOKEN", result.getAccessToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.apply();
    }

    /**
     * LOGIN_AREA_CODE and profile keys such as LOGIN_NICK_NAME are not touched by this reset.
     */
    public static void clearLoginInfo() {
        SharedPreferences.Editor edit = prefs.edit(); //要更新数据只要重新存一次
        edit.putInt("LOGIN_TYPE", 0);
        edit.putString("LOGIN_USER_NAME", "");
        edit.putString("LOGIN_PWD", "");
        edit.putString("LOGIN_LANG_CODE", "");
        edit.putString("ACCESS_TOKEN", "");
        edit.putString("ACCOUNT", "");
        edit.apply();
    }

    /**
     * The database name comes from ACCOUNT, so the account should be saved before this runs. The
     * chat manager is set up after the name is set.
     */
    public static void initAppSetting(App app) {
        Logs.d("AppSpUtil", "init");
        initDbName(app);
        //初始IM 聊天模块
        App.initChatManager();
    }

    private static void initDbName(App app) {
        // The database file name is the saved account followed by a fixed suffix, giving one
        // database per account.
        app.setDbName(SpUtil.getStringValue("ACCOUNT", "") + "_-2147483648.db");
    }


    /**
     * After the call, the set stored under key holds only this json; any earlier set is replaced.
     */
    public static void saveProductInfo(String key, String productId, String json) {
        Set<String> set = new TreeSet<>();
        set.add(json);
        PreferenceUtil.setSetValue(prefs, key, set);
    }

    public static void clearProductInfo(String key) {
        PreferenceUtil.setSetValue(prefs, key, null);
    }

    /**
     * Returns the stored set, or null when nothing is stored under key.
     */
    public static Set<String> getProductInfo(String key) {
        Set<String> set = new TreeSet<>();
        Set<String> setValue = PreferenceUtil.getSetValue(prefs, key, null);
        setValue = PreferenceUtil.getSetValue(prefs, key, null);
        return setValue;
    }


    public static void setIntValue(String flag, int value) {
        PreferenceUtil.setIntValue(prefs, flag, value);
    }

    public static void setFloatValue(String flag, float value) {
        PreferenceUtil.setFloatValue(prefs, flag, value);
    }

    public static float getFloatValue(String flag, float defaultValue) {
        return PreferenceUtil.getFloatValue(prefs, flag, defaultValue);
    }

    public static void setLongValue(String flag, long value) {
        PreferenceUtil.setLongValue(prefs, flag, value);
    }

    public static long getLongValue(String flag, long defaultValue) {
        return PreferenceUtil.getLongValue(prefs, flag, defaultValue);
    }

    /**
     * Tries an int read first. If that throws, for example because the value was stored as a long,
     * it reads the long and narrows it. A stored 5L gives 5, while 3,000,000,000L wraps to
     * -1,294,967,296. If both reads fail, it returns 0 rather than defaultValue.
     */
    public static int getIntValue(String flag, int defaultValue) {
        try {
            return PreferenceUtil.getIntValue(prefs, flag, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //处理取key时，默认值类型错误造成的用户信息清零
            long l = PreferenceUtil.getLongValue(prefs, flag, 0);
            return (int) l;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setStringValue(String flag, String value) {
        PreferenceUtil.setStringValue(prefs, flag, value);
    }

    public static String getStringValue(String flag, String defaultValue) {
        return PreferenceUtil.getStringValue(prefs, flag, defaultValue);
    }

    public static void setBooleanValue(String flag, boolean value) {
        PreferenceUtil.setBooleanValue(prefs, flag, value);
    }

    public static boolean getBooleanValue(String flag, boolean defaultValue) {
        return PreferenceUtil.getBooleanValue(prefs, flag, defaultValue);
    }

    /**
     * A null list is ignored and the previously stored JSON is kept.
     */
    public static void setPurchaseDataList(String tag, List<Purchase> purchaseDataList) {
        if (purchaseDataList == null) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(purchaseDataList);
        setStringValue(tag, strJson);
    }

    /**
     * Gson returns null for the empty default string, so a missing key yields null, not an empty
     * list.
     */
    public static List<Purchase> getPurchaseDataList(String tag) {
        List<Purchase> purchaseDataList = new ArrayList<>();
        String strJson = getStringValue(tag, "");
        if (strJson == null) {
            return purchaseDataList;
        }
        Gson gson = new Gson();
        purchaseDataList = gson.fromJson(strJson, new TypeToken<List<Purchase>>() {
        }.getType());
        return purchaseDataList;
    }

    public static void setLiveRecordDataList(String tag, List<LiveRecordBean> liveRecordList) {
        if (liveRecordList == null) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(liveRecordList);
        setStringValue(tag, strJson);
    }

    /**
     * Unlike the other list getters, a null parse result is turned into an empty list.
     */
    public static List getLiveRecordDataList(String tag) {
        List datalist = new ArrayList<LiveRecordBean>();
        String strJson = getStringValue(tag, "");
        if (strJson == null) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<LiveRecordBean>>() {
        }.getType());
        if (datalist == null) {
            return new ArrayList<>();
        }
        return datalist;
    }

    public static void setGiftDataList(String tag, List<Gift> recordsBeanList) {
        if (recordsBeanList == null) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(recordsBeanList);
        setStringValue(tag, strJson);
    }

    /**
     * Returns null when nothing is stored under tag.
     */
    public static List getGiftDataList(String tag) {
        List datalist = new ArrayList<Gift>();
        String strJson = getStringValue(tag, "");
        if (strJson == null) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<Gift>>() {
        }.getType());
        return datalist;
    }

    public static void setStringDataList(String tag, List<String> messageList) {
        if (messageList == null) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(messageList);
        setStringValue(tag, strJson);
    }

    /**
     * Returns null when nothing is stored under tag.
     */
    public static List getStringDataList(String tag) {
        List datalist = new ArrayList<String>();
        String strJson = getStringValue(tag, "");
        if (strJson == null) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        return datalist;
    }


    /**
     * Dispatches on the runtime type. Null and any other type, such as Double, are ignored without
     * writing.
     */
    public static void setObject(String key, Object object) {

        if (object instanceof Integer) {
            PreferenceUtil.setIntValue(prefs, key, (int) object);
        } else if (object instanceof String) {
            PreferenceUtil.setStringValue(prefs, key, (String) object);
        } else if (object instanceof Long) {
            PreferenceUtil.setLongValue(prefs, key, (long) object);
        } else if (object instanceof Float) {
            PreferenceUtil.setFloatValue(prefs, key, (float) object);
        } else if (object instanceof Boolean) {
            PreferenceUtil.setBooleanValue(prefs, key, (boolean) object);
        }
    }

    /**
     * The type of defaultObject picks the getter. A null default or an unlisted type returns null.
     */
    public static Object getObject(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return PreferenceUtil.getIntValue(prefs, key, (int) defaultObject);
        } else if (defaultObject instanceof String) {
            return PreferenceUtil.getStringValue(prefs, key, (String) defaultObject);
        } else if (defaultObject instanceof Long) {
            return PreferenceUtil.getLongValue(prefs, key, (long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return PreferenceUtil.getFloatValue(prefs, key, (float) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return PreferenceUtil.getBooleanValue(prefs, key, (boolean) defaultObject);
        }
        return null;
    }

    /**
     * Returns null when nothing is stored under tag; the callers in PwdLiveUtil check for that.
     */
    public static List getPwdLiveList(String tag) {
        List datalist = new ArrayList<PwdLiveBean>();
        String strJson = getStringValue(tag, "");
        if (strJson == null) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<PwdLiveBean>>() {
        }.getType());
        return datalist;
    }

    /**
     * A null list is ignored and the stored value is kept.
     */
    public static void setPwdLiveList(String tag, List<PwdLiveBean> datalist) {
        if (datalist == null) {
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        setStringValue(tag, strJson);
    }
}
