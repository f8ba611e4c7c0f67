/*
 * Lets the user pick copy recipients from one level of a department tree: an upper grid of
 * departments and a lower grid of their users, each item toggled on or off. Every pick is written
 * to the static EApplication.mCopyPersonList, which all instances share and whose size the
 * header's right text shows. This screen's own additions are also kept in mThisSelectUserList, so
 * backing out can undo them after a confirmation dialog. Tapping a department's next control opens
 * a new instance for that department. Confirming posts a UserList event that finishes every
 * instance still registered. When the intent carries no lists, the top level is fetched from the
 * server first.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalriza.houeoa.bean.SearchDepartmentUserBean;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.MailListConn;
import com.zalriza.houeoa.live.view.LiveDialog;
import com.zalriza.houeoa.ui.home.adapter.MaillistPersonAdapter;
import com.zalriza.houeoa.ui.home.adapter.MobileDepLisAdapter;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.utils.JsonParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance per tree level; instances share nothing but the static copy list and the finishing
 * event.
 */
public class SendDuplicateActivity extends BaseActivity
{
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
    @BindView(R.id.header_right_layout)
    LinearLayout headerRightLayout;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.tv_my_department_search)
    TextView tvMyDepartmentSearch;
    @BindView(R.id.tv_maillist_name)
    TextView tvMaillistName;
    @BindView(R.id.gv_organizational_list)
    NotGridView gvOrganizationalList;
    @BindView(R.id.v_organizational_list)
    View vOrganizationalList;
    @BindView(R.id.gv_user_under_department)
    NotGridView gvUserUnderDepartment;
    @BindView(R.id.v_user_under_department)
    View vUserUnderDepartment;
    @BindView(R.id.iv_full_selection_staff)
    ImageView ivFullSelectionStaff;
    @BindView(R.id.ll_full_selection_staff)
    LinearLayout llFullSelectionStaff;
    /**
     * Read from the intent and false by default; when true, select-all covers the whole
     * organization instead of one department.
     */
    private boolean isFirst;
    /**
     * Departments in the upper grid; their select flags are changed in place and then pushed to
     * the adapter.
     */
    private List<SearchDepartmentListBean.MobileDepLis> mMobileDepLis;
    private MobileDepLisAdapter mMobileDepLisAdapter;
    private SearchDepartmentListBean mSearchDepartmentListBean;
    /**
     * Users in the lower grid; replaced by the server's list after any department-wide change, so
     * later taps index into that list.
     */
    private List<UserList> mUserList;
    private MaillistPersonAdapter mMaillistAdapter;
    /**
     * Tracks the select-all icon; any single department or user tap resets it to false.
     */
    private boolean isSelectAll;
    private SearchDepartmentUserBean mSearchDepartmentUserBean;
    /**
     * Department whose users searchDepartmentUser fetches; a department tap overwrites it first.
     */
    private String mDepartId;
    /**
     * Built on the first back press with additions, then reused.
     */
    private LiveDialog mNetNoticeDialog;
    //选中用户列表
    private List<UserList> mThisSelectUserList = new ArrayList<>();

    @Override
    protected void initInjector()
    {

    }

    @Override
    protected void getIntentData(Intent intent)
    {
        // Registration lets the confirm event finish this screen; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Both lists are null when the caller passes no extras; initData then fetches the tree.
        mUserList = (List<UserList>) getIntent().getSerializableExtra("userList");
        mMobileDepLis = (List<SearchDepartmentListBean.MobileDepLis>) getIntent().getSerializableExtra("mobileDepLis");
        mDepartId = getIntent().getStringExtra("departId");
        // Nested instances opened from this screen don't pass it, so they get false.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
    }

    @Override
    protected int initContentView()
    {
        return R.layout.activity_send_duplicate;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency()
    {
        return false;
    }

    @Override
    protected ViewAnimator initViewAnimator()
    {
        return null;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {
        headerTitle.setText("请选择");
        // The count comes from the shared list, so it includes picks made on other screens.
        headerRightText.setText(String.format(getResources().getString(R.string.send_duplicate), String.valueOf(EApplication.mCopyPersonList.size())));
        // The fetch path replaces only mMobileDepLis; mUserList stays as passed, and setDataToView
        // hides the user grid when it is null or empty.
        if(mUserList != null && mMobileDepLis != null)
        {
            setDataToView();
        }else
        {
            searchDepartmentList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @OnClick({R.id.header_left_img, R.id.header_right_text, R.id.tv_my_department_search, R.id.ll_full_selection_staff})
    public void onViewClick(View view)
    {
        switch(view.getId())
        {
            case R.id.header_left_img:
                onBack();
                break;
            case R.id.header_right_text:
                // An empty shared list blocks confirmation with a toast.
                if(EApplication.mCopyPersonList.size() != 0)
                {
                    // The subscriber ignores the type; every registered instance, this one
                    // included, finishes.
                    EventBus.getDefault().post(new UserList().setType("1"));
                }else
                {
                    ToastUtil.showToast(EApplication.getApplication(), "请选择抄送人", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.tv_my_department_search:
                Intent intent = new Intent(this, SearchStaffActivity.class);
                intent.putExtra("type", "3");
                // A negative request code delivers no result, so this acts like startActivity;
                // onActivityResult is empty anyway.
                startActivityForResult(intent, -1);
                break;
            case R.id.ll_full_selection_staff:
                // Shows the state after the toggle below: currently on means it becomes off.
                if(isSelectAll)
                {
                    ivFullSelectionStaff.setImageResource(R.drawable.iv_circular_unselected);
                }else
                {
                    ivFullSelectionStaff.setImageResource(R.drawable.iv_circular_selected);
                }
                isSelectAll = !isSelectAll;
                // Needs mMobileDepLis and mMobileDepLisAdapter, which setDataToView sets.
                for(int i = 0; i < mMobileDepLis.size(); i++)
                {
                    mMobileDepLis.get(i).setSelect(isSelectAll);
                }
                mMobileDepLisAdapter.setData(mMobileDepLis);
                if(isFirst)
                {
                    if(!isSelectAll)
                    {
                        // Clears the shared list outright, including picks made on other screens.
                        EApplication.mCopyPersonList.clear();
                        headerRightText.setText(String.format(getResources().getString(R.string.send_duplicate), String.valueOf(EApplication.mCopyPersonList.size())));
                    }else
                    {
                        // getAllOaUser fills the shared list when the reply arrives; the count
                        // updates then.
                        getAllOaUser();
                    }
                }else
                {
                    // Applies the new state to the users of this screen's department (the one
                    // passed in), which holds every department shown.
                    mDepartId = getIntent().getStringExtra("departId");
                    // The department flag is passed so the server's users for mDepartId get the
                    // same state.
                    searchDepartmentUser(isSelectAll);
                }
                break;
        }

    }

    /**
     * 查询所有员工
     */
    private void getAllOaUser()
    {
        MailListConn.getAllOaUser(this, "", new MailListConn.onSearchDepartmentListListener()
        {
            @Override
            public void onSuccess(String result)
            {
                mSearchDepartmentUserBean = JsonParserUtils.getInstance().getBeanByJson(result, SearchDepartmentUserBean.class);
                if(mSearchDepartmentUserBean == null)
                {
                    return;
                }
                EApplication.mCopyPersonList.clear();
                EApplication.mCopyPersonList.addAll(mSearchDepartmentUserBean.getUserList());
                headerRightText.setText(String.format(getResources().getString(R.string.send_duplicate), String.valueOf(EApplication.mCopyPersonList.size())));
            }

            @Override
            public void onFail(String msg)
            {
            }
        });
    }

    /**
     * 查询该部门下的部门和人员
     */
    private void searchDepartmentList()
    {
        MailListConn.searchDepartmentList(this, new MailListConn.onSearchDepartmentListListener()
        {
            @Override
            public void onSuccess(String result)
            {
                mSearchDepartmentListBean = JsonParserUtils.getInstance().getBeanByJson(result, SearchDepartmentListBean.class);
                mMobileDepLis = mSearchDepartmentListBean.getQueryDeptUserTreeList();
                setDataToView();
            }

            @Override
            public void onFail(String msg)
            {
                // An empty message falls back to the generic network error text.
                ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(msg) ? getResources().getString(R.string.net_error) : msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Shows each grid with its divider view only when its list has items. Adapters and listeners
     * are rebuilt on each call.
     */
    private void setDataToView()
    {
        if(mMobileDepLis != null && mMobileDepLis.size() != 0)
        {
            gvOrganizationalList.setVisibility(View.VISIBLE);
            vOrganizationalList.setVisibility(View.VISIBLE);
        }else
        {
            gvOrganizationalList.setVisibility(View.GONE);
            vOrganizationalList.setVisibility(View.GONE);
        }
        if(mUserList != null && mUserList.size() != 0)
        {
            gvUserUnderDepartment.setVisibility(View.VISIBLE);
            vUserUnderDepartment.setVisibility(View.VISIBLE);
        }else
        {
            gvUserUnderDepartment.setVisibility(View.GONE);
            vUserUnderDepartment.setVisibility(View.GONE);
        }
        // The adapter gets the same list object that the in-place setSelect calls below change.
        mMobileDepLisAdapter = new MobileDepLisAdapter(this, mMobileDepLis);
        gvOrganizationalList.setAdapter(mMobileDepLisAdapter);
        mMobileDepLisAdapter.showSelectIcon(true, new MobileDepLisAdapter.OnMobileDepLisNextClick()
        {
            @Override
            public void onNextClick(int position)
            {
                // Opens a new instance on the department's children.
                mDepartId = mMobileDepLis.get(position).getDepartmentId();
                Intent intent = new Intent(SendDuplicateActivity.this, SendDuplicateActivity.class);
                intent.putExtra("userList", (Serializable) mMobileDepLis.get(position).getUserList());
                intent.putExtra("mobileDepLis", (Serializable) mMobileDepLis.get(position).getMobileDepLis());
                intent.putExtra("showSelectIcon", true);
                intent.putExtra("departId", mDepartId);
                startActivity(intent);
            }
        });
        gvOrganizationalList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mDepartId = mMobileDepLis.get(position).getDepartmentId();
                mMobileDepLis.get(position).setSelect(!mMobileDepLis.get(position).isSelect());
                mMobileDepLisAdapter.setData(mMobileDepLis);
                // A single change means the level is no longer wholly selected.
                ivFullSelectionStaff.setImageResource(R.drawable.iv_circular_unselected);
                isSelectAll = false;
                searchDepartmentUser(mMobileDepLis.get(position).isSelect());
            }
        });
        // Built empty, then filled by setData.
        mMaillistAdapter = new MaillistPersonAdapter(this, null);
        gvUserUnderDepartment.setAdapter(mMaillistAdapter);
        mMaillistAdapter.setData(mUserList);
        mMaillistAdapter.showSelectIcon(true);
        gvUserUnderDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Toggles the flag on the object held in mUserList.
                mUserList.get(position).setSelect(!mUserList.get(position).isSelect());
                mMaillistAdapter.setData(mUserList);
                ivFullSelectionStaff.setImageResource(R.drawable.iv_circular_unselected);
                // Deselecting removes the user from both lists only if the shared list holds them.
                // Selecting appends to both only when the shared list does not already hold them,
                // like the department path below.
                if(!mUserList.get(position).isSelect())
                {
                    if(EApplication.mCopyPersonList.contains(mUserList.get(position)))
                    {
                        EApplication.mCopyPersonList.remove(mUserList.get(position));
                        mThisSelectUserList.remove(mUserList.get(position));
                    }
                }else if(!EApplication.mCopyPersonList.contains(mUserList.get(position)))
                {
                    mThisSelectUserList.add(mUserList.get(position));
                    EApplication.mCopyPersonList.add(mUserList.get(position));
                }
                // Refreshes the count after every tap, even one that changed nothing.
                headerRightText.setText(String.format(getResources().getString(R.string.send_duplicate), String.valueOf(EApplication.mCopyPersonList.size())));
            }
        });
    }

    /**
     * Fetches the users of mDepartId and applies isSelect to them in the shared list and this
     * screen's record. Example: shared [A], department [A, B], isSelect true gives shared [A, B]
     * and adds only B to this screen's record. With isSelect false, both A and B are removed from
     * each list that holds them. In both cases the server's list replaces mUserList and the user
     * grid.
     */
    private void searchDepartmentUser(boolean isSelect)
    {
        MailListConn.searchDepartmentUser(this, mDepartId, new MailListConn.onSearchDepartmentListListener()
        {
            @Override
            public void onSuccess(String result)
            {
                mSearchDepartmentUserBean = JsonParserUtils.getInstance().getBeanByJson(result, SearchDepartmentUserBean.class);
                // Needs both a parsed bean and the success code; otherwise the server's message or
                // the network error is shown.
                if(mSearchDepartmentUserBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(mSearchDepartmentUserBean.getCode()))
                {
                    if(!isSelect)
                    {
                        for(int i = 0; i < mSearchDepartmentUserBean.getDepart().getUserList().size(); i++)
                        {
                            if(EApplication.mCopyPersonList.contains(mSearchDepartmentUserBean.getDepart().getUserList().get(i)))
                            {
                                EApplication.mCopyPersonList.remove(mSearchDepartmentUserBean.getDepart().getUserList().get(i));
                                mThisSelectUserList.remove(mSearchDepartmentUserBean.getDepart().getUserList().get(i));
                                // Only users found in the shared list are unflagged here; others
                                // keep the flag the server sent.
                                mSearchDepartmentUserBean.getDepart().getUserList().get(i).setSelect(false);
                            }
                        }
                        mUserList = mSearchDepartmentUserBean.getDepart().getUserList();
                        mMaillistAdapter.setData(mSearchDepartmentUserBean.getDepart().getUserList());
                    }else
                    {
                        for(int i = 0; i < mSearchDepartmentUserBean.getDepart().getUserList().size(); i++)
                        {
                            mSearchDepartmentUserBean.getDepart().getUserList().get(i).setSelect(true);
                            // Only users the shared list lacks are added to it, below, and recorded
                            // as this screen's additions.
                        }
                        for(int i = 0; i < mSearchDepartmentUserBean.getDepart().getUserList().size(); i++)
                        {
                            if(!EApplication.mCopyPersonList.contains(mSearchDepartmentUserBean.getDepart().getUserList().get(i)))
                            {
                                EApplication.mCopyPersonList.add(mSearchDepartmentUserBean.getDepart().getUserList().get(i));
                                mThisSelectUserList.add(mSearchDepartmentUserBean.getDepart().getUserList().get(i));
                            }
                        }
                        mUserList = mSearchDepartmentUserBean.getDepart().getUserList();
                        mMaillistAdapter.setData(mSearchDepartmentUserBean.getDepart().getUserList());
                    }
                    // Shown after either branch so it matches the shared list.
                    headerRightText.setText(String.format(getResources().getString(R.string.send_duplicate), String.valueOf(EApplication.mCopyPersonList.size())));
                }else
                {
                    ToastUtil.showToast(EApplication.getApplication(), mSearchDepartmentUserBean == null ? getResources().getString(R.string.net_error) : mSearchDepartmentUserBean.getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFail(String msg)
            {
                ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(msg) ? getResources().getString(R.string.net_error) : msg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Child instances may have changed the shared list while this screen was hidden.
        headerRightText.setText(String.format(getResources().getString(R.string.send_duplicate), String.valueOf(EApplication.mCopyPersonList.size())));
    }

    @Override
    public void onBackPressed()
    {
        onBack();
    }

    /**
     * With no additions from this screen it finishes at once. Otherwise it asks first: confirming
     * removes this screen's additions from the shared list and finishes, and giving up only closes
     * the dialog. Picks removed by the select-all clear or by deselecting are not put back.
     */
    public void onBack()
    {
        if(mThisSelectUserList.size() == 0)
        {
            finish();
            return;
        }
        if(mNetNoticeDialog == null)
        {
            mNetNoticeDialog = new LiveDialog(this, "提示", "确认退出此操作？", new LiveDialog.OnLiveDialogPressListener()
            {
                @Override
                public void onPressSure()
                {
                    for(int i = 0; i < mThisSelectUserList.size(); i++)
                    {
                        EApplication.mCopyPersonList.remove(mThisSelectUserList.get(i));
                    }
                    finish();
                }

                @Override
                public void onPressGiveUp()
                {
                    mNetNoticeDialog.dissmissDialog();
                }
            });
        }
        mNetNoticeDialog.showDialog();
    }

    /**
     * Any UserList posted on the default bus finishes the screen; its type is not checked.
     */
    @Subscribe
    public void onEvent(UserList userList)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before super so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
