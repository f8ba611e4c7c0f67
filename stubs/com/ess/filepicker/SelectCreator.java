// Stand-in for FilePicker's SelectCreator: the picker's options; start() opens the browser
// activity, whose result carries the picked EssFiles under "extra_result_selection".
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;

import com.ess.filepicker.activity.SelectFileByBrowserActivity;

public final class SelectCreator {

    private final Activity activity;
    private int maxCount = 10;
    private String sortType = SelectFileByBrowserActivity.SORT_NAME_ASC;
    private String[] fileTypes = new String[0];
    private int requestCode;

    SelectCreator(Activity activity) {
        this.activity = activity;
    }

    public SelectCreator setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public SelectCreator setSortType(String sortType) {
        this.sortType = sortType;
        return this;
    }

    /** Extensions that may be picked; none given means any file. */
    public SelectCreator setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public SelectCreator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, SelectFileByBrowserActivity.class);
        intent.putExtra(SelectFileByBrowserActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(SelectFileByBrowserActivity.EXTRA_SORT_TYPE, sortType);
        intent.putExtra(SelectFileByBrowserActivity.EXTRA_FILE_TYPES, fileTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
