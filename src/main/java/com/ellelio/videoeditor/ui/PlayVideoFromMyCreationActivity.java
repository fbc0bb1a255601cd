/*
 * Plays the video at the path given in the intent as soon as the screen is created. No controls
 * are added, and no check is made for a missing extra.
 */
package com.ellelio.videoeditor.ui;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellelio.videoeditor.R;

/**
 * Plays the creation whose path comes in the "video_path" extra.
 */
public class PlayVideoFromMyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        VideoView vvPlayVideo = findViewById(R.id.vvPlayVideo);
        vvPlayVideo.setVideoPath(getIntent().getStringExtra("video_path"));
        vvPlayVideo.start();
    }
}
