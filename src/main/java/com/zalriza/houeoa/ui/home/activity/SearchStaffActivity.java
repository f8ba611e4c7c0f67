/*
 * Searches all OA users by keyword and lists them. The screen registers on EventBus when its
 * layout is requested and unregisters in onDestroy. The keyboard's search action reads the trimmed
 * keyword and calls MailListConn.getAllOaUser. Its callbacks refill mUserList, switch between the
 * list and the empty-state image, and hand the list to the adapter. What a tap does depends on the
 * type extra read in getIntentData: it either records the person in a global list and posts them,
 * or opens their profile.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalriza.common.customview.ClearEditText;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.SearchDepartmentUserBean;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.content.MailListConn;
import com.zalriza.houeoa.ui.home.adapter.MaillistPersonAdapter;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * :通讯录搜索
 */

public class SearchStaffActivity extends BaseActivity {


    @BindView(R.id.header_left_layout)
    LinearLayout headerLeftLayout;
    @BindView(R.id.header_right_layout)
    LinearLayout headerRightLayout;
    @BindView(R.id.header_left_text)
    TextView headerLeftText;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.v_organizational_list)
    View vOrganizationalList;
    @BindView(R.id.et_my_department_search)
    ClearEditText etMyDepartmentSearch;
    @BindView(R.id.gv_search_staff_list)
    ListView gvSearchStaffList;
    @BindView(R.id.iv_no_message)
    ImageView ivNoMessage;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * 人员搜索返回的对象
     */
    private SearchDepartmentUserBean mSearchDepartmentUserBean;
    /**
     * 人员列表的集合
     */
    private List<UserList> mUserList = new ArrayList<UserList>();
    /**
     * 人员列表的适配器
     */
    private MaillistPersonAdapter mMaillistAdapter;
    /**
     * 搜索的关键字
     */
    private String mSearchWord;
    /**
     * 人员的选择类型
     */
    private String mType;


    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        // Paired with the unregister in onDestroy; registering the same object twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);
        return R.layout.activity_search_staff;
    }

    @Override
    protected void getIntentData(Intent intent) {
        // This is null when the extra is missing, and taps then take the final branch, which only
        // opens the profile.
        mType = getIntent().getStringExtra("type");
    }

    @Subscribe
    public void onEvent(String str) {

    }

    /**
     * 按关键字搜索全部OA用户
     */
    private void getAllOaUser() {
        MailListConn.getAllOaUser(this, mSearchWord, new MailListConn.onSearchDepartmentListListener() {
            @Override
            public void onSuccess(String jsonBean) {
                // Cleared first so each search replaces the previous results instead of adding to
                // them.
                mUserList.clear();
                mSearchDepartmentUserBean = JsonParserUtils.getInstance().getBeanByJson(jsonBean, SearchDepartmentUserBean.class);
                if (mSearchDepartmentUserBean == null) {
                    return;
                }
                mUserList.addAll(mSearchDepartmentUserBean.getUserList());
                // An empty result hides the list and shows the no-message image; a non-empty
                // result does the reverse.
                if (mUserList.size() == 0) {
                    gvSearchStaffList.setVisibility(View.GONE);
                    ivNoMessage.setVisibility(View.VISIBLE);
                } else {
                    gvSearchStaffList.setVisibility(View.VISIBLE);
                    ivNoMessage.setVisibility(View.GONE);
                }
                mMaillistAdapter.setData(mUserList);
            }

            @Override
            public void onFail(String msg) {
                // A failed request shows the same empty state as a search with no hits and empties
                // the adapter.
                gvSearchStaffList.setVisibility(View.GONE);
                ivNoMessage.setVisibility(View.VISIBLE);
                mUserList.clear();
                mMaillistAdapter.setData(mUserList);
            }
        });
    }


    @Override
    protected void initData() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the root layout below the status bar.
        params.setMargins(0, Utils.getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(params);
        headerTitle.setText("搜索");
        mMaillistAdapter = new MaillistPersonAdapter(SearchStaffActivity.this, null);
        gvSearchStaffList.setAdapter(mMaillistAdapter);
        // Starts with the empty list, and each search refills this same list object.
        mMaillistAdapter.setData(mUserList);
        gvSearchStaffList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Type 3 adds the person to the global copy list, type 5 to the approver list. Type 4
                // only opens the profile. Both then post the user and close the screen. Any other
                // type opens the profile and stays here.
                if("3".equals(mType)) {
                    // The value returned by setType is what is stored here and later posted on the
                    // bus.
                    EApplication.mCopyPersonList.add(mUserList.get(i).setType(mType));
                } else if("5".equals(mType)) {
                    EApplication.mApproverList.add(mUserList.get(i).setType(mType));
                } else if("4".equals(mType)){
                    Intent intent = new Intent(SearchStaffActivity.this, PersonalDataActivity.class);
                    intent.putExtra("userId", mUserList.get(i).getUserId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchStaffActivity.this, PersonalDataActivity.class);
                    intent.putExtra("userId", mUserList.get(i).getUserId());
                    startActivity(intent);
                    return;
                }
                EventBus.getDefault().post(mUserList.get(i).setType(mType));
                finish();

            }
        });
        etMyDepartmentSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a request, and a keyword that is blank after
                // trimming sends nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchWord = etMyDepartmentSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mSearchWord)) {
                        getAllOaUser();
                    }
                }
                // Returning true marks every editor action as handled, including keys other than
                // search.
                return true;
            }
        });
    }


    @OnClick({R.id.header_left_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_layout:  //返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initContentView, so the destroyed screen no longer
        // receives events.
        EventBus.getDefault().unregister(this);
    }
}
