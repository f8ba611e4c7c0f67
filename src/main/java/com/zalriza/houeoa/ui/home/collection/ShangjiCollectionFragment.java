/*
 * Lists collected posts as FirstPageInfo rows, fetched through DetailsConn with a cursor. The
 * first load and refresh pass an empty nid, and load-more passes the nid of the last row held.
 * Each reply is parsed into firstList and handed whole to the FirstPageAdapter; then the list, the
 * no-data panel or the inherited state layout is shown, depending on whether rows exist. A row tap
 * or the adapter's click callback opens a details screen for result when the user is logged in, or
 * a login dialog otherwise. The result then updates that row's comment count in place.
 */
package com.zalriza.houeoa.ui.home.collection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.content.DetailsConn;
import com.zalriza.houeoa.ui.home.contact.adapter.FirstPageAdapter;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.details.MyShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.details.ShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;
import com.zalriza.houeoa.utils.RequestUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangjiCollectionFragment extends BaseFragment {

    /**
     * Pull-to-refresh container around the list; it is hidden when the no-data or offline panel is
     * shown.
     */
    private PullToRefreshLayout frist_shoucang;
    private ListView listview;
    private FirstPageAdapter itemAdapter;
    /**
     * All rows loaded since the last refresh. The adapter shows this same list, so click positions
     * and returned positions index it directly.
     */
    private ArrayList<FirstPageInfo> firstList = new ArrayList<>();
    private RelativeLayout error_not_data;

    @Override
    public int initContentView() {
        return R.layout.activity_action_collect;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {

        // Assigns the inherited viewAnimator, which initViewAnimator returns and the reply handler
        // shows or hides.
        viewAnimator = (ViewAnimator) view.findViewById(R.id.state_layout);
        frist_shoucang = (PullToRefreshLayout) view.findViewById(R.id.frist_shoucang);
        listview = (ListView) view.findViewById(R.id.shoucang_list);
        itemAdapter = new FirstPageAdapter(getContext());
        listview.setAdapter(itemAdapter);
        itemAdapter.setGoneDelete(false);
        // Must follow the lookup of frist_shoucang and come before the first request, because it
        // sets error_not_data, which the callback uses.
        errorPage(view);
        // An empty nid requests the first batch.
        getColltionList("");

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FirstPageInfo info = firstList.get(position);
                // Details open only for logged-in users; otherwise the login dialog is shown.
                if (GotoUtils.isLogin(getContext())) {
                    gotoNewsDetails(info.tid, info.uid, info.itemType, info.is_relay, position);
                } else {
                    StartActivityUtils.showLoginDialog(getContext());
                }
            }
        });
        frist_shoucang.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before the empty-nid fetch restarts the list from the top.
                        firstList.clear();
                        getColltionList("");
                        frist_shoucang.finishRefresh();
                    }
                }, 1000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cursor paging: the last held row's nid marks where the next batch
                        // starts. For example, with 10 rows held, firstList.get(9).nid is sent. An
                        // empty list falls back to the first batch.
                        int size = firstList.size();
                        if (size > 0) {
                            FirstPageInfo info = firstList.get(size - 1);
                            getColltionList(info.nid);
                        } else {
                            getColltionList("");
                        }

                        // Called right after the request starts, not after its reply.
                        frist_shoucang.finishLoadMore();
                    }
                }, 1000);
            }
        });

        // A click reported by the adapter takes the same login check and details path as a list
        // row click.
        itemAdapter.setOnItemClickLinener(new FirstPageAdapter.OnItemClickLinener() {
            @Override
            public void onClick(int position) {
                FirstPageInfo info = firstList.get(position);
                if (GotoUtils.isLogin(getContext())) {
                    gotoNewsDetails(info.tid, info.uid, info.itemType, info.is_relay, position);
                } else {
                    StartActivityUtils.showLoginDialog(getContext());
                }
            }
        });
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return viewAnimator;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initData() {

    }

    /**
     * 获取收藏数据
     *
     * @param nid
     */
    private void getColltionList(String nid) {
        // One loading dialog is shown per request and closed first thing in the reply callback.
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(getContext(), "正在加载...");
        // Passes "10" and the nid cursor; the listener receives the raw JSON text.
        DetailsConn.getCollectionList(getContext(), "10", nid, new DetailsConn.OngetDataListener() {
            @Override
            public void onData(String json) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                Log.i("数据收藏列表", "数据：" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // This is read before code is checked, so a missing data array throws and
                    // jumps to the catch.
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (code == 1) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            String tid = JsonUtils.getJsonString(object, "tid");
                            String nid = JsonUtils.getJsonString(object, "nid");
                            String uid = JsonUtils.getJsonString(object, "uid");
                            String content = JsonUtils.getJsonString(object, "content");
                            boolean is_click_praise = JsonUtils.getIsClickPraise(JsonUtils.getJsonString(object, "is_click_praise"));
                            ArrayList<ArticleImage> imageData = new ArrayList<>();
                            // imgs holds a JSON array as text, and an empty string means no
                            // images. For example, ["a","b"] yields two ArticleImage entries with
                            // those URLs.
                            String imgs = JsonUtils.getJsonString(object, "imgs");
                            if (!"".equals(imgs)) {
                                JSONArray array = new JSONArray(imgs);
                                for (int j = 0; j < array.length(); j++) {
                                    ArticleImage articleImage = new ArticleImage();
                                    String url = array.getString(j);
                                    articleImage.setUrl(url);
                                    imageData.add(articleImage);
                                }
                            }
                            String arctive_title = JsonUtils.getJsonString(object, "arctive_title");
                            String add_time = JsonUtils.getJsonString(object, "add_time");
                            String is_relay = JsonUtils.getJsonString(object, "is_relay");
                            int praises = JsonUtils.getJsonInt(object, "praises");
                            String comment = JsonUtils.getJsonString(object, "comment");
                            String nickname = JsonUtils.getJsonString(object, "nickname");
                            String headimg = JsonUtils.getJsonString(object, "headimg");
                            String sex = JsonUtils.getJsonString(object, "sex");
                            String company = JsonUtils.getJsonString(object, "company");
                            String position = JsonUtils.getJsonString(object, "position");
                            String business_name = JsonUtils.getJsonString(object, "business_name");
                            String type = JsonUtils.getJsonString(object, "type");
                            String comment_num = JsonUtils.getJsonString(object, "comment_num");
                            String is_comment = JsonUtils.getJsonString(object, "is_comment");
                            String collect_num = JsonUtils.getJsonString(object, "collect_num");
                            String is_collect = JsonUtils.getJsonString(object, "is_collect");

                            // Several fields differ from their JSON keys: headimg goes to ivUrl,
                            // position to identity, business_name to companyNameType, praises to
                            // likeCount and arctive_title to itemTitle.
                            FirstPageInfo firstPageInfo = new FirstPageInfo();
                            firstPageInfo.ivUrl = headimg;
                            firstPageInfo.collect_num = collect_num;
                            firstPageInfo.is_collect = is_collect;
                            firstPageInfo.nickname = nickname;
                            firstPageInfo.company = company;
                            firstPageInfo.sex = sex;
                            firstPageInfo.identity = position;
                            firstPageInfo.companyNameType = business_name;
                            firstPageInfo.likeCount = praises;
                            firstPageInfo.itemContent = content;
                            firstPageInfo.itemType = type;
                            firstPageInfo.itemTitle = arctive_title;
                            firstPageInfo.datetime = add_time;
                            firstPageInfo.uid = uid;
                            firstPageInfo.tid = tid;
                            firstPageInfo.nid = nid;
                            firstPageInfo.is_relay = is_relay;
                            firstPageInfo.isLike = is_click_praise;
                            firstPageInfo.comment = comment;
                            firstPageInfo.imageData = imageData;
                            // comment_num becomes the message count that onActivityResult later
                            // adds to.
                            firstPageInfo.setMessage_count(comment_num);
                            firstPageInfo.setComment(is_comment);

                            firstList.add(firstPageInfo);
                        }
                        // The adapter gets the whole accumulated list.
                        itemAdapter.setListItem(firstList);
                    } else if (code == 0) {
                        // Code 0 only shows a toast. Code 2 with nothing loaded shows the no-data
                        // panel instead.
                        ToastUtil.showToast(getContext(), "暂无数据！", Toast.LENGTH_LONG);
                    } else if (code == 2) {
                        if (firstList.size() == 0) {
                            frist_shoucang.setVisibility(View.GONE);
                            error_not_data.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hands over the rows parsed before the failure, so a reply that breaks
                    // partway still shows its earlier items.
                    itemAdapter.setListItem(firstList);
                }

                // Runs for every reply. Any rows show the list and hide the state layout; none
                // show the no-data panel plus the base class's empty view.
                if (firstList.size() > 0) {
                    error_not_data.setVisibility(View.GONE);
                    frist_shoucang.setVisibility(View.VISIBLE);
                    viewAnimator.setVisibility(View.GONE);
                } else {
                    error_not_data.setVisibility(View.VISIBLE);
                    frist_shoucang.setVisibility(View.GONE);
                    viewAnimator.setVisibility(View.VISIBLE);
                    showEmptyView();
                }
            }
        });

    }

    /**
     * 判断是否断网
     *
     * @param view
     */
    private void errorPage(View view) {
        RelativeLayout rlError = (RelativeLayout) view.findViewById(R.id.rlError);
        error_not_data = (RelativeLayout) view.findViewById(R.id.error_not_data);
        // 断网
        if (!Utils.isNetworkConnected(getContext())) {
            rlError.setVisibility(View.VISIBLE);
            frist_shoucang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the details screens started with COMMENT_ACTION that carry data are
        // used.
        if (requestCode == RequestUtils.COMMENT_ACTION && null != data) {
            int position = data.getIntExtra("position", -1);
            int commentCount = data.getIntExtra("commentCount", 0);
            // -1 means no position came back, and 0 means no new comments, so in either case there
            // is nothing to update.
            if (position != -1 && commentCount != 0) {
                FirstPageInfo firstPageInfo = firstList.get(position);
                // Example: a message_count of "5" plus a commentCount of 2 gives "7".
                // notifyDataSetChanged redraws the row without fetching again.
                firstPageInfo.setMessage_count(String.valueOf(Integer.parseInt(firstPageInfo.message_count) + commentCount));
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 打开商机详情，自己发布的进入我的商机详情
     */
    private void gotoNewsDetails(String tid, String uid, String itemType, String isReLay, int position) {
        // Compares the current user's id with the post's uid to pick the details screen.
        if (AccountUtil.getUserId(getActivity()).equals(uid)) {
            // Own post: only tid and position are sent.
            Intent intent = new Intent(getActivity(), MyShangjiDetailsActivity.class);
            intent.putExtra("tid", tid);
            intent.putExtra("position", position);
            startActivityForResult(intent, RequestUtils.COMMENT_ACTION);
        } else {

            Intent intent = null;
            // Someone else's post: uid is passed as well.
            intent = new Intent(getActivity(), ShangjiDetailsActivity.class);
            intent.putExtra("tid", tid);
            intent.putExtra("uid", uid);
            intent.putExtra("position", position);
            // Both branches use COMMENT_ACTION so that onActivityResult can update the row at
            // position.
            startActivityForResult(intent, RequestUtils.COMMENT_ACTION);
        }

    }

}
