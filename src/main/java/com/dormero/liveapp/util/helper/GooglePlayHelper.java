package com.dormero.liveapp.util.helper;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * In-app billing through Google Play, reported through the listeners below.
 */
public interface GooglePlayHelper {

    void startSetup(OnIabSetupFinishedListener listener);

    void enableDebugLogging(boolean enable);

    void launchPurchaseFlow(ActivityProvider activityProvider, List<SkuDetails> skuDetailsList, OnIabPurchaseFinishedListener listener);

    void queryPurchasedData(QueryInventoryFinishedListener listener);

    void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener);

    /**
     * Looks up the store details of the given product ids; the list is null when the query fails.
     */
    void getSkuDetails(List<String> skus, Function2<IabResult, List<SkuDetails>, Unit> listener);

    void dispose();

    /** Hands over the activity a purchase flow starts from. */
    interface ActivityProvider {
        Activity getActivity();
    }

    interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, List<Purchase> purchases);
    }

    interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, List<Purchase> inventory);
    }

    interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
