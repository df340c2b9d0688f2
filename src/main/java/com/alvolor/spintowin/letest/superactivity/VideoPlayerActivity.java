/*
 * Plays one video in a VideoView with a MediaController anchored to it, keeping the screen on
 * while this activity is shown. Playback starts as soon as the path is set in onCreate, pauses
 * with the activity, and its end closes the screen.
 */
package com.alvolor.spintowin.letest.superactivity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.spinbitapps.spintowin.spintoearn.R;

/**
 * Plays one video full screen with the system controls. The viewers pass its path in
 * "video_path", the video album in "medium". The screen closes when the video ends.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superactivity_video_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String videoPath = getIntent().getStringExtra("video_path");
        if (videoPath == null) {
            // The second key is read only when the first is missing.
            videoPath = getIntent().getStringExtra("medium");
        }
        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion closes the screen and returns to the caller.
                finish();
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing with the activity stops playback while the screen is hidden; nothing in this
        // class resumes it on return.
        videoView.pause();
    }
}
