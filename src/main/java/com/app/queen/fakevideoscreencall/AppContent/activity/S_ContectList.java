/*
 * Shows the callers saved under "caller" in a list and opens the timing screen for the row tapped.
 * The list is rebuilt in both onCreate and onResume, so contacts added or deleted in other screens
 * appear on return. An absent or empty list hides the ListView and shows the empty view instead.
 * The tapped index is handed on through the static selectedPosition, which S_SetTime uses to index
 * the same stored list.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.app.queen.fakevideoscreencall.R;
import com.pesonal.adsdk.AdManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import adapter.ContactListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class S_ContectList extends AppCompatActivity {
    /**
     * Static, so S_SetTime reads it without intent extras. It indexes the list as stored, so it
     * points at the tapped contact only while that list is unchanged.
     */
    public static int selectedPosition;
    ImageView backButton;
    ListView listView;
    RelativeLayout emptyView;
    public ArrayList<CallerDetails> callers;
    /**
     * Returns null when nothing was ever saved under the key, as Gson does for a null string.
     */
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
        setContentView(R.layout.sa_activity_contect_list);

        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }
        });


        backButton=findViewById(R.id.back);
        listView=findViewById(R.id.listview);
        emptyView = findViewById(R.id.tv_no_contact);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onResume runs right after onCreate and repeats this build, so on launch the adapter is
        // set twice.
        callers=loadCallers("caller");
        // Null covers a list that was never saved. An empty list covers saving after the last
        // contact was deleted. Both show the empty view.
        if (callers!=null&&callers.size()>0) {
            ContactListAdapter adp=new ContactListAdapter(this,callers);
            listView.setAdapter(adp);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent nextIntent = new Intent(S_ContectList.this, S_SetTime.class);
                    AdManager.getInstance(S_ContectList.this).showInterstitialAd(S_ContectList.this, new AdManager.InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {

                            // The position is stored only once the ad closes, just before
                            // S_SetTime starts, so it is set before that screen reads it in
                            // onCreate. For example, tapping the third row stores 2.
                            selectedPosition=position;
                            startActivity(nextIntent);
                        }
                    });

                }
            });
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        AdManager.getInstance(this).showResumeAd(this, new AdManager.ResumeAdListener() {
            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdFailed() {

            }
        });


        // Reloaded here so that a deletion in S_SetTime, which saves the shorter list and
        // finishes, shows when this screen comes back.
        callers=loadCallers("caller");
        if (callers!=null&&callers.size()>0) {
            ContactListAdapter adp=new ContactListAdapter(this,callers);
            listView.setAdapter(adp);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent nextIntent = new Intent(S_ContectList.this, S_SetTime.class);
                    AdManager.getInstance(S_ContectList.this).showInterstitialAd(S_ContectList.this, new AdManager.InterstitialAdListener() {
                        @Override
                        public void onAdClosed() {

                            selectedPosition=position;
                            startActivity(nextIntent);
                        }
                    });
                }
            });
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
