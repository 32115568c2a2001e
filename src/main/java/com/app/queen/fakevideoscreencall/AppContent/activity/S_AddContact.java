/*
 * Collects a new caller in two stages: the user picks an image and a video through system pickers,
 * then types a name and a number. Picker results arrive in onActivityResult, which resolves each
 * URI to a file path and sets hasImage and hasVideo. The next button swaps the media layout for
 * the form only once both flags are true. On submit the entry, holding the two resolved paths, is
 * appended to the list that loadCallers read in onCreate. The whole list is then written back as
 * JSON under "caller" in default shared preferences, and once an interstitial ad closes the
 * contact list opens and this screen finishes.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.queen.fakevideoscreencall.AppContent.model.CallerDetails;
import com.app.queen.fakevideoscreencall.R;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pesonal.adsdk.AdManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class S_AddContact extends AppCompatActivity {
    ImageView backButton;
    ImageView nextButton;
    RoundedImageView profileImage;
    RoundedImageView videoImage;
    LinearLayout mediaLayout;
    LinearLayout formLayout;
    EditText nameInput;
    EditText numberInput;
    Uri imageUri;
    Uri videoUri;
    ImageView submitButton;
    /**
     * Read from preferences in onCreate and appended to on submit; it is null when nothing was
     * saved under "caller" yet, a case the submit handler covers by creating the list.
     */
    ArrayList<CallerDetails> callers;
    /**
     * Both flags are set on every successful pick result and read by the next button; a later
     * failed pick clears a flag again even after an earlier pick succeeded.
     */
    boolean hasVideo;
    boolean hasImage;
    /**
     * The saved CallerDetails gets these resolved file paths, not the URIs; each stays null until
     * a pick resolves.
     */
    String imagePath;
    String videoPath;

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row. The same column is used for video URIs. Gives null when there is no cursor, no such
     * column or no row.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Parses the stored JSON through a TypeToken, because the list's element type is erased at
     * runtime. When the key is absent the string is null and Gson returns null, so callers must
     * expect null rather than an empty list.
     */
    public ArrayList<CallerDetails> loadCallers(String prefe) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(prefe, null);
        Type type = new TypeToken<ArrayList<CallerDetails>>(){}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Replaces the stored string with the whole list. apply updates the in-memory preferences at
     * once and writes to disk in the background, so a screen started right after this reads the
     * new list.
     */
    public void saveCallers(ArrayList<CallerDetails> callers, String prefe) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        editor.putString(prefe, gson.toJson(callers));
        editor.apply();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, leaves the flags and the
        // previews unchanged. Request code 1 comes from the image picker and 2 from the video
        // picker, as set in onCreate.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imageUri = data.getData();
                    imagePath = getRealPathFromUri(S_AddContact.this, imageUri);
                    // The border is drawn even when the pick then turns out to be invalid.
                    profileImage.setCornerRadius(20f);
                    profileImage.setBorderWidth(5f);
                    profileImage.setBorderColor(getResources().getColor(R.color.offwhite));
                    // An image counts as picked when the picker returned a URI and its file path,
                    // which gets stored, was resolved. A video below counts only when a file path
                    // was resolved, because that path is what gets previewed and stored.
                    if (imageUri != null && imagePath != null) {
                        profileImage.setImageURI(imageUri);
                        hasImage = true;
                    } else {
                        hasImage = false;
                        Toast.makeText(this, "Invalid Image Please Try Another Image !!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    videoUri = data.getData();
                    videoPath = getRealPathFromUri(S_AddContact.this, videoUri);
                    videoImage.setCornerRadius(20f);
                    videoImage.setBorderWidth(5f);
                    videoImage.setBorderColor(getResources().getColor(R.color.offwhite));
                    if (videoPath != null) {
                        hasVideo = true;
                        // Glide is given the local video file path, so the ImageView shows a still
                        // frame from the video, not playback.
                        Glide.with(this).load(videoPath).into(videoImage);
                    } else {
                        hasVideo = false;
                        Toast.makeText(this, "invalid Video Please Try Another Video !!", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_add_contact);

        AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }
        });

        backButton = findViewById(R.id.back);
        profileImage = findViewById(R.id.addimg);
        videoImage = findViewById(R.id.addvideo);
        nextButton = findViewById(R.id.next);
        mediaLayout = findViewById(R.id.ll1);
        formLayout = findViewById(R.id.ll2);
        nameInput = findViewById(R.id.name);
        numberInput = findViewById(R.id.number);
        submitButton = findViewById(R.id.submit);
        // Loaded once here; submit saves this in-memory list in full, replacing whatever is stored
        // under "caller" at that moment.
        callers = loadCallers("caller");


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 sends the result to the image branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                // The picker is wrapped in a chooser; request code 2 sends the result to the video
                // branch.
                startActivityForResult(Intent.createChooser(intent, "Select Video"), 2);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both picks must have resolved to paths. For example, a good image with a failed
                // video pick leaves hasVideo false, so the media layout stays and the toast asks
                // for both.
                if (hasImage && hasVideo) {
                    mediaLayout.setVisibility(View.GONE);
                    formLayout.setVisibility(View.VISIBLE);
                } else {
                    mediaLayout.setVisibility(View.VISIBLE);
                    formLayout.setVisibility(View.GONE);
                    Toast.makeText(S_AddContact.this, "Add Image and Video First!!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run in order: name present, number present, number length. For
                // example, "12345" passes the first two and fails on length 5, which sets an error
                // on the number field. The length counts typed characters.
                if (nameInput.length() != 0) {
                    if (numberInput.length() != 0) {
                        if (numberInput.length() == 10) {
                            String number = numberInput.getText().toString();
                            String name = nameInput.getText().toString();
                            CallerDetails callerInput= new CallerDetails(name,number,imagePath,videoPath);

                            // A null list means nothing was stored before, so a new one is made
                            // and the first contact is saved as a one-element list. Both branches
                            // then save and navigate the same way.
                            if (callers == null) {
                                callers = new ArrayList<>();
                                callers.add(callerInput);
                                saveCallers(callers, "caller");

                                Intent nextIntent = new Intent(S_AddContact.this, S_ContectList.class);
                                // The list screen starts only from onAdClosed, after the save has
                                // already happened. finish removes this screen, so going back from
                                // the list does not return to the filled form.
                                AdManager.getInstance(S_AddContact.this).showInterstitialAd(S_AddContact.this, new AdManager.InterstitialAdListener() {
                                    @Override
                                    public void onAdClosed() {

                                        startActivity(nextIntent);
                                        finish();
                                    }
                                });
                            } else {
                                callers.add(callerInput);
                                saveCallers(callers, "caller");

                                Intent nextIntent = new Intent(S_AddContact.this, S_ContectList.class);
                                AdManager.getInstance(S_AddContact.this).showInterstitialAd(S_AddContact.this, new AdManager.InterstitialAdListener() {
                                    @Override
                                    public void onAdClosed() {

                                        startActivity(nextIntent);
                                        finish();
                                    }
                                });
                            }

                        } else {
                            numberInput.setError("Please Enter 10 Digits");
                        }
                    } else {
                        Toast.makeText(S_AddContact.this, "Please Enter The Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(S_AddContact.this, "Please Enter The Name", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including each return from the image or video picker.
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
