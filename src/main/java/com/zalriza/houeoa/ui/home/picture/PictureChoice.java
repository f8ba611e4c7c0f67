/*
 * Holds the activity that will receive the result, and posts the intent launch to that activity's
 * UI thread.
 */
package com.zalriza.houeoa.ui.home.picture;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zalriza.houeoa.ui.home.HomeActivity;

/**
 * Starts picking a picture for a web page (HomeJs.startPictureChoies): 1 takes a photo with the
 * camera, any other value picks one from the album. The result comes back to the activity under
 * HomeActivity's CAMERA_REQUEST_CODE or GALLERY_REQUEST_CODE, which crops it.
 */
public class PictureChoice {

    private final Activity activity;

    public PictureChoice(Activity activity) {
        this.activity = activity;
    }

    public void startImage(final int msg) {
        // startActivityForResult must run on the UI thread; posting here lets startImage be called
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg == 1) {
                    // With no EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap
                    // in the result's "data" extra, not a full-size file.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    activity.startActivityForResult(intent, HomeActivity.CAMERA_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, HomeActivity.GALLERY_REQUEST_CODE);
                }
            }
        });
    }
}
