/*
 * Drives ChatActivity against the Backend, which each test seeds with users, messages and blocks
 * as JSON. A test signs a user in, opens chats through open, and then pumps the main looper with
 * until or run until the screen shows what it expects. Position 0 of the chat list holds the
 * newest message, drawn lowest on screen. A first load shows 25 messages, older pages arrive by
 * scrolling up, and new messages from the other side arrive by polling. Every controller is kept
 * in chats so that closeChats can pause, stop and destroy it after the test.
 */
package com.app.wantlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.activity.ChatActivity;
import com.app.wantlist.constant.AppConstant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

public class ChatJobTest extends BackendTest {

    /**
     * Holds each chat opened by open, in opening order; the attachment test removes the first
     * entry itself when it closes that chat partway through, so closeChats does not close it a
     * second time.
     */
    private final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    @After
    public void closeChats() {
        for (ActivityController<ChatActivity> chat : chats) chat.pause().stop().destroy();
    }

    @Test
    public void chatShowsBothSidesSendsTextReceivesByPollAndReturnsOk() {
        signIn(1);
        // Two seeded messages, one in each direction: m1 from user 1 at 18:00 and m2 from user 2
        // at 18:05.
        backend.seed("{users:[{id:1},{id:2}],messages:[" + msg("1", 1, 2, "18:00:00") + "," + msg("2", 2, 1, "18:05:00") + "]}");
        ChatActivity chat = open("2");
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        until(5000, () -> rows(rv) == 2);
        // The title is the user_name extra that open puts into the intent.
        assertEquals("Paul", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // While the chat is open, ChatActivity keeps the partner's id in the static
        // AppConstant.WITH_USER_CHAT_ID, and the back press at the end empties it again.
        assertEquals("2", AppConstant.WITH_USER_CHAT_ID);
        assertEquals("m2", text(rv, 0, R.id.tv_message));
        assertEquals("m1", text(rv, 1, R.id.tv_message));
        // Position 0 has the larger top, so the newest message (m2) sits below the older one.
        assertTrue(row(rv, 0).getTop() > row(rv, 1).getTop());

        EditText field = chat.findViewById(R.id.et_message);
        // A field holding only spaces is clicked first; the backend still ends up with exactly 3
        // messages, which shows that the blank text was never sent.
        field.setText("  ");
        chat.findViewById(R.id.iv_send).performClick();
        field.setText("See you at 9");
        chat.findViewById(R.id.iv_send).performClick();
        // The field is already empty straight after the click, before the backend has answered.
        assertEquals("", field.getText().toString());
        // The new row first shows a time beginning with Sending, so the wait ends only once the
        // backend holds the third message and that label has been replaced.
        until(5000, () -> backend.messages.size() == 3 && !text(rv, 0, R.id.tv_time).startsWith("Sending"));
        Backend.Message sent = backend.messages.get(2);
        // The stored message carries the text, sender 1, receiver 2, message type text, and the
        // type and type_id values (service, 101) that open passes as extras.
        assertEquals("See you at 9|1|2|text|service|101", sent.message + "|" + sent.sender + "|" + sent.receiver + "|"
                + sent.messageType + "|" + sent.type + "|" + sent.typeId);
        // Once the send succeeds, the row shows the time the backend stored.
        assertEquals(sent.time, text(rv, 0, R.id.tv_time));
        assertEquals(3, rows(rv));

        // This message is added with no id or time and can only reach the screen through polling,
        // so the wait allows 10 s.
        backend.seed("{messages:[{sender:'2',receiver:'1',message:'Great'}]}");
        until(10000, () -> rows(rv) > 3);
        // Because the condition is never true, run simply pumps the looper for 500 ms, giving a
        // duplicate add time to appear before the count of 4 is checked.
        run(500, () -> false);
        assertEquals(4, rows(rv));
        assertEquals("Great", text(rv, 0, R.id.tv_message));

        chat.onBackPressed();
        // The result is RESULT_OK here, whereas the empty conversation in the next test gets
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        assertEquals("", AppConstant.WITH_USER_CHAT_ID);
    }

    @Test
    public void emptyConversationShowsServersMessageAndBackCancels() {
        signIn(1);
        backend.seed("{users:[{id:1},{id:2}]}");
        ChatActivity chat = open("2");
        TextView none = chat.findViewById(R.id.tv_no_data);
        until(5000, () -> none.getVisibility() == View.VISIBLE);
        // The test name says this text is the server's message for an empty conversation.
        assertEquals("No messages yet", none.getText().toString());
        // The list is GONE while the no-data text is shown.
        assertEquals(View.GONE, chat.findViewById(R.id.rv_chat).getVisibility());
        chat.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chat).getResultCode());
        assertEquals("", AppConstant.WITH_USER_CHAT_ID);
    }

    @Test
    public void pollShowsTheFirstReplyOfANewChatAndOneThatCameJustBeforeASend() {
        signIn(1);
        backend.seed("{users:[{id:1},{id:2},{id:3}],messages:[" + msg("1", 3, 1, "18:00:00") + "]}");
        // The fresh chat with user 2 has no messages yet, while the old chat with user 3 already
        // has one.
        ChatActivity fresh = open("2"), old = open("3");
        RecyclerView oldRv = old.findViewById(R.id.rv_chat);
        until(5000, () -> shows(fresh, "No messages yet") && rows(oldRv) == 1);
        // Pumping for 1 s lets both chats finish their first load before the new messages appear.
        run(1000, () -> false);
        // Both replies are added just before old sends its own message, so old must still pick up
        // Just before; its 3 rows are the seeded message, that reply and its own send.
        backend.seed("{messages:[{sender:'2',receiver:'1',message:'Hello'},{sender:'3',receiver:'1',message:'Just before'}]}");
        ((EditText) old.findViewById(R.id.et_message)).setText("Me too");
        old.findViewById(R.id.iv_send).performClick();
        until(10000, () -> shows(fresh, "Hello") && rows(oldRv) == 3 && shows(old, "Just before"));
        // The first polled message hides the no-data text in the chat that started empty.
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void scrollingUpLoadsOlderPagesUntilTheLastOrARefusedPage() {
        signIn(1);
        List<String> messages = new ArrayList<>();
        // Messages 1 to 51 alternate direction: an odd i gives sender 2 and receiver 1 (1+1, 2-1),
        // an even i gives sender 1 and receiver 2, with times 18:00:01 to 18:00:51.
        for (int i = 1; i <= 51; i++) messages.add(msg("" + i, 1 + i % 2, 2 - i % 2, String.format("18:00:%02d", i)));
        // Thirty messages with user 3 follow: an odd i gives sender 3 and receiver 1 (1+1*2,
        // 3-1*2), an even i gives sender 1 and receiver 3. Their ids run 101 to 130 and never
        // appear in the chat with user 2.
        for (int i = 1; i <= 30; i++) messages.add(msg("" + (100 + i), 1 + i % 2 * 2, 3 - i % 2 * 2, String.format("19:00:%02d", i)));
        backend.seed("{users:[{id:1},{id:2},{id:3}],messages:[" + String.join(",", messages) + "]}");
        ChatActivity chat = open("2");
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        // The first load shows 25 of the 51 messages.
        until(5000, () -> rows(rv) == 25);
        // Each scroll to the top loads one older page: 25 more brings the list to 50, then the
        // single remaining message brings it to 51.
        for (int expected : new int[]{50, 51}) {
            rv.scrollBy(0, -100000);
            until(5000, () -> rows(rv) == expected);
        }
        // A third scroll, after the last page, must add no rows and must not show the no-data
        // text.
        rv.scrollBy(0, -100000);
        run(1000, () -> false);
        assertEquals(51, rows(rv));
        assertFalse(shows(chat, "No messages yet"));
        // m1, the oldest message, is at the last position, 50.
        assertEquals("m1", text(rv, 50, R.id.tv_message));

        ChatActivity other = open("3");
        RecyclerView otherRv = other.findViewById(R.id.rv_chat);
        until(5000, () -> rows(otherRv) == 25);
        // The removal runs under the backend's monitor, the same one open holds.
        synchronized (backend) {
            // With user 3's history gone, the next older page is refused. The chat then shows the
            // no-data text but keeps its 25 rows.
            backend.messages.removeIf(m -> m.sender.equals("3") || m.receiver.equals("3"));
        }
        otherRv.scrollBy(0, -100000);
        until(5000, () -> shows(other, "No messages yet"));
        assertEquals(25, rows(otherRv));
    }

    @Test
    public void pollAddsOnlyTheOtherSidesUnknownMessagesInTimeOrder() {
        signIn(1);
        // m26 (from 2 to 1 at 18:05) and m27 (from 1 to 2 at 18:06) are older than the 25 messages
        // that follow, so neither is on the first page.
        List<String> messages = new ArrayList<>(List.of(msg("26", 2, 1, "18:05:00"), msg("27", 1, 2, "18:06:00")));
        // m1 to m25 run from 18:11 to 18:35 (10 + i minutes past 18:00), except m20, which is
        // moved to 18:59 so that it is the newest.
        for (int i = 1; i <= 25; i++) messages.add(msg("" + i, 1 + i % 2, 2 - i % 2, i == 20 ? "18:59:00" : String.format("18:%02d:00", 10 + i)));
        backend.seed("{users:[{id:1},{id:2}],messages:[" + String.join(",", messages) + "]}");
        ChatActivity chat = open("2");
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        until(5000, () -> rows(rv) > 25);
        run(500, () -> false);
        // Polling adds m26, which comes from user 2, but not m27, which user 1 sent, although
        // neither was loaded before; that gives 26 rows.
        assertEquals(26, rows(rv));
        // The first page is in time order, so m20 at 18:59 comes first, not m25.
        assertEquals("m20", text(rv, 0, R.id.tv_message));
        rv.scrollToPosition(25);
        run(500, () -> false);
        // m26 (18:05) is placed last, at the old end, so a polled message is placed by its time
        // rather than simply added as the newest.
        assertEquals("m26", text(rv, 25, R.id.tv_message));
        chat.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
    }

    @Test
    public void attachmentsUpToFiveMbAreSentAndOpenOrDownloadFromTheBackend() throws Exception {
        signIn(1);
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Documents.class, "documents");
        // As on a device, Downloads lies in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        backend.seed("{users:[{id:1},{id:2}],messages:[" + msg("1", 2, 1, "18:00:00") + "]}");
        byte[] report = "%PDF-1.4 report".getBytes();

        ChatActivity chat = open("2");
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        until(5000, () -> rows(rv) == 1);
        // The picked report.pdf is sent as an attachment, and the file at the path the backend
        // stored must match its bytes exactly.
        pick(chat, "report.pdf", report);
        until(5000, () -> backend.messages.size() == 2 && rows(rv) == 2 && !text(rv, 0, R.id.tv_time).startsWith("Sending"));
        Backend.Message sent = backend.messages.get(1);
        assertEquals("attachment", sent.messageType);
        assertEquals("report.pdf", text(rv, 0, R.id.tv_message));
        assertArrayEquals(report, read(sent.path));

        // A file of 5 MB plus one byte is one byte over the limit, so it is refused with a toast
        // and nothing reaches the backend or the list.
        pick(chat, "video.mp4", new byte[5 * 1024 * 1024 + 1]);
        until(5000, () -> "The file must be 5 MB or smaller".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.messages.size());
        assertEquals(2, rows(rv));

        // On the sender's side, clicking the attachment views the file at once through the app's
        // FileProvider.
        assertViews(clickAttachment(chat), "report.pdf");
        // This chat is taken out of chats before it is closed here, so closeChats does not close
        // it again.
        chats.remove(0).pause().stop().destroy();

        signIn(2);
        ChatActivity theirs = open("1");
        RecyclerView theirRv = theirs.findViewById(R.id.rv_chat);
        until(5000, () -> rows(theirRv) == 2);
        // On the receiver's side, the first click opens nothing and instead queues one
        // DownloadManager request for the backend path.
        assertNull(clickAttachment(theirs));
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(sent.path, shadowOf(request).getUri().toString());
        // Robolectric's DownloadManager does not fetch files, so the test writes the bytes to the
        // request's destination itself.
        Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), read(sent.path));
        // Once the file is present, a second click views it and adds no second download request.
        assertViews(clickAttachment(theirs), "report.pdf");
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void blockingFromTheMenuOrByTheOtherSideStopsPollingAndUnblockingResumesIt() {
        signIn(1);
        // User 3 has blocked user 1 and user 1 has blocked user 4, while the chat with user 2 has
        // no block.
        backend.seed("{users:[{id:1},{id:2},{id:3},{id:4}],messages:[" + msg("1", 2, 1, "18:00:00") + "," + msg("2", 3, 1, "18:00:00")
                + "," + msg("3", 1, 4, "18:00:00") + "],blocks:[{userId:3,blockUserId:1},{userId:1,blockUserId:4}]}");
        ChatActivity mine = open("2"), blockedMe = open("3"), blockedByMe = open("4");
        until(5000, () -> rows(mine) == 1 && rows(blockedMe) == 1 && rows(blockedByMe) == 1 && menu(mine).isVisible());
        assertEquals("Block", menu(mine).getTitle().toString());
        // When the other side has blocked the user, the menu item is hidden and the block bar is
        // shown.
        assertFalse(menu(blockedMe).isVisible());
        assertEquals(View.VISIBLE, blockedMe.findViewById(R.id.ll_block_message).getVisibility());
        assertTrue(menu(blockedByMe).isVisible());
        // When the user has blocked the other side, the menu reads Unblock and the block bar is
        // shown as well.
        assertEquals("Unblock", menu(blockedByMe).getTitle().toString());
        assertEquals(View.VISIBLE, blockedByMe.findViewById(R.id.ll_block_message).getVisibility());

        // Confirms with the dialog's positive button after checking that the question names the
        // partner from the intent.
        confirmMenu(mine, "Do you want to block Paul?");
        until(5000, () -> "Unblock".equals(menu(mine).getTitle().toString()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_block_message).getVisibility());
        ((EditText) mine.findViewById(R.id.et_message)).setText("Still there?");
        mine.findViewById(R.id.iv_send).performClick();
        // A message sent in a blocked chat shows Failed in its time label.
        until(5000, () -> "Failed".equals(text(mine.findViewById(R.id.rv_chat), 0, R.id.tv_time)));

        backend.seed("{messages:[{sender:'2',receiver:'1',message:'late'},{sender:'3',receiver:'1',message:'late'},"
                + "{sender:'4',receiver:'1',message:'late'}]}");
        // Pumps for up to 9 s and stops early if any of the three chats gains a row; none may,
        // because each one is blocked in one direction. The 2 rows in mine are the seeded message
        // and the failed send.
        run(9000, () -> rows(mine) > 2 || rows(blockedMe) > 1 || rows(blockedByMe) > 1);
        assertEquals(2, rows(mine));
        assertEquals(1, rows(blockedMe));
        assertEquals(1, rows(blockedByMe));

        // After unblocking, polling resumes and the late message from user 4 arrives as the newest
        // row.
        confirmMenu(blockedByMe, "Do you want to unblock Paul?");
        until(5000, () -> rows(blockedByMe) == 2);
        assertEquals("Block", menu(blockedByMe).getTitle().toString());
        assertEquals(View.GONE, blockedByMe.findViewById(R.id.ll_block_message).getVisibility());
        assertEquals("late", text(blockedByMe.findViewById(R.id.rv_chat), 0, R.id.tv_message));
    }

    /**
     * A minimal provider that answers every query with one row whose DISPLAY_NAME is the Uri's
     * last path segment. The file bytes come from the stream that pick registers, and the other
     * operations return null or 0.
     */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Opens a chat with userId, passing a fixed name, type service and type_id 101. Setup and a 50
     * ms idle happen while the backend's monitor is held. The controller is kept in chats for
     * closeChats.
     */
    private ChatActivity open(String userId) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra("user_id", userId).putExtra("user_name", "Paul")
                .putExtra("type", "service").putExtra("type_id", "101");
        ActivityController<ChatActivity> chat;
        synchronized (backend) {
            chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        chats.add(chat);
        return chat.get();
    }

    private static String msg(String id, int from, int to, String time) {
        // Builds one message in the relaxed JSON that the seed accepts, with single quotes and
        // unquoted keys. The text is m plus the id, so msg("7", ...) reads m7, and the time is one
        // fixed day at the given clock time.
        return "{messageId:'" + id + "',sender:'" + from + "',receiver:'" + to + "',message:'m" + id + "',time:'2024-05-09 " + time + "'}";
    }

    /** Answers the document picker as the documents app would: a content Uri with a display name and the bytes. */
    private void pick(ChatActivity chat, String name, byte[] bytes) {
        chat.findViewById(R.id.iv_attach).performClick();
        // The attach click must have started ACTION_OPEN_DOCUMENT for a result.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        Uri document = Uri.parse("content://documents/" + name);
        // The content resolver serves the bytes for the Uri, and Documents supplies its name.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(document, () -> new ByteArrayInputStream(bytes));
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
    }

    private static Intent clickAttachment(ChatActivity chat) {
        // Clears earlier started intents, so the return value is only what this click starts, or
        // null when it starts nothing.
        shadowOf(chat).clearNextStartedActivities();
        row(chat.findViewById(R.id.rv_chat), 0).findViewById(R.id.tv_message).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    private static void assertViews(Intent view, String name) {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewed file must come from the cropper FileProvider authority under its original
        // name, with type application/pdf.
        assertEquals("com.app.wantlist.cropper.fileprovider", view.getData().getAuthority());
        assertEquals(name, view.getData().getLastPathSegment());
    }

    private static byte[] read(String url) throws Exception {
        // Reads the whole response at url, here a file the backend serves.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static MenuItem menu(ChatActivity chat) {
        return ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_block);
    }

    private static void confirmMenu(ChatActivity chat, String question) {
        ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_block, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int rows(ChatActivity chat) {
        return rows(chat.findViewById(R.id.rv_chat));
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so this
        // throws. holds in run counts that as not yet, which lets until wait for the row.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        // A breadth-first walk over the whole view tree, hidden views included, looking for an
        // exact text match.
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) views.add(((ViewGroup) v).getChildAt(j));
        }
        return false;
    }

    /** Runs the main looper (and its clock) until done holds, failing after ms of real time. */
    private static void until(long ms, BooleanSupplier done) {
        // run ends early as soon as done holds, so the assertion here only fails once the
        // real-time limit has passed.
        run(ms, done);
        assertTrue("not reached in " + ms + " ms", done.getAsBoolean());
    }

    private static void run(long ms, BooleanSupplier done) {
        // Each turn advances the looper's clock by 20 ms and sleeps 20 ms of real time, so replies
        // from other threads can reach the main thread. With a condition that never holds, it
        // simply runs for ms.
        for (long end = System.currentTimeMillis() + ms; !holds(done) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
