package com.app.queen.fakevideoscreencall.AppContent.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.queen.fakevideoscreencall.AppContent.activity.S_Ringing;

/**
 * Started by the alarm that S_SetTime sets: brings up the incoming-call screen.
 */
public class S_AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent ringIntent = new Intent(context, S_Ringing.class);
        // A receiver has no task of its own to start the screen in.
        ringIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(ringIntent);
    }
}
