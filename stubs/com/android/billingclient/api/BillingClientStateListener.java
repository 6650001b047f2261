/*
 * Stands in for BillingClientStateListener of Google Play Billing (com.android.billingclient.api):
 * hears whether the connection to the store is up.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
