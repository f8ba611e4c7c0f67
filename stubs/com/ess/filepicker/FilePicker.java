// Stand-in for FilePicker's FilePicker: the entry of the picker's builder.
package com.ess.filepicker;

import android.app.Activity;

public final class FilePicker {

    private final Activity activity;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /** Picks files by browsing the folders of the storage. */
    public SelectCreator chooseForBrowser() {
        return new SelectCreator(activity);
    }
}
