/*
 * Sets up an incoming call the way it happens in the app, then tests the three ways it can end.
 * Before each test, the ring resource gets media info so the player can prepare, and the created
 * player is captured. Two callers are saved with position 1 in pref2, and the ringing screen is
 * built from the intent the alarm receiver started. Answering, cutting and leaving with Back must
 * each release the ringtone and stop the vibration.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.VideoView;

import com.app.queen.fakevideoscreencall.AppContent.reciver.S_AlarmReceiver;
import com.app.queen.fakevideoscreencall.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

public class S_RingingTest extends AppTest {
    MediaPlayer ringtone;
    ActivityController<S_Ringing> controller;
    S_Ringing screen;

    /** Rings for the caller at "pos" 1, stored as S_SetTime stores it, started by the alarm's receiver. */
    @Before
    public void ringForTheSecondCaller() {
        // Robolectric's player fails on sources it has no info for. This info gives the ring a
        // 1000 ms length and no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.app.queen.fakevideoscreencall/" + R.raw.ring),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The screen creates its own player, so this listener is the only way the test can reach
        // it.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                ringtone = player;
            }
        });
        saveCallers(ANNA, BORIS);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pref2", Context.MODE_PRIVATE).edit().putInt("pos", 1).commit();
        // A null intent is passed, since the receiver does not read it.
        new S_AlarmReceiver().onReceive(app, null);
        // The receiver starts the screen from the application context, so the started intent sits
        // on the application's queue.
        controller = Robolectric.buildActivity(S_Ringing.class, shadowOf(app).getNextStartedActivity()).setup();
        screen = controller.get();
    }

    ShadowVibrator vibrator() {
        return shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void ringsForTheScheduledCallerAndAnswerPlaysTheirVideo() {
        assertEquals("Boris", text(screen.findViewById(R.id.name)));
        assertEquals("2222222222", text(screen.findViewById(R.id.number)));
        // Looping keeps the ring going until the call is answered or cut, and the STARTED state
        // shows that it is playing.
        assertTrue(ringtone.isLooping());
        assertEquals(State.STARTED, shadowOf(ringtone).getState());
        assertTrue(vibrator().isVibrating());

        screen.findViewById(R.id.call_picup).performClick();
        // END means the player was released, not only stopped.
        assertEquals(State.END, shadowOf(ringtone).getState());
        assertFalse(vibrator().isVibrating());
        assertTrue(screen.isFinishing());

        // The path is Boris's video, which shows the screen passed the caller at pos 1 on through
        // S_Ringing.videoUri.
        S_VideoCall call = opened(screen, S_VideoCall.class);
        VideoView video = call.findViewById(R.id.videoview);
        assertEquals("/sdcard/boris.mp4", shadowOf(video).getVideoPath());
        // The completion listener is invoked directly, as the end of playback would invoke it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(call.isFinishing());
    }

    @Test
    public void cutStopsRingingAndReturnsToTheMainScreen() {
        screen.findViewById(R.id.call_cut).performClick();
        assertEquals(State.END, shadowOf(ringtone).getState());
        assertFalse(vibrator().isVibrating());
        opened(screen, S_MainActivity.class);
        // The lifecycle is driven to destroy so the screen's teardown also runs after the cut.
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingWithBackStopsRingingToo() {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Back alone only starts finishing, so the ringtone and vibration are checked after
        // destroy has run.
        controller.pause().stop().destroy();
        assertEquals(State.END, shadowOf(ringtone).getState());
        assertFalse(vibrator().isVibrating());
    }
}
