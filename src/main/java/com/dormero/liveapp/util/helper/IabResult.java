package com.dormero.liveapp.util.helper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * The outcome of a billing call: a BillingClient.BillingResponseCode and a message. 0 (OK) is
 * success; the negative codes below -1000 are this helper's own errors.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(BillingResult result) {
        this(result.getResponseCode(), result.getDebugMessage());
    }

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == BillingClient.BillingResponseCode.OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (" + mResponse + ")";
    }
}
