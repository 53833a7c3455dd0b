/*
 * Displays the picture named by the url extra, which Router fills from the link's query; Glide
 * loads it in the background and ties the request to this activity's lifecycle.
 */
package com.garvomex.chnsmile.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.garvomex.chnsmile.R;

/**
 * smile:///sp/picture?url=…: shows the picture at url.
 */
public class PictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ImageView ivPicture = findViewById(R.id.ivPicture);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivPicture);
    }
}
