package com.android.billingclient.api;

/**
 * The tests' hold on the billing stand-in's store account: only here, among the tests, may the
 * store be stocked or set paid.
 */
public final class PlayStoreAccount {
    private PlayStoreAccount() {
    }

    /** Empties the store and sets the account unpaid, as the store starts. */
    public static void reset() {
        PlayStore.reset();
    }

    /** Sells a product at a displayed price. */
    public static void sell(String sku, String price) {
        synchronized (PlayStore.class) {
            PlayStore.catalogue.put(sku, price);
        }
    }

    public static void setPaid(boolean paid) {
        synchronized (PlayStore.class) {
            PlayStore.paid = paid;
        }
    }

    /** How many purchases are made and not consumed yet. */
    public static int unconsumed() {
        synchronized (PlayStore.class) {
            return PlayStore.owned.size();
        }
    }
}
