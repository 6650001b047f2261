/*
 * Stands in for SkuDetailsResponseListener of Google Play Billing (com.android.billingclient.api):
 * hears the store's details of the products asked for.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
