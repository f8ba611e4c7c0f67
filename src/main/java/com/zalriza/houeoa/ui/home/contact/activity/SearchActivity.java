/*
 * Lets the user search posts by keyword and keeps a history of past search terms. Terms entered
 * through the keyboard search action are appended to mList. mList is stored as a JSON string array
 * in shared preferences and shown newest first in the grid, through adapterList and SearchAdapter.
 * Each search calls FirstPageConn.getShangjiList; its callback saves the history, rebuilds the
 * grid, parses the reply into FirstPageInfo items in itemList and switches between the result
 * list, the initial history layout and the no-data prompt. Tapping a result opens its details when
 * logged in, and onActivityResult updates that item's comment and like counts.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.FirstPageInfo;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.FirstPageConn;
import com.zalriza.houeoa.ui.home.contact.adapter.FirstPageAdapter;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;
import com.zalriza.houeoa.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:    搜索页
 */

public class SearchActivity extends BaseActivity {
    private GridView search_grid;           //历史记录
    private EditText search_edit;           //搜索框
    private TextView search_delete_all;     //删除所有历史记录
    private LinearLayout flexbox_linear;    //初始页面
    private ListView search_list;             //listView
    /**
     * Search terms in the order they were entered; null until getSharedPreferences loads it in
     * initView. Duplicates are kept, so searching the same term twice adds two entries.
     */
    private ArrayList<String> mList = null;
    /**
     * mList reversed so index 0 is the newest term; SearchAdapter holds this same list object, and
     * grid click positions index into it.
     */
    private ArrayList<String> adapterList = new ArrayList<>();
    /**
     * Results of the latest search; positions from row clicks and from onActivityResult index into
     * this list.
     */
    private ArrayList<FirstPageInfo> itemList = new ArrayList<>();
    private SearchAdapter searchAdapter;
    private FirstPageAdapter firstPageAdapter;
    /**
     * Preference key under which mList is stored as a JSON array of strings.
     */
    private static String TAGS_DATA = "tags_list";    //保存历史记录的key

    /**
     * Assigned in errorPage rather than directly in initView; the search callback changes its
     * visibility.
     */
    private RelativeLayout error_not_data;  //没有数据时的提示


    @Override
    protected void initView() {
        search_grid = (GridView) findViewById(R.id.search_grid);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_delete_all = (TextView) findViewById(R.id.search_delete_all);
        flexbox_linear = (LinearLayout) findViewById(R.id.flexbox_linear);
        search_list = (ListView) findViewById(R.id.search_list);
        firstPageAdapter = new FirstPageAdapter(mContext);
        firstPageAdapter.setGoneDelete(true);
        search_list.setAdapter(firstPageAdapter);
        // Must be created before getSharedPreferences runs below, because that call ends in
        // setListData, which hands the history to this adapter.
        searchAdapter = new SearchAdapter(mContext);
        search_grid.setAdapter(searchAdapter);
        //当网络断开时显示的界面
        errorPage();
        //获取历史记录的缓存数据
        getSharedPreferences();
        //回车键搜索
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ToastUtil.showToast(SearchActivity.this, "开始搜索...", Toast.LENGTH_LONG);
                    // Surrounding spaces are removed, so "  shoes " is stored and searched as
                    // "shoes", and an all-blank entry is neither stored nor searched.
                    String trim = search_edit.getText().toString().trim();
                    if (!"".equals(trim)) {
                        // The term joins the in-memory history here, but it is only written to
                        // preferences, and the grid only refreshed, when the search reply arrives
                        // in getItemData.
                        mList.add(trim);
                        getItemData(trim);
                    }

                    return true;
                }
                return false;
            }
        });
        // Empties the history, writes the empty list to preferences and clears the grid; a result
        // list already on screen is left as it is.
        search_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除历史
                mList.clear();
                //缓存
                setSharedPreferences();
                //清除历史记录列表
                setListData();

            }
        });
        //搜索历史
        search_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A history tap searches again with that term but does not add it to mList a second
            // time.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // the grid shows the history newest first
                String str = adapterList.get(position);
                //搜索
                getItemData(str);
            }
        });
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches itemList because itemList is the list getItemData hands to
                // this adapter.
                FirstPageInfo firstPageInfo = itemList.get(position);
                // Details need a logged-in user; otherwise only the login dialog appears. The
                // position is passed along, and onActivityResult reads a "position" extra to find
                // the item to update.
                if (GotoUtils.isLogin(mContext)) {
                    GotoUtils.gotoNewsDetails((Activity) mContext, firstPageInfo.tid, firstPageInfo.uid, firstPageInfo.itemType,firstPageInfo.is_relay,position);
                }else {
                    StartActivityUtils.showLoginDialog(mContext);
                }
            }
        });
        //item的点赞和评论
        firstPageAdapter.setOnItemClickLinener(new FirstPageAdapter.OnItemClickLinener() {
            @Override
            public void onClick(int position) {
                // Same route as a row tap, used by the like and comment controls inside an item.
                FirstPageInfo firstPageInfo = itemList.get(position);
                if (GotoUtils.isLogin(mContext)) {
                    GotoUtils.gotoNewsDetails((Activity) mContext, firstPageInfo.tid, firstPageInfo.uid, firstPageInfo.itemType, firstPageInfo.is_relay,position);
                }else {
                    StartActivityUtils.showLoginDialog(mContext);
                }
            }
        });
    }


    /**
     * 历史记录缓存
     */
    private void setSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = getSharedPreferences(Constant.SHARE_BASE_PATH, 0);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        // For mList ["a", "b"] this stores the string ["a","b"].
        String s = gson.toJson(mList);
        editor.putString(TAGS_DATA, s);
        // commit writes synchronously, so the stored history is current when this method returns.
        editor.commit();/*提交缓存*/
    }

    /**
     * 获取历史记录缓存
     *
     */
    private void getSharedPreferences() {
        SharedPreferences sp = getSharedPreferences(Constant.SHARE_BASE_PATH, 0);
        // Null when no history has been saved yet.
        String tags_data = sp.getString(TAGS_DATA, null);
        Gson gson = new Gson();
        mList = gson.fromJson(tags_data, new TypeToken<List<String>>() {
        }.getType());
        // Covers both a missing key and stored text that parses to null, so mList is not null
        // after this method.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        setListData();
    }


    /**
     * 设置历史记录
     */
    private void setListData() {
        // Rebuilds adapterList in reverse: mList [a, b, c] becomes [c, b, a], so the grid shows
        // the newest term first. Clearing and refilling the same list object keeps the adapter's
        // reference valid.
        if (mList != null) {
            adapterList.clear();
            for (int i = mList.size() - 1; i >= 0; i--) {
                adapterList.add(mList.get(i));
            }
            searchAdapter.setData(adapterList);
        }
    }

    /**
     * 获取搜索数据
     *
     */
    private void getItemData(String trim) {
        // Closed first thing in the reply callback, before any parsing that could fail.
        final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "搜索中...");
        // Only the keyword argument is filled; the other three are passed empty.
        FirstPageConn.getShangjiList(this, "", "", "", trim, new FirstPageConn.OnFisrtPageLintener() {
            @Override
            public void pageLintener(String response) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                try {
                    // Old results are dropped before parsing, so a failed parse leaves only the
                    // items built before the error.
                    itemList.clear();
                    // History is saved and the grid refreshed on every reply; this is when a term
                    // added in the editor action is persisted.
                    setSharedPreferences();
                    setListData();
                    JSONObject jsonObject = new JSONObject(response);
                    String state = jsonObject.getString("state");
                    // getString and getJSONArray throw JSONException when a key is missing or has
                    // the wrong type, which jumps to the catch block with itemList already
                    // cleared.
                    JSONArray shangjis = jsonObject.getJSONArray("shangjis");
                    if (!"".equals(state)) {
                        // State "1" means results: the list is shown, and the initial history
                        // layout and the no-data prompt are hidden.
                        if (state.equals("1")) {
                            error_not_data.setVisibility(View.GONE);
                            search_list.setVisibility(View.VISIBLE);
                            search_list.setVisibility(View.VISIBLE);
                            flexbox_linear.setVisibility(View.GONE);
                            for (int i = 0; i < shangjis.length(); i++) {
                                JSONObject info = shangjis.getJSONObject(i);
                                String tid = JsonUtils.getJsonString(info, "tid");
                                String uid = JsonUtils.getJsonString(info, "uid");
                                String shangjiContent = JsonUtils.getJsonString(info, "content");
                                String isClickZan = JsonUtils.getJsonString(info, "is_click_praise");
                                boolean isCollect = JsonUtils.getIsClickPraise(isClickZan);
                                ArrayList<ArticleImage> images = new ArrayList<>();
                                // imgs is a string holding a JSON array of image URLs, each of
                                // which becomes one ArticleImage; an empty value skips the parsing
                                // and leaves the item with no images.
                                String imgs = JsonUtils.getJsonString(info, "imgs");
                                if (!"".equals(imgs)) {
                                    JSONArray jsonArray1 = new JSONArray(imgs);
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        ArticleImage articleImage = new ArticleImage();
                                        String imgUrl = jsonArray1.getString(j);
                                        articleImage.setUrl(imgUrl);
                                        images.add(articleImage);
                                    }
                                }

                                String item_title = JsonUtils.getJsonString(info, "arctive_title");
                                String item_time = JsonUtils.getJsonString(info, "add_time");
                                String is_relay = JsonUtils.getJsonString(info,"is_relay");
                                String type = JsonUtils.getJsonString(info, "type");
                                String company = JsonUtils.getJsonString(info, "business_name");
                                int likeCount = JsonUtils.getJsonInt(info, "praises");
                                String comment = JsonUtils.getJsonString(info, "comment");
                                String nickname = JsonUtils.getJsonString(info, "nickname");
                                String ivUrl = JsonUtils.getJsonString(info, "headimg");
                                String sex = JsonUtils.getJsonString(info, "sex");
                                String company1 = JsonUtils.getJsonString(info, "company");
                                String position = JsonUtils.getJsonString(info, "position");
                                String commentCount = JsonUtils.getJsonString(info, "comment_num");
                                String isComment = JsonUtils.getJsonString(info, "is_comment");
                                FirstPageInfo firstPageInfo = new FirstPageInfo();
                                firstPageInfo.ivUrl = ivUrl;
                                firstPageInfo.nickname = nickname;
                                firstPageInfo.company = company1;
                                firstPageInfo.sex = sex;
                                firstPageInfo.isLike = isCollect;
                                firstPageInfo.identity = position;
                                firstPageInfo.companyNameType = company;
                                firstPageInfo.likeCount = likeCount;
                                firstPageInfo.itemContent = shangjiContent;
                                firstPageInfo.itemType = type;
                                firstPageInfo.itemTitle = item_title;
                                firstPageInfo.datetime = item_time;
                                firstPageInfo.tid = tid;
                                firstPageInfo.uid = uid;
                                firstPageInfo.is_relay = is_relay;
                                firstPageInfo.comment = comment;
                                firstPageInfo.imageData = images;
                                firstPageInfo.collect_num = JsonUtils.getJsonString(info, "collect_num");
                                firstPageInfo.is_collect = JsonUtils.getJsonString(info, "is_collect");
                                firstPageInfo.setMessage_count(commentCount);
                                firstPageInfo.setIsComment(isComment);

                                itemList.add(firstPageInfo);
                            }
                            // The adapter receives itemList itself once every entry has been
                            // added.
                            firstPageAdapter.setListItem(itemList);
                        } else if ("2".equals(state)) {
                            search_list.setVisibility(View.GONE);
                            flexbox_linear.setVisibility(View.VISIBLE);
                            error_not_data.setVisibility(View.VISIBLE);
                            search_list.setVisibility(View.GONE);
                            ToastUtil.showToast(mContext, "暂无数据！", Toast.LENGTH_LONG);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hands the adapter whatever was parsed before the error, possibly nothing, so
                    // the list reflects the cleared itemList rather than the previous search.
                    firstPageAdapter.setListItem(itemList);
                    ToastUtil.showToast(mContext, "搜索失败，请稍后重试", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * 当网络断开时显示的界面
     */
    private void errorPage() {

        // Runs once from initView; if the device is offline at that moment, the network error
        // layout is shown and the result list hidden. Connectivity is not checked again
        // afterwards.
        RelativeLayout rlError = (RelativeLayout) findViewById(R.id.rlError);
        // error_not_data is only assigned here and the search callback uses it, so this must run
        // before any search can start.
        error_not_data = (RelativeLayout) findViewById(R.id.searchError);
        if (!Utils.isNetworkConnected(this)) {
            rlError.setVisibility(View.VISIBLE);
            search_list.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }


    /**
     * Closes the screen; it is public and takes a View so that it can serve as a click handler.
     */
    public void onBack(View v) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for RequestUtils.COMMENT_ACTION are handled; a null intent or a position of
        // -1 leaves the list unchanged.
        if (requestCode == RequestUtils.COMMENT_ACTION) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                int commentCount = data.getIntExtra("commentCount", 0);
                int isLikeCount = data.getIntExtra("isLikeCount", 0);
                if (position == -1) return;
                FirstPageInfo firstPageInfo = itemList.get(position);
                if (commentCount != 0) {
                    // message_count holds the count as text: "3" with commentCount 2 becomes "5".
                    int isComment = Integer.parseInt(firstPageInfo.message_count);
                    int comment = isComment + commentCount;
                    firstPageInfo.setMessage_count("" + comment);
                }
                // isLikeCount only signals direction. Positive marks the item liked and adds one
                // to likeCount; negative unmarks it and subtracts one; zero changes nothing. For
                // likeCount 10 and isLikeCount 1 the result is 11.
                if (isLikeCount > 0) {
                    firstPageInfo.isLike = true;
                    int likeCount = firstPageInfo.likeCount;
                    firstPageInfo.likeCount = ++likeCount;
                } else if (isLikeCount < 0) {
                    firstPageInfo.isLike = false;
                    int likeCount = firstPageInfo.likeCount;
                    firstPageInfo.likeCount = --likeCount;
                }
                // Redraws the rows so the changed counts appear.
                firstPageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Grid adapter for the search history; it shows at most the first 15 entries of the list it is
     * given.
     */
    public class SearchAdapter extends BaseAdapter {
        private LayoutInflater mLnflater;/*LayoutInflater预定为android.view.LayoutInflater 以使用选择的layout Resource*/
        private Context mContext;/*设置context*/
        /**
         * Once setData is called, this is the same object as the activity's adapterList; before
         * that it is null, which getCount treats as empty.
         */
        private ArrayList<String> mList;

        public SearchAdapter(Context context) {
            mContext = context;
            mLnflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * A null list keeps the previous data but still triggers a redraw.
         */
        public void setData(ArrayList<String> list) {
            if (list != null) {
                this.mList = list;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Caps the grid at 15 cells: with 20 stored terms, the first 15 of the reversed list,
            // the 15 newest, are shown.
            int count = 0;
            if (mList != null) {
                if (mList.size() > 15) {
                    count = 15;
                } else {
                    count = mList.size();
                }
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the term; the grid click listener reads adapterList
            // directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;/*调用Holder显示*/
            View v = convertView;
            // A row view is inflated only when none is recycled; on reuse, the holder kept in the
            // tag saves repeating findViewById.
            if (v == null) {
                holder = new ViewHolder();
                v = mLnflater.inflate(R.layout.item_search_text, null);
                holder.tv_history = (TextView) v.findViewById(R.id.tv_history);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            String item = mList.get(position);
            holder.tv_history.setText(item);
            return v;
        }

        private class ViewHolder {
            public TextView tv_history;
        }

    }

}
