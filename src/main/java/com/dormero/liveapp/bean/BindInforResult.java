/*
 * Response made of flags: is_pwd, the four bing* booleans, and a nested Bindphone holding a phone
 * string and its own bingPhone flag. Unset booleans read false and an unset Bindphone is null, and
 * no setter checks its input.
 */
package com.dormero.liveapp.bean;

import vellenor.lib.rxretrofit.api.BaseResultEntity;

public class BindInforResult extends BaseResultEntity {

    private boolean is_pwd;
    private boolean bingWxNum;
    private boolean bingGoogleNum;
    private boolean bingFbNum;
    private boolean bingKakaoNum;
    private Bindphone bingPhone;

    /**
     * Named after the field as it stands, not with the is prefix that the other boolean getters
     * here use.
     */
    public boolean is_pwd() {
        return is_pwd;
    }

    public void setIs_pwd(boolean is_pwd) {
        this.is_pwd = is_pwd;
    }

    public boolean isBingWxNum() {
        return bingWxNum;
    }

    public void setBingWxNum(boolean bingWxNum) {
        this.bingWxNum = bingWxNum;
    }

    public boolean isBingGoogleNum() {
        return bingGoogleNum;
    }

    public void setBingGoogleNum(boolean bingGoogleNum) {
        this.bingGoogleNum = bingGoogleNum;
    }

    public boolean isBingFbNum() {
        return bingFbNum;
    }

    public void setBingFbNum(boolean bingFbNum) {
        this.bingFbNum = bingFbNum;
    }

    public boolean isBingKakaoNum() {
        return bingKakaoNum;
    }

    public void setBingKakaoNum(boolean bingKakaoNum) {
        this.bingKakaoNum = bingKakaoNum;
    }

    public Bindphone getBingPhone() {
        return bingPhone;
    }

    public void setBingPhone(Bindphone bingPhone) {
        this.bingPhone = bingPhone;
    }

    /**
     * Nested holder for the bingPhone field; getBingPhone returns null when no Bindphone was set,
     * so check it before reading phone or the flag.
     */
    static public final class Bindphone {
        private String phone;
        private boolean bingPhone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isBingPhone() {
            return bingPhone;
        }

        public void setBingPhone(boolean bingPhone) {
            this.bingPhone = bingPhone;
        }
    }


}
