/*
 * Loads the first page of notices once the view is built and parses each into a three-string row
 * of id, title and time in mNotices. Both reply paths end in showList, so the empty text always
 * matches the list. NoticeAdapter and the click handler read the same mNotices by position, and a
 * click turns the row's id into the detail page it opens in WebActivity.
 */
package com.zalriza.houeoa.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.NoticeListBean;
import com.zalriza.houeoa.base.BaseFragment;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.MailListConn;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知, the second page of ScheduleRemindingActivity: the OA notices
 * (NoticeListBean.getNoticeList, ServerConstant.NOTICELIST), newest first as the server sends
 * them. A reply reads {code, message, result: {noticeList: [{noticeId, noticeTitle, noticeTime}]}}.
 * Tapping a notice opens its page (Constant.NEWSDETAIL + id, the message detail page).
 */
public class MessageNotificationFragment extends BaseFragment {

    /**
     * Sent only with page "1", so one request of up to this many rows fills the whole list.
     */
    private static final String PAGE_SIZE = "20";

    private ListView mLvNotice;
    private TextView mTvEmpty;
    /**
     * Each row is {noticeId, noticeTitle, noticeTime}: index 0 builds the detail link, 1 is the
     * title shown and passed to WebActivity, and 2 is the time shown. Only the reply callback
     * writes it; the adapter and the click handler read it.
     */
    private final List<String[]> mNotices = new ArrayList<>();
    private NoticeAdapter mAdapter;

    @Override
    public int initContentView() {
        return R.layout.fragment_message_notification;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        // No state layout here; showList shows the empty case with mTvEmpty instead.
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        mLvNotice = (ListView) view.findViewById(R.id.lv_message_notification);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_no_message_notification);
        // The adapter is attached before the request starts, so showList can notify it whenever
        // the reply comes back.
        mAdapter = new NoticeAdapter();
        mLvNotice.setAdapter(mAdapter);
        mLvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions map straight onto mNotices because the list has no header rows.
                String[] notice = mNotices.get(position);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", notice[1]);
                intent.putExtra("webUrl", Constant.NEWSDETAIL + notice[0]);
                startActivity(intent);
            }
        });
        // Runs each time the view is created, so a rebuilt view reloads the notices.
        getNoticeList();
    }

    private void getNoticeList() {
        NoticeListBean.getNoticeList(getActivity(), "1", PAGE_SIZE, new MailListConn.onSearchDepartmentListListener() {
            @Override
            public void onSuccess(String result) {
                // Cleared first so that a reload replaces the rows instead of appending to them.
                mNotices.clear();
                try {
                    // A missing result or noticeList throws and lands in the catch, and any rows
                    // added before a bad item stay. optString turns a missing field into an empty
                    // string rather than failing.
                    JSONArray list = new JSONObject(result).getJSONObject("result").getJSONArray("noticeList");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        mNotices.add(new String[]{item.optString("noticeId"), item.optString("noticeTitle"),
                                item.optString("noticeTime")});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showList();
            }

            @Override
            public void onFail(String msg) {
                // The reply can arrive after the fragment is detached, and getString needs an
                // attached activity, so the toast is skipped then; the toast itself uses the
                // application context.
                if (getActivity() != null) {
                    ToastUtil.showToast(EApplication.getApplication(), msg == null ? getString(R.string.net_error) : msg, Toast.LENGTH_SHORT);
                }
                // mNotices is not cleared on failure, so rows from an earlier load remain and the
                // empty text shows only if there were none.
                showList();
            }
        });
    }

    private void showList() {
        // Guards against a callback arriving before initView has bound the views.
        if (mLvNotice == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mNotices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class NoticeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNotices.size();
        }

        @Override
        public Object getItem(int position) {
            return mNotices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled through convertView, and the text views are looked up on every
                // bind.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_notification, parent, false);
            }
            String[] notice = mNotices.get(position);
            ((TextView) convertView.findViewById(R.id.tv_notice_title)).setText(notice[1]);
            ((TextView) convertView.findViewById(R.id.tv_notice_time)).setText(notice[2]);
            return convertView;
        }
    }
}
