/*
 * Tests the task list, transaction history, splash and booking detail screens against the seeded
 * Backend for a buyer (user 1) and a seller (user 2). seed writes the two users with bookings
 * built by b, start signs in the user for the given type and builds the activity, and main also
 * waits for the task list. The row helpers scroll a position into view and wait for it to bind.
 * sig reduces a task row to its status text, a colour letter and four button visibilities, so
 * whole lists can be compared as one string.
 */
package com.app.wantlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.activity.BookingDetailActivity;
import com.app.wantlist.activity.ExtendServiceActivity;
import com.app.wantlist.activity.LoginActivity;
import com.app.wantlist.activity.MainActivity;
import com.app.wantlist.activity.SplashActivity;
import com.app.wantlist.fragment.TransactionHistoryFragment;
import com.app.wantlist.model.TaskDataItem;
import com.app.wantlist.util.PrefsUtil;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.IntSupplier;

import backend.Backend;

public class CustomerJobsTest extends BackendTest {

    /** Robolectric's Spinner.setSelection shadow calls the listener itself besides the real layout; one call, as on a device. */
    @After
    public void restoreSpinnerShadow() {
        // Clears the setting that the history test turns on, so the following tests use the
        // default Spinner shadow.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Seeds user 1 with first name, last name and latitude, user 2 with names, and the given
     * bookings. When more is not empty it must begin with a comma, because it is added inside the
     * same object.
     */
    private void seed(String more, String... bookings) {
        backend.seed("{users:[{id:1,firstName:'Anna',lastName:'Berg',latitude:'40.7'},{id:2,firstName:'Paul',lastName:'Cole'}],"
                + "bookings:[" + String.join(",", bookings) + "]" + more + "}");
    }

    private static String b(int id, String status, String more) {
        // Every booking is between customer 1 and provider 2 for service 9, named S plus the id.
        // The status codes p, a, r, c, cl, d and s show as Pending, Accepted, Rejected, Completed,
        // Cancelled, Disputed and Started.
        return "{id:" + id + ",customerId:1,providerId:2,serviceId:'9',serviceName:'S" + id + "',serviceStatus:'" + status + "'" + more + "}";
    }

    private <T extends Activity> T start(Class<T> type, String userType, Intent intent) {
        // seller signs in as user 2 and any other type as user 1.
        signIn(userType.equals("seller") ? 2 : 1);
        PrefsUtil.with(context).write("user_type", userType);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MainActivity main(String userType) {
        MainActivity a = start(MainActivity.class, userType, null);
        // The adapter holds one extra item after the tasks (10 tasks count as 11), so more than
        // one item means tasks have loaded.
        idleUntil(() -> rows(a).getAdapter().getItemCount() > 1);
        return a;
    }

    private static RecyclerView rows(Activity a) {
        // Returns the task list when the activity has one and the history list otherwise, so the
        // same helpers work on both screens.
        return a.findViewById(a.findViewById(R.id.rv_task) != null ? R.id.rv_task : R.id.rv_history);
    }

    private static View row(Activity a, int pos) {
        RecyclerView rv = rows(a);
        rv.scrollToPosition(pos);
        // Scrolling alone does not bind the row at once, so the helper waits until the holder
        // exists.
        idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void pause() {
        // Pumps for 500 ms of real time, for checks that nothing more appears.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
    }

    private static String snack(View v) {
        TextView t = v.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null while no Snackbar is shown.
        return t == null ? null : t.getText().toString();
    }

    private View detail(String userType, String more) {
        // Seeds a started booking 1 with the extra fields in more and opens its detail screen for
        // userType, waiting until btn_submit exists.
        seed("", b(1, "s", more));
        Activity d = start(BookingDetailActivity.class, userType, new Intent().putExtra("id", "1"));
        idleUntil(() -> d.findViewById(R.id.btn_submit) != null);
        return d.getWindow().getDecorView();
    }

    /** Status label, its colour (O/B/G), then + or - for cancel, accept/reject, extend, end. */
    private String sig(View row) {
        TextView status = row.findViewById(R.id.tv_service_status);
        int c = status.getCurrentTextColor();
        // Any other colour is written as a dot. For example, Pending O+--- is an orange Pending
        // label with only the cancel buttons shown.
        StringBuilder s = new StringBuilder(status.getText() + " " + (c == context.getColor(R.color.colorOrange) ? "O"
                : c == context.getColor(R.color.colorBlack1) ? "B" : c == context.getColor(R.color.colorGreen) ? "G" : "."));
        for (int id : new int[]{R.id.ll_cancel_button, R.id.ll_accept_reject_button, R.id.btn_extend_service, R.id.btn_end_service}) {
            s.append(row.findViewById(id).isShown() ? "+" : "-");
        }
        return s.toString();
    }

    private List<String> sigs(Activity a) {
        List<String> l = new ArrayList<>();
        // Stops one short of the item count to skip the extra trailing item.
        for (int i = 0; i < rows(a).getAdapter().getItemCount() - 1; i++) l.add(sig(row(a, i)));
        return l;
    }

    @Test
    public void splashSignedInCachesProfileAndOpensMainRefusedProfileShowsMessage() {
        seed("");
        SplashActivity s = start(SplashActivity.class, "buyer", null);
        idleUntil(s::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // The profile fields of user 1 are cached in PrefsUtil.
        assertEquals("Anna Berg 40.7", PrefsUtil.with(context).readString("first_name") + " "
                + PrefsUtil.with(context).readString("last_name") + " " + PrefsUtil.with(context).readString("latitude"));

        // User 99 does not exist. The splash shows the refusal in a Snackbar and stays open, then
        // goes to LoginActivity 3 seconds later.
        PrefsUtil.with(context).write("userid", 99);
        SplashActivity r = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> snack(r.getWindow().getDecorView()) != null);
        assertEquals("User not found", snack(r.getWindow().getDecorView()));
        assertFalse(r.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        assertTrue(r.isFinishing());
    }

    @Test
    public void myTasksPageByScrollAndStopAtTheLast() {
        String[] l = new String[13];
        // serviceHours counts minutes: 90 is shown as 01:30.
        for (int i = 0; i < 13; i++) l[i] = b(i + 1, "p", ",serviceHours:'90'");
        seed("", l);
        MainActivity a = main("buyer");
        // With 13 bookings, the first page shows 10, plus the extra item, for 11.
        assertEquals(11, rows(a).getAdapter().getItemCount());
        View first = row(a, 0);
        // The list is newest first, so booking 13 comes first, and the name shown is the
        // provider's first and last name.
        assertEquals("Paul Cole S13 01:30", text(first, R.id.tv_user_name) + " " + text(first, R.id.tv_service_name) + " " + text(first, R.id.tv_service_hours));
        rows(a).scrollBy(0, 100000);
        // One scroll to the end loads the last 3 bookings: 13 plus the extra item makes 14.
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 14);
        rows(a).scrollBy(0, 100000);
        rows(a).scrollBy(0, 100000);
        // Further scrolls after the last page add nothing and show no Snackbar.
        pause();
        assertNull(snack(a.getWindow().getDecorView()));
        assertEquals(14, rows(a).getAdapter().getItemCount());
    }

    /**
     * The h4000dp qualifier gives a screen tall enough to lay out all nine rows.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void taskRowsShowLabelColourAndButtonsOfEachStatusByUserType() {
        seed("", b(1, "p", ""), b(2, "a", ""), b(3, "r", ""), b(4, "c", ""), b(5, "cl", ""), b(6, "d", ""),
                b(7, "s", ""), b(8, "s", ",isExtendedRequest:'y'"), b(9, "s", ",isExtended:'y',serviceHours:'02:30',serviceType:'n'"));
        MainActivity a = main("buyer");
        // Row 0 is booking 9. For a buyer, a plain Started booking (booking 7) shows Extend and
        // End, one with an extension request or extension (8, 9) shows only End, and Pending shows
        // only Cancel.
        assertEquals("[Started G---+, Started G---+, Started G--++, Disputed B----, Cancelled B----, Completed G----, "
                + "Rejected B----, Accepted G----, Pending O+---]", sigs(a).toString());
        View r = row(a, 0);
        // Booking 9 keeps 02:30 as written, service type n reads Multi-hour, the missing delivery
        // date reads N/A, and the transportation row is GONE for a buyer.
        assertEquals("Task cost: Paul Cole 02:30 Multi-hour N/A " + View.GONE, text(r, R.id.label_fee) + text(r, R.id.tv_user_name) + " "
                + text(r, R.id.tv_service_hours) + " " + text(r, R.id.tv_service_type) + " " + text(r, R.id.tv_delivery_date) + " "
                + r.findViewById(R.id.rl_transportation).getVisibility());

        MainActivity s = main("seller");
        // The seller gets accept/reject on a Pending booking and on booking 8, the one with an
        // open extension request, and never gets Extend or End.
        assertEquals("[Started G----, Started G-+--, Started G----, Disputed B----, Cancelled B----, Completed G----, "
                + "Rejected B----, Accepted G----, Pending O-+--]", sigs(s).toString());
        r = row(s, 0);
        // In a seller's row the label reads Task pay, the name is the customer's, and
        // transportation is visible.
        assertEquals("Task pay: Anna Berg " + View.VISIBLE, text(r, R.id.label_fee) + text(r, R.id.tv_user_name) + " "
                + r.findViewById(R.id.rl_transportation).getVisibility());
    }

    @Test
    public void aRefreshAfterAnEmptyListShowsTheTasks() {
        seed("");
        MainActivity a = start(MainActivity.class, "buyer", null);
        idleUntil(() -> a.findViewById(R.id.tv_no_data).isShown());
        seed("", b(1, "p", ""));
        // A service local broadcast with message refresh reloads the list, even from the empty
        // state.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("service").putExtra("message", "refresh"));
        idleUntil(() -> rows(a).isShown() && !a.findViewById(R.id.tv_no_data).isShown());
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void buyerCancelsEndsAndExtendsAndTheListReloadsOnResultAndOnBroadcast() {
        seed("", b(1, "p", ""), b(2, "s", ""), b(3, "s", ""));
        MainActivity a = main("buyer");
        // Row 2 is booking 1, which is pending; cancelling it sets its status to cl on the backend
        // and shows a toast.
        click(row(a, 2), R.id.btn_cancel);
        idleUntil(() -> sig(row(a, 2)).matches("Cancelled .----"));
        assertEquals("cl Booking cancelled", backend.bookings.get(1).serviceStatus + " " + ShadowToast.getTextOfLatestToast());
        // Row 1 is booking 2, which has started; End completes it with status c.
        click(row(a, 1), R.id.btn_end_service);
        idleUntil(() -> sig(row(a, 1)).equals("Completed G----"));
        assertEquals("c", backend.bookings.get(2).serviceStatus);

        click(row(a, 0), R.id.btn_extend_service);
        // Extend opens ExtendServiceActivity for a result, passing the row's TaskDataItem for
        // booking 3.
        Intent extend = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ExtendServiceActivity.class.getName(), extend.getComponent().getClassName());
        assertEquals("3", ((TaskDataItem) extend.getSerializableExtra("taskDataItem")).getBookingId());
        seed("", b(3, "s", ",isExtendedRequest:'y'"));
        shadowOf(a).receiveResult(extend, Activity.RESULT_OK, null);
        // An OK result reloads the list. Booking 3 now has an extension request and shows End
        // only, and the count of 4 (three bookings plus the extra item) shows that the seed
        // updated booking 3 rather than replacing the list.
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 4 && sig(row(a, 0)).equals("Started G---+"));

        seed("", b(4, "a", ""));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("service").putExtra("message", "refresh"));
        // The broadcast reload picks up booking 4: four bookings plus the extra item makes 5.
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 5);
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void sellerAnswersBookingsAndExtensionsAndARefusalRestoresTheStatus() {
        // Bookings 1, 2 and 5 are pending, 3 asks for a 30-minute extension and 4 asks for one
        // too. Rows run newest first, so row 4 is booking 1 and row 0 is booking 5.
        seed("", b(1, "p", ""), b(2, "p", ""), b(3, "s", ",isExtendedRequest:'y',extendRequestTime:'30'"),
                b(4, "s", ",isExtendedRequest:'y'"), b(5, "p", ""));
        MainActivity a = main("seller");
        click(row(a, 4), R.id.btn_accept_service);
        idleUntil(() -> sig(row(a, 4)).equals("Accepted G----"));
        click(row(a, 3), R.id.btn_reject_service);
        idleUntil(() -> sig(row(a, 3)).equals("Rejected B----"));
        // Row 2 is booking 3. Accepting the extension keeps it Started without buttons, and
        // afterwards the backend has isExtended y and serviceHours 90.
        click(row(a, 2), R.id.btn_accept_service);
        idleUntil(() -> sig(row(a, 2)).equals("Started G----"));
        // Row 1 is booking 4. Rejecting its extension shows a toast and returns the row to a plain
        // Started look, and the backend sets both extension flags to n.
        click(row(a, 1), R.id.btn_reject_service);
        idleUntil(() -> "Extension rejected".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> sig(row(a, 1)).equals("Started G----"));
        Backend.Booking b3 = backend.bookings.get(3), b4 = backend.bookings.get(4);
        assertEquals("a r y 90 n n", backend.bookings.get(1).serviceStatus + " " + backend.bookings.get(2).serviceStatus + " "
                + b3.isExtended + " " + b3.serviceHours + " " + b4.isExtendedRequest + " " + b4.isExtended);

        // Booking 5 is cancelled on the backend behind the list. Accepting it is then refused with
        // a toast, and the row keeps its Pending look.
        seed("", b(5, "cl", ""));
        click(row(a, 0), R.id.btn_accept_service);
        idleUntil(() -> "This booking is no longer pending".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> sig(row(a, 0)).equals("Pending O-+--"));
    }

    @Test
    public void aRowReboundToAPersonWithoutAPhotoShowsTheDefault() {
        backend.files.put("/files/1/me.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAcAAAAFCAIAAAAG+GGPAAAADElEQVR42mNgoCcAAABuAAF2oKnPAAAAAElFTkSuQmCC"));
        seed("", b(1, "p", ""));
        backend.users.get(2).profileImage = backend.url() + "/files/1/me.png";
        MainActivity a = main("buyer");
        // The row's picture is checked by its bitmap width: 56 for the served image and 48 once
        // the row falls back to the default.
        IntSupplier width = () -> ((BitmapDrawable) ((ImageView) row(a, 0).findViewById(R.id.iv_profile)).getDrawable()).getBitmap().getWidth();
        idleUntil(() -> width.getAsInt() == 56);
        // Clearing the profile image and refreshing rebinds the same row, which must drop the
        // earlier picture.
        backend.users.get(2).profileImage = "";
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("service").putExtra("message", "refresh"));
        idleUntil(() -> width.getAsInt() == 48);
    }

    @Test
    public void historyListsEachTypePagedWithItsSignsAndTheMessageWhenATypeIsEmpty() {
        String[] t = new String[11];
        // Eleven deposits for user 1 with coins 0 to 10 and fee 1.50 are followed by two payments,
        // one of them a debit, and a deposit for user 2.
        for (int i = 0; i < 11; i++) t[i] = "{userId:1,kind:'deposit',adminFee:'1.50',coins:'" + i + "'}";
        seed(",transactions:[" + String.join(",", t) + ",{userId:1,kind:'payment',coins:'7'},"
                + "{userId:1,kind:'payment',transactionType:'debit',coins:'8'},{userId:2,kind:'deposit',adminFee:'1.50'}]");
        MainActivity a = start(MainActivity.class, "buyer", null);
        a.findViewById(R.id.menu_history).performClick();
        // The first page holds 10 of the 11 deposits plus the extra item.
        idleUntil(() -> a.findViewById(R.id.rv_history) != null && rows(a).getAdapter().getItemCount() == 11);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof TransactionHistoryFragment);
        View r = row(a, 0);
        // The newest deposit, coins 10, comes first and is shown as +10 with its 1.50 fee.
        assertEquals("+10 1.50", text(r, R.id.tv_sign) + text(r, R.id.tv_amount) + " " + text(r, R.id.tv_admin_fee));
        rows(a).scrollBy(0, 100000);
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 12);

        // With this setting, setSelection goes through the real spinner, so the type listener
        // fires only once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Spinner type = a.findViewById(R.id.spinner_transaction_type);
        // Position 1 lists payments: the debit is shown as -8 first, then the other as +7.
        type.setSelection(1);
        idleUntil(() -> rows(a).getAdapter().getItemCount() == 3);
        assertEquals("-8 +7", text(row(a, 0), R.id.tv_sign) + text(row(a, 0), R.id.tv_amount) + " "
                + text(row(a, 1), R.id.tv_sign) + text(row(a, 1), R.id.tv_amount));
        // Position 2 has no transactions for this user, so the empty text is shown.
        type.setSelection(2);
        idleUntil(() -> a.findViewById(R.id.tv_no_data).isShown());
        assertEquals("No transactions found", ((TextView) a.findViewById(R.id.tv_no_data)).getText().toString());

        MainActivity s = start(MainActivity.class, "seller", null);
        s.findViewById(R.id.menu_history).performClick();
        idleUntil(() -> s.findViewById(R.id.rv_history) != null && rows(s).getAdapter().getItemCount() == 2);
        // The seller's one deposit gives one row plus the extra item, and the seller's row hides
        // the admin fee.
        assertFalse(row(s, 0).findViewById(R.id.tv_admin_fee).isShown());
    }

    @Test
    public void bookingDetailOpenedFromATaskShowsItsServiceAndPostsAReview() {
        seed("", b(1, "c", ",serviceRate:'25.00',serviceHours:'45',city:'New York',country:'USA'"));
        MainActivity m = main("buyer");
        click(row(m, 0), R.id.card_view);
        // Clicking the card starts the detail screen with the id and the TaskDataItem as extras.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals("1 S1", i.getStringExtra("id") + " " + ((TaskDataItem) i.getSerializableExtra("taskDataItem")).getServiceName());
        ActivityController<BookingDetailActivity> c = Robolectric.buildActivity(BookingDetailActivity.class, i).setup();
        idleUntil(() -> c.get().findViewById(R.id.btn_submit) != null);
        // recreate rebuilds the activity as a configuration change would, and the wait for the
        // latest dialog to close covers the reload that follows.
        BookingDetailActivity d = c.recreate().get();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        View v = d.getWindow().getDecorView();
        // 45 minutes reads 00:45, and the location is city and country joined by a comma.
        assertEquals("25.00 00:45 New York,USA", text(v, R.id.tv_price) + " " + text(v, R.id.tv_hours) + " " + text(v, R.id.tv_location));

        List<String> got = new ArrayList<>();
        // Records the message of each review local broadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("review"));
        ((TextView) v.findViewById(R.id.et_review)).setText(" Very good ");
        ((RatingBar) v.findViewById(R.id.rb_rating)).setRating(4);
        click(v, R.id.btn_submit);
        idleUntil(() -> !got.isEmpty());
        Backend.Review r = backend.reviews.get(0);
        // The review is stored for user 1, booking 1 and service 9 with rating 4 and the text
        // trimmed, and a reviewAdded broadcast is sent.
        assertEquals("[reviewAdded] 1 1 9 4.0 Very good", got + " " + r.userId + " " + r.bookingId + " " + r.serviceId + " " + r.rating
                + " " + r.review);
        // After success the form is cleared: the text is empty and the rating is 0.
        assertEquals("Thank you for your review 0.0", ShadowToast.getTextOfLatestToast() + " " + text(v, R.id.et_review)
                + ((RatingBar) v.findViewById(R.id.rb_rating)).getRating());
    }

    @Test
    public void serviceDetailFormatsTimesPriceHoursPlaceAndExtensionByUserType() {
        View v = detail("buyer", ",isExtended:'y',serviceRate:'50.00',amount:'10.00',serviceHours:'135',city:'NY',town:'Queens',country:'USA'");
        // Buyer: with no start or end time the fields read Yet to start and Yet to end, and the
        // price stays at the 50.00 rate. Transportation and extension are GONE (8), 135 minutes
        // reads 02:15, and the town goes between city and country.
        assertEquals("Task cost Yet to start Yet to end 50.00 8 02:15 NY,Queens,USA 8", serviceDetail(v));
        v = detail("seller", ",isExtended:'y',serviceRate:'50.00',amount:'10.00',serviceHours:'02:30',city:'NY',country:'USA',"
                + "serviceStartTime:'2024-05-10 09:05:00',serviceEndTime:'2024-05-10 11:35:00',isExtendedRequest:'y',"
                + "extendRequestTime:'90',extendRequestCost:'15.00'");
        // Seller with an extension: both times use day, month name, year and a 12-hour clock. The
        // price is the rate minus the amount (50.00 - 10.00 = 40.00), and transportation and
        // extension are VISIBLE (0).
        assertEquals("Task pay 10 May 2024, 09:05 AM 10 May 2024, 11:35 AM 40.00 0 02:30 NY,USA 0", serviceDetail(v));
        // The requested extension of 90 minutes reads 01:30, shown with its cost of 15.00 under
        // Extension pay.
        assertEquals("10.00 01:30 15.00 Extension pay", text(v, R.id.tv_transportation_fees) + " " + text(v, R.id.tv_extended_hours)
                + " " + text(v, R.id.tv_extend_price) + " " + text(v, R.id.label_extend_cost));
        v = detail("seller", ",serviceRate:'50.00',amount:'10.00'");
        // With an amount but no extension flag, the price stays at the rate.
        assertEquals("50.00", text(v, R.id.tv_price));
        v = detail("seller", ",isExtended:'y',serviceRate:'50.00'");
        // With the extension flag but no amount, the price also stays at the rate.
        assertEquals("50.00", text(v, R.id.tv_price));
    }

    private static String serviceDetail(View v) {
        return text(v, R.id.label_task_cost) + " " + text(v, R.id.tv_start_time) + " " + text(v, R.id.tv_end_time) + " "
                + text(v, R.id.tv_price) + " " + v.findViewById(R.id.ll_transportation_fees).getVisibility() + " "
                + text(v, R.id.tv_hours) + " " + text(v, R.id.tv_location) + " " + v.findViewById(R.id.ll_extend_hours).getVisibility();
    }

    @Test
    public void reviewNeedsTextAndRatingAndARefusalKeepsTheForm() {
        View v = detail("buyer", "");
        TextInputLayout til = v.findViewById(R.id.til_review);
        TextView review = v.findViewById(R.id.et_review);
        RatingBar rating = v.findViewById(R.id.rb_rating);
        // Submitting an empty form sets the field error and shows one toast asking for a rating.
        click(v, R.id.btn_submit);
        assertEquals("Please write a review Please select a rating 1", til.getError() + " " + ShadowToast.getTextOfLatestToast()
                + " " + ShadowToast.shownToastCount());
        review.setText("Fine");
        click(v, R.id.btn_submit);
        // Text alone clears the field error, but a second toast still asks for a rating.
        assertEquals("null 2", til.getError() + " " + ShadowToast.shownToastCount());
        review.setText("");
        rating.setRating(3);
        click(v, R.id.btn_submit);
        // A rating without text brings back the field error and adds no toast.
        assertEquals("Please write a review 2", til.getError() + " " + ShadowToast.shownToastCount());
        pause();
        // No Snackbar appears within half a second, so none of the invalid submits produced a
        // refusal.
        assertNull(snack(v));

        seed(",reviews:[{userId:1,bookingId:1}]");
        review.setText("Fine");
        click(v, R.id.btn_submit);
        idleUntil(() -> snack(v) != null);
        // The backend already holds a review from user 1 for booking 1. The refusal shows in a
        // Snackbar, and the text and the 3.0 rating stay in the form.
        assertEquals("You have already reviewed this booking Fine 3.0", snack(v) + " " + review.getText() + " " + rating.getRating());
    }
}
