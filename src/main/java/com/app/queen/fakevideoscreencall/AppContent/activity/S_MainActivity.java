/*
 * Start screen with two buttons: one opens the add-contact screen, the other the contact list,
 * each after an interstitial ad closes. On creation it sends the user to the system
 * overlay-permission screen when that permission is missing. A native banner's row is shown or
 * hidden depending on whether the ad loaded.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.queen.fakevideoscreencall.R;
import com.pesonal.adsdk.AdManager;

public class S_MainActivity extends AppCompatActivity {
    ImageView addContactButton;
    ImageView callListButton;

    /**
     * Navigation waits for onAdClosed, so the intent starts only if the ad listener calls back.
     */
    private void startWithAd(final Intent intent) {
            AdManager.getInstance(S_MainActivity.this).showInterstitialAd(S_MainActivity.this, new AdManager.InterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(intent);
                }
            });

    }
    /**
     * Returns true below API 23, and the result of Settings.canDrawOverlays from API 23 upward.
     */
    public boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }else {
            return Settings.canDrawOverlays(this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_main);

        // The banner row becomes visible only on load. On failure it is set to GONE, so it takes
        // no layout space.
        AdManager.getInstance(this).showNativeBannerAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {

                LinearLayout ll = findViewById(R.id.ll_adbanner);
                ll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed() {
                LinearLayout ll = findViewById(R.id.ll_adbanner);
                ll.setVisibility(View.GONE);
            }
        });

        addContactButton = findViewById(R.id.add_contact);
        callListButton = findViewById(R.id.call_list);



        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextIntent = new Intent(S_MainActivity.this, S_AddContact.class);
                startWithAd(nextIntent);
            }
        });

        callListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared flag AppState.isActive before the list opens; the add-contact
                // path leaves the flag unchanged.
                AppState.isActive = false;
                Intent nextIntent = new Intent(S_MainActivity.this, S_ContectList.class);
                startWithAd(nextIntent);
            }
        });


        // Runs only while drawing overlays is not yet allowed, which on API 23 and above needs the
        // user: the settings screen asks for it, so that the alarm can show the call screen.
        if (!hasOverlayPermission()) {

            // The "package:" URI opens the setting for this app directly. The check runs only in
            // onCreate, so returning from settings to a resumed screen does not trigger it again.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));

        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, including return from the settings screen and from the screens
        // opened here.
        AdManager.getInstance(this).showResumeAd(this, new AdManager.ResumeAdListener() {
            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdFailed() {

            }
        });

    }


}
