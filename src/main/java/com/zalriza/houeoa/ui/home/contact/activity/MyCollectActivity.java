/*
 * Shows the current user's collected ShangJiInfo items as a paged, pull-to-refresh list, where
 * each tap opens that item's detail screen. getColltionList asks DetailsConn for 10 items of
 * indexPage and appends the parsed result to firstList. indexPage advances only after a response
 * with code 1. A refresh clears the list and resets the page, while load-more asks for the current
 * indexPage. error_not_data is shown when the list ends up empty through cancel, delete or a
 * code-2 response, and rlError is shown when there is no network at startup.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.ShangJiInfo;
import com.zalriza.houeoa.content.DeleteConn;
import com.zalriza.houeoa.content.DetailsConn;
import com.zalriza.houeoa.content.JsonResp.JsonRespUtils;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.fragment.adapter.HomeFragment3Adapter;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;
import com.zalriza.houeoa.utils.RequestUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity {
    private ImageView header_left_img, header_right_img;
    private TextView header_title;
    private PullToRefreshLayout frist_shoucang;
    private ListView listview;
    private HomeFragment3Adapter itemAdapter;
    /**
     * Items gathered across pages and shared by the click handler, the cancel callback, the delete
     * flow and the response handler.
     */
    private ArrayList<ShangJiInfo> firstList = new ArrayList<>();
    /**
     * Next page to request. For example, after pages 1 and 2 have loaded it is 3, and a response
     * that is not code 1 keeps it unchanged so the same page is asked for again.
     */
    private int indexPage = 1;

    private RelativeLayout error_not_data;

    @Override
    protected ViewAnimator initViewAnimator() {
        return viewAnimator;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {
        // BaseActivity takes viewAnimator from initViewAnimator after initView, which hands back this
        // state layout.
        viewAnimator = (ViewAnimator) findViewById(R.id.state_layout);
        // Looked up before errorPage, which may hide it.
        frist_shoucang = (PullToRefreshLayout) findViewById(R.id.frist_shoucang);
        listview = (ListView) findViewById(R.id.shoucang_list);
        itemAdapter = new HomeFragment3Adapter(mContext);
        listview.setAdapter(itemAdapter);
        // Must run before anything that uses error_not_data, because this is where that field is
        // assigned.
        errorPage();
        getColltionList();
        initHead();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShangJiInfo info = firstList.get(position);
                GotoUtils.gotoShangJiDetails(MyCollectActivity.this, info.getTid(), info.getUid());
            }
        });
        frist_shoucang.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // After a 2000 ms delay the reload is issued, and finishRefresh follows straight
                // away without waiting for the response.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Clearing first makes the page-1 response fill an empty list. For
                        // example, 20 held items followed by a refresh leaves only page 1's items.
                        firstList.clear();
                        indexPage = 1;
                        getColltionList();
                        frist_shoucang.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // indexPage is used as it stands, because the response handler has already
                        // advanced it.
                        getColltionList();
                        frist_shoucang.finishLoadMore();
                    }
                }, 2000);
            }
        });

        itemAdapter.setOnCancerCollect(new HomeFragment3Adapter.CancelCollectListener() {
            @Override
            public void cancelCollect(int postion) {
                // Removes by adapter position, which relies on firstList being the adapter's data
                // in the same order. Removing the last item switches to the no-data layout.
                firstList.remove(postion);
                itemAdapter.notifyDataSetChanged();
                if (firstList.size() == 0) {
                    frist_shoucang.setVisibility(View.GONE);
                    error_not_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //删除条目
    private void itemDelete(int postion) {
        // Asks for confirmation and then deletes the item by its tid through DeleteConn. It is
        // removed locally only once onDelete reports success.
        final ShangJiInfo firstPageInfo = firstList.get(postion);
        final String tid = firstPageInfo.getTid(); //商机ID
        final ChoiceDialog choiceDialog = new ChoiceDialog(this);
        choiceDialog.setTitle("提示");
        choiceDialog.setContent("确定删除这条收藏的商机吗？");
        choiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
            @Override
            public void onDetermineCilck() {
                //确定删除
                DeleteConn.deleteNews(MyCollectActivity.this, tid, new DeleteConn.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        // Removes the captured object rather than an index, so the item is still
                        // found if positions shifted while the dialog was open.
                        firstList.remove(firstPageInfo);
                        itemAdapter.notifyDataSetChanged();
                        if (firstList.size() == 0) {
                            error_not_data.setVisibility(View.VISIBLE);
                            frist_shoucang.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(MyCollectActivity.this, "删除成功！", Toast.LENGTH_LONG);
                    }
                });
                // Dismissed as soon as the delete request is issued, before onDelete runs.
                choiceDialog.dismiss();
            }
        });
        choiceDialog.show();
    }

    private void initHead() {
        header_left_img = (ImageView) findViewById(R.id.header_left_img);
        header_right_img = (ImageView) findViewById(R.id.header_right_img);
        header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText("收藏商机");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getColltionList() {
        // Sends a page size of "10" and the page number as strings.
        DetailsConn.getCollectionList(mContext, "10", indexPage + "", new DetailsConn.OngetDataListener() {
            @Override
            public void onData(String s) {
                Log.i("数据收藏列表", indexPage + "数据：" + s);

                try {
                    JSONObject json = new JSONObject(s);
                    // Code 1 appends and advances the page, and code 0 shows a no-data toast. Code
                    // 2 shows the no-data layout only if nothing is loaded yet, and other codes
                    // change nothing here. A missing "code" throws JSONException and lands in the
                    // catch.
                    int code = json.getInt("code");
                    if (code == 1) {
                        indexPage++;
                        firstList.addAll(JsonRespUtils.shangJiAnalysis(json));
                        itemAdapter.setData(firstList);
                    } else if (code == 0) {
                        //暂无数据
                        ToastUtil.showToast(mContext, getString(R.string.no_data), Toast.LENGTH_LONG);
                    } else if (code == 2) {
                        if (firstList.size() == 0) {
                            frist_shoucang.setVisibility(View.GONE);
                            error_not_data.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every response, including a parse failure. For example, code 0 on the
                // first load shows both the toast and the empty view.
                if (firstList.size() > 0) {
                    viewAnimator.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    itemAdapter.setData(firstList);
                } else {
                    listview.setVisibility(View.GONE);
                    showEmptyView();
                }
            }
        });
    }

    //错误页面
    private void errorPage() {
        RelativeLayout rlError = (RelativeLayout) findViewById(R.id.rlError);
        error_not_data = (RelativeLayout) findViewById(R.id.error_not_data);

        // Checked once at startup. The request below is still sent when offline.
        if (!Utils.isNetworkConnected(this)) {
            rlError.setVisibility(View.VISIBLE);
            frist_shoucang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only redraws the list. Neither extra is written into firstList.
        if (requestCode == RequestUtils.COMMENT_ACTION) {
            if (data != null) {
                int position = -1;
                int commentCount = 0;
                position = data.getIntExtra("position", -1);
                commentCount = data.getIntExtra("commentCount", 0);
                if (position != -1 || commentCount != 0) {
                    itemAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
