/*
 * Base class for the Robolectric tests of each screen. Subclasses inherit the runner, two sample
 * callers, and helpers that seed and read the saved caller list, drain the main looper, and open
 * the next screen an activity started. Before each test it resets the statics that would otherwise
 * carry over from one test to the next and grants overlay permission. After each test it tears
 * Glide down.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

/** What the app's tests share: saved callers, the screen a screen opens, and reset statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The two callers differ in every field, so a test can tell from a name or number which list
     * position was used.
     */
    static final CallerDetails ANNA = new CallerDetails("Anna", "1111111111", "/sdcard/anna.jpg", "/sdcard/anna.mp4");
    static final CallerDetails BORIS = new CallerDetails("Boris", "2222222222", "/sdcard/boris.jpg", "/sdcard/boris.mp4");

    @Before
    public void resetStatics() {
        // These statics live for the whole process, so without this reset a call scheduled or a
        // row tapped in one test would leak into the next.
        S_SetTime.callScheduled = false;
        S_ContectList.selectedPosition = 0;
        // Granted by default so the main screen does not open the permission screen at start. The
        // test for that case turns it off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    static void saveCallers(CallerDetails... callers) {
        // Writes the list as JSON under "caller" in the default preferences, where the app reads
        // it. commit, not apply, stores it before the next line runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("caller", new Gson().toJson(Arrays.asList(callers))).commit();
    }

    static CallerDetails[] savedCallers() {
        // A missing key reads as "[]", so a test that saved nothing gets an array of length 0.
        String json = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("caller", "[]");
        return new Gson().fromJson(json, CallerDetails[].class);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that from opened last, as the system would, and checks which it is. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Each call takes the next started intent off the queue, so a second call reads the screen
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the intent the screen was started with.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static S_MainActivity startApp() {
        return Robolectric.buildActivity(S_MainActivity.class).setup().get();
    }
}
