/*
 * Collects a seal-use application: the seal type, the use and return times, the reason, the people
 * who get a copy, and up to nine pictures. initData wires three grids: approvers fetched from the
 * server, copy recipients merged from EventBus events, and pictures chosen in Album. Chosen
 * pictures are uploaded one at a time as a chain driven by mCurrentImageIndex, and each success
 * stores the server path on its LocalImage. leaveApply checks the form, then sends the type code,
 * times, reason, joined recipient ids and joined upload paths in one request.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Subscription;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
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
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen state lives in the lists below. imageList holds every chosen picture in order, mList is
 * what the picture grid shows, and mCurrentImageIndex marks the next picture still to upload.
 */
public class ApplicationForPrintingActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult to pick out the Album result.
     */
    private static final int REQUEST_CODE_CHOOSE = 10011;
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

    @BindView(R.id.tv_type_of_ask_for_leave)
    TextView tvTypeOfAskForLeave;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.gv_upload_pic)
    NotGridView gvUploadPic;
    @BindView(R.id.gv_approver)
    NotGridView gvApprover;
    @BindView(R.id.id_button_login)
    Button idButtonLogin;
    @BindView(R.id.et_reason_for_leave)
    EditText etReasonForLeave;
    @BindView(R.id.gv_a_copy_of_a_person)
    NotGridView gvACopyOfAPerson;
    private TypeOfAskForLeaveDialog mTypeOfAskForLeaveDialog;
    /**
     * Upper bound on pictures: the picker asks for at most this many minus those already chosen,
     * and the add tile disappears once it is reached.
     */
    private int imageSize = 9;
    private PhoneGridAdapter mPhoneGridAdapter;
    private List<Type> mTypeList;
    /**
     * Index into mTypeList, written by the type dialog and read by leaveApply to send the type
     * code.
     */
    private int typePosition;
    // 被选中的图片集合.
    private List<LocalImage> imageList = new ArrayList<>();
    /**
     * Display copy of imageList, plus one trailing add tile while there is room; rebuilt by
     * setSelectedlist.
     */
    private List<LocalImage> mList = new ArrayList<>();
    private List<String> pathList;
    private Subscription uploadPicSubscription;
    private Dialog mDialog;
    private Gson mGson;
    private List<UserList> mMailListBeanList = new ArrayList<>();
    /**
     * Copy recipients, always ending with an empty UserList that the grid shows as the add tile.
     */
    private List<UserList> mCopyOfPersonList = new ArrayList<>();
    private ApproverAdapter mApproverAdapter;
    private ApproverAdapter mCopyOfPersonAdapter;
    private HashMap<String, RequestBody> map;
    /**
     * Filled only by leaveApply; cleared again only when the request fails.
     */
    List<String> imagePathList = new ArrayList<>();
    List<String> mCopyOfPersonNameList = new ArrayList<>();

    @Override
    protected void getIntentData(Intent intent) {
        // Registration here is paired with the unregister in onDestroy; without it onEvent would
        // never receive picked recipients.
        EventBus.getDefault().register(this);
        if (uploadPicSubscription != null && !uploadPicSubscription.isUnsubscribed()) {
            uploadPicSubscription.unsubscribe();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_application_for_printing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These application-wide lists carry picks between screens, so they are emptied on exit so
        // that another screen does not see stale picks.
        EApplication.mCopyPersonList.clear();
        EApplication.mApproverList.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UserList userList) {
        // Only events of type "1" or "3" update the recipients; others are ignored. The trailing
        // add tile is removed first, new picks from EApplication.mCopyPersonList are appended
        // unless already present (by equals), and then the tile is put back at the end. Example:
        // [A, tile] plus picks [A, B] gives [A, B, tile]. The global list is cleared afterwards so
        // the same picks are not merged twice.
        if ("1".equals(userList.getType()) || "3".equals(userList.getType())) {
            mCopyOfPersonList.remove(mCopyOfPersonList.get(mCopyOfPersonList.size() - 1));
            for (int i = 0; i < EApplication.mCopyPersonList.size(); i++) {
                if (!mCopyOfPersonList.contains(EApplication.mCopyPersonList.get(i))) {
                    mCopyOfPersonList.add(EApplication.mCopyPersonList.get(i));
                }
            }
            mCopyOfPersonList.add(new UserList());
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
        // Seeds the add tile before the adapter first renders, so the recipient grid is never
        // empty and onEvent always has a last element to remove.
        mCopyOfPersonList.add(new UserList());
        mPhoneGridAdapter = new PhoneGridAdapter(mContext);
        mApproverAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onAddMembers() {
            }

            @Override
            public void onDeleteClick(int position) {

            }
        });
        mApproverAdapter.setDeleteButtonShow(true);
        gvApprover.setAdapter(mApproverAdapter);
        gvApprover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mCopyOfPersonAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onAddMembers() {
            }

            @Override
            public void onDeleteClick(int position) {
                // Removes by position and re-renders, which keeps the recipient list and the grid
                // in step.
                mCopyOfPersonList.remove(position);
                setCopyOfPerson();
            }
        });
        gvACopyOfAPerson.setAdapter(mCopyOfPersonAdapter);
        gvACopyOfAPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile has no user name, so only a tap on it opens the recipient
                // picker.
                if (mCopyOfPersonList.get(position).getUserName() == null) {
                    Intent intent = new Intent(ApplicationForPrintingActivity.this, SendDuplicateActivity.class);
                    intent.putExtra("isFirst", true);
                    startActivity(intent);
                }
            }
        });
        setCopyOfPerson();
        setApproverData();
        gvUploadPic.setAdapter(mPhoneGridAdapter);
        // Caps imageSize at nine before the adapter and picker use it.
        if (imageSize > 9) {
            imageSize = 9;
        }
        mPhoneGridAdapter.setImageSize(imageSize);
        setSelectedlist();
        mPhoneGridAdapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int position) {
                // Asks the server to remove the stored file for this picture before it is dropped
                // locally.
                delOssAppUploadFile(imageList.get(position).getUpLoadUrl());
                // an uploaded picture before the upload index moves the index back with it
                if (position < mCurrentImageIndex) {
                    // Keeps the index on the same pending picture. Example: index 3, delete
                    // position 1 gives index 2, which is the picture that was at 3.
                    mCurrentImageIndex--;
                }
                imageList.remove(imageList.get(position));
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int position) {
                startImage();
            }
        });
        getApproverList();
    }

    /**
     * 获取用印审批人列表
     */
    private void getApproverList() {
        // Requests approvers for "SP_CHAPTER". The result is appended to the list and shown only
        // when the parsed code is the success code; a failure leaves the approver grid unchanged.
        ApprovalConn.getApproverList(this, "SP_CHAPTER", new ApprovalConn.OnApprovalListener() {
            @Override
            public void onSuccess(String json) {
                ApproverListBean approverListBean = JsonParserUtils.getInstance().getBeanByJson(json, ApproverListBean.class);
                if (approverListBean != null && approverListBean.getCode().equals(Constant.CODE_REQUEST_SUCCESSFUL)) {
                    mMailListBeanList.addAll(approverListBean.getApproverList());
                    setApproverData();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void delOssAppUploadFile(String filename) {
        // Result of the delete is ignored either way; the local list is already updated by the
        // caller.
        FileConn.delOssAppUploadFile(this, filename, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {

            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void setSelectedlist() {
        mList.clear();
        mList.addAll(imageList);
        // Appends an empty, non-local LocalImage as the add tile while fewer than imageSize
        // pictures are chosen. Example: 9 chosen with imageSize 9 gives no tile, so onMaxItemClick
        // can no longer open the picker.
        if (mList.size() < imageSize) {
            LocalImage localImage = new LocalImage();
            localImage.isLocalImage = false;
            mList.add(localImage);
        }
        mPhoneGridAdapter.setData(mList);
    }

    private void startImage() {
        // The third argument is the remaining room. Example: 4 already chosen with imageSize 9
        // lets the user pick up to 5.
        Album.startAlbum(this,
                REQUEST_CODE_CHOOSE,
                imageSize - imageList.size(),
                ContextCompat.getColor(this, R.color.red_a63030),
                ContextCompat.getColor(this, R.color.red_a63030));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            pathList = Album.parseResult(data);
            // Decides before adding whether a chain is still running. If mCurrentImageIndex is
            // below the old size, the running chain reads the list size on each step and will
            // reach the new pictures itself. Otherwise the index already points at the first new
            // picture, so a new chain is started there. Example: 2 uploaded, index 2, 3 picked:
            // uploading is false and the chain starts at position 2.
            boolean uploading = mCurrentImageIndex < imageList.size();
            for (int i = 0; i < pathList.size(); i++) {
                LocalImage localImage = new LocalImage();
                // New entries start as local and not uploaded; uploadPic marks them as uploaded
                // and sets their path when the server accepts them.
                localImage.isLocalImage = true;
                localImage.setHasUpLoad(false);
                localImage.path = pathList.get(i);
                imageList.add(localImage);
            }
            setSelectedlist();
            if (!uploading) {
                uploadPic(imageList.get(mCurrentImageIndex).path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {

    }

    /**
     * One handler for all bound clicks; the switch sends each view id to its action.
     */
    @OnClick({R.id.tv_type_of_ask_for_leave, R.id.tv_start_time, R.id.header_left_img,
            R.id.tv_end_time, R.id.id_button_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type_of_ask_for_leave:
                showTypeOfAskForLeaveDialog();
                break;
            case R.id.id_button_login:
                leaveApply();
                break;
            case R.id.header_left_img:
                finish();
                break;
            case R.id.tv_start_time:
                chooseYMD(tvStartTime);
                break;
            case R.id.tv_end_time:
                chooseYMD(tvEndTime);
                break;
            default:
                break;
        }
    }

    private void leaveApply() {
        // Checks run in a fixed order and stop at the first empty or placeholder field, so only
        // one toast shows at a time.
        if (TextUtils.isEmpty(tvStartTime.getText().toString()) || "请选择".equals(tvStartTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择用印时间", 0);
        } else if (TextUtils.isEmpty(tvEndTime.getText().toString()) || "请选择".equals(tvEndTime.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择归还时间", 0);
        } else if (TextUtils.isEmpty(etReasonForLeave.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请输入用印事由", 0);
        } else if (TextUtils.isEmpty(tvTypeOfAskForLeave.getText().toString()) || "请选择".equals(tvTypeOfAskForLeave.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择用印类型", 0);
        } else {
            // Only pictures with an upload URL are sent; ones still pending or dropped after a
            // failed upload are skipped.
            for (int i = 0; i < imageList.size(); i++) {
                if (!TextUtils.isEmpty(imageList.get(i).getUpLoadUrl())) {
                    imagePathList.add(imageList.get(i).getUpLoadUrl());
                }
            }
            for (int i = 0; i < mCopyOfPersonList.size(); i++) {
                // The add tile has no user id, so it is skipped here.
                if (!TextUtils.isEmpty(mCopyOfPersonList.get(i).getUserId())) {
                    mCopyOfPersonNameList.add(mCopyOfPersonList.get(i).getUserId());
                }
            }
            // mTypeList is not null here because tvTypeOfAskForLeave gets text in this class only
            // from onPressSure, which runs after the list is built. The id and path lists are
            // joined with List.toString and their brackets are stripped. Example: [u1, u2] becomes
            // "u1, u2", with a comma and a space between items.
            ApprovalConn.chapterApply(this, mTypeList.get(typePosition).getTypeCode(), tvStartTime.getText().toString(), tvEndTime.getText().toString(), etReasonForLeave.getText().toString(),
                    mCopyOfPersonNameList.toString().replaceAll("[\\[\\]]", ""), imagePathList.toString().replaceAll("[\\[\\]]", ""), new ApprovalConn.OnApprovalListener() {
                        @Override
                        public void onSuccess(String json) {
                            BaseBean baseBean = JsonParserUtils.getInstance().getBeanByJson(json, BaseBean.class);
                            // Leaves the screen only when the server returns the success code; any
                            // other code gives no feedback.
                            if (baseBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode())) {
                                ToastUtil.showToast(EApplication.getApplication(), baseBean.getMessage(), 0);
                                finish();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.showToast(EApplication.getApplication(), message, 0);
                            mCopyOfPersonNameList.clear();
                            imagePathList.clear();
                        }
                    });
        }
    }

    private void showTypeOfAskForLeaveDialog() {
        // Builds the type list and dialog on the first open only, so later opens keep the same
        // list and dialog and the same positions.
        if (null == mTypeOfAskForLeaveDialog) {
            mTypeList = new ArrayList<>();
            mTypeList.add(new Type("CT0001", "公章"));
            mTypeList.add(new Type("CT0002", "合同章"));
            mTypeList.add(new Type("CT0003", "财务章"));
            mTypeList.add(new Type("CT0004", "发票章"));
            mTypeList.add(new Type("CT0005", "法人章"));
            mTypeList.add(new Type("CT0006", "工会章"));
            mTypeList.add(new Type("CT0007", "物业专用"));
            mTypeOfAskForLeaveDialog = new TypeOfAskForLeaveDialog(this, mTypeList, new TypeOfAskForLeaveDialog.OnLiveDialogPressListener() {
                @Override
                public void onPressSure(int position) {
                    typePosition = position;
                    tvTypeOfAskForLeave.setText(mTypeList.get(position).getName());
                }
            });
        }
        mTypeOfAskForLeaveDialog.showDialog();
    }

    @Override
    protected void initView() {
        headerTitle.setText("用印申请");
    }

    /**
     * Shows a picker for year, month, day, hour and minute, starting from now, and writes the
     * choice into the given view. Example: a pick at 2:05 PM writes "… 14:05".
     */
    public void chooseYMD(final TextView tvTime) {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tvTime.setText(sdf.format(date));
            }
        });
        Calendar selectedDate = Calendar.getInstance();
        Date me = new Date();
        selectedDate.setTime(me);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2060, 12, 1);
        builder.setTitleText("日期");
        builder.setRangDate(selectedDate, endDate);
        builder.setType(new boolean[]{true, true, true, true, true, false});

        builder.build().show();
    }

    /**
     * Position in imageList of the picture being uploaded, or of the next one to upload. It equals
     * imageList.size() when nothing is pending.
     */
    private int mCurrentImageIndex;

    /**
     * Uploads one picture and, from its callback, the next, so at most one request is in flight.
     * The loading dialog is created once, shown for each step and closed only when the chain
     * stops.
     */
    private void uploadPic(String path) {
        if (null == mDialog) {
            mDialog = WeiboDialogUtils.createLoadingDialog(this, "上传图片中");
        }
        mDialog.show();
        String token = AccountUtil.getAccessToken();
        String plateName = "Test";

        Map<String, String> typeMap = new HashMap<>();
        typeMap.put("token", token);
        typeMap.put("plateName", plateName);

        if (mGson == null) {
            mGson = new Gson();
        }
        // The first part is form-typed JSON holding the access token and the plate name.
        RequestBody body = RequestBody.create(MultipartBody.FORM, mGson.toJson(typeMap));
        Map<String, RequestBody> map = new HashMap<>();
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The quotes in the key close the part name and add a filename attribute once the key is
        // written into the part header, so the server receives the file's own name.
        map.put("pictures\";filename=\"" + file.getName(), requestBody);
        MainServiceInter mainService = new HttpService().getRetrofit().create(MainServiceInter.class);
        Call<BaseBean> call = new MainService(mainService).uploadFile(body, map);
        call.enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                if (body != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(body.getCode())) {
                    // Stores the server path that leaveApply later sends, then moves on to the
                    // next picture.
                    imageList.get(mCurrentImageIndex).setHasUpLoad(true);
                    imageList.get(mCurrentImageIndex).setUpLoadUrl(body.getFilePath());
                    mCurrentImageIndex++;
                    // The chain stops at the end of imageList, where the grid is rebuilt and the
                    // dialog is closed.
                    if (mCurrentImageIndex < imageList.size() && imageList.get(mCurrentImageIndex).path != null) {
                        uploadPic(imageList.get(mCurrentImageIndex).path);
                    } else {
                        setSelectedlist();
                        WeiboDialogUtils.closeDialog(mDialog);
                    }
                } else if (body != null && Constant.CODE_ERROR.equals(body.getCode())) {
                    // On the error code the chain stops without moving the index: the activity
                    // named by the intent is started as a fresh task, the stored token is cleared
                    // and the dialog is closed.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Uri uri = Uri.parse("houe666:234");
                    intent.setData(uri);
                    intent.setAction("com.houe");
                    startActivity(intent);
                    AccountUtil.setAccessToken("");
                    WeiboDialogUtils.closeDialog(mDialog);
                } else {
                    // Any other response, including a missing body, takes the same path as a
                    // network failure.
                    onFail(null);
                }
            }

            @Override
            public void onFail(String message) {
                // A failed image is dropped from imageList, and the grid is rebuilt only when the
                // chain ends.
                // the next picture moves into the failed one's place: the index stays
                imageList.remove(imageList.get(mCurrentImageIndex));
                if (mCurrentImageIndex < imageList.size() && imageList.get(mCurrentImageIndex).path != null) {
                    uploadPic(imageList.get(mCurrentImageIndex).path);
                } else {
                    setSelectedlist();
                    WeiboDialogUtils.closeDialog(mDialog);
                }
            }
        });
    }
}
