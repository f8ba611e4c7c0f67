/*
 * Collects a make-up punch request and posts it. The punch time starts from the extra read in
 * getIntentData and can be replaced with the picker, which allows only the past month up to now.
 * Approvers are fetched once for process "SP_PATCHCARD" and are only displayed. Copy recipients
 * live in mCopyOfPersonList, whose last entry is always an empty UserList that acts as the add
 * tile. Picked recipients arrive through EventBus in the shared EApplication.mCopyPersonList,
 * which this screen merges into its own list and then empties. EventBus registration happens in
 * getIntentData and is undone in onDestroy.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.ApproverListBean;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.ApprovalConn;
import com.zalriza.houeoa.ui.home.contact.adapter.ApproverAdapter;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 补卡申请: a make-up punch for the time handed in as extra "time" (the day and the duty time of
 * the missing or late punch; it can be changed with the picker), with a reason and copy
 * recipients, sent with ApprovalConn.patchCardApply. The approvers of the process are shown as on
 * the other forms; the copy recipients are picked in SendDuplicateActivity and come back as a
 * UserList event of type "1" or "3".
 */
public class SupplementaryCardApplicationActivity extends BaseActivity {

    private TextView mTvCardTime;
    private EditText mEtReason;
    private ApproverAdapter mApproverAdapter;
    private ApproverAdapter mCopyOfPersonAdapter;
    private List<UserList> mApproverList = new ArrayList<>();
    /**
     * Always ends with one blank UserList that has no name or id. The item click and onEvent both
     * depend on that tail.
     */
    private List<UserList> mCopyOfPersonList = new ArrayList<>();
    /**
     * The raw "time" extra. It may be null, in which case the time field starts empty.
     */
    private String mTime;

    @Override
    protected void getIntentData(Intent intent) {
        mTime = intent.getStringExtra("time");
        // Registering here means recipient events are received while SendDuplicateActivity is on
        // top; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_supplementary_card_application;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initData() {
        // The copy list ends with the empty "+" tile.
        mCopyOfPersonList.add(new UserList());
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.header_title)).setText("补卡申请");
        findViewById(R.id.header_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvCardTime = (TextView) findViewById(R.id.tv_card_time);
        mEtReason = (EditText) findViewById(R.id.et_reason_for_leave);
        if (!TextUtils.isEmpty(mTime)) {
            // The trimmed extra is shown and is later sent as shown, unless the picker replaces
            // it.
            mTvCardTime.setText(mTime.trim());
        }
        mTvCardTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTime();
            }
        });

        NotGridView gvApprover = (NotGridView) findViewById(R.id.gv_approver);
        // The approver callbacks do nothing; the approver list comes only from the server.
        mApproverAdapter = new ApproverAdapter(this, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
            }

            @Override
            public void onAddMembers() {
            }
        });
        mApproverAdapter.setDeleteButtonShow(true);
        gvApprover.setAdapter(mApproverAdapter);

        NotGridView gvCopyOfPerson = (NotGridView) findViewById(R.id.gv_a_copy_of_a_person);
        mCopyOfPersonAdapter = new ApproverAdapter(this, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
                // The position comes from the grid, which shows this same list, so it indexes
                // mCopyOfPersonList directly and the blank tail stays last.
                mCopyOfPersonList.remove(position);
                mCopyOfPersonAdapter.setData(mCopyOfPersonList);
            }

            @Override
            public void onAddMembers() {
            }
        });
        gvCopyOfPerson.setAdapter(mCopyOfPersonAdapter);
        gvCopyOfPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the blank tail tile has no user name, so only that tile opens the picker;
                // tapping a real recipient does nothing.
                if (mCopyOfPersonList.get(position).getUserName() == null) {
                    Intent intent = new Intent(SupplementaryCardApplicationActivity.this, SendDuplicateActivity.class);
                    intent.putExtra("isFirst", true);
                    startActivity(intent);
                }
            }
        });
        mCopyOfPersonAdapter.setData(mCopyOfPersonList);

        findViewById(R.id.id_button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                patchCardApply();
            }
        });
        getApproverList();
    }

    @Subscribe
    public void onEvent(UserList message) {
        // Removes the blank tail, appends each picked user not already present (contains uses
        // UserList's equals), adds a new blank tail, and empties the shared list so the next pick
        // starts fresh. Example: [A, blank] plus picked [A, B] gives [A, B, blank].
        if ("1".equals(message.getType()) || "3".equals(message.getType())) {
            mCopyOfPersonList.remove(mCopyOfPersonList.size() - 1);
            for (int i = 0; i < EApplication.mCopyPersonList.size(); i++) {
                if (!mCopyOfPersonList.contains(EApplication.mCopyPersonList.get(i))) {
                    mCopyOfPersonList.add(EApplication.mCopyPersonList.get(i));
                }
            }
            mCopyOfPersonList.add(new UserList());
            EApplication.mCopyPersonList.clear();
            mCopyOfPersonAdapter.setData(mCopyOfPersonList);
        }
    }

    private void getApproverList() {
        ApprovalConn.getApproverList(this, "SP_PATCHCARD", new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String response) {
                ApproverListBean bean = JsonParserUtils.getInstance().getBeanByJson(response, ApproverListBean.class);
                // Approvers are appended, not replaced. A different code or a missing list leaves
                // the grid unchanged.
                if (bean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(bean.getCode()) && bean.getApproverList() != null) {
                    mApproverList.addAll(bean.getApproverList());
                    mApproverAdapter.setData(mApproverList);
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    private void chooseTime() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Seconds are written as 00 because the picker cannot set them.
                mTvCardTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(date));
            }
        });
        Calendar startDate = Calendar.getInstance();
        // The range runs from one month before the picker opens up to the moment it opens. For
        // example, opened on 15 March at 10:30, it allows 15 February 10:30 through 15 March
        // 10:30.
        startDate.add(Calendar.MONTH, -1);
        builder.setTitleText("补卡时间");
        builder.setRangDate(startDate, Calendar.getInstance());
        // The six flags are year, month, day, hour, minute and second; only seconds are turned
        // off.
        builder.setType(new boolean[]{true, true, true, true, true, false});
        builder.build().show();
    }

    private void patchCardApply() {
        String cardTime = mTvCardTime.getText().toString().trim();
        if (TextUtils.isEmpty(cardTime)) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择补卡时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入补卡事由", Toast.LENGTH_SHORT);
            return;
        }
        // Blank tiles have no user id and are skipped, so the add tile never reaches the request.
        List<String> ccUserIds = new ArrayList<>();
        for (UserList user : mCopyOfPersonList) {
            if (!TextUtils.isEmpty(user.getUserId())) {
                ccUserIds.add(user.getUserId());
            }
        }
        // List.toString gives "[a, b]"; removing the brackets leaves "a, b", joined by a comma and
        // a space. With no recipients the string is empty.
        ApprovalConn.patchCardApply(this, cardTime, mEtReason.getText().toString().trim(), null,
                ccUserIds.toString().replaceAll("[\\[\\]]", ""), new ApprovalConn.OnApprovalListener() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean bean = JsonParserUtils.getInstance().getBeanByJson(response, BaseBean.class);
                        // On success the server's message is shown and the screen closes. A reply
                        // with any other code leaves the screen open with no message.
                        if (bean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(bean.getCode())) {
                            ToastUtil.showToast(EApplication.getApplication(), bean.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtil.showToast(EApplication.getApplication(), errorMsg, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared selection so a pick left unfinished here does not carry over to the
        // next form that reads it.
        EApplication.mCopyPersonList.clear();
        EventBus.getDefault().unregister(this);
    }
}
