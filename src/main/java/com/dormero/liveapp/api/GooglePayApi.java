/*
 * Sends a Play Billing purchase's signature and data to the pay server. Both constructors replace
 * the base URL that BaseMidApi set with C.PAY_URL. The Purchase constructor also copies the
 * signature, URL-encodes the original JSON as UTF-8 and records whether a developer payload is
 * present. getObservable picks one of two endpoints from that flag and passes the token, signature
 * and encoded JSON to it.
 */
package com.dormero.liveapp.api;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.dormero.liveapp.C;
import com.dormero.liveapp.common.http.HttpPostService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;

import vellenor.lib.rxretrofit.api.ServiceCreator;

public class GooglePayApi extends BaseMidApi {

    private  boolean hasDeveloperPayload;
    private String signture;

    private String signtureData;

    /**
     * Neither constructor sets the token, so setAccess_token must be called before getObservable.
     */
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getSignture() {
        return signture;
    }

    public void setSignture(String signture) {
        this.signture = signture;
    }

    public String getSigntureData() {
        return signtureData;
    }

    public void setSigntureData(String signtureData) {
        this.signtureData = signtureData;
    }

    public boolean hasDeveloperPayload() {
        return hasDeveloperPayload;
    }

    public void setDeveloperPayload(boolean hasDeveloperPayload) {
        this.hasDeveloperPayload = hasDeveloperPayload;
    }

    public GooglePayApi(){
        // The no-argument form leaves the signature, the data and the payload flag at their
        // defaults; with the flag false, the request goes to getGooglePay2 unless
        // setDeveloperPayload changes it.
        setBaseUrl(C.PAY_URL);
    }

    public GooglePayApi(Purchase item) throws UnsupportedEncodingException {
        setBaseUrl(C.PAY_URL);
        // TextUtils.isEmpty treats both null and "" as having no payload, so either one routes the
        // request to getGooglePay2.
        hasDeveloperPayload = !TextUtils.isEmpty(item.getDeveloperPayload());
        signture = item.getSignature();
        // Encoding here keeps the JSON's quotes, braces and spaces URL-safe; the checked
        // UnsupportedEncodingException is passed on to the caller, although Java always supports
        // UTF-8.
        signtureData = URLEncoder.encode(item.getOriginalJson(),"utf-8");
    }

    @Override
    public Observable getObservable(ServiceCreator retrofit) {
        HttpPostService httpPostService = retrofit.create(HttpPostService.class);
        // purchases with and without a developer payload go to different endpoints
        if(hasDeveloperPayload) {
            return httpPostService.getGooglePay(access_token, signture, signtureData);
        }else{
            return httpPostService.getGooglePay2(access_token, signture, signtureData);
        }
    }
}
