/*
 * Shows one month of attendance totals as six list rows, each row with a count, a total user count
 * and a percentage bar. initData sets the month to the current year-month and calls leaderMonth.
 * That call requests the month from the server, parses the reply into LeaderDayBean, and
 * upDateView rebuilds the rows. Picking a month in the picker overwrites mYM and requests again.
 * Tapping a row opens WebActivity with a detail URL built from the row's position and the same
 * mYM. So the shown numbers and the opened details follow whichever month was requested last.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.zalriza.houeoa.bean.LeaderDayBean;
import com.zalriza.houeoa.bean.MonthlyStatisticsBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthlyStatisticsFragment extends BaseFragment {
    @BindView(R.id.lv_monthly_statistics)
    ListView lvMonthlyStatistics;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.ll_year_month)
    LinearLayout llYearMonth;
    /**
     * Month in yyyy-MM form; it is sent with the request and also appended to every detail URL, so
     * both always refer to the same month.
     */
    private String mYM;
    private SimpleDateFormat mYearSimpleDateFormat;
    private MonthlyStatisticsAdapter mMonthlyStatisticsAdapter;
    /**
     * The same list instance is handed to the adapter, so clearing it in upDateView changes what
     * the adapter sees immediately.
     */
    List<MonthlyStatisticsBean> mMonthlyStatisticsBeanList = new ArrayList<>();
    /**
     * The counts are copied from the server's month summary on each refresh and are used only to
     * build the rows.
     */
    private int mLeaveCount;
    private int mLateCount;
    private int mOutcount;
    private int mMissCount;
    private int mRestCount;
    private int mAbsentCount;
    /**
     * Number of users, used as every row's total and as the denominator of its progress
     * percentage.
     */
    private int mUserCount;
    private LeaderDayBean mLeaderDayBean;

    @Override
    public int initContentView() {
        return R.layout.fragment_monthly_statistics;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
        // Formats the current time, passed in milliseconds as a string, into the year-month key
        // for the first request.
        mYM = CheckWorkAttendanceConn.stampToDate("yyyy-MM", String.valueOf(System.currentTimeMillis()));
        tvYearMonth.setText(mYM);
        leaderMonth();
    }

    private void leaderMonth() {
        // The reply can arrive after the user has left, so both callbacks check getView before
        // touching any views or resources.
        CheckWorkAttendanceConn.leaderMonth(getActivity(), mYM, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String info) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                mLeaderDayBean = JsonParserUtils.getInstance().getBeanByJson(info, LeaderDayBean.class);
                // If the reply cannot be parsed or has no month summary, the previous rows stay on
                // screen unchanged.
                if (mLeaderDayBean != null && mLeaderDayBean.getLeaderMonth() != null) {
                    upDateView();
                }
            }

            @Override
            public void onFail(String code) {
                if (getView() == null) {
                    // the page was left before the reply came
                    return;
                }
                // A null code shows the generic network error string; otherwise the code text
                // itself is shown as the message.
                ToastUtil.showToast(EApplication.getApplication(), code == null ? getResources().getString(R.string.net_error) : code, Toast.LENGTH_SHORT);
            }
        });
    }

    private void upDateView() {
        // The rows are rebuilt from scratch, so repeated refreshes never add a second set of six.
        mMonthlyStatisticsBeanList.clear();
        mLeaveCount = mLeaderDayBean.getLeaderMonth().getLeaveCount();
        mLateCount = mLeaderDayBean.getLeaderMonth().getLateCount();
        mOutcount = mLeaderDayBean.getLeaderMonth().getOutCount();
        mMissCount = mLeaderDayBean.getLeaderMonth().getMissCount();
        mRestCount = mLeaderDayBean.getLeaderMonth().getRestCount();
        mAbsentCount = mLeaderDayBean.getLeaderMonth().getAbsentCount();
        mUserCount = mLeaderDayBean.getLeaderMonth().getUserCount();
        // The order of these six rows must match the case numbers in the item-click switch below,
        // because a click picks the detail type by position alone.
        mMonthlyStatisticsBeanList.add(new MonthlyStatisticsBean("早退", mLeaveCount, mUserCount));
        mMonthlyStatisticsBeanList.add(new MonthlyStatisticsBean("迟到", mLateCount, mUserCount));
        mMonthlyStatisticsBeanList.add(new MonthlyStatisticsBean("外勤", mOutcount, mUserCount));
        mMonthlyStatisticsBeanList.add(new MonthlyStatisticsBean("缺卡", mMissCount, mUserCount));
        mMonthlyStatisticsBeanList.add(new MonthlyStatisticsBean("调休", mRestCount, mUserCount));
        mMonthlyStatisticsBeanList.add(new MonthlyStatisticsBean("旷工", mAbsentCount, mUserCount));
        // The adapter is created on the first successful reply; later replies reuse it, and
        // setData triggers the redraw.
        if (mMonthlyStatisticsAdapter == null) {
            mMonthlyStatisticsAdapter = new MonthlyStatisticsAdapter(mMonthlyStatisticsBeanList);
            lvMonthlyStatistics.setAdapter(mMonthlyStatisticsAdapter);
        } else {
            mMonthlyStatisticsAdapter.setData(mMonthlyStatisticsBeanList);
        }

        // The listener is replaced on each refresh and reads mYM when the click happens, so it
        // always uses the latest month.
        lvMonthlyStatistics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The row's label becomes the title of the opened page.
                intent.putExtra("title", mMonthlyStatisticsBeanList.get(position).getType());
                // The position selects a type key. For example, position 3 gives
                // Constant.MONTHLY_STATISTICS + "/type/missCard/workDate/" + mYM.
                switch (position) {
                    case 0:
                        intent.putExtra("webUrl", Constant.MONTHLY_STATISTICS + "/type/early" + "/workDate/" + mYM);
                        break;
                    case 1:
                        intent.putExtra("webUrl", Constant.MONTHLY_STATISTICS + "/type/late" + "/workDate/" + mYM);
                        break;
                    case 2:
                        intent.putExtra("webUrl", Constant.MONTHLY_STATISTICS + "/type/out" + "/workDate/" + mYM);
                        break;
                    case 3:
                        intent.putExtra("webUrl", Constant.MONTHLY_STATISTICS + "/type/missCard" + "/workDate/" + mYM);
                        break;
                    case 4:
                        intent.putExtra("webUrl", Constant.MONTHLY_STATISTICS + "/type/rest" + "/workDate/" + mYM);
                        break;
                    case 5:
                        intent.putExtra("webUrl", Constant.MONTHLY_STATISTICS + "/type/absent" + "/workDate/" + mYM);
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void getBundle(Bundle bundle) {

    }


    /*事件集合*/
    @OnClick({R.id.ll_year_month})
    public void onViewClick(View view) {
        // Only the year-month bar is wired here; it opens the month picker.
        switch (view.getId()) {
            case R.id.ll_year_month:
                chooseYMD(tvYearMonth);
                break;
        }
    }

    /*选择日月年*/
    public void chooseYMD(final TextView tvTime) {
        TimePickerBuilder pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The formatter is created on the first pick and then reused for every later pick.
                if (mYearSimpleDateFormat == null) {
                    mYearSimpleDateFormat = new SimpleDateFormat("yyyy-MM");
                }
                // mYM is updated before leaderMonth runs, so the new request and any later row
                // click both use the picked month.
                mYM = mYearSimpleDateFormat.format(date);
                tvTime.setText(mYM);
                leaderMonth();
            }
        });
        // The picker always opens at today's date, not at the month currently shown.
        Calendar selectedDate = Calendar.getInstance();


        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2060, 12, 1);


        pvTime.setSubmitColor(0xff983534);
        pvTime.setCancelColor(0xffbbbbbb);

        selectedDate.setTime(new Date());
        pvTime.setDate(selectedDate);//初始化时间
        pvTime.setTitleText("日期");
        pvTime.setRangDate(startDate, endDate);
        // Only the year and month columns are shown, which matches the yyyy-MM key.
        boolean[] booleans = {true, true, false, false, false, false};//显示“年月日时分秒”的话就都填true
        pvTime.setType(booleans);
        pvTime.build().show();
    }


    /**
     * An inner, non-static class, so it can call the fragment's getActivity for its inflater.
     */
    public class MonthlyStatisticsAdapter extends BaseAdapter {
        private List<MonthlyStatisticsBean> mMonthlyStatisticsBean;
        private LayoutInflater mInflater;
        /**
         * Recomputed on every getView call just before it is used, so no value carries over
         * between rows.
         */
        private int progress;


        public MonthlyStatisticsAdapter(List<MonthlyStatisticsBean> locus) {
            mInflater = LayoutInflater.from(getActivity());
            mMonthlyStatisticsBean = locus;
        }

        /**
         * Swaps in the list reference and asks the ListView to redraw all rows.
         */
        public void setData(List<MonthlyStatisticsBean> locus) {
            mMonthlyStatisticsBean = locus;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than failing.
            if (mMonthlyStatisticsBean != null) {
                return mMonthlyStatisticsBean.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mMonthlyStatisticsBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated only when no recycled one is given. Its child views are
            // cached in a holder stored as the tag, so recycled rows skip the findViewById calls.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_monthly_statistics, parent, false);
                holder = new ViewHolder();
                holder.tv_monthly_statistics_type = (TextView) convertView.findViewById(R.id.tv_monthly_statistics_type);
                holder.tv_monthly_statistics = (TextView) convertView.findViewById(R.id.tv_monthly_statistics);
                holder.pb_monthly_statistics = (ProgressBar) convertView.findViewById(R.id.pb_monthly_statistics);
                holder.tv_monthly_statistics_total_number = (TextView) convertView.findViewById(R.id.tv_monthly_statistics_total_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A zero total would make the division fail, so it is shown as 0 percent. Otherwise
            // integer math truncates: 3 of 40 users gives 300 / 40 = 7.
            if (mMonthlyStatisticsBean.get(position).getTotal() == 0) {
                progress = 0;
            } else {
                progress = mMonthlyStatisticsBean.get(position).getNumber() * 100 / mMonthlyStatisticsBean.get(position).getTotal();
            }
            holder.tv_monthly_statistics_type.setText(mMonthlyStatisticsBean.get(position).getType());
            // Appending "" turns the int into text, so the CharSequence overload of setText is
            // used and not the resource-id overload.
            holder.tv_monthly_statistics.setText(mMonthlyStatisticsBean.get(position).getNumber() + "");
            holder.pb_monthly_statistics.setProgress(progress);
            holder.tv_monthly_statistics_total_number.setText(mMonthlyStatisticsBean.get(position).getTotal() + "");

            return convertView;
        }


        class ViewHolder {
            TextView tv_monthly_statistics_type;
            TextView tv_monthly_statistics;
            ProgressBar pb_monthly_statistics;
            TextView tv_monthly_statistics_total_number;
        }
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }
}
