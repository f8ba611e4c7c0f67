/*
 * Shows one level of the department tree as two grids: the sub-departments and the staff directly
 * under the current department. A page opened without both lists fetches the tree through
 * MailListConn and renders it with setDataToView. Tapping a department opens another instance of
 * this activity, passing that department's users and child departments as Serializable extras, so
 * each level of drilling down adds one stacked page. In select mode (showSelectIcon), tapping a
 * person appends them to EApplication.mApproverList and posts a UserList event over EventBus.
 * Every registered instance with isFirst false finishes on that event, which unwinds the nested
 * pages.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalriza.common.utils.ToastUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.SearchDepartmentListBean;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.content.MailListConn;
import com.zalriza.houeoa.ui.home.adapter.MaillistPersonAdapter;
import com.zalriza.houeoa.ui.home.adapter.MobileDepLisAdapter;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.utils.JsonParserUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrganizationalStructureActivity extends BaseActivity {


    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.header_left_text)
    TextView headerLeftText;
    @BindView(R.id.header_left_layout)
    LinearLayout headerLeftLayout;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.header_right_layout)
    LinearLayout headerRightLayout;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tv_my_department_search)
    TextView tvMyDepartmentSearch;
    @BindView(R.id.gv_organizational_list)
    NotGridView gvOrganizationalList;
    @BindView(R.id.gv_user_under_department)
    NotGridView gvUserUnderDepartment;
    @BindView(R.id.v_user_under_department)
    View vUserUnderDepartment;
    /**
     * Adapter for the department grid; a new one is built each time setDataToView gets a non-empty
     * department list.
     */
    private MobileDepLisAdapter mMobileDepLisAdapter;
    private SearchDepartmentListBean mSearchDepartmentListBean;
    /**
     * Departments shown on this page. The item click handlers index into this field by grid
     * position, so it must stay the same list the adapter was built from.
     */
    private List<SearchDepartmentListBean.MobileDepLis> mMobileDepLis;
    /**
     * People directly under this department. It is null on a page opened without the userList
     * extra, and then the staff grid is never made visible here.
     */
    private List<UserList> mUserList;
    /**
     * Marks the page that stays open when a UserList event arrives. Pages opened from this class
     * never put this extra, so they read false and close on the event.
     */
    private boolean isFirst;
    @BindView(R.id.id_iv_my_department_search_delete)
    ImageView idIvMyDepartmentSearchDelete;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Select mode. It is carried down to every nested page and turns staff taps into approver
     * picks instead of opening a profile.
     */
    private boolean showSelectIcon=false;
    /**
     * Forwarded to SearchStaffActivity; when it is empty, "4" is sent instead.
     */
    private String mType;

    @Override
    protected int initContentView() {
        // Registered here and unregistered in onDestroy, so the instance receives UserList events
        // for its whole life, including the ones it posts itself.
        EventBus.getDefault().register(this);
        return R.layout.activity_organizational_structure;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getIntentData(Intent intent) {
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        // Both lists arrive only when a parent page of this class passes on a department's
        // children; the casts are unchecked.
        mUserList = (List<UserList>) getIntent().getSerializableExtra("userList");
        mType = intent.getStringExtra("type");
        mMobileDepLis = (List<SearchDepartmentListBean.MobileDepLis>) getIntent().getSerializableExtra("mobileDepLis");
        showSelectIcon=intent.getBooleanExtra("showSelectIcon",false);
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        headerTitle.setText("组织架构");
        // Both lists present means a nested page: the data comes from the parent, no request is
        // made, and the header left text is shown so it can post the closing event. Otherwise the
        // tree is fetched.
        if (mUserList != null && mMobileDepLis != null) {
            headerLeftText.setVisibility(View.VISIBLE);
            setDataToView(mUserList, mMobileDepLis);
        } else {
            headerLeftText.setVisibility(View.GONE);
            searchDepartmentList();
        }
    }

    private void searchDepartmentList() {
        MailListConn.searchDepartmentList(this, new MailListConn.onSearchDepartmentListListener() {
            @Override
            public void onSuccess(String json) {
                mSearchDepartmentListBean = JsonParserUtils.getInstance().getBeanByJson(json, SearchDepartmentListBean.class);
                // A null tree leaves the page blank and shows a toast with the server message, or
                // the net_error string when that message is empty.
                if (mSearchDepartmentListBean.getQueryDeptUserTreeList() == null) {
                    ToastUtil.showToast(EApplication.getApplication(),
                            TextUtils.isEmpty(mSearchDepartmentListBean.getMessage()) ?
                                    getResources().getString(R.string.net_error) :
                                    mSearchDepartmentListBean.getMessage(), Toast.LENGTH_SHORT);
                    return;
                }
                mMobileDepLis = mSearchDepartmentListBean.getQueryDeptUserTreeList();
                // mUserList here is whatever the intent carried, possibly null, so only the
                // departments may be shown.
                setDataToView(mUserList, mMobileDepLis);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showToast(EApplication.getApplication(),
                        TextUtils.isEmpty(msg) ?
                                getResources().getString(R.string.net_error) :
                                msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void setDataToView(List<UserList> userList, List<SearchDepartmentListBean.MobileDepLis> mobileDepLis) {
        // Visibility checks the fields while the adapters use the parameters; both callers pass
        // the fields, so the two agree.
        if (mMobileDepLis != null && mMobileDepLis.size() != 0) {
            gvOrganizationalList.setVisibility(View.VISIBLE);
        }
        if (mUserList!=null&&mUserList.size()!=0){
            gvUserUnderDepartment.setVisibility(View.VISIBLE);
            vUserUnderDepartment.setVisibility(View.VISIBLE);
        }
        if (mobileDepLis != null && mobileDepLis.size() != 0) {
            mMobileDepLisAdapter = new MobileDepLisAdapter(this, mobileDepLis);
            // In select mode the adapter also gets a next-click callback that opens the tapped
            // department's children, the same way a grid item click does.
            if (showSelectIcon) {
                mMobileDepLisAdapter.showSelectIcon(false, new MobileDepLisAdapter.OnMobileDepLisNextClick() {
                    @Override
                    public void onNextClick(int p) {
                        Intent intent = new Intent(OrganizationalStructureActivity.this, OrganizationalStructureActivity.class);
                        intent.putExtra("userList", (Serializable) mMobileDepLis.get(p).getUserList());
                        intent.putExtra("mobileDepLis", (Serializable) mMobileDepLis.get(p).getMobileDepLis());
                        intent.putExtra("showSelectIcon", showSelectIcon);
                        startActivity(intent);
                    }
                });
            }
            gvOrganizationalList.setAdapter(mMobileDepLisAdapter);
        }
        // Set even when the list is empty. The position indexes mMobileDepLis; for example,
        // tapping position 2 opens a page with mMobileDepLis.get(2)'s users and sub-departments.
        gvOrganizationalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrganizationalStructureActivity.this, OrganizationalStructureActivity.class);
                intent.putExtra("userList", (Serializable) mMobileDepLis.get(position).getUserList());
                intent.putExtra("mobileDepLis", (Serializable) mMobileDepLis.get(position).getMobileDepLis());
                intent.putExtra("showSelectIcon", showSelectIcon);
                startActivity(intent);
            }
        });
        if (userList != null && userList.size() != 0) {
            // Select icons stay off in the staff grid even in select mode, because picking is done
            // by the item click below.
            MaillistPersonAdapter mMailListTopAdapter = new MaillistPersonAdapter(this, null);
            gvUserUnderDepartment.setAdapter(mMailListTopAdapter);
            mMailListTopAdapter.setData(userList);
            mMailListTopAdapter.showSelectIcon(false);

        }
        gvUserUnderDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In select mode the tap adds the person to the shared approver list and posts the
                // type "2" event, which finishes every nested page. A second tap on the same
                // person adds them again.
                if (showSelectIcon){
                    EApplication.mApproverList.add(mUserList.get(position));
                    EventBus.getDefault().post(new UserList().setType("2"));
                    return;
                }
                // Outside select mode the tap opens the person's profile by user id.
                Intent intent = new Intent(OrganizationalStructureActivity.this, PersonalDataActivity.class);
                intent.putExtra("userId",mUserList.get(position).getUserId());
                startActivity(intent);
            }
        });
        // Both grids are set to the full height of their items, so every item shows without the
        // grids scrolling on their own.
        setListViewHeightBasedOnChildren(gvOrganizationalList);
        setListViewHeightBasedOnChildren(gvUserUnderDepartment);
    }

    /**
     * header_left_img closes only this page, header_left_text posts the UserList event that closes
     * the nested pages, and the search text opens SearchStaffActivity.
     */
    @OnClick({R.id.header_left_img, R.id.header_left_text, R.id.tv_my_department_search})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.header_left_text:
                EventBus.getDefault().post(new UserList().setType("2"));
                break;
            case R.id.tv_my_department_search:
                Intent intent = new Intent(this, SearchStaffActivity.class);
                if (TextUtils.isEmpty(mType)){
                    intent.putExtra("type", "4");
                }else {
                    intent.putExtra("type", mType);
                }
                startActivityForResult(intent, -1);
                break;
        }
    }

    /**
     * Any UserList event, whatever its type, finishes pages whose isFirst is false. The page with
     * isFirst true stays, so one pick or confirm collapses a whole drill-down chain back to it.
     */
    @Subscribe
    public void onEvent(UserList userList) {
        if (!isFirst) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    /**
     * Adds up the measured height of every adapter item, sets that as the view's height and puts
     * 10px margins on all sides; for example, four items of 150px give a height of 600. It returns
     * unchanged when no adapter is set. The layout params must be MarginLayoutParams, or the cast
     * throws.
     */
    public void setListViewHeightBasedOnChildren(NotGridView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED mode with size 0, so each item reports its natural
            // height, unconstrained by the parent.
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The spacing term is multiplied by 0, so the height is just the sum of the item heights.
        params.height = totalHeight + (0 * (listAdapter.getCount() - 1));
        //params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }
}
