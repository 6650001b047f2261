/*
 * Holds per-user settings that Gson fills from the JSON keys named in the SerializedName
 * annotations. The push flag is exposed as a boolean; the guide flag and token are returned as
 * stored.
 */
package com.dormero.liveapp.bean.configs;

import com.google.gson.annotations.SerializedName;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class PersonalResult extends BaseResultEntity {

    /**
     * Any value other than 1 yields false, including 0 when push_module is absent.
     */
    public boolean getPushModule() {//push_module 为 1 时返回 true
        return mPushModule == 1;
    }

    public void setPushModule(int module) {
        mPushModule = module;
    }

    public int getIsNeedGuide() {
        return mIsNeedGuide;
    }

    public void setIsNeedGuide(int needGuide) {
        mIsNeedGuide = needGuide;
    }

    public String getCentrifugeToken() {
        return mCentrifugeToken;
    }

    private boolean mIsUsePublishV2;
    @SerializedName("push_module")
    private int mPushModule;
    @SerializedName("ifGuide")
    private int mIsNeedGuide = 1;
    @SerializedName("centrifugoJwtToken")
    private String mCentrifugeToken;
}
