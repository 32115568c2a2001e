/*
 * Opens a caller's scheduling screen through the list and checks scheduling and deletion.
 * openCaller taps a row so that S_ContectList.selectedPosition picks the caller. scheduleIn sets
 * the seek bar in seconds and presses call now, and answerDelete presses delete and answers the
 * confirm dialog. The tests cover the alarm with its stored time and position, the replacement of
 * an earlier alarm, the alarm starting the ringing screen, removal by position, and the refusal to
 * delete while a call is scheduled.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.app.queen.fakevideoscreencall.AppContent.reciver.S_AlarmReceiver;
import com.app.queen.fakevideoscreencall.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class S_SetTimeTest extends AppTest {

    static S_SetTime openCaller(int position) {
        S_ContectList list = S_ContectListTest.openFromTheMainScreen();
        ListView listView = list.findViewById(R.id.listview);
        // No row view is passed. The item listener gets null for the view, and the position picks
        // the caller.
        listView.performItemClick(null, position, position);
        return opened(list, S_SetTime.class);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static void scheduleIn(S_SetTime screen, int seconds) {
        ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(seconds);
        screen.findViewById(R.id.callnow).performClick();
    }

    @Test
    public void schedulesTheChosenCallerAndReplacesAnEarlierAlarm() {
        saveCallers(ANNA, BORIS);
        S_SetTime screen = openCaller(1);
        assertEquals("Boris", text(screen.findViewById(R.id.name)));
        assertEquals("2222222222", text(screen.findViewById(R.id.number)));
        ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(5);
        assertEquals("Video Call will Start After 5 Seconds !!", text(screen.findViewById(R.id.timetext)));

        // The trigger time is bounded by the clock read before the click and the clock read after
        // the check.
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.callnow).performClick();

        assertTrue(screen.isFinishing());
        // The seconds go to pref and the position goes to pref2, which is where the ringing screen
        // reads the caller from.
        assertEquals(5, screen.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("time", -1));
        assertEquals(1, screen.getSharedPreferences("pref2", Context.MODE_PRIVATE).getInt("pos", -1));
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 5 on the bar means 5000 ms past the clock at the click, so the trigger must fall between
        // before + 5000 and now + 5000.
        assertTrue(alarm.getTriggerAtMs() >= before + 5000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 5000);
        assertEquals(S_AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Scheduling again, for Anna in 30 seconds, still leaves one alarm, so the new pending
        // intent replaces the old one and pos becomes 0.
        scheduleIn(openCaller(0), 30);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(0, screen.getSharedPreferences("pref2", Context.MODE_PRIVATE).getInt("pos", -1));
    }

    @Test
    public void theAlarmStartsTheRingingScreenInANewTask() throws Exception {
        saveCallers(ANNA);
        scheduleIn(openCaller(0), 5);
        // Fires the alarm's broadcast, and idle delivers it to S_AlarmReceiver on the main looper.
        alarms().getNextScheduledAlarm().operation.send();
        idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(S_Ringing.class.getName(), started.getComponent().getClassName());
        // The receiver starts from a non-activity context, where the new-task flag is required.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    static void answerDelete(S_SetTime screen, int button) {
        screen.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle runs the dialog's click handling, which is posted to the main looper.
        idle();
    }

    @Test
    public void deletesTheChosenCallerOnceConfirmed() {
        // Anna saved on both sides of Boris shows that removal goes by position 1, not by matching
        // a name.
        saveCallers(ANNA, BORIS, ANNA);
        S_SetTime screen = openCaller(1);
        answerDelete(screen, DialogInterface.BUTTON_POSITIVE);

        assertTrue(screen.isFinishing());
        CallerDetails[] saved = savedCallers();
        assertEquals(2, saved.length);
        assertEquals("Anna", saved[0].getName());
        assertEquals("Anna", saved[1].getName());
    }

    @Test
    public void keepsTheCallerWhenDeleteIsDeclinedOrACallIsScheduled() {
        saveCallers(ANNA, BORIS);
        S_SetTime screen = openCaller(1);
        answerDelete(screen, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        assertEquals(2, savedCallers().length);

        // Scheduling sets S_SetTime.callScheduled and finishes this screen, so a fresh screen is
        // opened. The reset clears the declined dialog, so the null check below sees only dialogs
        // shown after it.
        scheduleIn(screen, 5);
        ShadowDialog.reset();
        screen = openCaller(1);
        screen.findViewById(R.id.delete).performClick();
        assertEquals("Cannot delete contact due to schedule!", ShadowToast.getTextOfLatestToast());
        // While a call is scheduled, delete shows a toast and opens no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, savedCallers().length);
    }
}
