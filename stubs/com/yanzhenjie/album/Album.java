/**
 * Stand-in for yanzhenjie Album 1.x (the image picker; Maven Central serves only the 2.x line,
 * whose API is a different one): startAlbum opens AlbumActivity for a result, parseResult reads
 * the chosen image paths out of that result.
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class Album {

    static final String KEY_INPUT_LIMIT_COUNT = "KEY_INPUT_LIMIT_COUNT";
    static final String KEY_INPUT_TOOLBAR_COLOR = "KEY_INPUT_TOOLBAR_COLOR";
    static final String KEY_INPUT_STATUS_COLOR = "KEY_INPUT_STATUS_COLOR";
    static final String KEY_OUTPUT_IMAGE_LIST = "KEY_OUTPUT_IMAGE_LIST";

    /**
     * Opens the picker; at most limit images can be chosen. The result comes back to
     * activity.onActivityResult(requestCode, RESULT_OK, data).
     */
    public static void startAlbum(Activity activity, int requestCode, int limit, int toolbarColor, int statusBarColor) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(KEY_INPUT_LIMIT_COUNT, limit);
        intent.putExtra(KEY_INPUT_TOOLBAR_COLOR, toolbarColor);
        intent.putExtra(KEY_INPUT_STATUS_COLOR, statusBarColor);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The paths of the images chosen, in the order they were picked.
     */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_OUTPUT_IMAGE_LIST);
        return paths == null ? new ArrayList<String>() : paths;
    }

    /**
     * The result intent AlbumActivity finishes with.
     */
    static Intent result(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_OUTPUT_IMAGE_LIST, paths);
        return data;
    }
}
