package com.zalriza.houeoa.ui.home.fragment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.ui.portrait.MyActivity;
import com.zalriza.houeoa.utils.PicassoUtils;

/**
 * The app's own portrait editing (HomeJs.photoImage): MyActivity's pick-and-crop screen, opened on
 * the current portrait ("headIconUrl").
 */
public class MyIconEditActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String headIconUrl = getIntent().getStringExtra("headIconUrl");
        if (!TextUtils.isEmpty(headIconUrl)) {
            PicassoUtils.loadImage(this, headIconUrl, (ImageView) findViewById(R.id.image_select));
        }
    }
}
