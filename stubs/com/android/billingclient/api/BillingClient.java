/*
 * Stands in for BillingClient of Google Play Billing (com.android.billingclient.api): the app's
 * connection to the Play Store, here to the PlayStore account of this process. Its answers come
 * asynchronously on the main thread, as the store's do. While the account is unpaid, which it is
 * unless a test sets it paid, no purchase succeeds: a launched flow ends with ERROR.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    private final Context mContext;
    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener listener) {
        mConnected = true;
        mMainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        mConnected = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!mConnected) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        synchronized (PlayStore.class) {
            List<Purchase> purchases = new ArrayList<>();
            // Only in-app purchases are held. Any other type, subscriptions included, gives an
            // empty OK list in this stub, while Google Play Billing returns the account's
            // subscriptions.
            if (SkuType.INAPP.equals(skuType)) {
                purchases.addAll(PlayStore.owned);
            }
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), purchases);
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!mConnected) {
            mMainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        synchronized (PlayStore.class) {
            for (String sku : params.getSkusList()) {
                String price = PlayStore.catalogue.get(sku);
                if (price != null && SkuType.INAPP.equals(params.getSkuType())) {
                    details.add(skuDetails(sku, price));
                }
            }
        }
        final BillingResult result = details.isEmpty()
                ? new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "None of the requested products is sold")
                : new BillingResult(BillingResponseCode.OK, "");
        mMainHandler.post(() -> listener.onSkuDetailsResponse(result, details.isEmpty() ? null : details));
    }

    /**
     * The activity is ignored and no purchase screen is shown: the outcome is decided at once from
     * PlayStore and posted to the purchases listener. Google Play Billing instead waits for the
     * user in the store's own screen.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!mConnected) {
            return disconnected();
        }
        String sku = params.getSkuDetails().getSku();
        final BillingResult outcome;
        final List<Purchase> purchases;
        synchronized (PlayStore.class) {
            if (!PlayStore.catalogue.containsKey(sku)) {
                return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "The product is not sold: " + sku);
            }
            if (ownedSku(sku)) {
                outcome = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "The product is owned and not consumed yet");
                purchases = null;
            } else if (!PlayStore.paid) {
                outcome = new BillingResult(BillingResponseCode.ERROR, "The payment was not made");
                purchases = null;
            } else {
                Purchase purchase = newPurchase(sku);
                PlayStore.owned.add(purchase);
                outcome = new BillingResult(BillingResponseCode.OK, "");
                purchases = Collections.singletonList(purchase);
            }
        }
        mMainHandler.post(() -> mListener.onPurchasesUpdated(outcome, purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        BillingResult consumed = disconnected();
        if (mConnected) {
            consumed = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No unconsumed purchase has this token");
            synchronized (PlayStore.class) {
                for (Purchase purchase : PlayStore.owned) {
                    if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                        PlayStore.owned.remove(purchase);
                        consumed = new BillingResult(BillingResponseCode.OK, "");
                        break;
                    }
                }
            }
        }
        final BillingResult answer = consumed;
        mMainHandler.post(() -> listener.onConsumeResponse(answer, params.getPurchaseToken()));
    }

    private static boolean ownedSku(String sku) {
        for (Purchase purchase : PlayStore.owned) {
            if (purchase.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }

    private Purchase newPurchase(String sku) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", mContext.getPackageName())
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseToken", UUID.randomUUID().toString());
            // No store key signs it.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SkuDetails skuDetails(String sku, String price) {
        try {
            return new SkuDetails(new JSONObject().put("productId", sku).put("type", SkuType.INAPP)
                    .put("price", price).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "The client is not connected");
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Does nothing in this stub. With Google Play Billing, build throws
         * IllegalArgumentException unless enablePendingPurchases was called, and this build has no
         * such check.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            if (mListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(mContext, mListener);
        }
    }
}
