/*
 * Lists lead categories from ShangJiConn.getIndexType as plain text rows. A tap starts
 * ReleaseShangjiActivity with the chosen category, then finishes this screen, so going back from
 * the publish screen skips the picker. Ids and names sit at matching indices in two parallel
 * lists. The ArrayAdapter shows typeNames directly, so rows update by changing that list in place
 * and notifying. No ViewAnimator is used.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.content.OnResponseDataLinstenr;
import com.zalriza.houeoa.content.ShangJiConn;
import com.zalriza.houeoa.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商机分类: the lead categories (ShangJiConn.getIndexType, as the leads page reads them). A tap
 * opens the publish screen with the chosen category ("business_id", "industry_name").
 */
public class ChooseShangjiTypeActivity extends BaseActivity {

    private ListView type_list;
    private ArrayAdapter<String> adapter;
    /**
     * typeIds.get(i) belongs to typeNames.get(i). Both lists are filled in one loop so their
     * indices stay aligned, and they are final so the adapter's reference never goes stale.
     */
    private final ArrayList<String> typeIds = new ArrayList<>();
    private final ArrayList<String> typeNames = new ArrayList<>();

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_choose_shangji_type;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ImageView header_left_img = (ImageView) findViewById(R.id.header_left_img);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText("选择商机分类");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type_list = (ListView) findViewById(R.id.shangji_type_list);
        // The adapter reads typeNames itself, so the list must be mutated in place and never
        // reassigned.
        adapter = new ArrayAdapter<>(this, R.layout.item_shangji_type, R.id.item_shangji_type_name, typeNames);
        type_list.setAdapter(adapter);
        type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChooseShangjiTypeActivity.this, ReleaseShangjiActivity.class);
                intent.putExtra("business_id", typeIds.get(position));
                intent.putExtra("industry_name", typeNames.get(position));
                startActivity(intent);
                // Finishing here removes the picker from the back stack.
                finish();
            }
        });
        ShangJiConn.getIndexType(this, new OnResponseDataLinstenr() {
            @Override
            public void onBackData(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only code "1" replaces the lists; any other code leaves the shown rows
                    // unchanged.
                    if ("1".equals(JsonUtils.getJsonString(json, "code"))) {
                        JSONArray array = json.getJSONArray("data");
                        // Clearing happens inside the success branch, so a rejected reply keeps
                        // the old rows.
                        typeIds.clear();
                        typeNames.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            typeIds.add(JsonUtils.getJsonString(item, "business_id"));
                            typeNames.add(JsonUtils.getJsonString(item, "industry_name"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // On a parse failure the error is logged and no refresh is issued.
                    e.printStackTrace();
                }
            }
        });
    }
}
