// Stand-in for FilePicker's SelectFileByBrowserActivity: lists the folders and the allowed files of
// a directory (starting at the external storage); tap a folder to open it, tap files to check them,
// 确定 returns the checked files as EssFiles under "extra_result_selection".
package com.ess.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ess.filepicker.model.EssFile;
import com.ess.filepicker.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectFileByBrowserActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "extra_max_count";
    public static final String EXTRA_SORT_TYPE = "extra_sort_type";
    public static final String EXTRA_FILE_TYPES = "extra_file_types";
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String SORT_NAME_ASC = "1";
    public static final String SORT_NAME_DESC = "2";
    public static final String SORT_TIME_ASC = "3";
    public static final String SORT_TIME_DESC = "4";
    public static final String SORT_SIZE_ASC = "5";
    public static final String SORT_SIZE_DESC = "6";

    private File root;
    private File current;
    private int maxCount;
    private String sortType;
    private List<String> fileTypes;
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> checked = new ArrayList<>();
    private TextView pathView;
    private TextView confirmView;
    private ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 10);
        sortType = intent.getStringExtra(EXTRA_SORT_TYPE);
        String[] types = intent.getStringArrayExtra(EXTRA_FILE_TYPES);
        fileTypes = new ArrayList<>();
        if (types != null) {
            for (String type : types) {
                fileTypes.add(type.toLowerCase(Locale.ROOT));
            }
        }
        root = Environment.getExternalStorageDirectory();

        // The screen is built here from plain widgets in code, not from the library's layouts.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        pathView = new TextView(this);
        pathView.setPadding(24, 24, 24, 24);
        pathView.setTextColor(0xFF333333);
        confirmView = new TextView(this);
        confirmView.setPadding(24, 24, 24, 24);
        confirmView.setTextColor(0xFF057DFF);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(pathView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView);
        layout.addView(bar);

        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                File f = entries.get(position);
                if (f.isDirectory()) {
                    tv.setText("📁 " + f.getName());
                } else {
                    tv.setText((checked.contains(f.getAbsolutePath()) ? "☑ " : "☐ ") + f.getName());
                }
                tv.setTextColor(0xFF333333);
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = entries.get(position);
                if (f.isDirectory()) {
                    open(f);
                } else {
                    toggle(f);
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        open(root);
    }

    private void open(File dir) {
        current = dir;
        entries.clear();
        List<File> folders = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // The folder is read at once on the calling thread; the library reads its list in a
        // background task.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isHidden()) {
                    continue;
                }
                if (f.isDirectory()) {
                    folders.add(f);
                } else if (fileTypes.isEmpty()
                        || fileTypes.contains(FileUtils.getExtension(f.getName()).toLowerCase(Locale.ROOT))) {
                    files.add(f);
                }
            }
        }
        sort(folders);
        sort(files);
        entries.addAll(folders);
        entries.addAll(files);
        pathView.setText(dir.getAbsolutePath());
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    private void sort(List<File> list) {
        Comparator<File> comparator;
        if (SORT_TIME_ASC.equals(sortType) || SORT_TIME_DESC.equals(sortType)) {
            comparator = new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            };
        } else if (SORT_SIZE_ASC.equals(sortType) || SORT_SIZE_DESC.equals(sortType)) {
            comparator = new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.length(), b.length());
                }
            };
        } else {
            comparator = new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            };
        }
        Collections.sort(list, comparator);
        if (Arrays.asList(SORT_NAME_DESC, SORT_TIME_DESC, SORT_SIZE_DESC).contains(sortType)) {
            Collections.reverse(list);
        }
    }

    private void toggle(File f) {
        String path = f.getAbsolutePath();
        if (checked.contains(path)) {
            checked.remove(path);
        } else if (checked.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "个文件", Toast.LENGTH_SHORT).show();
            return;
        } else {
            checked.add(path);
        }
        updateConfirm();
        adapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        confirmView.setText("确定(" + checked.size() + "/" + maxCount + ")");
    }

    private void confirm() {
        ArrayList<EssFile> result = new ArrayList<>();
        for (String path : checked) {
            result.add(new EssFile(new File(path)));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, result));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
