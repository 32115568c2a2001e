/*
 * Shows the answered call. The screen plays the video at the path held in the static
 * S_Ringing.videoUri, and it finishes itself as soon as playback completes. The path must be set
 * before this screen opens.
 */
package com.app.queen.fakevideoscreencall.AppContent.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.queen.fakevideoscreencall.R;

/**
 * The answered call: plays the caller's video, S_Ringing.videoUri, and closes when it ends.
 */
public class S_VideoCall extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_video_call);

        videoView = findViewById(R.id.videoview);
        // The completion listener is attached before playback starts, so the end of the video is
        // always caught and the screen closes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setVideoPath(S_Ringing.videoUri);
        videoView.start();
    }
}
