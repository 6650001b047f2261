/*
 * Drives deposits through the PlayStoreAccount billing account. Before each test the account is
 * reset and stocked with every product in the backend's products list, each priced as US$ plus the
 * backend price. After each test it is reset again. One test reaches the store from the third tile
 * of the me tab and buys while the account is unpaid. The other opens the store directly with the
 * account set to paid. Both expect the balance to stay the same and no unconsumed purchase to
 * remain. The helpers read the balance label, find the me tab's tile list, and search toasts and
 * window views for a message.
 */
package com.dormero.liveapp.modules.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PlayStoreAccount;
import com.dormero.liveapp.Host;
import com.dormero.liveapp.R;
import com.dormero.liveapp.modules.deposit.activity.GoogleStoreActivity;
import com.dormero.liveapp.ui.main.fragment.InfoFragment;
import com.dormero.standin.Backend;
import com.dormero.standin.State;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Deposit through the billing stand-in: whatever the store answers, the backend's purchase check
 * finds no paid purchase, so no diamonds are credited.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleStoreTest {
    private Backend backend;

    @Before
    public void stockTheStore() throws Exception {
        backend = Host.backend();
        // Resetting first makes every test start from the same account state before the backend's
        // products are added.
        PlayStoreAccount.reset();
        for (JsonElement element : backend.state.list("products")) {
            JsonObject product = element.getAsJsonObject();
            PlayStoreAccount.sell(product.get("product_id").getAsString(), "US$" + product.get("price").getAsString());
        }
    }

    @After
    public void emptyTheStore() {
        PlayStoreAccount.reset();
    }

    @Test
    public void aPurchaseTheStoreLeavesUnpaidCreditsNothing() throws Exception {
        State.User me = Host.signedIn("Dana");
        Activity main = Host.launch();
        main.findViewById(R.id.ll_me).performClick();
        // The tile list fills in after the tab is shown, so the test waits for more than two tiles
        // before clicking the one at index 2.
        Host.until(() -> tiles(main) != null && tiles(main).getChildCount() > 2);
        tiles(main).getChildAt(2).performClick();
        Activity store = Host.start(shadowOf(main).getNextStartedActivity());
        assertEquals(GoogleStoreActivity.class, store.getClass());

        RecyclerView products = store.findViewById(R.id.rv_purchase_item);
        // Three product rows, together with a balance label equal to the user's backend diamonds,
        // show that both the product request and the balance request have completed.
        Host.until(() -> products.getChildCount() == 3 && balance(store).equals(String.valueOf(me.diamonds)));
        // Captured only after the label matches, so the later checks compare against the balance
        // the screen showed.
        long diamonds = me.diamonds;
        assertEquals("60", ((TextView) products.getChildAt(0).findViewById(R.id.tv_num_coin)).getText().toString());
        assertEquals("US$0.99", ((TextView) products.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        products.getChildAt(0).performClick();
        // shown looks in both toasts and window views, so the failure message is found however the
        // store displays it.
        Host.until(() -> shown(store.getString(R.string.diamond_buy_faild)));

        assertEquals(diamonds, me.diamonds);
        // A count of zero means the purchase did not stay pending in the billing account.
        assertEquals(0, PlayStoreAccount.unconsumed());
    }

    @Test
    public void aPaidPurchaseIsStillRefusedByTheBackendAndConsumed() throws Exception {
        // Set before launch, so the purchase this test makes is reported as paid.
        PlayStoreAccount.setPaid(true);
        State.User me = Host.signedIn("Emil");
        Host.launch();
        Activity store = Host.start(new Intent(RuntimeEnvironment.getApplication(), GoogleStoreActivity.class));
        RecyclerView products = store.findViewById(R.id.rv_purchase_item);
        Host.until(() -> products.getChildCount() == 3 && balance(store).equals(String.valueOf(me.diamonds)));
        long diamonds = me.diamonds;

        products.getChildAt(1).performClick();
        Host.until(() -> shown(store.getString(R.string.diamond_not_received)));
        // Consumption can lag behind the message, so it is waited for separately.
        Host.until(() -> PlayStoreAccount.unconsumed() == 0);

        assertEquals(diamonds, me.diamonds);
        assertEquals(String.valueOf(diamonds), balance(store));
        // No ledger entry may credit this user. The ledger is read under the state's monitor, as
        // it is written.
        synchronized (backend.state) {
            for (State.Entry entry : backend.state.ledger) {
                assertTrue(entry.to != me);
            }
        }
    }

    private static String balance(Activity store) {
        return ((TextView) store.findViewById(R.id.tv_current_coin)).getText().toString();
    }

    /** The tiles of the me tab. */
    private static RecyclerView tiles(Activity main) {
        // Returns null until an InfoFragment with a created view exists, and callers treat that as
        // not ready yet.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof InfoFragment && tab.getView() != null) {
                return tab.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** Whether a message with this text was shown in a toast or is shown in a window of the app. */
    private static boolean shown(String text) {
        // Dialogs are added to the window manager as views of their own, which is why the window
        // search below covers messages that are not toasts.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (holds(view, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A depth-first search for a TextView whose full text equals the given text, stopping at the
     * first match.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
