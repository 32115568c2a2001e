/*
 * Shows the contact tapped in the list, lets the user pick a delay on a seek bar, and either
 * schedules the call or deletes the contact. Scheduling saves the delay under "time" in "pref" and
 * the list index under "pos" in "pref2". It then sets an RTC_WAKEUP alarm that broadcasts to
 * S_AlarmReceiver after the delay, and raises the static callScheduled flag. While the flag is
 * set, deletion is refused, so the index the ring screen later reads still names the same contact;
 * S_Ringing clears the flag.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.app.queen.fakevideoscreencall.AppContent.reciver.S_AlarmReceiver;
import com.app.queen.fakevideoscreencall.R;
import com.pesonal.adsdk.AdManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class S_SetTime extends AppCompatActivity {
    SeekBar timeSeekBar;
    TextView timeText;
    TextView nameText;
    TextView numberText;
    ImageView profileImage;
    ArrayList<CallerDetails> callers;
    ImageView deleteButton;
    ImageView callNowButton;
    /**
     * Set when a call is scheduled and cleared when S_Ringing is created. Being a static field, it
     * falls back to false if the process is restarted.
     */
    public static boolean callScheduled = false;


    public ArrayList<CallerDetails> loadCallers(String prefe) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(prefe, null);
        Type type = new TypeToken<ArrayList<CallerDetails>>(){}.getType();
        return gson.fromJson(json, type);
    }
    /**
     * Writes the whole list back under the key, replacing the earlier JSON.
     */
    public void saveCallers(ArrayList<CallerDetails> callers, String prefe) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        editor.putString(prefe, gson.toJson(callers));
        editor.apply();
    }
    /**
     * The system back key reports RESULT_OK to a caller that started this screen for a result,
     * then finishes. The on-screen back button finishes without setting a result.
     */
    @Override
    public void onBackPressed(){

        setResult(RESULT_OK);
        finish();
    }

    /**
     * The starting value is replaced by the seek bar progress before scheduling uses it.
     */
    int delaySeconds=2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_set_time);

        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }
        });


        ImageView backButton=findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The row tapped in S_ContectList is shown by indexing this freshly loaded list with that
        // screen's static position.
        callers = loadCallers("caller");

        timeSeekBar=findViewById(R.id.seekbar);
        deleteButton=findViewById(R.id.delete);
        callNowButton=findViewById(R.id.callnow);
        profileImage=findViewById(R.id.propic);
        timeText=findViewById(R.id.timetext);
        nameText=findViewById(R.id.name);
        numberText=findViewById(R.id.number);

        profileImage.setImageURI(Uri.parse(callers.get(S_ContectList.selectedPosition).getImguri()));
        nameText.setText(callers.get(S_ContectList.selectedPosition).getName());
        numberText.setText(callers.get(S_ContectList.selectedPosition).getNumber());


        callNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callScheduled = true;
                // Progress is taken as whole seconds. For example, progress 15 gives a trigger
                // time 15 * 1000 = 15000 ms after now, and the toast shows 15. The seek bar's
                // range is set by the layout.
                delaySeconds = timeSeekBar.getProgress();
                SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("time", delaySeconds);
                // commit writes synchronously, so both values are stored before the alarm can
                // fire.
                editor.commit();
                SharedPreferences pref2 = getSharedPreferences("pref2", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = pref2.edit();
                editor2.putInt("pos", S_ContectList.selectedPosition);
                editor2.commit();
                // the alarm receiver starts the fake call after the chosen delay
                Intent intent = new Intent(S_SetTime.this, S_AlarmReceiver.class);
                final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP uses wall-clock time and wakes the device. The fixed request code
                // with the same intent yields the same PendingIntent, so scheduling again replaces
                // the earlier alarm instead of adding a second one.
                alarmManager.set(
                        AlarmManager.RTC_WAKEUP
                                , System.currentTimeMillis() + (delaySeconds * 1000)
                        , PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, 0)
                );
                Toast.makeText(S_SetTime.this, "Video Call Will Start In "+delaySeconds, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is allowed only while no call is pending, because removal shifts later
                // entries down. For example, deleting index 1 of three contacts moves the third to
                // index 1, and a saved "pos" of 2 would then be past the end of the list.
                if (!callScheduled) {
                    new AlertDialog.Builder(S_SetTime.this)
                            .setMessage("Are you sure you want to delete this contact?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Removes by position, saves the list and finishes.
                                    // S_ContectList reloads in onResume and shows the shorter list
                                    // or the empty view.
                                    callers.remove(S_ContectList.selectedPosition);
                                    saveCallers(callers, "caller");
                                    finish();
                                    dialog.dismiss();
                                }})
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                } else {
                    Toast.makeText(S_SetTime.this, "Cannot delete contact due to schedule!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The text follows the thumb live. It changes only on a progress change, so until
                // the bar moves it shows whatever the layout set.
                timeText.setText("Video Call will Start After "+progress+" Seconds !!");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
