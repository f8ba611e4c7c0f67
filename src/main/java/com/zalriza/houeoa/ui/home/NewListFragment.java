/*
 * Shows a paged news list for the category id passed in the fragment arguments, inside a
 * pull-to-refresh RecyclerView. A pull-down, or a scroll that stops at the last item, posts a
 * delayed message to the handler. The handler then calls refreshData or getDataList, which sends
 * the type and page number to the server and appends the parsed items on a success code of 1.
 * mList is shared with the adapter and also holds two marker items: the loading placeholder
 * mLoadMore and the end-of-list footer mGetNewsListUserTypeIdDataBean. Tapping an item opens
 * WebActivity on a detail URL built from the user id and the item's id and type.
 */
package com.zalriza.houeoa.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshView;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.GetNewsListUserTypeIdDataBean;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.adapter.NewListAdapter;
import com.zalriza.houeoa.ui.home.adapter.OnItemClickListener;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新闻资讯
 */

public class NewListFragment extends BaseFragment {
    private XRefreshView refresh_visit;
    private RecyclerView rv_fragment_new_list;
    /**
     * Backing list handed to the adapter; besides news items it may end with the loading
     * placeholder or the end footer.
     */
    private List<GetNewsListUserTypeIdDataBean> mList = new ArrayList<>();
    private NewListAdapter mNewListAdapter;
    private Dialog mDialog;
    private String mId;
    /**
     * Set when the placeholder is appended and cleared when a response, failure or cookie callback
     * arrives; while true, further scroll-triggered loads are ignored.
     */
    private boolean mIsLoadMore;
    /**
     * End footer; once non-null, scroll-triggered loading stops, and only refreshData clears it.
     */
    private GetNewsListUserTypeIdDataBean mGetNewsListUserTypeIdDataBean;
    /**
     * When non-null it is the last element of mList, so response handling can strip it before
     * appending new items.
     */
    private GetNewsListUserTypeIdDataBean mLoadMore;
    /**
     * Next page to request; starts at 1, advances only after a code-1 response and returns to 1 on
     * refresh.
     */
    private int indexPage = 1;
    public Handler handler;
    private String webUrl;
    private String mUid;
    private boolean isRefresh;

    public static final int REFRESH_DATA = 1;
    public static final int LOAD_MORE = 2;


    @Override
    public int initContentView() {
        return R.layout.fragment_new_list;
    }

    @Override
    public void initInjector() {
    }


    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

   /**
    * Turns the delayed REFRESH_DATA and LOAD_MORE messages into calls on the fragment; any other
    * message code is ignored.
    */
   public static class MyHandler extends Handler {

        private NewListFragment mNewListFragment;

        private final WeakReference<NewListFragment> mynewListFragment;

        public MyHandler(NewListFragment fragment){
            mynewListFragment = new WeakReference<NewListFragment>(fragment);
            mNewListFragment = mynewListFragment.get();

        }

       @Override
       public void handleMessage(Message msg) {
           switch (msg.what) {
               case REFRESH_DATA:
                   mNewListFragment.refreshData();
                   break;
               case LOAD_MORE:
                   mNewListFragment.getDataList();
                   break;
           }
       }
   }

    @Override
    public void initView(View view) {
        // Created before the listeners below, which post to it.
        handler = new MyHandler(this);
        refresh_visit = (XRefreshView) view.findViewById(R.id.prl_fragment_new_list);
        rv_fragment_new_list = (RecyclerView) view.findViewById(R.id.rv_fragment_new_list);
        rv_fragment_new_list.setHasFixedSize(true);//固定布局大小-提高效率
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());//线性布局管理器
        rv_fragment_new_list.setLayoutManager(linearLayoutManager);

        refresh_visit.setPinnedContent(true);
        refresh_visit.setPullRefreshEnable(true);
        // Built-in footer loading is off; load-more is driven by the scroll listener further down.
        refresh_visit.setPullLoadEnable(false);
        refresh_visit.setMoveForHorizontal(true);
        refresh_visit.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // The refresh runs 500 ms later through the handler rather than directly here.
                handler.sendEmptyMessageDelayed(REFRESH_DATA,500);
            }
        });
         mNewListAdapter = new NewListAdapter(getActivity(),mList);
        rv_fragment_new_list.setAdapter(mNewListAdapter);
        mNewListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mUid = AccountUtil.getUserId(getContext());
                // A missing or empty user id becomes "0", so the URL always has a uid segment.
                if (null==mUid||"".equals(mUid)){
                    mUid = "0";
                }
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // For example, uid "0", item id 12 and type 3 give baseUrl plus
                // ".../detail/uid/0/id/12/type/3".
                webUrl = AppConfig.baseUrl+"/Admin/HoueVision/vision/#!/detail/uid/"+mUid+"/id/"+mList.get(position).getId()+"/type/"+mList.get(position).getType();
                intent.putExtra("webUrl",webUrl);
                getActivity().startActivity(intent);
            }
        });


        rv_fragment_new_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Triggers only when items are shown, scrolling has stopped and the last item is
                // visible; with 10 items, a last visible position of 9 is at least 9 and passes.
                if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1) {
                    if (mIsLoadMore) {
                        return;
                    }
                    if (null != mGetNewsListUserTypeIdDataBean) {
                        return;
                    }
                    if (null == mLoadMore) {
                        mLoadMore = new GetNewsListUserTypeIdDataBean("5");
                    }
                    // The placeholder goes at the end and the list scrolls to it so it is visible
                    // while the request waits.
                    mList.add(mLoadMore);
                    mNewListAdapter.setList(mList);
                    mNewListAdapter.notifyDataSetChanged();
                    rv_fragment_new_list.scrollToPosition(mNewListAdapter.getItemCount() - 1);
                    mIsLoadMore = true;
                    // The page request is issued 500 ms later via the handler, not inline.
                    handler.sendEmptyMessageDelayed(LOAD_MORE,500);
                }
            }
        });

    }

    /**
     * The markers are cleared, the page reset and the list emptied before fetching, so the
     * response rebuilds the list from page 1.
     */
    private void refreshData() {
        mLoadMore = null;
        mGetNewsListUserTypeIdDataBean = null;
        indexPage = 1;
        mList.clear();
        getDataList();
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initData() {
        // Expects an arguments bundle holding an "id" string; it is sent as the "type" parameter
        // on every request.
        mId = getArguments().getString("id");
        getDataList();
    }

    public void getDataList() {
        // No dialog is created until the list holds more than 10 items, so an empty list gets no
        // dialog; once one exists, it is shown again on each later call.
        if (mList != null && mList.size() > 10 && mDialog == null) {
            mDialog = WeiboDialogUtils.createLoadingDialog(getContext(),"数据加载中");
        } else if (mDialog != null) {
            mDialog.show();
        }

        Map<String,String> map = new HashMap<>();
        map.put("type",mId);
        map.put("page",String.valueOf(indexPage));
        HttpManager.getInstance(getContext(), AppConfig.baseUrl,null).request(getContext(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                WeiboDialogUtils.closeDialog(mDialog);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // Only code 1 counts as success; any other code goes to dropLoadMore
                        // without changing the page.
                        if (JsonUtils.getJsonInt(json, "code") == 1) {
                            refresh_visit.stopRefresh();
                            indexPage++;
                            List<GetNewsListUserTypeIdDataBean> beanList;
                            beanList = JSON.parseArray(json.getString("data"),GetNewsListUserTypeIdDataBean.class);
                            if(mLoadMore != null) {
                                // drop the trailing "loading more" placeholder item
                                mList.remove(mList.get(mList.size() - 1));
                                mNewListAdapter.setList(mList);
                                mNewListAdapter.notifyDataSetChanged();
                                mLoadMore = null;
                            }
                            // Cleared before appending so the next scroll to the bottom can
                            // request the following page.
                            mIsLoadMore = false;
                            if (beanList.size() > 0) mList.addAll(beanList);
                            // A page of fewer than 10 items is treated as the last. For example, 7
                            // items add the footer and block further loads until a refresh, while
                            // exactly 10 add no footer.
                            if (beanList.size() < 10) {
                                // fewer than a full page: append the "no more data" footer item
                                mGetNewsListUserTypeIdDataBean = new GetNewsListUserTypeIdDataBean("4");
                                if (!mList.contains(mGetNewsListUserTypeIdDataBean)) {
                                    mList.add(mGetNewsListUserTypeIdDataBean);
                                }
                            }
                            setDataToView();
                        } else {
                            // Non-success code: the page number stays the same, so the next load
                            // retries it.
                            dropLoadMore();
                        }
                    } catch (Exception e) {
                        mIsLoadMore = false;
                        WeiboDialogUtils.closeDialog(mDialog);
                    }
                } else {
                    dropLoadMore();
                }
            }

            @Override
            public void onFailure(String result) {
                // Clearing the flag lets a later scroll trigger another attempt; the server's
                // message is shown as a toast.
                mIsLoadMore = false;
                ToastUtil.showToast(getContext(), result, 0);
                WeiboDialogUtils.closeDialog(mDialog);
            }

            @Override
            public void onCookieInvalid(String s) {
                mIsLoadMore = false;
                WeiboDialogUtils.closeDialog(mDialog);
            }
        }, String.class, ServerConstant.GETNEWSLISTUSERTYPEID, map);
    }

    /**
     * Stops the refresh animation, removes the placeholder when present (it is always last) and
     * re-enables scroll loading.
     */
    private void dropLoadMore() {
        refresh_visit.stopRefresh();
        if (mLoadMore != null) {
            mList.remove(mList.size() - 1);
            mLoadMore = null;
            setDataToView();
        }
        mIsLoadMore = false;
    }

    /**
     * Gives the adapter the current list and redraws all rows.
     */
    private void setDataToView() {
        mNewListAdapter.setList(mList);
        mNewListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages so no refresh or page load runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
