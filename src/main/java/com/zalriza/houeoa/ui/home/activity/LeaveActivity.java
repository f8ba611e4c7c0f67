/*
 * Runs one application form for leave, going out or overtime; the "title" extra picks the mode,
 * and a null title means leave. On start it loads the annual-leave summary and the approver list
 * for that mode. Copy recipients arrive through EventBus events. Pictures picked from the album
 * upload one at a time through a chain of callbacks. imageList and mCurrentImageIndex are shared
 * by the picker result, the delete handler and the upload callbacks, so each one must keep the
 * index pointing at the next image not yet uploaded. On submit, the fields are checked and the
 * server URLs and user IDs are sent as comma-joined strings through ApprovalConn.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscription;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.AnnualLeaveBean;
import com.zalriza.houeoa.bean.ApproverListBean;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.Type;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.ApprovalConn;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.content.FileConn;
import com.zalriza.houeoa.ui.home.contact.adapter.ApproverAdapter;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
import com.zalriza.houeoa.ui.home.dialog.TypeOfAskForLeaveDialog;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.utils.AccountUtil;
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
 * 请假
 */
public class LeaveActivity extends BaseActivity {

    //照片数量
    private int imageSize = 9;
    //照片列表
    private List<LocalImage> imageList = new ArrayList<>();

    /**
     * Request code passed to Album.startAlbum; onActivityResult acts only on a result with this
     * code and RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 10011;

    /**
     * Created lazily in uploadPic and reused to turn the token map into JSON.
     */
    private Gson mGson;
    //拍照适配器
    private PhoneGridAdapter mPhoneGridAdapter;
    /**
     * Backing list for the picture grid: a copy of imageList plus, while there is room, one
     * trailing add placeholder. setSelectedlist rebuilds it.
     */
    private List<LocalImage> mList = new ArrayList<>();
    //待提交图片的列表
    private List<String> pathList;
    //获取请假类型的dialog
    private TypeOfAskForLeaveDialog mTypeOfAskForLeaveDialog;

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
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    //假期时间  加班时长   时长事由
    @BindView(R.id.tv_leave_days_of_travel)
    TextView tvLeaveDaysOfTravel;
    //请假事由  外出事由  加班事由
    @BindView(R.id.tv_reason_for_leave)
    TextView tvReasonForLeave;
    //假期时间 加班时间 外出时段
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    //假期时间 加班时间 外出时段
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    //申请类型
    @BindView(R.id.tv_type_of_ask_for_leave)
    TextView tvTypeOfAskForLeave;
    //时长
    @BindView(R.id.et_leave_days_of_travel)
    EditText etLeaveDaysOfTravel;
    //请假事由
    @BindView(R.id.et_reason_for_leave)
    EditText etReasonForLeave;

    @BindView(R.id.tvSubtitle)
    TextView tvSubtitle;

    @BindView(R.id.id_button_login)
    Button idButtonLogin;
    @BindView(R.id.gv_upload_pic)
    NotGridView gvUploadPic;
    @BindView(R.id.gv_a_copy_of_a_person)
    NotGridView gvACopyOfAPerson;
    @BindView(R.id.gv_approver)
    NotGridView gvApprover;

    /**
     * Index into mTypeList of the leave type last confirmed in the dialog; leaveApply sends that
     * entry's type code.
     */
    private int typePosition;

    /**
     * Approvers returned by the server; getApproverList appends to it, and the grid shows it with
     * its delete buttons visible.
     */
    private List<UserList> mMailListBeanList = new ArrayList<>();
    /**
     * Chosen copy recipients. The last element is always an empty UserList that the grid shows as
     * the add button, so onEvent drops it before merging and appends a new one afterwards.
     */
    private List<UserList> mCopyOfPersonList = new ArrayList<>();
    //审批人
    private ApproverAdapter mApproverAdapter;
    //抄送人
    private ApproverAdapter mCopyOfPersonAdapter;

    /**
     * Loading dialog made once by uploadPic and reused. It stays open across chained uploads and
     * closes when the chain ends.
     */
    private Dialog mDialog;
    private HashMap<String, RequestBody> bodyMap;
    //标题：外出、加班，为空时为请假
    private String mTitle;
    //假期类型
    private List<Type> mTypeList;

    @Override
    protected void getIntentData(Intent intent) {
        // Reads the mode before initData and initView use it; any value other than the two checked
        // titles still hides the leave-type row, but it submits as leave.
        mTitle = intent.getStringExtra("title");
        // Registered here and unregistered in onDestroy, so onEvent receives UserList events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        if (uploadPicSubscription != null && !uploadPicSubscription.isUnsubscribed()) {
            uploadPicSubscription.unsubscribe();
        }

    }

    @Override
    protected void onDestroy() {
        // Besides unregistering, this empties the two application-wide selection lists, so the
        // next screen that reads them starts from nothing.
        super.onDestroy();
        EApplication.mCopyPersonList.clear();
        EApplication.mApproverList.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UserList message) {
        // Only events of type "1" or "3" change the copy list; other types are ignored.
        if ("1".equals(message.getType()) || "3".equals(message.getType())) {
            //最后一个是添加按钮，移除
            mCopyOfPersonList.remove(mCopyOfPersonList.get(mCopyOfPersonList.size() - 1));
            //添加抄送人
            for (int i = 0; i < EApplication.mCopyPersonList.size(); i++) {
                // Skips people already in the list, so a person picked twice is added once. This
                // relies on UserList equality.
                if (!mCopyOfPersonList.contains(EApplication.mCopyPersonList.get(i))) {
                    mCopyOfPersonList.add(EApplication.mCopyPersonList.get(i));
                }
            }
            //添加新的加号
            mCopyOfPersonList.add(new UserList());
            // Emptied after merging so that a later event does not add the same picks again.
            EApplication.mCopyPersonList.clear();
            setCopyOfPerson();
        }
    }
    private void setApproverData() {
        mApproverAdapter.setData(mMailListBeanList);
    }
    private void setCopyOfPerson() {
        mCopyOfPersonAdapter.setData(mCopyOfPersonList);
    }

    @Override
    protected void initData() {
        //抄送人 添加按钮
        mCopyOfPersonList.add(new UserList());
        // Fires the annual-leave request early; its callback fills tvSubtitle, which is hidden
        // when a title is set.
        getAnnualWork();
        // Outing and overtime forms have no leave type and no annual-leave line, so both views are
        // hidden.
        if (mTitle != null) {
            tvSubtitle.setVisibility(View.GONE);
            llTypeOfAskForLeave.setVisibility(View.GONE);
        }
        if ("外出".equals(mTitle)) {
            tvLeaveDaysOfTravel.setText("时长");
            tvReasonForLeave.setText("外出事由");
            etReasonForLeave.setHint("请输入外出事由(100字以内)");
        } else if ("加班".equals(mTitle)) {
            tvLeaveDaysOfTravel.setText("时长");
            tvReasonForLeave.setText("加班事由");
            etReasonForLeave.setHint("请输入加班事由(100字以内)");
        }
        // The picture adapter is created here, and it must exist before setSelectedlist is called
        // further down.
        mPhoneGridAdapter = new PhoneGridAdapter(mContext);
        mApproverAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {

            @Override
            public void onDeleteClick(int position) {

            }

            @Override
            public void onAddMembers() {

            }
        });
        // Shows the delete buttons on approver items; this adapter's delete and add callbacks are
        // empty, so tapping them does nothing.
        mApproverAdapter.setDeleteButtonShow(true);
        gvApprover.setAdapter(mApproverAdapter);

        gvApprover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mCopyOfPersonAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {

            @Override
            public void onDeleteClick(int position) {
                // Removes the tapped recipient by position and redraws the copy grid.
                mCopyOfPersonList.remove(position);
                setCopyOfPerson();
            }

            @Override
            public void onAddMembers() {

            }
        });
        gvACopyOfAPerson.setAdapter(mCopyOfPersonAdapter);

        gvACopyOfAPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items that carry a user name are people already chosen and do nothing when
                // tapped. Only an entry with a null name opens the recipient picker.
                if (mCopyOfPersonList.get(position).getUserName() != null) {
                    return;
                }
                Intent intent = new Intent(LeaveActivity.this, SendDuplicateActivity.class);
                intent.putExtra("isFirst", true);
                startActivity(intent);
            }
        });



        // The placeholder was added at the start of initData, so the first render already shows
        // the add button.
        setCopyOfPerson();
        setApproverData();
        gvUploadPic.setAdapter(mPhoneGridAdapter);
        // Caps the picture count at nine, the same value the field starts with.
        if (imageSize > 9) {
            imageSize = 9;
        }
        mPhoneGridAdapter.setImageSize(imageSize);
        setSelectedlist();
        mPhoneGridAdapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int position) {
                // Asks the server to delete the stored file by its upload URL. For an image not
                // yet uploaded, that URL has not been set.
                delOssAppUploadFile(imageList.get(position).getUpLoadUrl());
                // an uploaded picture before the upload index moves the index back with it
                if (position < mCurrentImageIndex) {
                    // Example: index 3 is pending and position 1 is removed; the pending image
                    // slides to 2, so the index becomes 2.
                    mCurrentImageIndex--;
                }
                imageList.remove(imageList.get(position));
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int position) {
                // Called for the add cell; opens the album for the remaining slots.
                startImage();
            }
        });
        //请求 审批人
        getApproverList();

    }

    /**
     * 获取年休数据
     */
    private void getAnnualWork() {
        ApprovalConn.getAnnualWork(this, new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String response) {
                // Returns null when parsing fails, in which case the subtitle keeps its layout
                // text.
                AnnualLeaveBean userInfo = JsonParserUtils.getInstance().getBeanByJson(response, AnnualLeaveBean.class);
                if (userInfo != null) {
                    // Fills the string resource's two placeholders with the leave hours and the
                    // overtime days from the result.
                    tvSubtitle.setText(String.format(getResources().getString(R.string.tvSubtitle), String.valueOf(userInfo.getResult().getLeaveHours()), String.valueOf(userInfo.getResult().getOverDay())));
                }

            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 获取审批人列表
     */
    private void getApproverList() {

        // Picks the approval flow code that matches the mode; any title that is not overtime or
        // outing asks for the leave flow.
        String type = "";
        if ("加班".equals(mTitle)) {
            type = "SP_WORKOVER";
        } else if ("外出".equals(mTitle)) {
            type = "SP_GOOUT";
        } else {
            type = "SP_LEAVE";
        }
        ApprovalConn.getApproverList(this, type, new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String response) {
                ApproverListBean userInfo = JsonParserUtils.getInstance().getBeanByJson(response, ApproverListBean.class);
                // Approvers are appended only when the response code equals the success constant.
                // Failures leave the grid empty, with no message.
                if (userInfo != null && userInfo.getCode().equals(Constant.CODE_REQUEST_SUCCESSFUL)) {
                    mMailListBeanList.addAll(userInfo.getApproverList());
                    setApproverData();
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    /**
     * 删除已上传的文件
     */
    private void delOssAppUploadFile(String url) {

        // The result is ignored both ways, so the local list is updated even if the server delete
        // fails.
        FileConn.delOssAppUploadFile(this, url, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }


    private void setSelectedlist() {
        // Rebuilds from scratch each time, so it can be called after any change to imageList.
        mList.clear();
        mList.addAll(imageList);
        // Example: with imageSize 9, three pictures give four cells (three plus add), and nine
        // pictures give nine cells with no add cell.
        if (mList.size() < imageSize) {
            LocalImage addImage = new LocalImage();
            addImage.isLocalImage = false;
            mList.add(addImage);
        }
        mPhoneGridAdapter.setData(mList);
    }


    /**
     * 启动相册
     */
    private void startImage() {
        // The number of pictures allowed is the free space: with four already chosen, the album
        // allows 9 − 4 = 5. Both colour arguments use the same resource.
        Album.startAlbum(this, REQUEST_CODE_CHOOSE, imageSize - imageList.size(), ContextCompat.getColor(this, R.color.red_a63030)
                , ContextCompat.getColor(this, R.color.red_a63030));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Paths are chosen in the album and appended to imageList as local images not yet
            // uploaded.
            pathList = Album.parseResult(data);
            // Checked before appending. If the index is already inside the list, an upload chain
            // is running and will reach the new images by itself. Otherwise it would stop after
            // the last image.
            boolean uploading = mCurrentImageIndex < imageList.size();
            //设置图片
            for (int i = 0; i < pathList.size(); i++) {
                LocalImage img = new LocalImage();
                img.isLocalImage = true;
                img.setHasUpLoad(false);
                img.path = pathList.get(i);
                imageList.add(img);
            }
            setSelectedlist();
            //上传图片
            if (!uploading) {
                // With no chain running, the index equals the old list size, which is the first
                // new image. Example: two uploaded, index 2, three picked, so the upload starts at
                // index 2.
                uploadPic(imageList.get(mCurrentImageIndex).path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Index of the next image to upload, which is also the count of images handled so far. Only
     * the success path moves it forward; a failure removes the image in place instead.
     */
    private int mCurrentImageIndex;

    @OnClick({R.id.header_left_img, R.id.tv_type_of_ask_for_leave,
            R.id.tv_start_time, R.id.tv_end_time, R.id.id_button_login})
    public void onViewClicked(View view) {
        // The submit button sends to the request that matches the mode; the two time fields open
        // the picker for themselves.
        switch (view.getId()) {
            case R.id.header_left_img:
                //返回
                finish();
                break;

            case R.id.id_button_login://申请 请假 加班
                if ("外出".equals(mTitle)) {
                    goOutApply();//外出
                } else if ("加班".equals(mTitle)) {
                    overtimeApply();//加班
                } else {
                    leaveApply();//请假
                }
                break;
            case R.id.tv_end_time://请假结束时间
                chooseYMD(tvEndTime);
                break;
            case R.id.tv_start_time://请假开始时间
                chooseYMD(tvStartTime);
                break;
            case R.id.tv_type_of_ask_for_leave://类型
                showTypeOfAskForLeaveDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 加班
     */
    private void overtimeApply() {
        // A time still showing its prompt text "请选择" counts as not chosen, the same as empty text.
        if (TextUtils.isEmpty(tvStartTime.getText().toString()) || "请选择".equals(tvStartTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择开始时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString()) || "请选择".equals(tvEndTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择结束时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etLeaveDaysOfTravel.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入时长", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etReasonForLeave.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入请假事由", Toast.LENGTH_SHORT);
            return;
        }
        // Only images that finished uploading have a URL. Pending ones are sent without it, and
        // failed ones were already removed.
        for (int i = 0; i < imageList.size(); i++) {// 上传成功的图片
            if (!TextUtils.isEmpty(imageList.get(i).getUpLoadUrl())) {
                imagePathList.add(imageList.get(i).getUpLoadUrl());
            }
        }

        // Skips the add placeholder and any entry without a user ID.
        for (int i = 0; i < mCopyOfPersonList.size(); i++) {
            if (!TextUtils.isEmpty(mCopyOfPersonList.get(i).getUserId())) {
                mCopyOfPersonNameList.add(mCopyOfPersonList.get(i).getUserId());
            }
        }
        // List.toString gives "[a, b]", and removing the brackets leaves "a, b", so IDs and URLs
        // go out joined by a comma and a space.
        ApprovalConn.overtimeApply(this, tvStartTime.getText().toString(), tvEndTime.getText().toString(), etReasonForLeave.getText().toString(), mCopyOfPersonNameList.toString().replaceAll("[\\[\\]]", ""), imagePathList.toString().replaceAll("[\\[\\]]", ""), etLeaveDaysOfTravel.getText().toString(), new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String response) {
                BaseBean userInfo = JsonParserUtils.getInstance().getBeanByJson(response, BaseBean.class);
                // Closes the screen only when the code equals the success constant. Any other
                // parsed response leaves it open with no message.
                if (userInfo != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(userInfo.getCode())) {
                    ToastUtil.showToast(EApplication.getApplication(), userInfo.getMessage(), Toast.LENGTH_SHORT);
                    LeaveActivity.this.finish();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(EApplication.getApplication(), errorMsg, Toast.LENGTH_SHORT);
                // Emptied on failure because the next submit fills both lists again from the
                // start; leaving them would send duplicates.
                mCopyOfPersonNameList.clear();
                imagePathList.clear();
            }
        });

    }

    //抄送人的用户名
    List<String> mCopyOfPersonNameList = new ArrayList<>();
    //图片路径
    List<String> imagePathList = new ArrayList<>();

    /**
     * 外出
     */
    private void goOutApply() {
        // Same checks and payload as overtimeApply, but sent to the outing endpoint.
        if (TextUtils.isEmpty(tvStartTime.getText().toString()) || "请选择".equals(tvStartTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择开始时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString()) || "请选择".equals(tvEndTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择结束时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etLeaveDaysOfTravel.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入时长", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etReasonForLeave.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入请假事由", Toast.LENGTH_SHORT);
            return;
        }
        for (int i = 0; i < imageList.size(); i++) {// 上传成功的图片
            if (!TextUtils.isEmpty(imageList.get(i).getUpLoadUrl())) {
                imagePathList.add(imageList.get(i).getUpLoadUrl());
            }
        }

        for (int i = 0; i < mCopyOfPersonList.size(); i++) {
            if (!TextUtils.isEmpty(mCopyOfPersonList.get(i).getUserId())) {
                mCopyOfPersonNameList.add(mCopyOfPersonList.get(i).getUserId());
            }
        }
        ApprovalConn.goOutApply(this, tvStartTime.getText().toString(), tvEndTime.getText().toString(), etReasonForLeave.getText().toString(), mCopyOfPersonNameList.toString().replaceAll("[\\[\\]]", ""), imagePathList.toString().replaceAll("[\\[\\]]", ""), etLeaveDaysOfTravel.getText().toString(), new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String response) {
                BaseBean userInfo = JsonParserUtils.getInstance().getBeanByJson(response, BaseBean.class);
                if (userInfo != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(userInfo.getCode())) {
                    ToastUtil.showToast(EApplication.getApplication(), userInfo.getMessage(), Toast.LENGTH_SHORT);
                    LeaveActivity.this.finish();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(EApplication.getApplication(), errorMsg, Toast.LENGTH_SHORT);
                mCopyOfPersonNameList.clear();
                imagePathList.clear();
            }
        });

    }

    /**
     * Row holding the leave-type picker; initData hides it whenever a title is set.
     */
    @BindView(R.id.ll_type_of_ask_for_leave)
    LinearLayout llTypeOfAskForLeave;
    /**
     * 请假
     */
    private void leaveApply() {
        // Checked first, so the request below sends only after a leave type was shown as chosen.
        if (TextUtils.isEmpty(tvTypeOfAskForLeave.getText().toString()) || "请选择".equals(tvTypeOfAskForLeave.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择请假类型", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(tvStartTime.getText().toString()) || "请选择".equals(tvStartTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择开始时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString()) || "请选择".equals(tvEndTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择结束时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etLeaveDaysOfTravel.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入时长", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etReasonForLeave.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入请假事由", Toast.LENGTH_SHORT);
            return;
        }
        for (int i = 0; i < imageList.size(); i++) {// 上传成功的图片
            if (!TextUtils.isEmpty(imageList.get(i).getUpLoadUrl())) {
                imagePathList.add(imageList.get(i).getUpLoadUrl());
            }
        }

        for (int i = 0; i < mCopyOfPersonList.size(); i++) {
            if (!TextUtils.isEmpty(mCopyOfPersonList.get(i).getUserId())) {
                mCopyOfPersonNameList.add(mCopyOfPersonList.get(i).getUserId());
            }
        }


        // Unlike the other two modes, this sends the type code of the entry at typePosition in
        // mTypeList.
        ApprovalConn.leaveApply(this, mTypeList.get(typePosition).getTypeCode(), tvStartTime.getText().toString(), tvEndTime.getText().toString(), etReasonForLeave.getText().toString(), mCopyOfPersonNameList.toString().replaceAll("[\\[\\]]", ""), imagePathList.toString().replaceAll("[\\[\\]]", ""), etLeaveDaysOfTravel.getText().toString(), new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String response) {
                BaseBean userInfo = JsonParserUtils.getInstance().getBeanByJson(response, BaseBean.class);
                if (userInfo != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(userInfo.getCode())) {
                    ToastUtil.showToast(EApplication.getApplication(), userInfo.getMessage(), Toast.LENGTH_SHORT);
                    LeaveActivity.this.finish();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(EApplication.getApplication(), errorMsg, Toast.LENGTH_SHORT);
                mCopyOfPersonNameList.clear();
                imagePathList.clear();
            }
        });
    }

    /**
     * 获取请假类型
     */
    private void showTypeOfAskForLeaveDialog() {
        // The list and dialog are built on the first tap and reused, so typePosition always
        // indexes this same eight-entry list.
        if (mTypeOfAskForLeaveDialog == null) {
            mTypeList = new ArrayList<>();
            //请假类型： LT0001 调休   LT0002 婚假   LT0003 产假   LT0004 陪产假   LT0005 产检假    LT0006 丧假   LT0007 病假   LT0008 事假
            mTypeList.add(new Type("LT0001", "调休"));
            mTypeList.add(new Type("LT0002", "婚假"));
            mTypeList.add(new Type("LT0003", "产假"));
            mTypeList.add(new Type("LT0004", "陪产假"));
            mTypeList.add(new Type("LT0005", "产检假"));
            mTypeList.add(new Type("LT0006", "丧假"));
            mTypeList.add(new Type("LT0007", "病假"));
            mTypeList.add(new Type("LT0008", "事假"));
            mTypeOfAskForLeaveDialog = new TypeOfAskForLeaveDialog(LeaveActivity.this, mTypeList,
                    new TypeOfAskForLeaveDialog.OnLiveDialogPressListener() {
                        @Override
                        public void onPressSure(int position) {
                            // Stores the index for submission, and the label shows the type's
                            // name.
                            typePosition = position;
                            tvTypeOfAskForLeave.setText(mTypeList.get(position).getName());
                        }
                    });
        }
        mTypeOfAskForLeaveDialog.showDialog();
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's layout.
        ButterKnife.bind(this);

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_leave;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initView() {
        // Leave mode has no title extra, so the default header is replaced only in the outing and
        // overtime modes.
        headerTitle.setText("请假");
        if (mTitle != null) {
            headerTitle.setText(mTitle);
        }
    }

    /**
     * Writes the picked moment into the given TextView as "yyyy-MM-dd HH:mm"; the submit methods
     * send that text as it is.
     */
    public void chooseYMD(final TextView tvTime) {

        TimePickerBuilder pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String subminTime = simpleDateFormat.format(date);
                tvTime.setText(subminTime);
            }
        });



        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The range starts now, so past times cannot be picked.
        calendar.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        //终止时间
        endDate.set(2060, 12, 1);
        pvCustomLunar.setTitleText("日期");
        pvCustomLunar.setRangDate(calendar, endDate);
        // Flags in the order year, month, day, hour, minute, second; seconds are hidden to match
        // the minute-precision format.
        pvCustomLunar.setType(new boolean[]{true, true, true, true, true, false});
        pvCustomLunar.build().show();

    }
    private Subscription uploadPicSubscription;

    private void uploadPic(String path) {
        if (mDialog == null) {
            // Created once; later calls reuse it and only show it.
            mDialog = WeiboDialogUtils.createLoadingDialog(this, "上传图片中");
        }
        mDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        // Form fields sent as one JSON text part next to the picture.
        map.put("plateName", "Test");

        if (mGson == null) {
            mGson = new Gson();
        }

        // 创建 RequestBody，用于封装请求RequestBody
        RequestBody token = RequestBody.create(MultipartBody.FORM, mGson.toJson(map));

        HashMap<String, RequestBody> fileMap = new HashMap<>();
        File img_f = new File(path);
        RequestBody img = RequestBody.create(MediaType.parse("image/*"), img_f);
        // The key closes the part name's quote and adds a filename attribute, so the file part
        // carries the picture's own name when the key is written into the part's disposition
        // header.
        fileMap.put("pictures\";filename=\"" + img_f.getName(), img);

        HttpService httpService = new HttpService();
        MainServiceInter service = httpService.getRetrofit().create(MainServiceInter.class);
        MainService apiService = new MainService(service);
        // Uploads one file per call. Each success or failure starts the next upload from the
        // callback, so the images go one at a time, in list order.
        apiService.uploadFile(token, fileMap).enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean userInfo = response.body();
                if (userInfo != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(userInfo.getCode())) {
                    // Marks the image at the current index and stores its server path; submitting
                    // later sends that path.
                    imageList.get(mCurrentImageIndex).setHasUpLoad(true);
                    imageList.get(mCurrentImageIndex).setUpLoadUrl(userInfo.getFilePath());
                    // Moves to the next image. Example: with three images, a success at 0 moves to
                    // 1 and uploads it, and a success at 2 gives 3, which ends the chain.
                    mCurrentImageIndex++;
                    if (mCurrentImageIndex < imageList.size()) {
                        // A null path stops the chain here, and later images stay unuploaded.
                        if (imageList.get(mCurrentImageIndex).path != null) {
                            uploadPic(imageList.get(mCurrentImageIndex).path);
                            return;
                        }
                    }

                } else if (userInfo != null && Constant.CODE_ERROR.equals(userInfo.getCode())) {
                    // On the error code, starts whatever activity handles this action and data in
                    // a new, cleared task, then empties the stored access token.
                    Intent i = new Intent();
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Uri uri = Uri.parse("houe666:234");
                    i.setData(uri);
                    i.setAction("com.houe");
                    LeaveActivity.this.startActivity(i);
                    AccountUtil.setAccessToken("");
                } else {
                    // An unexpected or null body is treated like a failed upload, so the current
                    // image is dropped and the chain goes on.
                    onFail(null);
                    return;
                }
                // Closed once the chain ends; a chained upload keeps it open.
                WeiboDialogUtils.closeDialog(mDialog);
            }

            @Override
            public void onFail(String errorMsg) {
                // 移除失败的图片后，下一张图片已位于当前下标
                imageList.remove(imageList.get(mCurrentImageIndex));
                // Redraws the grid right away so the removed picture disappears even while the
                // chain continues.
                setSelectedlist();
                if (mCurrentImageIndex < imageList.size()) {
                    if (imageList.get(mCurrentImageIndex).path != null) {
                        // Retries nothing: it moves on to the image that shifted into the failed
                        // one's place.
                        uploadPic(imageList.get(mCurrentImageIndex).path);
                        return;
                    }
                } else {
                    // The grid is refreshed after each removal, and again once the chain ends.
                    setSelectedlist();
                }

                // Reached when no further upload was started, so the loading dialog is closed
                // here.
                WeiboDialogUtils.closeDialog(mDialog);
            }
        });
    }
}
