/*
 * Incoming-call screen: on creation it goes full screen, loops the ring sound and starts a
 * vibration pattern. It fills in the caller chosen when the call was scheduled, found by the "pos"
 * index in "pref2" within the "caller" list. It clears S_SetTime.callScheduled, which lets that
 * screen delete contacts again. The answer button opens S_VideoCall and the decline button returns
 * to the main screen; both stop sound and vibration and finish.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.app.queen.fakevideoscreencall.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class S_Ringing extends AppCompatActivity {
    private MediaPlayer ringtonePlayer;
    private Vibrator vibrator;
    ArrayList<CallerDetails> callers;
    ImageView pickUpButton;
    ImageView cutButton;
    ImageView profileImage;
    TextView nameText;
    TextView numberText;
    /**
     * Static, so it outlives this activity once it finishes. It holds the saved video file path,
     * not a content URI, and keeps its previous value when no callers are stored.
     */
    public static String videoUri;



    public ArrayList<CallerDetails> loadCallers(String prefe) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(prefe, null);
        Type type = new TypeToken<ArrayList<CallerDetails>>(){}.getType();
        return gson.fromJson(json, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sa_activity_ringing);
        // Cleared as soon as the ring screen is created, which lifts the delete block in
        // S_SetTime.
        S_SetTime.callScheduled = false;
        ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
        ringtonePlayer.setLooping(true);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The values are off/on durations in milliseconds: no initial wait, then one second on and
        // one second off in turn. Repeat index -1 plays the pattern once, 16 × 1000 = 16000 ms in
        // all, while the ringtone keeps looping.
        vibrator.vibrate(new long[] { 0, 1000, 1000, 1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000 }, -1);
        ringtonePlayer.start();


        callers=loadCallers("caller");

        // position of the caller chosen when the call was scheduled
        SharedPreferences prefs = getSharedPreferences("pref2", Context.MODE_PRIVATE);
        int  pos= prefs.getInt("pos", 0);

        profileImage=findViewById(R.id.propic);
        nameText=findViewById(R.id.name);
        numberText=findViewById(R.id.number);
        pickUpButton=findViewById(R.id.call_picup);
        cutButton=findViewById(R.id.call_cut);

        pickUpButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_translate));
        cutButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_translate2));

        // When no call was ever scheduled, pos falls back to 0. The saved image path is parsed as
        // a URI exactly as stored.
        if (callers!=null) {
            profileImage.setImageURI(Uri.parse(callers.get(pos).getImguri()));
            nameText.setText(callers.get(pos).getName());
            numberText.setText(callers.get(pos).getNumber());
            videoUri=callers.get(pos).getVideouri();
        }

        pickUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibration is cancelled before leaving, so it does not continue on the next
                // screen.
                vibrator.cancel();
                // After release the player cannot be used again. Each button finishes the screen;
                // onDestroy releases it once more, which does nothing.
                ringtonePlayer.stop();
                ringtonePlayer.release();
                Intent intent = new Intent(S_Ringing.this, S_VideoCall.class);
                startActivity(intent);
                finish();

            }
        });

        cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.cancel();
                ringtonePlayer.stop();
                ringtonePlayer.release();
                Intent intent = new Intent(S_Ringing.this, S_MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /** Leaving by back or otherwise also stops the ring and the vibration. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        vibrator.cancel();
        ringtonePlayer.release();
    }
}
