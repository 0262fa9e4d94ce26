/*
 * Robolectric tests of buying and receiving card plans: store purchases verified by the server,
 * the transaction history, the daily free plan and its countdown, coupons offered on the home
 * feed, and the order-design web page with its JavaScript bridge. Each test signs in its own user
 * and drives the app's screens and dialogs. It then checks the result in toasts and views, in the
 * locally saved UserOrderModel, and in the server's answer to checkDesignEnvelope. Purchases go
 * through Store, where setPaidForTest marks a product's order as paid. Helpers open the Account
 * tab, wait for lists to fill and run pending main-looper work.
 */
package com.bradeto.digipostal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.Account.Model.UserOrderModel;
import com.bradeto.digipostal.Charge.ChargeActivity;
import com.bradeto.digipostal.Charge.SelectPlanPackageDialog;
import com.bradeto.digipostal.Charge.GetFreePlanDialog;
import com.bradeto.digipostal.Charge.TransactionActivity;
import com.bradeto.digipostal.Charge.WaitFreePlanDialog;
import com.bradeto.digipostal.Home.Section.SectionFreePlan;
import com.bradeto.digipostal.OrderDesign.OrderDesignActivity;
import com.bradeto.digipostal.Part.SelectPlanDialog;
import com.bradeto.digipostal.Service.Api;
import com.bradeto.digipostal.Service.ApiService;
import com.bradeto.digipostal.Utility.UserUtility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends AppTest {
    /**
     * Called directly to set up state and to read the server's view of the user's plans.
     */
    private final Api api = ApiService.getInstance();


    /** Opens the Account tab of a new MainActivity, clicks one of its buttons and returns the intent it starts. */
    private static Intent fromAccountTab(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(3);
        // A fresh MainActivity is built on each call, and the tab's content appears after
        // selection, so the button is awaited before the click.
        waitUntil(() -> main.findViewById(buttonId) != null);
        main.findViewById(buttonId).performClick();
        // Returns the intent the click started, for the caller to build that activity from.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void idle() {
        // Runs the main looper's pending tasks, such as fragment transactions and posted
        // callbacks, so views shown by a click exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView listOf(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Waits for at least one laid-out row so callers can use getChildAt.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** Picks plan 1's package of 5 in ChargeActivity, as the user does. */
    private static void buyPlan1Pack5(ChargeActivity charge) {
        // Index 1 is the second row of the charge screen's list.
        listOf(charge.findViewById(android.R.id.content)).getChildAt(1).performClick();
        idle();
        // The package sheet is found by its tag, which equals SelectPlanPackageDialog.REQUEST_KEY.
        DialogFragment sheet = (DialogFragment) charge.getSupportFragmentManager().findFragmentByTag(SelectPlanPackageDialog.REQUEST_KEY);
        assertNotNull(sheet);
        // Second row of the sheet's list; idle then lets the purchase flow run.
        listOf(sheet.requireView()).getChildAt(1).performClick();
        idle();
    }

    @Test
    public void buyPackageThroughTheStore() throws Exception {
        signIn("09120006001");
        Intent intent = fromAccountTab(R.id.btnChargePlan);
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();

        // the store answers unpaid: the user is told, nothing changes here or on the server
        buyPlan1Pack5(charge);
        assertEquals(charge.getString(R.string.abc_not_approved), ShadowToast.getTextOfLatestToast());
        // An unpaid answer leaves plan 1 at 0, both in the local copy and on the server.
        assertEquals(0, UserOrderModel.getLocal().getPlans()[1]);
        assertEquals(0, api.checkDesignEnvelope().execute().body().getData().getPlans()[1]);

        // a purchase the test set paid is verified with the server, which raises plan 1 by 5
        Store.setPaidForTest("digipostal.plan1.5", "order-6001");
        buyPlan1Pack5(charge);
        waitUntil(() -> charge.getString(R.string.abc_purchase_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The local plan 1 count goes from 0 to 5.
        assertEquals(5, UserOrderModel.getLocal().getPlans()[1]);

        // the Account tab's transactions show plan 1's new total
        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class,
                fromAccountTab(R.id.btnTransaction)).setup().get();
        // The plan block appears once the transactions have loaded.
        waitUntil(() -> transactions.findViewById(R.id.layoutPlan).getVisibility() == View.VISIBLE);
        assertEquals("5 " + charge.getString(R.string.abc_plan_1), text(transactions.findViewById(R.id.txtPlanInventory1)));
    }

    @Test
    public void replayedOrForgedOrderAddsNothing() throws Exception {
        signIn("09120006008");
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        Store.setPaidForTest("digipostal.plan1.5", "order-6008");
        buyPlan1Pack5(charge);
        // The first use of the order token succeeds and brings plan 1 to 5.
        waitUntil(() -> charge.getString(R.string.abc_purchase_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // the same order token again: the server refuses it and the user is told
        Store.setPaidForTest("digipostal.plan1.5", "order-6008");
        buyPlan1Pack5(charge);
        waitUntil(() -> charge.getString(R.string.abc_an_error_occurred).equals(ShadowToast.getTextOfLatestToast()));
        // The refused replay leaves the local count at 5, not 10.
        assertEquals(5, UserOrderModel.getLocal().getPlans()[1]);
        // an order token the store never issued is refused too
        assertEquals(400, api.verifyOrder("digipostal.plan1.5", "forged-6008").execute().code());
        assertEquals(5, api.checkDesignEnvelope().execute().body().getData().getPlans()[1]);
    }

    @Test
    public void transactionHistory() throws Exception {
        signIn("09120006002");
        // The coupon and the free plan add two rows newer than the new user's gift.
        api.applyCoupon("plan", "BRONZE10").execute();
        api.getFreePlan().execute();
        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView list = listOf(transactions.findViewById(android.R.id.content));
        waitUntil(() -> list.getChildCount() == 3);
        // newest first: the free plan, the coupon, the new user's gift
        String bronze = transactions.getString(R.string.abc_plan_0);
        String[] titles = {transactions.getString(R.string.abc_trans_3), transactions.getString(R.string.abc_trans_2, bronze),
                transactions.getString(R.string.abc_trans_4, bronze)};
        // Counts of the rows, in the same order as titles.
        String[] counts = {"+1", "+10", "+2"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(list.getChildAt(i).findViewById(R.id.txtTitle)));
            assertEquals(counts[i], text(list.getChildAt(i).findViewById(R.id.txtNum)));
        }
        // The plan 0 total is the sum of the three rows: 1 + 10 + 2 = 13.
        assertEquals("13 " + bronze, text(transactions.findViewById(R.id.txtPlanInventory0)));
        assertEquals("0 " + transactions.getString(R.string.abc_plan_2), text(transactions.findViewById(R.id.txtPlanInventory2)));
    }

    /**
     * Stores the user's order from the server as DesignActivity does, then opens SelectPlanDialog
     * as the design steps do.
     */
    private SelectPlanDialog selectPlanDialog(MainActivity host, AtomicInteger result) throws IOException {
        // Each call refetches and saves the server's order, so a second call sees a free plan
        // taken after the first one.
        api.checkDesignEnvelope().execute().body().getData().setLocalDateGetFree().saveToLocal();
        // The listener stores the chosen plan from the result bundle; result keeps its value when
        // no plan is sent.
        host.getSupportFragmentManager().setFragmentResultListener("selectPlan", host,
                (key, bundle) -> result.set(bundle.getInt(SelectPlanDialog.ARG_PLAN)));
        // The dialog's request key matches the listener's key, which routes its result to result.
        SelectPlanDialog dialog = SelectPlanDialog.newInstance("selectPlan");
        dialog.show(host.getSupportFragmentManager(), "");
        // idle commits the show transaction so requireView works once this returns.
        idle();
        return dialog;
    }

    @Test
    public void freePlanThenCountdown() throws Exception {
        signIn("09120006003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // -1 marks that no plan has been chosen yet.
        AtomicInteger result = new AtomicInteger(-1);
        SelectPlanDialog select = selectPlanDialog(main, result);
        // With a free plan available, the gift button opens GetFreePlanDialog.
        select.requireView().findViewById(R.id.btnGift).performClick();
        Dialog get = ShadowDialog.getLatestDialog();
        assertTrue(get instanceof GetFreePlanDialog);
        get.findViewById(R.id.btnReceive).performClick();
        waitUntil(() -> !get.isShowing());
        assertEquals(main.getString(R.string.abc_get_free_plan_message), ShadowToast.getTextOfLatestToast());
        // Receiving the gift selects plan 0 through the fragment result.
        assertEquals(0, result.get());
        // The user's 2 plan-0 cards plus the free one make 3, both locally and on the server.
        assertEquals(3, UserOrderModel.getLocal().getPlans()[0]);
        assertEquals(3, api.checkDesignEnvelope().execute().body().getData().getPlans()[0]);

        // the next free plan is a day away: the gift now counts down to it
        select = selectPlanDialog(main, result);
        select.requireView().findViewById(R.id.btnGift).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitFreePlanDialog);
        // Just under a day remains, so days show 00 and hours 23.
        assertEquals("00", text(wait.findViewById(R.id.txtDayNumber)));
        assertEquals("23", text(wait.findViewById(R.id.txtHourNumber)));
    }

    @Test
    public void freePlanRefusedAndCountdownEnd() throws Exception {
        signIn("09120006004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicInteger result = new AtomicInteger(-1);
        SelectPlanDialog select = selectPlanDialog(main, result);
        // taken meanwhile elsewhere: the server refuses, nothing changes
        api.getFreePlan().execute();
        select.requireView().findViewById(R.id.btnGift).performClick();
        Dialog get = ShadowDialog.getLatestDialog();
        get.findViewById(R.id.btnReceive).performClick();
        waitUntil(() -> !get.isShowing());
        // No plan is sent to the listener, so result keeps -1.
        assertEquals(-1, result.get());
        // The local copy still holds 2 plan-0 cards and still allows the free plan.
        assertEquals(2, UserOrderModel.getLocal().getPlans()[0]);
        assertTrue(UserOrderModel.getLocal().getAllowFreePlan());

        // when the countdown ends, the wait dialog closes and the gift is tapped again
        select = selectPlanDialog(main, result);
        select.requireView().findViewById(R.id.btnGift).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // Moves the clock a full day ahead; idle then runs the countdown's pending callbacks.
        ShadowSystemClock.advanceBy(Duration.ofHours(24));
        idle();
        assertFalse(wait.isShowing());
        // A different dialog is now the latest, opened after the wait dialog closed.
        assertNotSame(wait, ShadowDialog.getLatestDialog());
    }

    /** The home feed's free plan section, once the feed has loaded. */
    private static View freePlanSection(MainActivity main) {
        ViewGroup container = main.findViewById(R.id.container);
        // A one-element array lets the lambda hand back the view, since locals captured by a
        // lambda must be effectively final.
        View[] found = new View[1];
        waitUntil(() -> {
            // A child counts as the free-plan section when it contains layoutMessage; if several
            // match, the last one wins.
            for (int i = 0; i < container.getChildCount(); i++)
                if (container.getChildAt(i).findViewById(R.id.layoutMessage) != null) found[0] = container.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the section's offer and the dialog's receive button; returns the dialog. */
    private static Dialog applyCoupon(View section) {
        section.findViewById(R.id.layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnReceive).performClick();
        // Waits for either outcome: the dialog closes, or, since && binds tighter than ||, its
        // message is shown and its progress bar hidden.
        waitUntil(() -> !dialog.isShowing() || dialog.findViewById(R.id.txtMessage).getVisibility() == View.VISIBLE
                && dialog.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return dialog;
    }

    @Test
    public void couponFromHome() throws Exception {
        signIn("09120006005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View section = freePlanSection(main);
        applyCoupon(section);
        assertEquals(View.VISIBLE, section.findViewById(R.id.layoutMessage).getVisibility());
        // The message reports the WELCOME coupon and one plan 1 card added, and the server agrees.
        assertEquals("Coupon WELCOME applied: 1 " + main.getString(R.string.abc_plan_1) + " card(s) added", text(section.findViewById(R.id.txtMessage)));
        assertEquals(1, api.checkDesignEnvelope().execute().body().getData().getPlans()[1]);

        // a coupon the server doesn't know: the dialog stays open with an error, the offer stays
        SectionFreePlan unknown = new SectionFreePlan();
        // A section built by hand with a coupon the server doesn't know exercises refusal without
        // the feed.
        unknown.setData("{\"title\": \"Free\", \"picture\": \"/resources/free-plan/gift\", \"backgroundColor\": \"#E3F2FD\", \"coupon\": \"NOPE\"}");
        View offer = unknown.onCreateView(main);
        Dialog dialog = applyCoupon(offer);
        // On refusal the dialog stays open showing the error, and the offer layout stays visible.
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.abc_an_error_occurred), text(dialog.findViewById(R.id.txtMessage)));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void usedCouponIsNotOfferedAgain() throws Exception {
        signIn("09120006006");
        // Uses the WELCOME coupon before the home screen loads.
        api.applyCoupon("plan", "WELCOME").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View section = freePlanSection(main);
        applyCoupon(section);
        assertEquals(main.getString(R.string.abc_used_free_plan), text(section.findViewById(R.id.txtMessage)));
        SectionFreePlan again = new SectionFreePlan();
        again.setData("{\"coupon\": \"WELCOME\"}");
        // A section whose coupon was used creates a plain View, not its offer layout; the exact
        // class check fails for any subclass.
        assertEquals(View.class, again.onCreateView(main).getClass());
    }

    @Test
    public void orderDesignPageAndBridge() throws Exception {
        signIn("09120006007");
        Intent intent = fromAccountTab(R.id.btnOrderDesign);
        OrderDesignActivity order = Robolectric.buildActivity(OrderDesignActivity.class, intent).setup().get();
        android.webkit.WebView webView = order.findViewById(R.id.webView);
        // ShadowWebView records the requested URL without loading it.
        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL carries the user id and fixed lang, market and version query values.
        assertEquals(server.baseUrl() + "/app/orderDesignApp?userId=" + UserUtility.getUser().id + "&lang=fa&market=myket&version=25", url);
        OkHttpClient http = new OkHttpClient();
        String page = http.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The page served at that URL includes the user's mobile number.
        assertTrue(page.contains("09120006007"));

        // the page's script posts the form, then tells the user and opens the order through the bridge
        String action = server.baseUrl() + "/app/payment/design?mode=start";
        // Posts the form the page's script would, with mode=start, and reads back the JSON answer.
        String answer = http.newCall(new Request.Builder().url(action).post(new FormBody.Builder()
                .add("userId", String.valueOf(UserUtility.getUser().id)).add("from", "app").add("name", "Sara")
                .add("mobile", "09120006007").add("data", "Happy birthday").add("contactMode", "call").build()).build())
                .execute().body().string();
        // The answer's data field holds the order page URL.
        String orderUrl = new com.google.gson.JsonParser().parse(answer).getAsJsonObject().get("data").getAsString();
        // The bridge is the object the activity registered on the WebView under the name Android.
        OrderDesignActivity.WebAppInterface bridge = (OrderDesignActivity.WebAppInterface) shadowOf(webView).getJavascriptInterface("Android");
        bridge.showToast("Your order is registered");
        assertEquals("Your order is registered", ShadowToast.getTextOfLatestToast());
        // openPage starts an ACTION_VIEW intent for the given URL.
        bridge.openPage(orderUrl);
        Intent view = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(orderUrl, view.getDataString());

        // its Share button
        String shared = "Order a design " + server.baseUrl() + "/app/orderDesignApp";
        bridge.shareText(shared);
        // shareText starts a chooser whose inner SEND intent carries the text unchanged.
        Intent share = shadowOf(order).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(shared, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
