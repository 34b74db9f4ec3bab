/*
 * Opens the donation screen from the drawer and checks the licence rules. The first test builds
 * DonationActivity from the drawer's intent and checks the text and the store link. It then
 * triggers a refresh and waits for the toast reporting that the store query failed. The second
 * test feeds purchases into the billing repository's store callback. It records the app's local
 * broadcasts and checks the static licence state, restoring it in a finally block.
 */
package hu.torsalor.menetrend.ui.secondary.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdsHelper;
import app.donation.CallbackSpan;
import app.donation.DonationDisabledFragment;
import app.drawer.MainMenuItem;
import billing.AppEdition;
import consent.ConsentManager;
import billing.BillingManager;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

/**
 * Donations: the drawer's "Support the app" opens the donation screen, which in this build
 * (Szeged's app; only the Budapest and Perth editions take donations) is the page that points to the
 * new app. Asking the store for purchases ends unpaid (there is no store here), and the licence stays
 * free. Then the store's purchase callback, called by the test, shows what each product unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class DonationJobTest {

    @Test
    public void donationScreenFromTheDrawer() throws Exception {
        localserver.LocalServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup().get();
        ShadowLooper.idleMainLooper();

        // Found by the item's id, not its position, so the drawer's order can change.
        MainMenuItem donation = item(main, "donation");
        assertEquals(R.string.menu_support_donate, ((MainMenuItem.Primary) donation).title);
        // The drawer handles the item as a tap would and starts the donation activity from main.
        main.mainDrawer.onItemClicked(donation);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DonationActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<DonationActivity> controller = Robolectric.buildActivity(DonationActivity.class, intent).setup();
        DonationActivity screen = controller.get();
        ShadowLooper.idleMainLooper();

        assertEquals("Support the app", String.valueOf(screen.getTitle()));
        // The fragment in the container is the disabled page, not a purchase page.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DonationDisabledFragment);
        TextView label1 = screen.findViewById(R.id.label1);
        assertEquals("Donations are not available in Menetrend for Szeged. To donate, install the new app.", label1.getText().toString());
        assertEquals("Your subscriptions can be managed in the store.", ((TextView) screen.findViewById(R.id.label3)).getText().toString());
        // No purchase options in this build.
        assertNull(screen.findViewById(R.id.purchaseProButton));

        // "install the new app" opens the new app's store page.
        Spanned text = (Spanned) label1.getText();
        // Takes the first CallbackSpan in the text; the check below ties it to the "install the
        // new app" words.
        CallbackSpan link = text.getSpans(0, text.length(), CallbackSpan.class)[0];
        assertEquals("install the new app", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Calls the span's click handler directly instead of simulating a touch on the text.
        link.onClick(label1);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is identified by the package name in the view intent's data.
        assertTrue(store.getDataString(), store.getDataString().contains("hu.example.menetrend.budapest"));

        // Pulling the page down asks the store for the user's purchases (the page's refresh listener,
        // as the layout calls it at the end of the pull): there is no store, so the screen says the
        // query failed, and nothing is unlocked.
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // Reset first so an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        // Sets the spinner and calls the listener by hand, because a layout does both at the end
        // of a real pull.
        refresh.setRefreshing(true);
        screen.onRefresh();
        // Waits up to 100 tries of 50 ms (about 5 s) for the billing client's failure to reach the
        // UI.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotNull("no toast after the refresh", toast);
        // The response code is an int constant, so the prefix holds its number as the toast would
        // print it.
        assertTrue(toast, toast.startsWith("Could not query purchases (code " + BillingClient.BillingResponseCode.BILLING_UNAVAILABLE));
        // The spinner must stop after a failure, as well as after success.
        assertFalse(refresh.isRefreshing());
        assertEquals(AppEdition.FREE, BillingManager.licenseState);
        // Tears the screen down so its billing connection and listeners end with the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void licenceRules() throws Exception {
        // Launching main makes the app and the billing manager exist before the callback is used.
        Robolectric.buildActivity(MainActivity.class, ReturningUser.launch()).setup();
        ShadowLooper.idleMainLooper();
        List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("hu.torsalor.menetrend.LICENSE_CHANGED");
        filter.addAction("hu.torsalor.menetrend.DONATION_PROCESSED");
        // Records each action in order, so the test can check which broadcast each purchase sends
        // and how many.
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        assertEquals(AppEdition.FREE, BillingManager.licenseState);
        // A free user who agreed to personalised ads gets them.
        ConsentManager.adPersonalisationState = "personalised";
        assertTrue(AdsHelper.isPersonalisedAdsAllowed());
        // The finally block undoes the licence, the donation flag and the consent, even if an
        // assertion fails.
        try {
            // The one-time "pro" product: no ads, but the subscribers' features stay locked.
            storeReports("pro");
            assertEquals(AppEdition.AD_FREE, BillingManager.licenseState);
            // Exactly one licence broadcast and no donation broadcast for the one-time product.
            assertEquals(List.of("hu.torsalor.menetrend.LICENSE_CHANGED"), broadcasts);
            // Ads are off with AD_FREE, so personalised ads are no longer allowed even with
            // consent.
            assertFalse(AdsHelper.isPersonalisedAdsAllowed());
            assertFalse(BillingManager.licenseState.isAtLeast(AppEdition.SUBSCRIBER));

            // A subscription unlocks the subscribers' features too.
            storeReports("pro_quarterly_2021");
            assertEquals(AppEdition.SUBSCRIBER, BillingManager.licenseState);
            // The upgrade sends a second LICENSE_CHANGED.
            assertEquals(2, broadcasts.size());

            // A donation changes no licence: it is thanked for.
            broadcasts.clear();
            storeReports("donation_500");
            assertEquals(List.of("hu.torsalor.menetrend.DONATION_PROCESSED"), broadcasts);
            // The donation sets the processed flag instead of changing the licence.
            assertTrue(BillingManager.INSTANCE.getDonationProcessed());
        } finally {
            // The store no longer lists any purchase: the licence goes back to free.
            BillingManager.INSTANCE.processUpdatedPurchases(List.of(), false);
            // The flag is reset apart from the purchases, since an empty list does not clear it in
            // the shown code.
            BillingManager.INSTANCE.setDonationProcessed(false);
            ConsentManager.adPersonalisationState = null;
        }
        assertEquals(AppEdition.FREE, BillingManager.licenseState);
    }

    /** The store's purchase callback, as Play Billing calls it after a bought product. */
    private static void storeReports(String sku) throws Exception {
        // Builds a purchase from its JSON with an empty signature. The purchased state and
        // acknowledged flag are set, and the token is unique per product, so each product counts
        // as a separate purchase.
        Purchase purchase = new Purchase("{\"orderId\":\"test\",\"packageName\":\"" + App.getInstance().getPackageName()
                + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":true}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Calls the store's callback directly with an OK result, as Play Billing would after a
        // purchase.
        BillingManager.INSTANCE.getRepository().onPurchasesUpdated(ok, List.of(purchase));
        // Idles so work the callback posts, such as broadcasts, runs before the caller's
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scans the drawer adapter's items in order and returns the first with that id; if there is
     * none, the test fails with the id named.
     */
    private static MainMenuItem item(MainActivity main, String id) {
        for (int i = 0; i < main.mainDrawer.menuAdapter.getItemCount(); i++) {
            MainMenuItem item = main.mainDrawer.menuAdapter.getCollection().get(i);
            if (item.id.equals(id)) return item;
        }
        throw new AssertionError("no drawer item " + id);
    }
}
