/**
 * Stand-in for yanzhenjie Album 1.x's picker screen: lists the device's images (MediaStore), lets
 * the user tick up to the limit and hands the paths back with "完成".
 */
package com.yanzhenjie.album;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {

    private final List<String> mImages = new ArrayList<>();
    private final ArrayList<String> mChecked = new ArrayList<>();
    private int mLimit;
    private TextView mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLimit = Math.max(1, getIntent().getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, 1));
        // The status bar color that startAlbum sends under KEY_INPUT_STATUS_COLOR is never read,
        // so the status bar keeps the theme's color. The real Album picker applies it.
        int toolbarColor = getIntent().getIntExtra(Album.KEY_INPUT_TOOLBAR_COLOR, Color.DKGRAY);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbarColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mDone = new TextView(this);
        mDone.setTextColor(Color.WHITE);
        mDone.setTextSize(15);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, Album.result(mChecked));
                finish();
            }
        });
        bar.addView(mDone);
        root.addView(bar);

        if (mImages.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(pad, pad * 4, pad, pad);
            root.addView(empty);
        } else {
            ListView list = new ListView(this);
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Each image appears only as its file path in a text list, not as a thumbnail in a
            // grid as in the real picker.
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mImages));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String path = mImages.get(position);
                    if (mChecked.contains(path)) {
                        mChecked.remove(path);
                    } else if (mChecked.size() < mLimit) {
                        mChecked.add(path);
                    } else {
                        ((ListView) parent).setItemChecked(position, false);
                        Toast.makeText(AlbumActivity.this, "最多选择" + mLimit + "张", Toast.LENGTH_SHORT).show();
                    }
                    showCount();
                }
            });
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        showCount();
        setContentView(root);
    }

    private void showCount() {
        mDone.setText("完成(" + mChecked.size() + "/" + mLimit + ")");
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                mImages.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // no media provider: an empty album
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
