/*
 * Wraps the Play Billing client so that callers can set up the connection, look up products, buy
 * and consume, with each outcome reported as an IabResult to a callback interface. The constructor
 * registers this object as the purchase-update listener. startSetup connects and sets mSetupDone,
 * which checkSetupDone tests before getSkuDetails, consume and consumeAsync go on.
 * launchPurchaseFlow stores the listener that onPurchasesUpdated calls once the store reports a
 * purchase. Purchase queries run synchronously and consumption runs asynchronously. dispose ends
 * the connection and clears the client, and calls that test the client for null then return
 * without doing anything.
 */
package com.dormero.liveapp.util.helper;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.dormero.liveapp.util.Logs;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import vellenor.lib.utils.LogUtils;

public class GooglePlayHelperImpl implements PurchasesUpdatedListener, GooglePlayHelper {

    // Is debug logging enabled?
    private boolean mDebugLog = false;
    /**
     * Tag for both debug and error lines; logError writes with it even when mDebugLog is false.
     */
    String mDebugTag = "GPayHelper";

    // Has the in-app billing setup been completed?
    boolean mSetupDone = false;

    /**
     * Becomes null after dispose; most methods test for this and return early, but queryPurchases
     * does not.
     */
    private BillingClient mBillingClient;
    /**
     * Holds the listener from the most recent launchPurchaseFlow call, so a later launch replaces
     * the receiver of results still pending from an earlier one.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * Because of setListener(this), every purchase result, including ones for pending purchases,
     * arrives in onPurchasesUpdated.
     */
    public GooglePlayHelperImpl(Context context) {
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * The setup check here only prints its exception, so a result is still processed and delivered
     * when setup was never done.
     */
    @Override
    public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
        try {
            checkSetupDone("handleActivityResult");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only OK passes the purchase list on. Cancellation and every other code pass null
        // purchases, so listeners must tell the cases apart by the code inside the IabResult.
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            logDebug("Successful resultcode from purchase activity.");
            if (purchases == null) {
                logError("onPurchasesUpdated: purchase list is NULL.");
                return;
            }
            for (Purchase purchase : purchases){
                String sign = purchase.getSignature();
            }
            if (mPurchaseListener != null) {
                mPurchaseListener.onIabPurchaseFinished(new IabResult(responseCode), purchases);
            }
        } else if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            logDebug("Purchase canceled - DebugMessage: " + responseCode.getDebugMessage());
            IabResult result = new IabResult(responseCode);
            if (mPurchaseListener != null) mPurchaseListener.onIabPurchaseFinished(result, null);
        } else {
            logError("Purchase failed. Result code: " + responseCode.getResponseCode()
                    + ". DebugMessage: " + responseCode.getDebugMessage());
            IabResult result = new IabResult(responseCode);
            if (mPurchaseListener != null) mPurchaseListener.onIabPurchaseFinished(result, null);
        }
    }

    // Logs a debug message if debug logging is enabled.
    void logDebug(String msg) {
        if (mDebugLog) LogUtils.d(mDebugTag, msg);
    }

    /**
     * Throws if setup has already finished. After dispose the client is null, so the method
     * returns with no callback and the helper cannot be set up again.
     */
    @Override
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (mSetupDone)
            throw new IllegalStateException("IAB helper is already set up.");

        if (mBillingClient == null) return;
        logDebug("Starting in-app billing connection.");
        try {
            // The connection result arrives asynchronously. mSetupDone is set whatever response
            // code comes back, so the caller learns of success or failure only from the IabResult
            // it receives.
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult responseCode) {
                    logDebug("Billing service connected.");
                    mSetupDone = true;
                    if(listener != null) {
                        listener.onIabSetupFinished(new IabResult(responseCode));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A disconnect only logs: mSetupDone stays true and no reconnect is attempted.
                    logDebug("Billing service disconnected.");
                }
            });

        } catch (Exception e) {
            // Reached only when startConnection itself throws; the listener then gets code -1001
            // with a fixed message instead of a billing response.
            if (listener != null)
                listener.onIabSetupFinished(new IabResult(-1001, "RemoteException while startSetup in-app billing."));
            e.printStackTrace();
        }
    }

    @Override
    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Launches one flow per SkuDetails, in list order, without checking setup. A flow that fails
     * to launch is reported at once with null purchases; a launched flow reports later through
     * onPurchasesUpdated.
     */
    @Override
    public void launchPurchaseFlow(ActivityProvider activityProvider, List<com.android.billingclient.api.SkuDetails> skuDetailsList, OnIabPurchaseFinishedListener listener) {
        if (mBillingClient == null) return;
        mPurchaseListener = listener;
        for(com.android.billingclient.api.SkuDetails skuDetails : skuDetailsList){
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

            BillingResult result = mBillingClient.launchBillingFlow(activityProvider.getActivity(), billingFlowParams);

            if(result.getResponseCode() != BillingClient.BillingResponseCode.OK){
                logError("Unable to buy item, Error response: " + result.getDebugMessage());
                IabResult iabResult = new IabResult(result);
                if (mPurchaseListener != null) mPurchaseListener.onIabPurchaseFinished(iabResult, null);
            }
        }
    }

    @Override
    public void queryPurchasedData(QueryInventoryFinishedListener mGotInventoryListener) {
        consumeQueryPurchases(mGotInventoryListener);
    }

    /**
     * Runs synchronously on the client's INAPP purchases. It returns null when the response is not
     * OK or the list is null, and otherwise returns the list, which may be empty.
     */
    public List<Purchase> queryPurchases() {
        logDebug("Querying purchases...");
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

        int billingResult = result.getResponseCode();
        logDebug("Owned purchase response: " + billingResult);
        if (billingResult != BillingClient.BillingResponseCode.OK) {
            String debugMsg = result.getBillingResult().getDebugMessage();
            logDebug("queryPurchases failed: " + debugMsg);
            return null;
        }

        List<Purchase> purchasesList = result.getPurchasesList();
        if(purchasesList != null)
        {
            return purchasesList;
        }else{
            logDebug("getPurchases() finish: purchasesList is empty");
        }
        return null;
    }

    /**
     * Always reports OK with "query success", even when queryPurchases returned null, so the
     * listener has to treat a null list as a failed or empty query.
     */
    void consumeQueryPurchases(QueryInventoryFinishedListener inventoryListener) {
        List<Purchase> purchasesList = queryPurchases();
        if(inventoryListener != null) inventoryListener.onQueryInventoryFinished(new IabResult(BillingClient.BillingResponseCode.OK, "query success"), purchasesList);
    }

    /**
     * If setup is not done, it returns without calling the listener, so the caller gets no result
     * at all.
     */
    @Override
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        try {
            checkSetupDone("consume");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        consumeAsyncInternal(purchases, listener);
    }

    /**
     * Returns without calling the listener when the client is null, setup is not done or skus is
     * null. Otherwise the listener gets the details list on OK and null on any other code.
     */
    @Override
    public void getSkuDetails(List<String> skus, Function2<IabResult, List<com.android.billingclient.api.SkuDetails>, Unit> listener) {
        if (mBillingClient == null) return;

        try {
            checkSetupDone("getSkuDetails");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (skus != null) {
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(skus)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            Logs.d("GPay", "skuDetailsParams.getSkusList(): " + skuDetailsParams.getSkusList());
            mBillingClient.querySkuDetailsAsync(skuDetailsParams,
                    (billingResult, skuDetailsList) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            listener.invoke(new IabResult(billingResult), skuDetailsList);
                        } else {
                            listener.invoke(new IabResult(billingResult), null);
                        }
                    });
        }
    }

    /**
     * The results list is shared by the consume callbacks. singleListener is called only when
     * exactly one purchase was passed, so results.get(0) is that purchase's result; with two or
     * more purchases no listener is called.
     */
    private void consumeAsyncInternal(final List<Purchase> purchases,
                                      final OnConsumeFinishedListener singleListener) {
        List<IabResult> results = new ArrayList<>();
        for (Purchase purchase : purchases) { // only one for the moment.
            final String sku = purchase.getSku();
            try {
                consume(purchase, (billingResult, s) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        logDebug("Successfully consumed sku: " + sku);
                    } else {
                        logDebug("Error consuming consuming sku " + sku + ". " + billingResult.getDebugMessage());
                    }
                    results.add(new IabResult(billingResult));
                    if (singleListener != null && 1 == purchases.size()) {
                        singleListener.onConsumeFinished(purchases.get(0), results.get(0));
                    }
                });
            } catch (IabException e) {
                results.add(e.getResult());
                if (singleListener != null && 1 == purchases.size()) {
                    singleListener.onConsumeFinished(purchases.get(0), results.get(0));
                }
            }
        }

    }

    /**
     * Sends an asynchronous consume request keyed by the purchase token, and the listener receives
     * the store's response. When the client is null or setup is not done, it returns before
     * sending anything and the listener is never called.
     */
    void consume(Purchase itemInfo, ConsumeResponseListener listener) throws IabException {
        if (mBillingClient == null) return;

        try {
            checkSetupDone("consume");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            final String token = itemInfo.getPurchaseToken();
            final String sku = itemInfo.getSku();
            // A null or empty token is logged and no consume request is sent.
            if (token == null || token.equals("")) {
                logError("Can't consume " + sku + ". No token.");
                throw new IabException(-1007, "PurchaseInfo is missing token for sku: "
                        + sku + " " + itemInfo);
            }

            logDebug("Consuming sku: " + sku + ", token: " + token);

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(itemInfo.getPurchaseToken())
                    .build();

            mBillingClient.consumeAsync(consumeParams, listener);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing mSetupDone makes the setup-checked calls fail afterwards; to bill again, build a
     * new helper.
     */
    @Override
    public void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        if (mBillingClient != null) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Unlike logDebug, this logs whether or not debug logging is on.
     */
    void logError(String msg) {
        LogUtils.e(mDebugTag, "In-app billing error: " + msg);
    }

    // Checks that setup was done; if not, throws an exception.
    void checkSetupDone(String operation) {
        if (!mSetupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }
}
