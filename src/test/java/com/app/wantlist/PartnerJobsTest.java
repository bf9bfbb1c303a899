/*
 * Robolectric tests that drive the partner side of the app against the fake backend inherited from
 * BackendTest. They cover the home screen and its drawer, geocoded location uploads, logout, the
 * ride location service and the sign-up form. Before each test, partner() seeds user 2 with
 * booking 101, signs that user in, grants location, enables GPS and installs a fake camera app.
 * The helpers read what an activity started next, or the fragment it shows, as a short screen
 * name. Uploads are checked by counting the backend's recorded locations after the main looper has
 * been advanced.
 */
package com.app.wantlist;

import static android.location.LocationManager.GPS_PROVIDER;
import static androidx.core.view.GravityCompat.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.wantlist.activity.*;
import com.app.wantlist.service.LocationUpdateService;
import com.app.wantlist.util.PrefsUtil;
import com.canhub.cropper.CropImageActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.*;

import backend.Backend;

/**
 * The geocoder shadow replaces Geocoder for every test here, so city lookups return whatever the
 * test queued and never touch a real service.
 */
@Config(shadows = PartnerJobsTest.DeviceGeocoder.class)
public class PartnerJobsTest extends BackendTest {

    /** The device's geocoder: every lookup finds {@code found}. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Shared across all instances and cleared in partner(), so addresses queued by one test
         * never leak into the next.
         */
        static final List<Address> found = new ArrayList<>();

        /**
         * Ignores the coordinates and max and returns the whole list, so a lookup after
         * found("Queens") returns both Brooklyn and Queens if both were queued. It also fails the
         * test if the app geocodes on the main thread.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            assertFalse("lookup on the main thread", Looper.getMainLooper().isCurrentThread());
            return found;
        }
    }

    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION, CAMERA = Manifest.permission.CAMERA,
            STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Order matters: type() fills values by index into this array and the rules test indexes the
     * same positions, with 4 being the contact number, 5 the password and 6 the confirmation.
     */
    private static final int[] FIELDS = {R.id.til_email, R.id.til_first_name, R.id.til_last_name, R.id.til_user_name,
            R.id.til_contact_number, R.id.til_password, R.id.til_confirm_password, R.id.til_upload_doc, R.id.til_upload_photo};
    private Application app;
    private LocationManager gps;
    private PrefsUtil prefs;
    private SignUpPartnerActivity signUp;
    private ActivityController<SignUpPartnerActivity> signUpRun;

    @Before
    public void partner() throws ReflectiveOperationException {
        DeviceGeocoder.found.clear();
        // Booking 101 belongs to provider 2, the signed-in user, so the ride screens and the "id"
        // extras below refer to a booking this partner owns.
        backend.seed("{\"users\":[{\"id\":2}],\"bookings\":[{\"id\":101,\"providerId\":2}]}");
        signIn(2);
        app = (Application) context;
        prefs = PrefsUtil.with(app);
        shadowOf(app).grantPermissions(LOCATION);
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(GPS_PROVIDER, true);
        // An implicit startActivity only resolves to activities whose filter carries
        // CATEGORY_DEFAULT, so without this category the sign-up screen's camera intent would find
        // no handler.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName camera = new ComponentName("camera", "camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /**
     * The elapsed-realtime stamp is set to the current clock so the fix is age zero; only latitude
     * varies between fixes and the uploads compare on it.
     */
    private static Location fix(double latitude) {
        Location location = new Location(GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-73.9);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static void found(String locality) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        DeviceGeocoder.found.add(address);
    }

    /**
     * Moves the main looper's fake clock forward and runs whatever falls due, so idle(0) only
     * flushes posted work and idle(2000) lets two-second delays fire.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static PartnerMainActivity home(Intent intent) {
        return Robolectric.buildActivity(PartnerMainActivity.class, intent).setup().get();
    }

    /** The screen the activity opened last (with its id and from extras), else the fragment it shows. */
    private static String opened(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        idle(0);
        return (i != null ? i.getComponent().getClassName() + " " + i.getStringExtra("id") + " " + i.getStringExtra("from")
                : ((PartnerMainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.containerView).getClass().getName())
                .replaceAll(".*\\.|Partner|Activity|Fragment| null", "");
    }

    private static String header(PartnerMainActivity home) {
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        return ((TextView) header.findViewById(R.id.tv_name)).getText() + " " + ((TextView) header.findViewById(R.id.tv_email)).getText();
    }

    /** Waits for count uploads in all (and a moment for any more); the last one. */
    private String uploads(int count) throws InterruptedException {
        idleUntil(() -> backend.locations.size() >= count);
        Thread.sleep(300);
        idle(0);
        assertEquals(count, backend.locations.size());
        Backend.Location l = backend.locations.get(count - 1);
        return String.join(" ", l.userId + l.orderId, l.latitude, l.location, l.city, l.type);
    }

    @Test
    public void partnerHomeSendsGeocodedLocationAndHandlesHeaderBackRefresh() throws InterruptedException {
        // The header reads these three preference keys, and the first fix at 40.73 is geocoded to
        // Brooklyn, which appears as both the location and the city in the upload.
        prefs.write("first_name", "Paul");
        prefs.write("last_name", "Cole");
        prefs.write("email", "paul@example.com");
        shadowOf(gps).setLastKnownLocation(GPS_PROVIDER, fix(40.73));
        found("Brooklyn");
        PartnerMainActivity home = home(new Intent());
        assertEquals("Profile", opened(home));
        assertEquals("Paul Cole paul@example.com", header(home));
        assertEquals("40.73 -73.9", prefs.readString("latitude") + " " + prefs.readString("longitude"));
        assertEquals("2 40.73 Brooklyn Brooklyn user", uploads(1));

        NavigationView nav = home.findViewById(R.id.navigation_view);
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        // Opening the drawer rereads the names: an empty last name leaves only the first name, and
        // with both names empty the header shows "-" while the email text keeps its earlier value.
        prefs.write("last_name", "");
        drawer.openDrawer(START, false);
        assertEquals("Paul paul@example.com", header(home));
        prefs.write("first_name", "");
        prefs.write("email", "");
        drawer.closeDrawer(START, false);
        drawer.openDrawer(START, false);
        assertEquals("- paul@example.com", header(home));

        // Back while the drawer is open does not leave the chosen screen; only once the drawer is
        // closed does back return to Profile and re-check its menu item without finishing.
        nav.getMenu().performIdentifierAction(R.id.menu_delivery_vehicle, 0);
        nav.setCheckedItem(R.id.menu_delivery_vehicle);
        home.onBackPressed();
        assertEquals("MyDeliveryVehicle", opened(home));
        drawer.closeDrawer(START, false);
        home.onBackPressed();
        assertEquals("Profile", opened(home));
        assertEquals(R.id.menu_profile, nav.getCheckedItem().getItemId());
        assertFalse(home.isFinishing());

        nav.getMenu().performIdentifierAction(R.id.menu_service_request, 0);
        // Only a "profile" broadcast whose message is "refresh" switches back to Profile; any
        // other message leaves the current screen. Back from Profile then finishes the activity.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("profile").putExtra("message", "other"));
        assertEquals("MyServiceRequest", opened(home));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("profile").putExtra("message", "refresh"));
        assertEquals("Profile", opened(home));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void extrasBadgesAndDrawerItemsOpenTheirScreens() {
        // Each push type is paired by index with the screen it opens: ride opens the booking
        // detail and service opens the request list, both with id 101, and an unknown type falls
        // back to Profile.
        String[] types = {"ride", "service", "verify", "admin", "other"};
        String[] opens = {"DeliveryServiceRequestDetail 101", "DeliveryServiceRequest 101", "Notification", "Notification", "Profile"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(opens[i], opened(home(new Intent().putExtra("type", types[i]).putExtra("id", "101"))));
        }
        ActivityController<PartnerMainActivity> pushed = Robolectric.buildActivity(PartnerMainActivity.class,
                new Intent().putExtra("type", "verify")).setup();
        assertEquals("Notification", opened(pushed.get()));
        // After recreation with the same intent the screen is Profile again, so the "verify" extra
        // is not acted on a second time.
        assertEquals("Profile", opened(pushed.recreate().get()));
        PartnerMainActivity home = home(new Intent());
        assertEquals("Profile", opened(home));
        int[] views = {R.id.fl_message, R.id.ll_wallet, R.id.fl_notification, R.id.menu_profile, R.id.menu_account_setting,
                R.id.menu_contact_support, R.id.menu_terms, R.id.menu_privacy};
        String[] screens = {"Inbox", "Wallet", "Notification", "Profile", "AccountSettings", "ContactSupport",
                "StaticPages terms", "StaticPages privacy"};
        NavigationView nav = home.findViewById(R.id.navigation_view);
        for (int i = 0; i < views.length; i++) {
            // The message, wallet and notification entries are toolbar views rather than menu
            // items, so performIdentifierAction returns false for them and the test clicks the
            // view instead.
            if (!nav.getMenu().performIdentifierAction(views[i], 0)) {
                home.findViewById(views[i]).performClick();
            }
            assertEquals(screens[i], opened(home));
        }
    }

    @Test
    public void locationPermissionUnaddressedFixAndDebounce() throws InterruptedException {
        shadowOf(app).denyPermissions(LOCATION);
        PartnerMainActivity home = home(new Intent());
        String[] asked = {LOCATION};
        // A result of -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED; a denial shows the
        // permission error dialog and stores no latitude.
        home.onRequestPermissionsResult(200, asked, new int[]{-1});
        assertEquals(app.getString(R.string.message_permission_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("", prefs.readString("latitude"));
        shadowOf(app).grantPermissions(LOCATION);
        home.onRequestPermissionsResult(200, asked, new int[]{0});
        assertEquals("0000000", prefs.readString("latitude"));

        shadowOf(gps).setLastKnownLocation(GPS_PROVIDER, fix(41.0));
        // Toggling the network provider counts as a provider change, and the fix is read only
        // after a delay: nothing by 1900 ms, the 41.0 fix by 2100 ms. After that, two update
        // listeners stay registered.
        shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        idle(1900);
        assertEquals("0000000", prefs.readString("latitude"));
        idle(200);
        assertEquals("41.0", prefs.readString("latitude"));
        assertEquals(2, shadowOf(gps).getLocationUpdateListeners().size());

        found("Queens");
        // A live fix updates the stored latitude and is geocoded again, making the second upload
        // with Queens as its city.
        shadowOf(gps).simulateLocation(fix(41.1));
        idle(0);
        assertEquals("41.1", prefs.readString("latitude"));
        assertEquals("2 41.1 Queens Queens user", uploads(2));
        // Losing GPS while the screen is open sends the user, two seconds later, to the system
        // location settings.
        shadowOf(gps).setProviderEnabled(GPS_PROVIDER, false);
        idle(2000);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void logoutRefusedThenAccepted() throws InterruptedException {
        NavigationView nav = home(new Intent()).findViewById(R.id.navigation_view);
        // User 99 is unknown to the backend, so confirming logout only shows a toast; user 2 is
        // then logged out, and the wait condition differs per pass.
        for (int user : new int[]{99, 2}) {
            prefs.write("userid", user);
            nav.getMenu().performIdentifierAction(R.id.menu_logout, 0);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idleUntil(() -> user == 99 ? ShadowToast.getTextOfLatestToast() != null : !prefs.readBoolean("isLogin"));
        }
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.users.get(2).loggedIn);
        assertTrue(prefs.readBoolean("isFirstTime"));
        // The login screen is started 200 ms after logout, and its flags clear the task so back
        // cannot return to the partner screens.
        idle(200);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginPartnerActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    private ServiceController<LocationUpdateService> startRide(Activity ride) {
        shadowOf(gps).setLastKnownLocation(GPS_PROVIDER, fix(40.7));
        ride.findViewById(R.id.btn_start_ride).performClick();
        // Robolectric only records started services, so the service is built from the recorded
        // intent and given its first start command by hand.
        return Robolectric.buildService(LocationUpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private static Activity rideDetail() {
        return Robolectric.buildActivity(DeliveryServiceRequestDetailPartnerActivity.class, new Intent().putExtra("id", "101")).setup().get();
    }

    @Test
    public void rideNotifiesAndUploadsAtStartAndEachMinuteUntilEnd() throws InterruptedException {
        Activity ride = rideDetail();
        ServiceController<LocationUpdateService> service = startRide(ride);
        // Ride uploads carry the order id and empty location and city text, hence the three spaces
        // before "ride".
        assertEquals(101, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.message_ride_started),
                shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText());
        assertEquals("101 40.7   ride", uploads(1));
        // A repeated start command uploads once more. After that, each minute of looper time
        // followed by a fix gives exactly one upload.
        service.startCommand(0, 2);
        uploads(2);
        double[] minutes = {40.71, 40.72};
        for (int i = 0; i < minutes.length; i++) {
            idle(60000);
            shadowOf(gps).simulateLocation(fix(minutes[i]));
            assertEquals("101 " + minutes[i] + "   ride", uploads(3 + i));
        }
        // Ending the ride stops the service; after destroy, a further minute and fix must leave
        // the count at four.
        ride.findViewById(R.id.btn_end_ride).performClick();
        assertEquals(LocationUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        idle(60000);
        shadowOf(gps).simulateLocation(fix(40.75));
        uploads(4);
    }

    @Test
    public void lostLocationAlertsAndEndsLoopAndNotificationOpensRide() throws InterruptedException {
        ServiceController<LocationUpdateService> service = startRide(rideDetail());
        uploads(1);
        // With GPS off, the service stops itself at the next minute and posts one notification
        // tagged with the driver app name. Re-enabling GPS and waiting two more minutes yields no
        // new upload.
        shadowOf(gps).setProviderEnabled(GPS_PROVIDER, false);
        idle(60000);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        StatusBarNotification[] shown = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
        assertEquals(1, shown.length);
        assertEquals(app.getString(R.string.app_name_driver), shown[0].getTag());
        shadowOf(gps).setProviderEnabled(GPS_PROVIDER, true);
        idle(120000);
        shadowOf(gps).simulateLocation(fix(40.8));
        uploads(1);
        // The notification's pending intent opens the home screen with the ride extras, which
        // forwards to the detail of booking 101.
        assertEquals("DeliveryServiceRequestDetail 101", opened(home(shadowOf(shown[0].getNotification().contentIntent).getSavedIntent())));
    }

    private TextView field(int id) {
        return signUp.findViewById(id);
    }

    private TextInputLayout layout(int index) {
        return signUp.findViewById(FIELDS[index]);
    }

    private void type(String... values) {
        for (int i = 0; i < values.length; i++) {
            layout(i).getEditText().setText(values[i]);
        }
    }

    private String message(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private String snackbar() {
        idle(0);
        TextView text = signUp.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    private void submit() {
        signUp.findViewById(R.id.btn_sign_up).performClick();
    }

    private void openSignUp() {
        // The controller is kept so takePicture can recreate the screen mid-capture.
        signUp = (signUpRun = Robolectric.buildActivity(SignUpPartnerActivity.class).setup()).get();
    }

    /** Answers the camera as its app would (a JPEG at EXTRA_OUTPUT, or no file), then runs the crop screen on it; rotate recreates the screen meanwhile. */
    private void takePicture(int fieldId, boolean image, boolean rotate) throws IOException {
        // With both permissions already held, the click goes straight to the camera intent instead
        // of the permission request tested further down.
        shadowOf(app).grantPermissions(CAMERA, STORAGE);
        field(fieldId).performClick();
        Intent camera = shadowOf(signUp).getNextStartedActivityForResult().intent;
        // Recreating between launch and result checks that the new instance still knows the
        // pending output Uri and accepts the result.
        if (rotate) {
            signUp = signUpRun.recreate().get();
        }
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The test writes the JPEG where the content Uri's last path segment names a file in the
        // app's external pictures folder.
        File shot = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // Without an image no file or stream exists, imitating a camera that reports success but
        // saved nothing.
        if (image) {
            try (OutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // The provider's file, read without a ParcelFileDescriptor (closing one needs --add-opens java.io on JDK 17).
            shadowOf(app.getContentResolver()).registerInputStream(output, new FileInputStream(shot));
        }
        // The camera answers with an empty intent because the picture goes to EXTRA_OUTPUT; the
        // app then starts the crop screen, which is run for real and its result fed back.
        shadowOf(signUp).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(signUp).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(signUp).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void signUpPostsCroppedCompressedPhotoAndDocument() throws IOException {
        backend.seed("{\"users\":[{\"id\":1,\"email\":\"nina@example.com\"}]}");
        openSignUp();
        takePicture(R.id.et_upload_photo, false, false);
        // The failed capture is reported in a snackbar naming the file, and the photo field stays
        // empty.
        assertTrue(snackbar().contains("pickImageResult.jpeg"));
        assertEquals("", field(R.id.et_upload_photo).getText().toString());
        takePicture(R.id.et_upload_photo, true, true);
        takePicture(R.id.et_upload_doc, true, true);
        String photo = field(R.id.et_upload_photo).getText().toString(), doc = field(R.id.et_upload_doc).getText().toString();
        // The field shows the file name of the cropped photo saved under the cache's images
        // folder.
        assertTrue(new File(app.getCacheDir(), "images/" + photo).isFile());
        type("nina@example.com", "Nina", "Park", "nina", "55501234", "secret1", "secret1");
        submit();
        // The seeded user already has this email, so the first submit is rejected with a snackbar;
        // changing only the email lets the second submit register and close the screen.
        idleUntil(() -> "The email nina@example.com is already registered".equals(snackbar()));
        type("nina@example.org");
        submit();
        idleUntil(signUp::isFinishing);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        // The test takes the third stored user as the one just registered, and the uploaded file
        // paths end with the names shown in the fields.
        Backend.User user = new ArrayList<>(backend.users.values()).get(2);
        assertEquals("nina@example.org Nina Park nina 55501234 secret1 partner", String.join(" ", user.email,
                user.firstName, user.lastName, user.userName, user.contactNo, user.password, user.userType));
        assertTrue(user.profileImage.endsWith("/" + photo) && user.docFile.endsWith("/" + doc));
    }

    @Test
    public void signUpRulesShowAllErrorsAtOnceAndTypingClears() {
        openSignUp();
        String[] empty = {"error_enter_email", "error_enter_first_name", "error_enter_last_name", "error_enter_username",
                "error_enter_contact_number", "error_enter_password", "error_enter_confirm_password", "error_upload_doc",
                "error_select_profile_image"};
        submit();
        for (int i = 0; i < empty.length; i++) {
            assertEquals(message(empty[i]), layout(i).getError());
        }
        // Typing clears each field's error except the contact number, where "5" still shows the
        // empty-number message.
        type("a", "N", "P", "n", "5", "1", "2", "d", "p");
        for (int i = 0; i < empty.length; i++) {
            assertEquals(i == 4 ? message(empty[4]) : null, layout(i).getError());
        }
        // Each case resets every field to valid values and then breaks one: a seven-digit or
        // hyphenated number is invalid, a leading zero gives the empty-number message, five
        // characters fail the length rule and "secret2" fails the match.
        int[] index = {0, 4, 4, 4, 5, 6};
        String[][] wrong = {{"nina@", "error_enter_valid_email"}, {"5550123", "error_enter_valid_contact_number"},
                {"555-0123", "error_enter_valid_contact_number"}, {"055501234", "error_enter_contact_number"},
                {"12345", "error_password_length"}, {"secret2", "error_password_match"}};
        for (int i = 0; i < wrong.length; i++) {
            type("nina@example.com", "Nina", "Park", "nina", "55501234", "secret1", "secret1", "d", "p");
            layout(index[i]).getEditText().setText(wrong[i][0]);
            submit();
            assertEquals(wrong[i][0], message(wrong[i][1]), layout(index[i]).getError());
        }
        // No invalid form reached the backend, which still holds a single user.
        assertEquals(1, backend.users.size());
    }

    @Test
    public void signUpPermissionsDeniedDialogClosesTheScreen() {
        openSignUp();
        // Only location is granted in partner(), so the click requests storage and then camera
        // instead of opening the camera.
        field(R.id.et_upload_photo).performClick();
        String[] asked = shadowOf(signUp).getLastRequestedPermission().requestedPermissions;
        assertEquals(STORAGE + " " + CAMERA, String.join(" ", asked));
        // Denying one of the two permissions is enough for the error dialog, and its positive
        // button finishes the sign-up screen.
        signUp.onRequestPermissionsResult(200, asked, new int[]{0, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message("message_permission_error"), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(signUp.isFinishing());
    }
}
