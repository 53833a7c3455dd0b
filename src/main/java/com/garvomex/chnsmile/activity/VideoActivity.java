/*
 * Plays the video named by the url extra, which Router fills from the link's query, with the
 * platform's play, pause and seek controls. start can be called at once, because VideoView begins
 * playback when the source is prepared.
 */
package com.garvomex.chnsmile.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvomex.chnsmile.R;

/**
 * smile:///sp/video2?url=…: plays the video at url.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
