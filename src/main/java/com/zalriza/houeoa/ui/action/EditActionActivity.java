/*
 * Shows one text box filled with the text passed in, with the cursor at the end. The back arrow
 * closes without setting a result. 完成 returns the current text, even if empty. initView reads
 * shortInfo, so getIntentData must have run before it.
 */
package com.zalriza.houeoa.ui.action;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;

/**
 * Writes the text of a web page's field (HomeJs.toEditContent, request 22222): starts with the
 * page's text ("shortInfo"); 完成 hands the text back as "editData" with RESULT_OK.
 */
public class EditActionActivity extends BaseActivity {

    private String shortInfo;
    private EditText editText;

    @Override
    protected int initContentView() {
        return R.layout.activity_edit_action;
    }

    @Override
    protected void getIntentData(Intent intent) {
        shortInfo = intent.getStringExtra("shortInfo");
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.edit_action_content);
        if (!TextUtils.isEmpty(shortInfo)) {
            editText.setText(shortInfo);
            // Places the cursor after the last character so typing continues the text.
            editText.setSelection(shortInfo.length());
        }
        ImageView back = (ImageView) findViewById(R.id.header_left_img);
        TextView title = (TextView) findViewById(R.id.header_title);
        TextView done = (TextView) findViewById(R.id.header_right_text);
        title.setText("编辑内容");
        done.setText("完成");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
            }
        });
        // The click is set on the whole right header area, not only the text view.
        findViewById(R.id.header_right_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The text is sent even if empty, so the caller can clear the field.
                data.putExtra("editData", editText.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }
}
