/*
 * Shows one user's attendance summary for a chosen month as a two-level tree. initData fills the
 * header from the stored account and sets mYM to the current month, then staffRecord requests that
 * month's record. A successful reply is kept in mStaffRecordBean, and upDateView turns it into
 * tree nodes through initDatas. Picking another month in chooseYMD rewrites mYM and repeats the
 * request. upDateView relies on mAdapter, which onActivityCreated creates and attaches together
 * with this fragment as the item listener, whose click callbacks do nothing.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.bean.StaffRecordBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.ui.home.activity.CustomActivity;
import com.zalriza.houeoa.ui.view.TreeView.FileBean;
import com.zalriza.houeoa.ui.view.TreeView.TreeViewAdapter;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.TwoCharUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤统计
 */
public class MineCardCountingFragment extends BaseFragment implements TreeViewAdapter.OnItemClickListener {

    /**
     * 年月
     */
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    /**
     * Tapping this row opens the month picker through onViewClick.
     */
    @BindView(R.id.ll_year_month)
    LinearLayout llYearMonth;
    /**
     * 头像昵称
     */
    @BindView(R.id.tv_common_group)
    TextView tvCommonGroup;
    /**
     * Shown instead of tvCommonGroup when the account has a photo; after initData exactly one of
     * the two is visible.
     */
    @BindView(R.id.iv_common_group)
    CircleImageView ivCommonGroup;
    /**
     * 用户姓名
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * 部门
     */
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    /**
     * 考勤
     */
    @BindView(R.id.tv_attendance_calendar)
    TextView tvAttendanceCalendar;
    /**
     * Holds the attendance tree; its adapter and vertical layout manager are attached in
     * onActivityCreated.
     */
    @BindView(R.id.tree_view)
    RecyclerView mTreeView;

    /**
     * 选中年月
     */
    private String mYM;

    /**
     * 年月
     */
    private SimpleDateFormat mYearSimpleDateFormat;

    private SimpleDateFormat mMonthDateFormat;

    /**
     * Overwritten by every success reply, even one whose code then fails the check; initDatas is
     * reached only after that check passes.
     */
    private StaffRecordBean mStaffRecordBean;

    /**
     * Created in onActivityCreated; upDateView hands it the node list through setData.
     */
    private TreeViewAdapter mAdapter;

    /**
     * Next id to give a detail row. It starts at 9 so detail ids never equal the eight category
     * ids 1–8, and it is not reset, so a later load numbers its rows after the previous load's
     * last id.
     */
    private int mSuperposition = 9;

    public MineCardCountingFragment() {
        // Required empty public constructor
    }

    /**
     * 员工考勤统计
     */
    private void staffRecord() {
        // Sends the month held in mYM at call time; the outcome arrives through the listener
        // below.
        CheckWorkAttendanceConn.staffRecord(getActivity(), mYM, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                mStaffRecordBean = JsonParserUtils.getInstance().getBeanByJson(result, StaffRecordBean.class);
                // A null parse result shows the generic network-error string, while a parsed reply
                // whose code differs from the success constant shows the server's message; either
                // way the tree is left as it was.
                if (mStaffRecordBean == null || !Constant.CODE_REQUEST_SUCCESSFUL.equals(mStaffRecordBean.getCode())) {
                    ToastUtil.showToast(EApplication.getApplication(), mStaffRecordBean == null ? getResources().getString(R.string.net_error) : mStaffRecordBean.getMessage(), Toast.LENGTH_SHORT);
                    return;
                }
                upDateView();
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                // A null failure message falls back to the network-error string.
                ToastUtil.showToast(EApplication.getApplication(), msg == null ? getResources().getString(R.string.net_error) : msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 更新视图
     */
    private void upDateView() {
        try {
            // Any exception while building the nodes, such as a null pointer from a missing
            // section of the reply, is printed and setData is skipped, so the tree keeps what it
            // showed before.
            mAdapter.setData(initDatas(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_year_month, R.id.tv_attendance_calendar})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_year_month://选择年月
                // The picker writes the chosen month into tvYearMonth and reloads the record.
                chooseYMD(tvYearMonth);
                break;
            case R.id.tv_attendance_calendar://出勤日历
                startActivity(new Intent(getActivity(), CustomActivity.class));
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The try covers the adapter setup, which can throw IllegalAccessException; after such a
        // failure the later setup steps do not run.
        try {
            mAdapter = new TreeViewAdapter(getActivity());
            mTreeView.setAdapter(mAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mTreeView.setLayoutManager(linearLayoutManager);
            mAdapter.setOnItemClickListener(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tree item clicks are not handled on this page.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemClickReturnData(Object item) {

    }

    /**
     * 树形加载数据
     */
    private List<FileBean> initDatas() {
        // Builds a flat list in which each FileBean gets an id, a parent id and a label. The eight
        // categories are roots with parent 0 and ids 1–8; each string in a category's getString()
        // list becomes a child whose parent id is that category's id.
        List<FileBean> mDatas = new ArrayList<>();
        mDatas.add(new FileBean(1, 0, "出勤/" + mStaffRecordBean.getStaffRecord().getAttend().getCount() + "天"));
        mDatas.add(new FileBean(2, 0, "休息/" + mStaffRecordBean.getStaffRecord().getHoliday().getCount() + "天"));
        // Minutes appear only when lateTime is non-zero: count 2 with lateTime 35 gives
        // "迟到/2次，共35分钟", while count 2 with lateTime 0 gives "迟到/2次".
        if (mStaffRecordBean.getStaffRecord().getLate().getLateTime() == 0) {
            mDatas.add(new FileBean(3, 0, "迟到/" + mStaffRecordBean.getStaffRecord().getLate().getCount() + "次"));
        } else {
            mDatas.add(new FileBean(3, 0, "迟到/" + mStaffRecordBean.getStaffRecord().getLate().getCount() + "次，共" + mStaffRecordBean.getStaffRecord().getLate().getLateTime() + "分钟"));
        }
        mDatas.add(new FileBean(4, 0, "早退/" + mStaffRecordBean.getStaffRecord().getLeave().getCount() + "天"));
        mDatas.add(new FileBean(5, 0, "缺卡/" + mStaffRecordBean.getStaffRecord().getMiss().getCount() + "天"));
        mDatas.add(new FileBean(6, 0, "旷工/" + mStaffRecordBean.getStaffRecord().getAbsent().getCount() + "天"));
        mDatas.add(new FileBean(7, 0, "外勤/" + mStaffRecordBean.getStaffRecord().getOut().getCount() + "天"));
        mDatas.add(new FileBean(8, 0, "调休/" + mStaffRecordBean.getStaffRecord().getRest().getCount() + "天"));

        // Children are added category by category in the same 1–8 order, each taking the next
        // mSuperposition; starting from 9, two attend entries and one holiday entry get ids 9, 10
        // and 11 under parents 1, 1 and 2.
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getAttend().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 1, mStaffRecordBean.getStaffRecord().getAttend().getString().get(i)));
        }
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getHoliday().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 2, mStaffRecordBean.getStaffRecord().getHoliday().getString().get(i)));
        }
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getLate().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 3, mStaffRecordBean.getStaffRecord().getLate().getString().get(i)));
        }
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getLeave().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 4, mStaffRecordBean.getStaffRecord().getLeave().getString().get(i)));
        }
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getMiss().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 5, mStaffRecordBean.getStaffRecord().getMiss().getString().get(i)));
        }
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getAbsent().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 6, mStaffRecordBean.getStaffRecord().getAbsent().getString().get(i)));
        }
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getOut().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 7, mStaffRecordBean.getStaffRecord().getOut().getString().get(i)));
        }
        for (int i = 0; i < mStaffRecordBean.getStaffRecord().getRest().getString().size(); i++) {
            mDatas.add(new FileBean(mSuperposition++, 8, mStaffRecordBean.getStaffRecord().getRest().getString().get(i)));
        }
        return mDatas;
    }

    @Override
    public void initInjector() {
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_mine_card_counting;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
        // mYM must be set before staffRecord below, which sends it; it holds the current time
        // formatted with the "yyyy-MM" pattern.
        mYM = CheckWorkAttendanceConn.stampToDate("yyyy-MM", String.valueOf(System.currentTimeMillis()));
        tvYearMonth.setText(mYM);
        //头部信息
        tvDepartment.setText(AccountUtil.getGroupName());
        tvName.setText(AccountUtil.getUserNickname(null));

        // Without a photo, a text badge built from the nickname replaces the round image.
        if (TextUtils.isEmpty(AccountUtil.getUserPhoto())) {
            tvCommonGroup.setVisibility(View.VISIBLE);
            tvCommonGroup.setText(TwoCharUtils.checkText(AccountUtil.getUserNickname(null)));
            ivCommonGroup.setVisibility(View.GONE);
        } else {
            tvCommonGroup.setVisibility(View.GONE);
            ivCommonGroup.setVisibility(View.VISIBLE);
            PicassoUtils.loadImage(getActivity(), AccountUtil.getUserPhoto(), ivCommonGroup);
        }

        staffRecord();
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    /**
     * 选择时间
     */
    public void chooseYMD(final TextView tvTime) {
        TimePickerBuilder timePicker = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatter is made on the first pick and reused for later picks.
                if (mYearSimpleDateFormat == null) {
                    mYearSimpleDateFormat = new SimpleDateFormat("yyyy-MM");
                }
                // mYM and the label change together, then the record for the new month is
                // requested.
                mYM = mYearSimpleDateFormat.format(date);
                tvTime.setText(mYM);
                staffRecord();
            }
        });
        // The picker limits choices to the span between startDate and endDate, passed in through
        // setRangDate below.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2060, 12, 1);
        timePicker.setSubmitColor(0xFF983534);
        timePicker.setCancelColor(0xFFBBBBBB);

        // The picker opens on today's date, not on the month currently shown in tvYearMonth.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        timePicker.setDate(selectedDate);
        timePicker.setTitleText("日期");
        timePicker.setRangDate(startDate, endDate);//起始终止年月日设定
        // Only the first two of the six column flags are on, matching the yyyy-MM value the
        // callback formats.
        timePicker.setType(new boolean[]{true, true, false, false, false, false});
        timePicker.build().show();
    }
}
