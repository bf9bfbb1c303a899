/*
 * Drives the wallet app's screens under Robolectric against a backend that each test seeds with
 * backend.seed. A typical test sets the signed-in user, launches SplashWalletActivity and follows
 * the intents it starts into WalletMainActivity, PurchaseCoinActivity and the screens reached from
 * the drawer. Main-thread work only moves forward when run or idleUntil is called, so the order of
 * these calls is part of each test. Tests read and change backend state directly, both to assert
 * on it and to alter it mid-test. UsersProvider.ROWS is static, so outsideParts resets it before
 * every test.
 */
package com.app.wantlist;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.*;
import android.location.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.activity.*;
import com.app.wantlist.fragment.*;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlistcustomer.UsersProvider;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.*;

import org.json.JSONObject;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.Base64;

public class WalletJobsTest extends BackendTest {

    /**
     * Lenient JSON fragment with unquoted names and single-quoted strings. User 1 has a full name
     * and an email, user 2 only a first name and user 3 only a last name.
     * homeHeaderNameRuleAndImage expects the header names "Ann Lee", "Bob" and "-" from these
     * rows.
     */
    private static final String USERS = "users:[{id:1,firstName:'Ann',lastName:'Lee',email:'ann@x.org'},{id:2,firstName:'Bob'},{id:3,lastName:'Cole'}]";

    /**
     * ROWS is static and outlives each test, so it is cleared and given the default row (user 1,
     * buyer) here; tests append to it or overwrite it afterwards. Fine location starts granted;
     * homeLocationPermissionAndDebounce is the only test that denies it.
     */
    @Before
    public void outsideParts() {
        UsersProvider.ROWS.clear();
        UsersProvider.ROWS.add(new String[]{"1", "buyer"});
        Robolectric.setupContentProvider(PicassoProvider.class, "com.app.wantlist.com.squareup.picasso");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
    }

    @Test
    public void walletLaunchCoinAndRefreshRedirects() throws Exception {
        backend.seed("{" + USERS + ",wallets:[{userId:1,balance:250}]}");
        // With this second row present, the launch as user 1 is expected to store "seller" as
        // user_type.
        UsersProvider.ROWS.add(new String[]{"2", "seller"});
        signIn(1);
        users();
        // next consumes the splash's started intent. With to=coin, WalletMainActivity must start
        // PurchaseCoinActivity as soon as it is set up.
        Intent main = next(splash(new Intent().putExtra("id", 1).putExtra("to", "coin")));
        is(WalletMainActivity.class, main);
        assertEquals("seller", prefs().readString("user_type"));

        ActivityController<WalletMainActivity> c = Robolectric.buildActivity(WalletMainActivity.class, main).setup();
        WalletMainActivity w = c.get();
        Intent buy = shadowOf(w).getNextStartedActivity();
        is(PurchaseCoinActivity.class, buy);
        idleUntil(() -> "250.00".equals(text(w, R.id.tv_balance)));
        // Keeping the current fragment lets the test prove that the purchase screen's RESULT_OK
        // put in a new MyWalletFragment instance, not the same one.
        Fragment before = fragment(w);
        shadowOf(w).receiveResult(buy, Activity.RESULT_OK, null);
        run(0);
        assertTrue(fragment(w) instanceof MyWalletFragment && fragment(w) != before);

        // Switching to history first makes the refresh visible: it must bring back the wallet
        // fragment, its title and its checked menu item. The singleTop launch mode checked here is
        // what makes delivering the intent through newIntent match a real relaunch.
        pick(w, R.id.menu_trans_history);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, context.getPackageManager()
                .getActivityInfo(new ComponentName(context, WalletMainActivity.class), 0).launchMode);
        c.newIntent(next(splash(new Intent().putExtra("id", 1).putExtra("to", "refresh"))));
        run(0);
        assertTrue(fragment(w) instanceof MyWalletFragment);
        assertEquals("My Wallet", text(w, R.id.tv_title));
        assertTrue(nav(w).getMenu().findItem(R.id.menu_my_wallet).isChecked());
    }

    @Test
    public void walletLaunchRoutes() {
        // Not signed in: after 3000 ms the splash opens login with no "to" extra and leaves
        // user_type empty.
        backend.seed("{" + USERS + "}");
        SplashWalletActivity s = splash(new Intent());
        run(3000);
        Intent login = shadowOf(s).getNextStartedActivity();
        is(LoginWalletActivity.class, login);
        assertFalse(login.hasExtra("to"));
        assertEquals("", prefs().readString("user_type"));

        // A "to" extra given before sign-in is passed through to the login screen.
        s = splash(new Intent().putExtra("to", "coin"));
        run(3000);
        assertEquals("coin", shadowOf(s).getNextStartedActivity().getStringExtra("to"));

        // When signed in, a launch without "to" still yields an empty "to" extra, not a missing
        // one.
        signIn(1);
        assertEquals("", next(splash(new Intent())).getStringExtra("to"));

        // User 9 is not seeded. Launching with id 1 goes to login but leaves isLogin true, and a
        // plain launch still reaches login. run returns true, so the condition can advance 3000 ms
        // on every poll.
        signIn(9);
        is(LoginWalletActivity.class, next(splash(new Intent().putExtra("id", 1))));
        assertTrue(prefs().readBoolean("isLogin"));
        SplashWalletActivity refused = splash(new Intent());
        idleUntil(() -> run(3000) && shadowOf(refused).peekNextStartedActivity() != null);
        is(LoginWalletActivity.class, shadowOf(refused).getNextStartedActivity());

        // Launching for user 3 while signed in as user 1 must log user 1 out on the backend, clear
        // isLogin and set isFirstTime. The login screen then follows only after a pause.
        signIn(1);
        SplashWalletActivity other = splash(new Intent().putExtra("id", 3));
        idleUntil(() -> !prefs().readBoolean("isLogin"));
        assertFalse(backend.users.get(1).loggedIn);
        assertTrue(prefs().readBoolean("isFirstTime"));
        loginAfterPause(other);
    }

    @Test
    public void homeHeaderNameRuleAndImage() {
        // The served file's URL is spliced into Ann's row only. Each header comes from a fresh
        // home screen, and the image check advances 100 ms per poll until the bitmap reaches the
        // width expected for that user.
        backend.files.put("/files/1/me.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAcAAAAFCAIAAAAG+GGPAAAADElEQVR42mNgoCcAAABuAAF2oKnPAAAAAElFTkSuQmCC"));
        backend.seed("{" + USERS.replace("'ann@x.org'", "'ann@x.org',profileImage:'" + backend.url() + "/files/1/me.png'") + "}");
        String[][] expected = {{"Ann Lee", "ann@x.org"}, {"Bob", ""}, {"-", ""}};
        for (int user = 1; user <= 3; user++) {
            View header = nav(home(user)).getHeaderView(0);
            assertEquals(expected[user - 1][0], ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(expected[user - 1][1], ((TextView) header.findViewById(R.id.tv_email)).getText().toString());
            int width = user == 1 ? 7 : 48;
            idleUntil(() -> run(100) && ((BitmapDrawable) ((ImageView) header.findViewById(R.id.iv_profile)).getDrawable()).getBitmap().getWidth() == width);
        }
    }

    @Test
    public void homeDrawerMarketplaceLogout() {
        backend.seed("{" + USERS + "}");
        WalletMainActivity w = home(1);
        // Items 0 to 4 swap the content fragment and set the toolbar title to the menu title;
        // items 5 to 8 start activities. Terms, privacy and faq all open StaticPagesActivity, so
        // Math.min(i, 6) maps i = 6 to 8 onto opens[6], and from[i - 6] gives each page's "from"
        // key. Contact support (i = 5) must carry neither a title nor a "from" extra.
        int[] items = {R.id.menu_exchange, R.id.menu_trans_history, R.id.menu_exchange_funds, R.id.menu_account_setting,
                R.id.menu_my_wallet, R.id.menu_contact_support, R.id.menu_terms, R.id.menu_privacy, R.id.menu_faq};
        Class<?>[] opens = {WalletExchangeFragment.class, WalletTransactionHistoryFragment.class, WalletExchangeFundsFragment.class,
                WalletAccountSettingsFragment.class, MyWalletFragment.class, ContactSupportActivity.class, StaticPagesActivity.class};
        String[] from = {"terms", "privacy", "faq"};
        for (int i = 0; i < items.length; i++) {
            pick(w, items[i]);
            String title = nav(w).getMenu().findItem(items[i]).getTitle().toString();
            if (i < 5) {
                assertEquals(title, text(w, R.id.tv_title));
                assertTrue(opens[i].isInstance(fragment(w)));
                continue;
            }
            Intent screen = shadowOf(w).getNextStartedActivity();
            is(opens[Math.min(i, 6)], screen);
            assertEquals(i == 5 ? null : title, screen.getStringExtra("title"));
            assertEquals(i == 5 ? null : from[i - 6], screen.getStringExtra("from"));
        }

        ComponentName customer = new ComponentName("com.app.wantlistcustomer", "com.app.wantlistcustomer.Home");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager apps = shadowOf(context.getPackageManager());
        apps.addActivityIfNotPresent(customer);
        apps.addIntentFilterForActivity(customer, launcher);
        Intent[] opened = new Intent[2];
        for (int app = 0; app < 2; app++) {
            // The dialog is reopened for each entry; child 0 must be the customer app and child 1
            // the partner app.
            pick(w, R.id.menu_market_place);
            ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_other_apps)).getChildAt(app).performClick();
            opened[app] = shadowOf(w).getNextStartedActivity();
        }
        assertEquals(customer, opened[0].getComponent());
        assertEquals(1, opened[0].getIntExtra("id", 0));
        assertEquals("market://details?id=com.app.wantlistpartner", opened[1].getDataString());

        // Logging out as the unseeded user 9 must fail with "User not found" and keep isLogin. As
        // user 1 it succeeds, clears isLogin and sets isFirstTime.
        signIn(9);
        logOut(w);
        idleUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(prefs().readBoolean("isLogin"));
        signIn(1);
        logOut(w);
        idleUntil(() -> !prefs().readBoolean("isLogin"));
        assertTrue(prefs().readBoolean("isFirstTime"));
        loginAfterPause(w);
    }

    @Test
    public void homeLocationPermissionAndDebounce() {
        backend.seed("{" + USERS + "}");
        // A GPS fix at latitude 1.5 is planted and fine location is denied, so each home screen
        // requests it.
        LocationManager locations = context.getSystemService(LocationManager.class);
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(1.5);
        shadowOf(locations).setLastKnownLocation(GPS_PROVIDER, fix);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        // Round one answers with PERMISSION_DENIED (-1), and confirming the dialog must finish the
        // activity. Round two grants the permission on the shadow first, so permission checks
        // agree with the PERMISSION_GRANTED (0) result, and 1.5 gets stored.
        for (boolean grant : new boolean[]{false, true}) {
            WalletMainActivity w = home(1);
            ShadowActivity.PermissionsRequest asked = shadowOf(w).getLastRequestedPermission();
            if (grant) {
                shadowOf(w).grantPermissions(ACCESS_FINE_LOCATION);
            }
            w.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{grant ? 0 : -1});
            if (!grant) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                run(0);
                assertTrue(w.isFinishing());
            }
        }
        assertEquals("1.5", prefs().readString("latitude"));

        // The new fix (3.5) must still be unstored 2990 ms after the network provider is enabled,
        // which is 1990 ms after it is disabled. It must be stored by 3010 ms, or 2010 ms after
        // the disable.
        fix.setLatitude(3.5);
        shadowOf(locations).setLastKnownLocation(GPS_PROVIDER, fix);
        shadowOf(locations).setProviderEnabled(NETWORK_PROVIDER, true);
        run(1000);
        shadowOf(locations).setProviderEnabled(NETWORK_PROVIDER, false);
        run(1990);
        assertEquals("1.5", prefs().readString("latitude"));
        run(20);
        assertEquals("3.5", prefs().readString("latitude"));
    }

    @Test
    public void myWalletSellRuleAndSeeMore() {
        // Ann gets 12 debit payments and Bob 3 credit payments. The provider row is switched to
        // user 2 as a seller before Bob's home screen opens.
        backend.seed("{" + USERS + ",wallets:[{userId:1,balance:250}],transactions:[" + rows(1, "payment", "debit", 12) + "," + rows(2, "payment", "credit", 3) + "]}");
        UsersProvider.ROWS.set(0, new String[]{"2", "seller"});
        WalletMainActivity bob = home(2);
        // Bob's 3 rows are expected as 4 list items. See More stays hidden, Sell is disabled, and
        // the first row shows a green "+" with no admin fee.
        idleUntil(() -> recycler(bob).getAdapter().getItemCount() == 4);
        assertRow(recycler(bob), 0, "+", R.color.colorGreen, View.GONE);
        assertEquals(View.GONE, bob.findViewById(R.id.tv_see_more).getVisibility());
        assertFalse(bob.findViewById(R.id.btn_sell_united_coin).isEnabled());

        WalletMainActivity w = home(1);
        View sell = w.findViewById(R.id.btn_sell_united_coin);
        // Ann's 12 rows are expected as 11 list items, with See More visible, and her 250 balance
        // enables Sell.
        idleUntil(() -> sell.isEnabled() && recycler(w).getAdapter().getItemCount() == 11);
        assertEquals("250.00", text(w, R.id.tv_balance));
        assertEquals(View.VISIBLE, w.findViewById(R.id.tv_see_more).getVisibility());
        sell.performClick();
        Intent sale = shadowOf(w).getNextStartedActivity();
        is(SellCoinActivity.class, sale);
        // The balance is zeroed while holding the backend's lock, which its request handler also
        // takes. The sell result must then refetch 0.00, disable Sell, grey its background and
        // save the balance in prefs.
        synchronized (backend) {
            backend.wallets.get(1).balance = 0;
        }
        shadowOf(w).receiveResult(sale, Activity.RESULT_OK, null);
        idleUntil(() -> !sell.isEnabled());
        assertEquals("0.00", text(w, R.id.tv_balance));
        assertEquals("0.00", prefs().readString("balance"));
        assertEquals(context.getColor(R.color.colorBlackTransparent2), ((ColorDrawable) sell.getBackground()).getColor());

        w.findViewById(R.id.tv_see_more).performClick();
        run(0);
        assertTrue(fragment(w) instanceof WalletTransactionHistoryFragment);
        assertEquals("Transaction History", text(w, R.id.tv_title));
        assertTrue(nav(w).getMenu().findItem(R.id.menu_trans_history).isChecked());
    }

    @Test
    public void historyTypesPagingSignsAndCancel() {
        // User 1 gets 25 deposits plus one credit payment, one debit payment and one redeem. The
        // counts run one above the rows loaded: pages of 10 give 11, then 21, then 26.
        backend.seed("{" + USERS + ",transactions:[" + rows(1, "deposit", "credit", 25) + "," + rows(1, "payment", "credit", 1)
                + "," + rows(1, "payment", "debit", 1) + "," + rows(1, "redeem", "credit", 1) + "]}");
        WalletMainActivity w = home(1);
        pick(w, R.id.menu_trans_history);
        RecyclerView list = recycler(w);
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertRow(list, 0, "+", R.color.colorGreen, View.VISIBLE);
        for (int count : new int[]{21, 26}) {
            list.scrollBy(0, 10000);
            idleUntil(() -> list.getAdapter().getItemCount() == count);
        }
        // Position 1 must list the 2 payments. Both have the same date, and the debit, seeded
        // later, is expected first with "-". Position 2 lists the single redeem.
        Spinner type = w.findViewById(R.id.spinner_transaction_type);
        select(type, 1);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertRow(list, 0, "-", R.color.colorBlack1, View.VISIBLE);
        assertRow(list, 1, "+", R.color.colorGreen, View.VISIBLE);
        select(type, 2);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertRow(list, 0, "-", R.color.colorBlack1, View.VISIBLE);

        // Holding the backend lock makes these selections' requests wait until the redeem row is
        // gone, so position 2 reloads an empty list and shows "No transactions found".
        synchronized (backend) {
            backend.transactions.removeIf(t -> t.kind.equals("redeem"));
            select(type, 1);
            select(type, 2);
        }
        idleUntil(() -> "No transactions found".equals(text(w, R.id.tv_no_data)));
        run(300);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void quoteByCurrencyAndCount() throws Exception {
        PurchaseCoinActivity a = purchase();
        EditText coins = a.findViewById(R.id.et_no_of_coins);
        // Expected figures follow Backend.quote. For 100 USD coins: 100.00 + a card fee of 100 ×
        // 2.9% + 0.30 = 3.20 + a 5% commission of 5.00 = 108.20. In EUR: 92.00 + 2.97 (2.668 +
        // 0.30, rounded to cents) + 4.60 = 99.57.
        coins.setText("100");
        assertQuote(a, "US$", "108.20", "3.20", "1.00");
        select(a.findViewById(R.id.spinner_currency), 1);
        assertQuote(a, "EU€", "99.57", "2.97", "0.92");
        // The field keeps at most 8 digits, so the appended ninth is dropped. 99999999 in CAD
        // gives 135999998.64 + 3944000.26 + 6799999.93 = 146743998.83.
        coins.setText("99999999");
        coins.append("9");
        assertEquals("99999999", coins.getText().toString());
        select(a.findViewById(R.id.spinner_currency), 2);
        assertQuote(a, "CA$", "146743998.83", "3944000.26", "1.36");

        // An empty count must leave the last total and raise no snackbar. The real sleep and
        // run(0) give delayed work a chance to show up first.
        coins.setText("");
        select(a.findViewById(R.id.spinner_currency), 0);
        Thread.sleep(300);
        run(0);
        assertEquals("146743998.83", text(a, R.id.tv_total_cost));
        assertNull(snack(a));
    }

    @Test
    public void purchaseEndsInStripeFailurePath() throws Exception {
        // The toast text matches the coin check in Backend.quote, and no purchase row may be
        // recorded.
        PurchaseCoinActivity a = purchase();
        EditText coins = a.findViewById(R.id.et_no_of_coins);
        coins.setText("");
        a.findViewById(R.id.btn_purchase_coins).performClick();
        idleUntil(() -> "The number of coins must be a whole number above 0".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.purchases.isEmpty());

        coins.setText("1");
        // checkActivities(true) makes Robolectric throw for activities the manifest does not
        // declare, so the Stripe screens must resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.btn_purchase_coins).performClick();
        IntentForResult addCard = nextForResult(a);
        is(AddPaymentMethodActivity.class, addCard.intent);
        // One USD coin costs 1.00 + 0.33 + 0.05 = 1.38, which is stored as the pending purchase's
        // amount.
        assertEquals("1.38", backend.purchases.get(0).amount);

        // A test-mode card is returned as the add-card success result. PaymentRelayActivity is
        // then actually built, and its own result is fed back to the purchase screen.
        PaymentMethod card = PaymentMethod.Companion.fromJson(new JSONObject("{id:'pm_card_visa',object:'payment_method',type:'card',livemode:false}"));
        shadowOf(a).receiveResult(addCard.intent, Activity.RESULT_OK,
                new Intent().putExtras(new AddPaymentMethodActivityStarter.Result.Success(card).toBundle()));
        IntentForResult relay = nextForResult(a);
        Activity relayed = Robolectric.buildActivity(PaymentRelayActivity.class, relay.intent).setup().get();
        shadowOf(a).receiveResult(relay.intent, shadowOf(relayed).getResultCode(), shadowOf(relayed).getResultIntent());
        // The snackbar text must appear in the relay extras, and the screen stays open. The
        // purchase remains pending and no wallet row exists; a successful checkStripeStatus would
        // have created one.
        idleUntil(() -> snack(a) != null);
        assertTrue(String.valueOf(relay.intent.getExtras()).contains(snack(a)));
        assertFalse(a.isFinishing());
        assertEquals("pending", backend.purchases.get(0).status);
        assertFalse(backend.wallets.containsKey(1));
    }

    /**
     * The 1.38 total expected on open is the quote for one coin.
     */
    private PurchaseCoinActivity purchase() {
        backend.seed("{users:[{id:1,firstName:'Ann'}]}");
        signIn(1);
        PurchaseCoinActivity a = Robolectric.buildActivity(PurchaseCoinActivity.class).setup().get();
        assertQuote(a, "US$", "1.38", "0.33", "1.00");
        return a;
    }

    /**
     * peek leaves the intent queued and get then consumes it, so successive calls return later
     * starts.
     */
    private static IntentForResult nextForResult(Activity a) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Only the total is awaited, so the other fields must already be updated by then. The title
     * text keeps its trailing space.
     */
    private static void assertQuote(Activity a, String currency, String total, String fees, String perCoin) {
        idleUntil(() -> text(a, R.id.tv_total_cost).equals(total));
        assertEquals("Live coin price in " + currency + " ", text(a, R.id.title));
        assertEquals(fees, text(a, R.id.tv_processing_fees));
        assertEquals("5%", text(a, R.id.tv_exchange_price));
        assertEquals(perCoin, text(a, R.id.tv_price));
    }

    /**
     * findViewByPosition gives null for a position that is not laid out, so the row must be on
     * screen. adminFee is the expected visibility of tv_admin_fee.
     */
    private void assertRow(RecyclerView list, int position, String sign, int colour, int adminFee) {
        View row = list.getLayoutManager().findViewByPosition(position);
        TextView tvSign = row.findViewById(R.id.tv_sign);
        assertEquals(sign, tvSign.getText().toString());
        assertEquals(context.getColor(colour), tvSign.getCurrentTextColor());
        assertEquals(adminFee, row.findViewById(R.id.tv_admin_fee).getVisibility());
    }

    /**
     * Builds n comma-joined rows with coins 100, 99, … and times 10:59, 10:58, …, so later rows
     * are older. n above 60 would give a negative minute. kind and type are written unquoted and
     * rely on lenient parsing.
     */
    private static String rows(int user, String kind, String type, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(i == 0 ? "" : ",").append(String.format("{userId:%d,kind:%s,transactionType:%s,adminFee:1,coins:%d,date:'2024-05-01 10:%02d:00'}",
                    user, kind, type, 100 - i, 59 - i));
        }
        return s.toString();
    }

    /**
     * Nothing may start at once. After 200 ms, login must start with exactly NEW_TASK and
     * CLEAR_TASK set.
     */
    private void loginAfterPause(Activity from) {
        assertNull(shadowOf(from).getNextStartedActivity());
        run(200);
        Intent login = shadowOf(from).getNextStartedActivity();
        is(LoginWalletActivity.class, login);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    private static void logOut(WalletMainActivity w) {
        // The confirmation is an AppCompat dialog, but both dialog classes share the
        // DialogInterface value of BUTTON_POSITIVE.
        pick(w, R.id.menu_logout);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Builds the main screen from whatever intent the splash started for this user.
     */
    private WalletMainActivity home(int user) {
        signIn(user);
        users();
        return Robolectric.buildActivity(WalletMainActivity.class, next(splash(new Intent()))).setup().get();
    }

    private static void users() {
        Robolectric.setupContentProvider(UsersProvider.class, "com.app.wantlistcustomer.provider");
    }

    private static SplashWalletActivity splash(Intent launch) {
        return Robolectric.buildActivity(SplashWalletActivity.class, launch).setup().get();
    }

    /**
     * Polls until the activity has started something, then consumes and returns that intent.
     */
    private static Intent next(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Only the class name is compared, not the package of the component.
     */
    private static void is(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        run(0);
    }

    private static void pick(Activity a, int item) {
        nav(a).getMenu().performIdentifierAction(item, 0);
        run(0);
    }

    /**
     * Advances the main looper's clock by millis and runs every task due by then. Returning true
     * lets it sit inside idleUntil conditions, so time moves on with each check.
     */
    static boolean run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    private PrefsUtil prefs() {
        return PrefsUtil.with(context);
    }

    private static NavigationView nav(Activity a) {
        return a.findViewById(R.id.navigation_view);
    }

    private static RecyclerView recycler(Activity a) {
        return a.findViewById(R.id.rv_history);
    }

    private static Fragment fragment(WalletMainActivity w) {
        return w.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no snackbar is in the activity's view tree.
     */
    static String snack(Activity a) {
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }
}
