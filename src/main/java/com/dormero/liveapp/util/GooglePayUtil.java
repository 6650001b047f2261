/*
 * Checks the billing helper for purchases still held on the account, sends each purchased one to
 * the server for verification, and consumes those the server accepts. A counter starts at the
 * number of purchases, and each consume callback lowers it. The helper is disposed when the
 * counter reaches zero, for example after the third callback when there were three purchases. The
 * counter is a one-element array because the lambdas can only capture effectively final variables.
 */
package com.dormero.liveapp.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.Purchase;
import com.dormero.liveapp.api.GooglePayApi;
import com.dormero.liveapp.bean.GooglePayResult;
import com.dormero.liveapp.common.http.HttpSuccessListener;
import com.dormero.liveapp.common.http.MyHttpLogic;
import com.dormero.liveapp.util.helper.GooglePlayHelperImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * google support util
 */
public class GooglePayUtil {

    public static void queryBuyProduct(final AppCompatActivity context) {
        final GooglePlayHelperImpl mHelper = new GooglePlayHelperImpl(context);
        mHelper.startSetup(result -> {
            //成功启动
            if (result.getResponse() == 0) {
                List<Purchase> purchases = mHelper.queryPurchases();
                if (purchases == null || purchases.isEmpty()) {
                    return;
                }
                final int[] resultCount = {purchases.size()};
                VerifyListener listener = purchase -> mHelper.consumeAsync(purchase, (purchase1, result1) -> {
                    resultCount[0] -= 1;
                    if (resultCount[0] <= 0) {
                        mHelper.dispose();
                    }
                });
                for (Purchase purchase : purchases) {
                    // Only purchases in the PURCHASED state are sent for verification, and each
                    // verified one is consumed by the listener.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        try {
                            vertificationGoogle(purchase, context, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }

    /**
     * 向服务器校验google订单，成功后回调并保存钻石总数
     */
    private static void vertificationGoogle(Purchase purchase, LifecycleOwner activity,
                                            final VerifyListener listener) {
        try {
            // Logs the URL-encoded purchase JSON and whether a developer payload is present.
            // Encoding failures are caught below.
            boolean b = !TextUtils.isEmpty(purchase.getDeveloperPayload());
            Logs.d("GPay", "GooglePayApi   ===== " + URLEncoder.encode(purchase.getOriginalJson(), "utf-8"));
            Logs.d("GPay", "GooglePayApi   ===== hasDeveloperPayload: " + b);
            GooglePayApi googlePayApi = new GooglePayApi(purchase);
            googlePayApi.setAccess_token(SpUtil.getStringValue("ACCESS_TOKEN", ""));
            MyHttpLogic.getDefault(activity).request(googlePayApi,
                    new HttpSuccessListener<GooglePayResult>() {
                        @Override
                        public void onNext(GooglePayResult verifyGooglePayResult) {
                            // On code 0, the listener runs first so the purchase is consumed, then
                            // the server's diamond total is stored under MY_DIAMONDS.
                            if (null != verifyGooglePayResult && verifyGooglePayResult.getCode() == 0) {
                                if (listener != null) {
                                    listener.onVerifySuccess(purchase);
                                }
                                SpUtil.setIntValue("MY_DIAMONDS", verifyGooglePayResult.getTotal_diamond());
                            }
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called with a purchase the server has accepted.
     */
    public interface VerifyListener {
        void onVerifySuccess(Purchase purchase);
    }


}
