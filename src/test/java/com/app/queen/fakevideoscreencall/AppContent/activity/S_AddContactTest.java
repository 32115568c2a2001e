/*
 * Drives the add-caller screen, opened from the main screen. A fake media provider answers the
 * path lookups for picked content URIs, pick feeds a URI back as the picker's result, and submit
 * fills in the form and sends it. One test checks that a complete caller is appended after the
 * earlier ones and that the list screen opens. The other checks each refusal message and that
 * nothing is saved, started or closed.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.app.queen.fakevideoscreencall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class S_AddContactTest extends AppTest {

    /** The device's media store: each row's DATA column is /sdcard/ plus the URI's last segment; "deleted" has no row. */
    public static class MediaStoreRows extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            // A URI ending in "deleted" gets an empty cursor, which is the case of picked media
            // with no row behind it. The screen refuses such a pick.
            if (!uri.getLastPathSegment().equals("deleted")) {
                // The row holds a single value, so the screen's query must ask for exactly one
                // column. For example, .../media/carl.jpg yields /sdcard/carl.jpg.
                rows.addRow(new Object[] {"/sdcard/" + uri.getLastPathSegment()});
            }
            return rows;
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

    S_AddContact screen;

    void openFromTheMainScreen() {
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        S_MainActivity main = startApp();
        main.findViewById(R.id.add_contact).performClick();
        screen = opened(main, S_AddContact.class);
    }

    void pick(int picker, String uri) {
        screen.findViewById(picker).performClick();
        // The picker button starts a request, and that same intent is fed back with RESULT_OK.
        // This lets the screen's result handling match its request code.
        Intent request = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    void submit(String name, String number) {
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.number)).setText(number);
        screen.findViewById(R.id.submit).performClick();
    }

    @Test
    public void addsThePickedMediaAndFormAfterEarlierCallersAndOpensTheList() {
        saveCallers(ANNA);
        openFromTheMainScreen();
        pick(R.id.addimg, "content://media/external/images/media/carl.jpg");
        pick(R.id.addvideo, "content://media/external/video/media/carl.mp4");
        // With both the image and the video picked, next hides the media step ll1 and shows the
        // form step ll2.
        screen.findViewById(R.id.next).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll2).getVisibility());

        submit("Carl", "3333333333");

        CallerDetails[] saved = savedCallers();
        assertEquals(2, saved.length);
        assertEquals("Anna", saved[0].getName());
        assertEquals("Carl", saved[1].getName());
        assertEquals("3333333333", saved[1].getNumber());
        // The stored values are the paths the provider returned, not the content URIs that were
        // picked.
        assertEquals("/sdcard/carl.jpg", saved[1].getImguri());
        assertEquals("/sdcard/carl.mp4", saved[1].getVideouri());
        opened(screen, S_ContectList.class);
        // After saving, the screen opens the list and finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesAnIncompleteCallerAndSavesNothing() {
        openFromTheMainScreen();
        pick(R.id.addimg, "content://media/external/images/media/carl.jpg");
        screen.findViewById(R.id.next).performClick();
        // Only an image has been picked, so next refuses and the form stays hidden.
        assertEquals("Add Image and Video First!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.ll2).getVisibility());

        pick(R.id.addimg, "content://media/external/images/media/deleted");
        assertEquals("Invalid Image Please Try Another Image !!", ShadowToast.getTextOfLatestToast());
        pick(R.id.addvideo, "content://media/external/video/media/deleted");
        assertEquals("invalid Video Please Try Another Video !!", ShadowToast.getTextOfLatestToast());
        pick(R.id.addvideo, "content://media/external/video/media/carl.mp4");
        screen.findViewById(R.id.next).performClick();
        // Next still refuses after a valid video. The test expects the invalid image pick to have
        // left no image, even though carl.jpg was picked before it.
        assertEquals("Add Image and Video First!!", ShadowToast.getTextOfLatestToast());

        submit("", "3333333333");
        assertEquals("Please Enter The Name", ShadowToast.getTextOfLatestToast());
        submit("Carl", "");
        assertEquals("Please Enter The Number", ShadowToast.getTextOfLatestToast());
        // Nine digits are refused with an error on the number field rather than with a toast.
        submit("Carl", "333333333");
        assertEquals("Please Enter 10 Digits", ((EditText) screen.findViewById(R.id.number)).getError().toString());

        // None of the refusals saved a caller, started a screen or closed this one.
        assertEquals(0, savedCallers().length);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
