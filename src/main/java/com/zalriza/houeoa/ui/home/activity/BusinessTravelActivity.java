/*
 * Collects a business-trip request on one screen and submits it: itinerary rows of place, start
 * and end time, a day count, a reason, pictures and copied persons. Itinerary rows live in
 * mBusinessTravelBeanList and are edited through BusinessTravelAdapter. Typed places are also kept
 * by position in mDetailHashMap, and times are set through chooseYMD. Picked pictures go into
 * imageList and are uploaded one after another by uploadPic, whose callbacks advance
 * mCurrentImageIndex; only the URLs returned by the server are sent. Copied persons arrive through
 * the EventBus handler, which initContentView registers and onDestroy unregisters, and
 * busTripApply validates the form before sending it through ApprovalConn.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.ApproverListBean;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.BusinessTravelBean;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.ApprovalConn;
import com.zalriza.houeoa.ui.home.contact.adapter.ApproverAdapter;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.InputMethodUtils;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 出差
 **/
public class BusinessTravelActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.header_left_text)
    TextView headerLeftText;
    @BindView(R.id.header_left_layout)
    LinearLayout headerLeftLayout;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right_img)
    ImageView headerRightImg;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right_layout)
    LinearLayout headerRightLayout;
    @BindView(R.id.lv_business_travel)
    GridView lvBusinessTravel;
    /**
     * Position in imageList of the image being uploaded or next to upload. It moves forward on
     * success and is pulled back when an earlier picture is removed, so it keeps pointing at the
     * same image.
     */
    private int mCurrentImageIndex;
    private static final int REQUEST_CODE_CHOOSE = 10011;
    private Gson mGson;
    private Dialog mDialog;
    /**
     * True while an upload chain runs. onActivityResult checks it so that a second pick does not
     * start a parallel chain, and the chain clears it when it stops.
     */
    private boolean mUploading;
    List<BusinessTravelBean> mBusinessTravelBeanList = new ArrayList<>();
    private BusinessTravelAdapter mBusinessTravelAdapter;
    /**
     * Filled with upload URLs by busTripApply just before sending. onFail clears it, so a retry
     * does not append the same URLs a second time.
     */
    List<String> imagePathList = new ArrayList<>();
    private List<LocalImage> imageList = new ArrayList<>();
    private EditText mEtDaysOfTravel, mEtBusinessTrip;
    private NotGridView mGvUploadPic, mGvApprover, mGvCopyOfPerson;
    private List<String> pathList;
    private PhoneGridAdapter mPhoneGridAdapter;
    private ApproverAdapter mApproverAdapter;
    private ApproverAdapter mCopyOfPersonAdapter;
    /**
     * Filled with copied persons' user ids at submit time and cleared on failure, for the same
     * reason as imagePathList.
     */
    List<String> mCopyOfPersonNameList = new ArrayList<>();
    /**
     * What the picture grid shows: imageList plus, while fewer than imageSize are chosen, a
     * trailing add tile whose isLocalImage is false.
     */
    private List<LocalImage> mList = new ArrayList<>();//展示的图片集合
    private List<UserList> mMailListBeanList = new ArrayList<>();
    /**
     * Copied persons, kept ending with an empty UserList that the grid shows as its add entry.
     * initData puts it there, and onEvent re-appends it after merging.
     */
    private List<UserList> mCopyOfPersonList = new ArrayList<>();
    /**
     * Holder of the row most recently bound by getView. It is shared by all rows and overwritten
     * on every bind, so click callbacks capture their own copy.
     */
    ViewHolder viewHolder = null;
    private int imageSize = 9;//选择图片的数量
    /**
     * Place text typed per itinerary row, keyed by row position. The adapter restores each
     * EditText from it on bind because row views are recycled.
     */
    public Map<Integer, String> mDetailHashMap = new HashMap();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected int initContentView() {
        // Registering here means onEvent can receive copied-person events for the whole life of
        // the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_business_travel;
    }

    @Override
    protected void initInjector() {

    }

    /**
     * Only the header's back image is bound; it closes the screen without saving anything.
     */
    @OnClick({R.id.header_left_img})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_img:
                finish();
                break;

        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // This empty UserList is the add placeholder at the end of the copied-person grid; the
        // item click and onEvent both rely on it being last.
        mCopyOfPersonList.add(new UserList());

        // The form starts with one itinerary row. That row cannot be deleted because getView hides
        // the delete button on row 0.
        mBusinessTravelBeanList.add(new BusinessTravelBean("", "", ""));
        headerTitle.setText("出差");
        mBusinessTravelAdapter = new BusinessTravelAdapter(mBusinessTravelBeanList);
        lvBusinessTravel.setAdapter(mBusinessTravelAdapter);
        TextView tv_increase_itinerary_details = (TextView) findViewById(R.id.tv_increase_itinerary_details);
        tv_increase_itinerary_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new blank row is appended. mDetailHashMap has no key for its position yet, so
                // it binds with an empty place.
                mBusinessTravelBeanList.add(new BusinessTravelBean("", "", ""));
                mBusinessTravelAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.id_button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                busTripApply();
            }
        });
        mEtDaysOfTravel = (EditText) this.findViewById(R.id.et_leave_days_of_travel);
        mEtBusinessTrip = (EditText) this.findViewById(R.id.et_reason_for_leave);
        mGvUploadPic = (NotGridView) this.findViewById(R.id.gv_upload_pic);
        mGvApprover = (NotGridView) this.findViewById(R.id.gv_approver);
        mGvCopyOfPerson = (NotGridView) this.findViewById(R.id.gv_a_copy_of_a_person);
        mPhoneGridAdapter = new PhoneGridAdapter(mContext);
        mGvUploadPic.setAdapter(mPhoneGridAdapter);
        mPhoneGridAdapter.setImageSize(imageSize);
        // Called before any picture is chosen, so the grid shows only the add tile.
        setSelectedlist();
        mPhoneGridAdapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int index) {
                // The index comes from the grid. This is valid because the add tile is always the
                // last entry in mList.
                // an uploaded picture before the upload index moves the index back with it
                if (index < mCurrentImageIndex) {
                    mCurrentImageIndex--;
                }
                imageList.remove(imageList.get(index));
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int maxNum) {
                startImage();
            }
        });
        // The approvers come from the server, and this adapter's delete and add callbacks do
        // nothing.
        mApproverAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onAddMembers() {

            }

        });
        mApproverAdapter.setDeleteButtonShow(true);
        mGvApprover.setAdapter(mApproverAdapter);
        mCopyOfPersonAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
                // The grid position is used directly as an index into mCopyOfPersonList, and the
                // grid is then refreshed from that list.
                mCopyOfPersonList.remove( position);
                setCopyOfPerson();
            }

            @Override
            public void onAddMembers() {

            }


        });
        mGvCopyOfPerson.setAdapter(mCopyOfPersonAdapter);
        mGvCopyOfPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The empty placeholder has no user name, so tapping it opens the selection
                // screen; tapping an entry that has a name does nothing.
                if (mCopyOfPersonList.get(index).getUserName() == null) {
                    Intent intent1 = new Intent(BusinessTravelActivity.this, SendDuplicateActivity.class);
                    intent1.putExtra("isFirst", true);
                    BusinessTravelActivity.this.startActivity(intent1);
                }

            }
        });
        setCopyOfPerson();
        // Approvers are fetched once when the screen's data is set up; until the reply arrives,
        // the approver grid is empty.
        getApproverList();
    }

    //提交出差申请
    private void busTripApply() {
        // Each itinerary row is checked in the order place, start time, end time, and the first
        // gap stops the submit with a toast. For example, a second row with no end time reports
        // the end time, even if later fields are also empty.
        for (int i = 0; i < mBusinessTravelBeanList.size(); i++) {
            if (TextUtils.isEmpty(mBusinessTravelBeanList.get(i).getIncreaseItineraryDetails())) {
                ToastUtil.showToast(EApplication.getApplication(), "请输入出差地点", Toast.LENGTH_SHORT);
                return;
            } else if (TextUtils.isEmpty(mBusinessTravelBeanList.get(i).getTravelStartTime())) {
                ToastUtil.showToast(EApplication.getApplication(), "请输入开始时间", Toast.LENGTH_SHORT);
                return;
            } else if (TextUtils.isEmpty(mBusinessTravelBeanList.get(i).getEndOfBusinessTrip())) {
                ToastUtil.showToast(EApplication.getApplication(), "请输入结束时间", Toast.LENGTH_SHORT);
                return;
            }
        }
        // The day count and the reason are checked only after every itinerary row has passed.
        if (TextUtils.isEmpty(mEtDaysOfTravel.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入出差天数", Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(mEtBusinessTrip.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入事由", Toast.LENGTH_SHORT);
            return;
        }
        // Only pictures whose upload returned a URL are sent. Pictures still uploading, or never
        // uploaded, have no URL and are skipped.
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.isEmpty(imageList.get(i).getUpLoadUrl()))
                imagePathList.add(imageList.get(i).getUpLoadUrl());
        }
        // Entries without a user id are skipped, so only persons with ids are sent.
        for (int i = 0; i < mCopyOfPersonList.size(); i++) {
            if (!TextUtils.isEmpty(mCopyOfPersonList.get(i).getUserId()))
                mCopyOfPersonNameList.add(mCopyOfPersonList.get(i).getUserId());
        }

        // Each list becomes one string through List.toString with its brackets stripped; for
        // example, ids [12, 34] become "12, 34". The itinerary string depends on
        // BusinessTravelBean.toString.
        ApprovalConn.busTripApply(BusinessTravelActivity.this, mBusinessTravelBeanList.toString().replaceAll("[\\[\\]]", ""), mEtDaysOfTravel.getText().toString(), mEtBusinessTrip.getText().toString(), imagePathList.toString().replaceAll("[\\[\\]]", ""),
                mCopyOfPersonNameList.toString().replaceAll("[\\[\\]]", ""), new ApprovalConn.OnApprovalListener() {
                    @Override
                    public void onSuccess(String result) {
                        BaseBean baseBean = JsonParserUtils.getInstance().getBeanByJson(result, BaseBean.class);
                        // Only a success code shows the server's message and closes the screen.
                        // Any other code leaves the form open with no toast.
                        if (baseBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode())) {
                            ToastUtil.showToast(EApplication.getApplication(), baseBean.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtil.showToast(EApplication.getApplication(), error, Toast.LENGTH_SHORT);
                        // The collected ids and URLs are cleared so that the next submit rebuilds
                        // them from scratch.
                        mCopyOfPersonNameList.clear();
                        imagePathList.clear();
                    }
                });
    }

    /**
     * 获取审核人列表
     */
    private void getApproverList() {
        // Approvers for "SP_TRIP" are requested. A success code appends them to mMailListBeanList
        // and refreshes the grid, and a failure is ignored.
        ApprovalConn.getApproverList(this, "SP_TRIP", new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String result) {
                ApproverListBean leaveBean = JsonParserUtils.getInstance().getBeanByJson(result, ApproverListBean.class);
                if (leaveBean != null && leaveBean.getCode().equals(Constant.CODE_REQUEST_SUCCESSFUL)) {
                    mMailListBeanList.addAll(leaveBean.getApproverList());
                    setApproverData();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Rebuilds the grid's list from imageList each time it is called. For example, 3 chosen
     * pictures give 4 tiles, and 9 give 9 tiles with no add tile.
     */
    private void setSelectedlist() {
        mList.clear();
        mList.addAll(imageList);
        if (mList.size() < imageSize) {//如果已选择小于需要显示的就显示一个加号图片
            LocalImage localImage = new LocalImage();
            localImage.isLocalImage = false;
            mList.add(localImage);
        }
        mPhoneGridAdapter.setData(mList);
    }

    private void startImage() {
        int num;
        // The album is limited to the free slots; for example, with 4 chosen it allows 5 more, so
        // the picker cannot take imageList past imageSize.
        num = imageSize - imageList.size();
        Album.startAlbum(this, REQUEST_CODE_CHOOSE, num
                , ContextCompat.getColor(this, R.color.red_a63030)
                , ContextCompat.getColor(this, R.color.red_a63030));
    }


    private void setApproverData() {
        mApproverAdapter.setData(mMailListBeanList);
    }

    private void setCopyOfPerson() {
        mCopyOfPersonAdapter.setData(mCopyOfPersonList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than a completed album pick falls through to the base class untouched.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            pathList = Album.parseResult(data);
            for (int i = 0; i < pathList.size(); i++) {
                LocalImage localImage = new LocalImage();
                // New pictures are marked local and not yet uploaded. The upload success callback
                // fills in their URL later.
                localImage.isLocalImage = true;
                localImage.setHasUpLoad(false);
                localImage.path = pathList.get(i);
                imageList.add(localImage);
            }
            setSelectedlist();
            // Uploads run one at a time. Unless a chain is already running, this call starts the
            // first image not yet uploaded, and each success callback starts the next one.
            if (!mUploading) {
                uploadPic(imageList.get(mCurrentImageIndex).path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class BusinessTravelAdapter extends BaseAdapter {

        /**
         * The constructor points the activity's field at the given list. initData passes that same
         * list, so the rows and the adapter share one list.
         */
        public BusinessTravelAdapter(List<BusinessTravelBean> businessTravelBeanList) {
            mBusinessTravelBeanList = businessTravelBeanList;
        }

        @Override
        public int getCount() {
            return mBusinessTravelBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mBusinessTravelBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                if (convertView != null) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    // The text watcher is attached only when a row view is created. It reads the
                    // row position from the EditText tag, so a recycled view writes to whichever
                    // row it shows now.
                    convertView = View.inflate(BusinessTravelActivity.this, R.layout.item_add_trip_details, null);
                    viewHolder = new ViewHolder();
                    viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                    viewHolder.et_travel_location = (EditText) convertView.findViewById(R.id.et_travel_location);
                    viewHolder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
                    viewHolder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
                    viewHolder.iv_start_time = (ImageView) convertView.findViewById(R.id.iv_start_time);
                    viewHolder.iv_end_time = (ImageView) convertView.findViewById(R.id.iv_end_time);
                    viewHolder.et_travel_location.addTextChangedListener(new MyTextChangedListener(viewHolder, mDetailHashMap));
                    convertView.setTag(viewHolder);
                }
                // The tag is set before the text below, so the watcher that fires on setText or
                // clear already writes under this row's position.
                viewHolder.et_travel_location.setTag(position);
                // Titles are numbered from 1, so position 0 shows as trip 1.
                viewHolder.tv_title.setText(String.format(getResources().getString(R.string.tv_business_travel), String.valueOf(position + 1)));
                // Row 0 has no delete button, which keeps at least one itinerary in the list.
                if (position == 0) {
                    viewHolder.tv_delete.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_delete.setVisibility(View.VISIBLE);
                }
                // Binding copies the place typed for this position back into the row's bean (the
                // watcher also sets it as it is typed).
                mBusinessTravelBeanList.get(position).setIncreaseItineraryDetails(mDetailHashMap.get(position));
                if (!TextUtils.isEmpty(mDetailHashMap.get(position))) {
                    viewHolder.et_travel_location.setText(mDetailHashMap.get(position));
                } else {
                    viewHolder.et_travel_location.getEditableText().clear();
                }
                // A stored time replaces the hint and hides the picker icon. Otherwise the
                // recycled view's old text is cleared, so another row's time does not show here.
                if (!TextUtils.isEmpty(mBusinessTravelBeanList.get(position).getTravelStartTime())) {
                    viewHolder.tv_start_time.setText(mBusinessTravelBeanList.get(position).getTravelStartTime());
                    viewHolder.iv_start_time.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_start_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_start_time.setText(null);
                    viewHolder.tv_start_time.setHint("请选择");
                }
                if (!TextUtils.isEmpty(mBusinessTravelBeanList.get(position).getEndOfBusinessTrip())) {
                    viewHolder.tv_end_time.setText(mBusinessTravelBeanList.get(position).getEndOfBusinessTrip());
                    viewHolder.iv_end_time.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_end_time.setVisibility(View.VISIBLE);
                    viewHolder.tv_end_time.setText(null);
                    viewHolder.tv_end_time.setHint("请选择");
                }
                // the row's own holder: the shared field moves on with every row bound
                final ViewHolder holder = viewHolder;
                viewHolder.tv_start_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseYMD(holder.tv_start_time, position);

                    }
                });
                viewHolder.tv_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseYMD(holder.tv_end_time, position);
                    }
                });
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row after the removed one shifts up by one position.
                        mBusinessTravelBeanList.remove(position);
                        // the typed places move up with their rows
                        mDetailHashMap.clear();
                        // The map is rebuilt from the beans. For example, deleting row 1 of three
                        // puts row 2's place under key 1, matching its new position.
                        for (int i = 0; i < mBusinessTravelBeanList.size(); i++) {
                            mDetailHashMap.put(i, mBusinessTravelBeanList.get(i).getIncreaseItineraryDetails());
                        }
                        notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // An exception while binding is only printed, and the view is returned as far as
                // it was filled.
                e.printStackTrace();
            }
            return convertView;

        }

    }

    /**
     * Views of one itinerary row, stored in the row view's tag so that a recycled view skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_delete;
        EditText et_travel_location;
        TextView tv_start_time;
        TextView tv_end_time;
        ImageView iv_start_time;
        ImageView iv_end_time;
    }

    /**
     * 时间选择器   可获取具体几点
     */
    public void chooseYMD(final TextView tv_end_time, final int position) {
        // The keyboard is closed first so that it does not cover the picker.
        InputMethodUtils.closeInputMethod(BusinessTravelActivity.this);
        //时间选择器
        TimePickerBuilder pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tv_end_time.setText(sdf.format(date));
                // One callback serves both time fields and tells them apart by the id of the
                // TextView it was given.
                if (tv_end_time.getId() == R.id.tv_start_time) {
                    mBusinessTravelBeanList.get(position).setTravelStartTime(sdf.format(date));
                } else {
                    mBusinessTravelBeanList.get(position).setEndOfBusinessTrip(sdf.format(date));
                }
                // Refreshing re-runs getView, which hides the picker icon now that the bean has a
                // time.
                mBusinessTravelAdapter.notifyDataSetChanged();
            }
        });
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        endDate.set(2060, 12, 1);
        pvCustomTime.setTitleText("日期");
        // Selectable times run from now to endDate, so a time in the past cannot be picked.
        pvCustomTime.setRangDate(startDate, endDate);
        // The six flags show year, month, day, hour and minute and hide seconds, matching the
        // yyyy-MM-dd HH:mm format used above.
        pvCustomTime.setType(new boolean[]{true, true, true, true, true, false});
        pvCustomTime.build().show();
    }

    /**
     * Keeps each itinerary row's place in both mDetailHashMap and the row's bean as it is typed.
     * One instance is attached to each created row view.
     */
    public class MyTextChangedListener implements TextWatcher {
        public Map<Integer, String> contents;
        public ViewHolder holder;

        public MyTextChangedListener(ViewHolder holder, Map<Integer, String> contents) {
            this.holder = holder;
            this.contents = contents;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (holder != null && contents != null) {
                // The position comes from the tag that getView sets on every bind, not from when
                // the holder was created, so it follows recycling.
                int index = (int) holder.et_travel_location.getTag();
                contents.put(index, editable.toString());
                // the row's bean takes the place as it is typed, not only when the row is bound again
                if (index < mBusinessTravelBeanList.size()) {
                    mBusinessTravelBeanList.get(index).setIncreaseItineraryDetails(editable.toString());
                }
            }
        }
    }

    @Subscribe
    public void onEvent(UserList event) {
        // Only event types "1" and "3" update the copied persons; other UserList events are
        // ignored.
        if ("1".equals(event.getType()) || "3".equals(event.getType())) {
            // The trailing placeholder is taken off first, so merged persons go before it, and it
            // is re-appended afterwards.
            mCopyOfPersonList.remove(mCopyOfPersonList.get(mCopyOfPersonList.size() - 1));
            for (int i = 0; i < EApplication.mCopyPersonList.size(); i++) {
                // contains skips persons already in the list, so a person picked twice is added
                // once, as far as UserList equality matches them.
                if (!mCopyOfPersonList.contains(EApplication.mCopyPersonList.get(i)))
                    mCopyOfPersonList.add(EApplication.mCopyPersonList.get(i));
            }
            mCopyOfPersonList.add(new UserList());
            // The shared list is emptied after merging, so the next event brings only new picks.
            EApplication.mCopyPersonList.clear();
            setCopyOfPerson();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The application-wide selection lists are cleared so that another screen does not start
        // with this screen's picks.
        EApplication.mCopyPersonList.clear();
        EApplication.mApproverList.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 服务器上传图片
     */
    private void uploadPic(String path) {
        // One loading dialog is created lazily and reused for every image in a chain.
        if (mDialog == null) {
            mDialog = WeiboDialogUtils.createLoadingDialog(this, "上传图片中");
        }
        mDialog.show();
        mUploading = true;
        // The token and plate name travel as one JSON form part beside the file part.
        Map<String, String> filesParent = new HashMap<>();
        filesParent.put("token", AccountUtil.getAccessToken());
        filesParent.put("plateName", "Test");
        if (mGson == null) {
            mGson = new Gson();
        }
        RequestBody strBody = RequestBody.create(MultipartBody.FORM, mGson.toJson(filesParent));
        Map<String, RequestBody> fileMap = new HashMap<>();
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The key ends the part name and appends a filename attribute. When it is placed inside
        // the quoted name, the part header carries the file's name.
        fileMap.put("pictures\";filename=\"" + file.getName(), fileBody);

        MainServiceInter inter = new HttpService().getRetrofit().create(MainServiceInter.class);
        new MainService(inter).uploadFile(strBody, fileMap).enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                if (baseBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode())) {
                    // Success marks the current image as uploaded and stores its server path,
                    // which busTripApply later sends.
                    imageList.get(mCurrentImageIndex).setHasUpLoad(true);
                    imageList.get(mCurrentImageIndex).setUpLoadUrl(baseBean.getFilePath());
                    mCurrentImageIndex++;
                    // Trace with three pictures: after index 0 succeeds the index is 1, so picture
                    // 1 uploads next. After index 2 succeeds the index equals the size, and the
                    // chain stops.
                    if (mCurrentImageIndex < imageList.size() && imageList.get(mCurrentImageIndex).path != null) {
                        BusinessTravelActivity.this.uploadPic(imageList.get(mCurrentImageIndex).path);
                        return;
                    }
                } else if (baseBean != null && Constant.CODE_ERROR.equals(baseBean.getCode())) {
                    //   token过期 需要重新登录
                    Intent starter = new Intent();
                    // An error code starts the intent with action com.houe and a fixed data URI in
                    // a fresh task and clears the token; the chain then stops.
                    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    starter.setData(Uri.parse("houe666:234"));
                    starter.setAction("com.houe");
                    startActivity(starter);
                    AccountUtil.setAccessToken("");
                } else {
                    // Any other reply, including a missing body, is treated as a failure of this
                    // picture. The return keeps the dialog open while onFail continues the chain.
                    onFail(null);
                    return;
                }
                // Reached when the chain ends or the token has expired. The flag is cleared so the
                // next pick starts a new chain, and the dialog is closed.
                mUploading = false;
                WeiboDialogUtils.closeDialog(mDialog);

            }

            @Override
            public void onFail(String error) {
                // the failed image is removed, so the next one now sits at the same index
                imageList.remove(imageList.get(mCurrentImageIndex));
                setSelectedlist();
                // Trace with pictures A, B and C: if A fails at index 0, B moves to index 0 and
                // uploads next. When the last picture fails, the index equals the size and the
                // chain stops.
                if (mCurrentImageIndex < imageList.size() && imageList.get(mCurrentImageIndex).path != null) {
                    BusinessTravelActivity.this.uploadPic(imageList.get(mCurrentImageIndex).path);
                    return;
                }
                mUploading = false;
                WeiboDialogUtils.closeDialog(mDialog);
            }

        });
    }

}
