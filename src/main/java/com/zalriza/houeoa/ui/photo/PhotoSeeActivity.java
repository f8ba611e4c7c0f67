/*
 * A plain AppCompatActivity that only inflates its layout in onCreate. Unlike the guide and crop
 * screens, it does not go through the BaseActivity hooks.
 */
package com.zalriza.houeoa.ui.photo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalriza.houeoa.R;

public class PhotoSeeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_see);

    }
}
