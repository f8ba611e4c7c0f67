/*
 * Shows one day's attendance list with five filter tabs, each labelled with a count. initData
 * registers the tabs, highlights the first, wires pull-to-refresh and sends the first request.
 * Every request goes through findAttendByDay, whose callback appends the returned rows to
 * mUserList, advances page and calls setDataToView to push the list into the adapter and refresh
 * the tab counts. Tab clicks and pull-down reset page to 1 and clear the list before requesting,
 * while load-more keeps both so the next page is appended. A sequence number shared by all
 * requests lets only the newest response take effect.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.flowlayout.BGAFlowLayout;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zalriza.common.utils.ToastUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.FindAttendByDayBean;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.ui.home.adapter.MaillistPersonAdapter;
import com.zalriza.houeoa.utils.JsonParserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 考勤明细页面
 */
public class AttendanceDetailsActivity extends BaseActivity {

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
    /**
     * The five tab views from here down filter the list when clicked and show a count in their
     * label after each accepted response.
     */
    @BindView(R.id.tv_all_have_been_punched_in)
    TextView tvAllHaveBeenPunchedIn;
    @BindView(R.id.tv_late)
    TextView tvLate;
    @BindView(R.id.tv_field_personnel)
    TextView tvFieldPersonnel;
    @BindView(R.id.tv_normal_punch_card)
    TextView tvNormalPunchCard;
    @BindView(R.id.tv_no_punch_card)
    TextView tvNoPunchCard;
    @BindView(R.id.lv_check_work_attendance)
    ListView lvCheckWorkAttendance;
    @BindView(R.id.activity_release_shangji)
    LinearLayout activityReleaseShangji;
    @BindView(R.id.flowlayout)
    BGAFlowLayout mFlowLayout;
    @BindView(R.id.pr_check_work_attendance)
    PullToRefreshLayout prCheckWorkAttendance;

    private String count;
    /**
     * Next page to request, starting at 1. It advances only when a successful response carries a
     * list, so a failed page is asked for again on the next load-more.
     */
    private int page = 1;
    /**
     * Day to query in yyyy-MM-dd form, taken from the intent or set to today.
     */
    private String mYMD;
    private MaillistPersonAdapter mMaillistAdapter;
    /**
     * Type code sent with every request; each tab click replaces it with that tab's own code.
     */
    private String attendType = "4";
    /**
     * Rows from all pages loaded so far for the current tab and day, handed to the adapter on each
     * update.
     */
    private List<UserList> mUserList = new ArrayList<UserList>();
    /**
     * Last parsed response that passed the sequence check, kept so setDataToView can read its
     * counts.
     */
    private FindAttendByDayBean mFindAttendByDayBean;
    /**
     * Increases with every request. Only the response of the latest request is applied.
     */
    private int mRequestSeq;
    /**
     * The five tabs in one list so they can all be reset to the unselected style at once; it stays
     * empty until initData fills it.
     */
    private List<TextView> mTextViewList = new ArrayList<TextView>();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_attendance_details;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }


    @Override
    protected void getIntentData(Intent intent) {
        // Without the extra, the current time in milliseconds is formatted as yyyy-MM-dd, so the
        // page opens on today.
        mYMD = intent.getStringExtra("mYMD");
        if (mYMD == null) {
            mYMD = CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd", String.valueOf(System.currentTimeMillis()));
        }
    }

    @OnClick({R.id.header_left_layout, R.id.header_right_text, R.id.tv_all_have_been_punched_in, R.id.tv_late, R.id.tv_field_personnel, R.id.tv_normal_punch_card, R.id.tv_no_punch_card})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_layout:
                finish();
                return;
            // Each tab case runs in the same order: back to page 1, clear the rows, grey out all
            // tabs, highlight this one, set its type code, then request. Clearing before the
            // request keeps the old tab's rows from mixing with the new ones.
            case R.id.tv_all_have_been_punched_in://全部打卡人员
                page = 1;
                setTextBackGroundAndTextColor();
                mUserList.clear();
                tvAllHaveBeenPunchedIn.setTextColor(getResources().getColor(R.color.red_a63030));
                tvAllHaveBeenPunchedIn.setBackgroundColor(getResources().getColor(R.color.pink));
                attendType = "0";
                findAttendByDay();
                return;
            case R.id.tv_field_personnel:
                page = 1;
                mUserList.clear();
                setTextBackGroundAndTextColor();
                tvFieldPersonnel.setTextColor(getResources().getColor(R.color.red_a63030));
                tvFieldPersonnel.setBackgroundColor(getResources().getColor(R.color.pink));
                attendType = "3";
                findAttendByDay();
                return;
            case R.id.tv_late:
                page = 1;
                mUserList.clear();
                setTextBackGroundAndTextColor();
                tvLate.setTextColor(getResources().getColor(R.color.red_a63030));
                tvLate.setBackgroundColor(getResources().getColor(R.color.pink));
                attendType = "2";
                findAttendByDay();
                return;
            case R.id.tv_no_punch_card:
                page = 1;
                mUserList.clear();
                setTextBackGroundAndTextColor();
                tvNoPunchCard.setTextColor(getResources().getColor(R.color.red_a63030));
                tvNoPunchCard.setBackgroundColor(getResources().getColor(R.color.pink));
                attendType = "5";
                findAttendByDay();
                return;
            case R.id.tv_normal_punch_card:
                page = 1;
                mUserList.clear();
                setTextBackGroundAndTextColor();
                tvNormalPunchCard.setTextColor(getResources().getColor(R.color.red_a63030));
                tvNormalPunchCard.setBackgroundColor(getResources().getColor(R.color.pink));
                attendType = "1";
                findAttendByDay();
                return;
        }
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The tab list must be filled before any tab click, because setTextBackGroundAndTextColor
        // walks it to reset the styles.
        mTextViewList.add(tvAllHaveBeenPunchedIn);
        mTextViewList.add(tvLate);
        mTextViewList.add(tvFieldPersonnel);
        mTextViewList.add(tvNormalPunchCard);
        mTextViewList.add(tvNoPunchCard);
        // The first tab is shown as selected from the start.
        tvAllHaveBeenPunchedIn.setTextColor(getResources().getColor(R.color.red_a63030));
        tvAllHaveBeenPunchedIn.setBackgroundColor(getResources().getColor(R.color.pink));

        headerTitle.setText("考勤明细");
        headerRightText.setText("导出");
        headerRightText.setTextColor(getResources().getColor(R.color.red_a63030));

        prCheckWorkAttendance.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Pull-down starts over from page 1 with an empty list, while load-more below
                // keeps page and rows so the reply is added after them.
                page = 1;
                mUserList.clear();
                findAttendByDay();
            }

            @Override
            public void loadMore() {
                findAttendByDay();
            }
        });
        // First load, for the day taken in getIntentData.
        findAttendByDay();
    }

    private void findAttendByDay() {
        // Example: a tab click sends request 3 while request 2 is still pending. When 2 returns,
        // its number no longer matches, so its rows are neither appended to the new tab's list nor
        // counted in page.
        final int requestSeq = ++mRequestSeq;
        CheckWorkAttendanceConn.findAttendByDay(this, mYMD, attendType, String.valueOf(page), "10", new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                mFindAttendByDayBean = JsonParserUtils.getInstance().getBeanByJson(json, FindAttendByDayBean.class);
                if (mFindAttendByDayBean != null) {
                    if (mFindAttendByDayBean.getResult() != null) {
                        if (Constant.CODE_REQUEST_SUCCESSFUL.equals(mFindAttendByDayBean.getCode())) {
                            if (mFindAttendByDayBean.getResult().getFindAttendByDayList() != null) {
                                // Example: page 1 returns ten rows, so the list holds ten and page
                                // becomes 2, and the next load-more asks for page 2 with a page
                                // size of 10.
                                page++;
                                mUserList.addAll(mFindAttendByDayBean.getResult().getFindAttendByDayList());
                            }
                        }
                    }
                }
                // Both finish calls run because this one callback serves refresh and load-more
                // alike. The list and counts are redrawn even when the response carried no rows.
                prCheckWorkAttendance.finishRefresh();
                prCheckWorkAttendance.finishLoadMore();
                setDataToView();
            }

            @Override
            public void onFail(String message) {
                prCheckWorkAttendance.finishRefresh();
                prCheckWorkAttendance.finishLoadMore();
                // Shows the server message when there is one, and the generic network error text
                // when it is empty or null.
                ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(message) ? getResources().getString(R.string.net_error) : message, Toast.LENGTH_SHORT);
            }
        });

    }

    private void setTextBackGroundAndTextColor() {
        // Gives every tab the unselected grey text on the tab background colour; the caller then
        // highlights the chosen one again.
        for (int i = 0; i < mTextViewList.size(); i++) {
            mTextViewList.get(i).setTextColor(getResources().getColor(R.color.gray_666666));
            mTextViewList.get(i).setBackgroundColor(getResources().getColor(R.color.home_type_bg));
        }
    }

    private void setDataToView() {
        // The adapter is created and attached once; later calls only pass the current list to it.
        if (mMaillistAdapter == null) {
            mMaillistAdapter = new MaillistPersonAdapter(this, null);
            lvCheckWorkAttendance.setAdapter(mMaillistAdapter);
        }
        mMaillistAdapter.setData(mUserList);
        mMaillistAdapter.showSelectIcon(false);
        if (mFindAttendByDayBean != null) {
            if (mFindAttendByDayBean.getResult() != null) {

                // Each tab label is a format string filled with its count from the latest accepted
                // response, for instance the late count for tvLate. If result is missing, the
                // labels keep their previous text.
                tvAllHaveBeenPunchedIn.setText(String.format(getResources().getString(R.string.tv_all_have_been_punched_in), String.valueOf(mFindAttendByDayBean.getResult().getPunchedCount())));
                tvLate.setText(String.format(getResources().getString(R.string.tv_late), String.valueOf(mFindAttendByDayBean.getResult().getLateCount())));
                tvFieldPersonnel.setText(String.format(getResources().getString(R.string.tv_field_personnel), String.valueOf(mFindAttendByDayBean.getResult().getFieldCount())));
                tvNormalPunchCard.setText(String.format(getResources().getString(R.string.tv_normal_punch_card), String.valueOf(mFindAttendByDayBean.getResult().getNormalCount())));
                tvNoPunchCard.setText(String.format(getResources().getString(R.string.tv_no_punch_card), String.valueOf(mFindAttendByDayBean.getResult().getNoPunchCount())));
            }
        }
    }
}
