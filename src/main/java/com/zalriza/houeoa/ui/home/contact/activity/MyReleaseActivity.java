/*
 * Loads one user's published items page by page into a pull-to-refresh list. The uid comes from
 * the intent and also picks the title: the current account's id gives 我的发布, any other id gives
 * TA的发布. Every load goes through getReleaseContent with a begin cursor. An empty cursor restarts
 * from the top and clears the list, while a tid continues after that item. parse turns each reply
 * item into a FirstPageInfo, and the whole list is handed to MyReleaseAdapter. The ViewAnimator
 * shows the list, or child 2 when nothing has loaded.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.ui.home.contact.adapter.MyReleaseAdapter;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的发布: what the user of the "uid" extra published (FirstPageConn.getMyReleaseContent), as
 * MyReleaseAdapter rows. The reply is the feed's: state "1" with data[{tid, uid, content, imgs,
 * arctive_title, add_time, type, is_relay, praises, is_click_praise, comment_num, ...}]. Pulling
 * down reloads, pulling up asks for the items after the last one (begin = its tid).
 */
public class MyReleaseActivity extends BaseActivity {

    /**
     * Becomes "" when the extra is missing, so the equals call in initView has a non-null
     * receiver.
     */
    private String uid = "";
    private PullToRefreshLayout my_release_refresh;
    private ListView my_release_list;
    private ViewAnimator stateLayout;
    private MyReleaseAdapter adapter;
    /**
     * Grows with each load-more reply and is cleared only by a load whose begin is empty.
     */
    private ArrayList<FirstPageInfo> releaseList = new ArrayList<>();

    @Override
    protected void getIntentData(Intent intent) {
        uid = intent.getStringExtra("uid");
        if (uid == null) uid = "";
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_my_release;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return stateLayout;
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
        header_title.setText(uid.equals(AccountUtil.getUserId(this)) ? "我的发布" : "TA的发布");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stateLayout = (ViewAnimator) findViewById(R.id.state_layout);
        my_release_refresh = (PullToRefreshLayout) findViewById(R.id.my_release_refresh);
        my_release_list = (ListView) findViewById(R.id.my_release_list);
        adapter = new MyReleaseAdapter(this);
        my_release_list.setAdapter(adapter);
        my_release_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getReleaseContent("");
            }

            @Override
            public void loadMore() {
                // The cursor is the tid of the last item shown; for example, if the last loaded
                // item has tid "28", loadMore asks with begin "28". With nothing loaded, the call
                // falls back to a fresh load.
                getReleaseContent(releaseList.isEmpty() ? "" : releaseList.get(releaseList.size() - 1).tid);
            }
        });
        stateLayout.setDisplayedChild(1);
        getReleaseContent("");
    }

    private void getReleaseContent(final String begin) {
        FirstPageConn.getMyReleaseContent(this, uid, begin, new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String s) {
                // Both spinners are stopped on every reply, because this one callback serves both
                // refresh and load-more.
                my_release_refresh.finishRefresh();
                my_release_refresh.finishLoadMore();
                // begin is captured per call, so only the reply to a fresh load clears the list.
                // It clears the list even when the state is not "1".
                if ("".equals(begin)) releaseList.clear();
                try {
                    JSONObject json = new JSONObject(s);
                    // A reply with any other state adds nothing, so after a load-more the list
                    // stays as it was.
                    if ("1".equals(JsonUtils.getJsonString(json, "state"))) {
                        JSONArray data = json.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            releaseList.add(parse(data.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    // A bad item stops the loop, and the items parsed before it stay in the list.
                    e.printStackTrace();
                }
                // The whole accumulated list is handed over each time, not only the new page.
                adapter.setListItem(releaseList);
                stateLayout.setDisplayedChild(releaseList.isEmpty() ? 2 : 0);
            }
        });
    }

    /**
     * Maps one feed item to a FirstPageInfo. Text in imgs that is not a JSON array throws, which
     * aborts the caller's loop.
     */
    private FirstPageInfo parse(JSONObject object) throws JSONException {
        ArrayList<ArticleImage> imageList = new ArrayList<>();
        String imgs = JsonUtils.getJsonString(object, "imgs");
        // imgs holds a JSON array of URLs as text. An empty value or the literal "null" means no
        // pictures; for example, ["a.jpg","b.jpg"] gives two ArticleImage entries.
        if (!TextUtils.isEmpty(imgs) && !"null".equals(imgs)) {
            JSONArray img = new JSONArray(imgs);
            for (int k = 0; k < img.length(); k++) {
                ArticleImage articleImage = new ArticleImage();
                articleImage.setUrl(img.getString(k));
                imageList.add(articleImage);
            }
        }
        FirstPageInfo pageInfo = new FirstPageInfo();
        pageInfo.tid = JsonUtils.getJsonString(object, "tid");
        pageInfo.uid = JsonUtils.getJsonString(object, "uid");
        pageInfo.itemContent = JsonUtils.getJsonString(object, "content");
        pageInfo.itemTitle = JsonUtils.getJsonString(object, "arctive_title");
        pageInfo.datetime = JsonUtils.getJsonString(object, "add_time");
        pageInfo.itemType = JsonUtils.getJsonString(object, "type");
        pageInfo.is_relay = JsonUtils.getJsonString(object, "is_relay");
        pageInfo.likeCount = JsonUtils.getJsonInt(object, "praises");
        pageInfo.isLike = JsonUtils.getIsClickPraise(JsonUtils.getJsonString(object, "is_click_praise"));
        pageInfo.nickname = JsonUtils.getJsonString(object, "nickname");
        pageInfo.ivUrl = JsonUtils.getJsonString(object, "headimg");
        pageInfo.company = JsonUtils.getJsonString(object, "company");
        pageInfo.companyNameType = JsonUtils.getJsonString(object, "business_name");
        pageInfo.forward_title = JsonUtils.getJsonString(object, "forward_title");
        pageInfo.forward_img = JsonUtils.getJsonString(object, "forward_img");
        pageInfo.imageData = imageList;
        // comment_num goes in through the setter, while every other field is assigned directly.
        pageInfo.setMessage_count(JsonUtils.getJsonString(object, "comment_num"));
        return pageInfo;
    }
}
