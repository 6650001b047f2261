/*
 * Part of the stand-in for Google Play Billing (com.android.billingclient.api): the store account
 * every BillingClient of the process talks to. It sells only what its catalogue holds, nothing is
 * sold unless the account is paid, and the account is unpaid: only code among the tests, which
 * can reach this package-private class, may stock the catalogue or set the account paid.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlayStore {
    /** Products the store sells, sku to displayed price. */
    static final Map<String, String> catalogue = new LinkedHashMap<>();
    /** Purchases made and not consumed yet. */
    static final List<Purchase> owned = new ArrayList<>();
    static boolean paid;

    private PlayStore() {
    }

    static synchronized void reset() {
        catalogue.clear();
        owned.clear();
        paid = false;
    }
}
