/*
 * Screen for filling in and sending a general application: a title, details, pictures, attached
 * files, approvers and people to copy. Picked pictures and files are uploaded one at a time as a
 * chain. The fields mCurrentImageIndex and mFileIndex point at the next entry to upload, and each
 * upload callback advances the index and starts the next one. Approver and copy picks come back as
 * EventBus UserList events, with the chosen users held in EApplication's static lists.
 * generalApply gathers the uploaded paths and chosen user ids into comma-separated strings and
 * sends them with ApprovalConn.generalApply.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.google.gson.Gson;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.ApprovalConn;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.content.FileConn;
import com.zalriza.houeoa.ui.home.contact.adapter.ApproverAdapter;
import com.zalriza.houeoa.ui.home.contact.adapter.EnclosureAdapter;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class GeneralApprovalActivity extends BaseActivity {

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
    @BindView(R.id.tv_general_approval)
    TextView tvGeneralApproval;
    /**
     * Loading dialog for file uploads, created on the first upload and reused after that.
     */
    private Dialog mFileDialog;
    private EnclosureAdapter mEnclosureAdapter;
    /**
     * 审批人数据
     */

    private List<UserList> mMailListBeanList = new ArrayList<>();

    /**
     * Adapter for the copy grid; it is an ApproverAdapter fed with mCopyOfPersonList.
     */
    private ApproverAdapter mCopyOfPersonAdapter;

    private ApproverAdapter mApproverAdapter;

    /**
     * 转发人数据
     */

    private List<UserList> mCopyOfPersonList = new ArrayList<>();

    /**
     * Picture grid adapter; it is fed mList, not imageList, so it can show a trailing add cell.
     */
    private PhoneGridAdapter mPhoneGridAdapter;


    @BindView(R.id.gv_enclosure)
    NotGridView gvEnclosure;
    @BindView(R.id.gv_upload_pic)
    NotGridView gvUploadPic;
    @BindView(R.id.gv_approver)
    NotGridView gvApprover;
    @BindView(R.id.gv_a_copy_of_a_person)
    NotGridView gvACopyOfAPerson;
    /**
     * 附件上传
     */
    private static final int REQUEST_CODE_CHOOSE = 10012;
    /**
     * 图片数据
     */
    private List<LocalImage> imageList = new ArrayList<>();

    /**
     * Paths returned by the last album pick, read in onActivityResult.
     */
    private List<String> pathList;
    /**
     * Upper bound on pictures; it limits the album pick count and decides whether the add cell
     * shows.
     */
    private int imageSize = 9;//最多上传张数
    /**
     * Index in imageList of the picture being uploaded or next to upload; entries before it are
     * already handled.
     */
    private int mCurrentImageIndex;
    /**
     * Loading dialog for picture uploads, kept open across a chain of uploads.
     */
    private Dialog mDialog;
    private List<LocalImage> mList = new ArrayList<>();
    private static final int REQUEST_CODE_CHOOSE_PICTRUE = 10011;
    /**
     * Index in mEssFileList of the file being uploaded or next to upload.
     */
    private int mFileIndex;
    /**
     * Attachment entries; an entry built from a null File sits at the end as the add slot while
     * there is room.
     */
    List<EssFile> mEssFileList = new ArrayList<>();

    /**
     * Collected only in generalApply, so each submit rebuilds them from the lists above.
     */
    List<String> mEssFileName = new ArrayList<>();

    List<String> mEssFilePath = new ArrayList<>();
    List<String> imagePathList = new ArrayList<>();

    /**
     * Holds the copy recipients' user ids, despite the name.
     */
    List<String> mCopyOfPersonNameList = new ArrayList<>();

    List<String> mApproverNameList = new ArrayList<>();

    List<String> mApproverCodeList = new ArrayList<>();


    /**
     * Shared by both upload methods and created lazily by whichever runs first.
     */
    private Gson mGson;
    @BindView(R.id.et_leave_days_of_travel)
    EditText etLeaveDaysOfTravel;
    @BindView(R.id.et_reason_for_leave)
    EditText etReasonForLeave;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_general_approval;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getIntentData(Intent intent) {
        // Registered here and unregistered in onDestroy, so onEvent only receives selections while
        // this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pickers leave their choices in these static lists; clearing them keeps stale picks
        // from leaking into the next screen that reads them.
        EApplication.mCopyPersonList.clear();
        EApplication.mApproverList.clear();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Merges a pick from the organisation or copy selector into the matching list, keyed by the
     * event's type.
     */
    @Subscribe
    public void onEvent(UserList userList) {

        // Types "1" and "3" go to the copy list; every other type, including null, goes to the
        // approver list.
        if ("1".equals(userList.getType()) || "3".equals(userList.getType())) {
            // The trailing placeholder is taken off first so new users are appended before it; it
            // is put back at 192.
            mCopyOfPersonList.remove(mCopyOfPersonList.get(mCopyOfPersonList.size() - 1));
            for (int i = 0; i < EApplication.mCopyPersonList.size(); i++) {
                // contains relies on UserList equality, so users already shown are skipped and not
                // added twice.
                if (!mCopyOfPersonList.contains(EApplication.mCopyPersonList.get(i))) {
                    mCopyOfPersonList.add(EApplication.mCopyPersonList.get(i));
                }
            }
            mCopyOfPersonList.add(new UserList());
            // The static list is emptied after the merge so the same users are not merged again by
            // a later event.
            EApplication.mCopyPersonList.clear();
            setCopyOfPerson();
        } else {
            mMailListBeanList.remove(mMailListBeanList.get(mMailListBeanList.size() - 1));
            for (int i = 0; i < EApplication.mApproverList.size(); i++) {
                if (!mMailListBeanList.contains(EApplication.mApproverList.get(i))) {
                    mMailListBeanList.add(EApplication.mApproverList.get(i));
                }
            }
            mMailListBeanList.add(new UserList());
            EApplication.mApproverList.clear();
            setApproverData();
        }
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initData() {
        headerTitle.setText("通用申请");


        // Seeds the attachment list with the add slot so the grid starts with one add cell.
        mEssFileList.add(new EssFile((File) null));


        mEnclosureAdapter = new EnclosureAdapter(this, new EnclosureAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
                // A deleted file before the upload index shifts later entries down one, so the
                // index moves back to keep pointing at the same file.
                if (position < mFileIndex) {
                    mFileIndex--;
                }
                mEssFileList.remove(mEssFileList.get(position));
                // After a delete, an entry built from a null File is appended again when the tail
                // entry's getAbsolutePath() is non-null, so the list keeps ending in an add slot.
                if (mEssFileList.get(mEssFileList.size() - 1).getAbsolutePath() != null) {
                    mEssFileList.add(new EssFile((File) null));
                }
                mEnclosureAdapter.setData(mEssFileList);
            }

            @Override
            public void onFilePicker() {
                // The cap counts the entries in the list, add slot included: with 3 files plus the
                // slot, 10 - 4 lets up to 6 more be picked.
                FilePicker.from(GeneralApprovalActivity.this).chooseForBrowser().setMaxCount(10 - mEssFileList.size()).setSortType(String.valueOf(3))
                        .setFileTypes("doc", "xls", "exe", "ppt", "pdf", "txt", "zip", "apk", "png"
                                , "jpg", "wav", "mp3", "mp4", "f4v", "avi", "flv", "gif")
                        .requestCode(REQUEST_CODE_CHOOSE).start();
            }
        });
        gvEnclosure.setAdapter(mEnclosureAdapter);
        mEnclosureAdapter.setData(mEssFileList);


        // Each person list starts with one empty UserList that the grid shows as the add cell; a
        // null user name marks it.
        mMailListBeanList.add(new UserList());
        mCopyOfPersonList.add(new UserList());

        mPhoneGridAdapter = new PhoneGridAdapter(mContext);

        mApproverAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
                // Removes by position and redraws.
                mMailListBeanList.remove(position);
                setApproverData();
            }

            @Override
            public void onAddMembers() {

            }
        });

        gvApprover.setAdapter(mApproverAdapter);


        gvApprover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the placeholder, whose user name is null, opens the selector; taps on real
                // approvers do nothing here.
                if (mMailListBeanList.get(position).getUserName() == null) {
                    Intent intent = new Intent(GeneralApprovalActivity.this, OrganizationalStructureActivity.class);
                    intent.putExtra("showSelectIcon", true);
                    // The selector's choice comes back as a UserList event to onEvent, where a
                    // type other than "1" or "3" lands it in the approvers.
                    intent.putExtra("type", "5");
                    startActivity(intent);
                }

            }
        });
        mCopyOfPersonAdapter = new ApproverAdapter(mContext, new ApproverAdapter.OnDeleteClick() {
            @Override
            public void onDeleteClick(int position) {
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
                if (mCopyOfPersonList.get(position).getUserName() == null) {
                    // The copy selector's choice also comes back through onEvent.
                    Intent intent = new Intent(GeneralApprovalActivity.this, SendDuplicateActivity.class);
                    intent.putExtra("isFirst", true);
                    startActivity(intent);
                }

            }
        });

        // Both grids are filled once at start so their add cells show before any pick.
        setCopyOfPerson();

        setApproverData();

        gvUploadPic.setAdapter(mPhoneGridAdapter);

        // Keeps the picture limit at no more than 9.
        if (imageSize > 9) {
            imageSize = 9;
        }
        mPhoneGridAdapter.setImageSize(imageSize);
        setSelectedlist();


        mPhoneGridAdapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int position) {

                // The server copy is asked to be deleted before the local entry goes; the
                // request's result is ignored.
                delOssAppUploadFile(imageList.get(position).getUpLoadUrl());

                // mList is imageList plus an optional trailing add cell, so a position on a real
                // image is the same index in imageList.
                // an uploaded picture before the upload index moves the index back with it
                if (position < mCurrentImageIndex) {
                    mCurrentImageIndex--;
                }
                imageList.remove(imageList.get(position));
                // Rebuilds mList so the add cell comes back once the count drops below the limit.
                setSelectedlist();

            }

            @Override
            public void onMaxItemClick(int position) {
                // Tapping the add cell opens the album.
                startImage();
            }
        });

    }
    /**
     * 删除oss上传的文件
     */
    private void delOssAppUploadFile(String fileUrl) {

        // Both callbacks are empty, so a failed delete is neither reported nor retried.
        FileConn.delOssAppUploadFile(this, fileUrl, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFail(String hint) {
            }
        });
    }

    /**
     * 设置审批人数据
     */
    private void setApproverData() {

        // Hands the adapter the list itself, placeholder included.
        mApproverAdapter.setData(mMailListBeanList);
    }

    /**
     * 设置抄送人数据
     */
    private void setCopyOfPerson() {
        mCopyOfPersonAdapter.setData(mCopyOfPersonList);
    }

    private void startImage() {
        // Asks for at most the remaining room: with 4 pictures and a limit of 9 the album allows 5
        // more; the two colours come from the same resource.
        Album.startAlbum(GeneralApprovalActivity.this,REQUEST_CODE_CHOOSE_PICTRUE,
                imageSize - imageList.size(),ContextCompat.getColor(this, R.color.red_a63030),
                ContextCompat.getColor(this, R.color.red_a63030));
    }
    /**
     * 刷新图片
     */
    private void setSelectedlist() {

        // mList is rebuilt from scratch each time, so it never keeps cells from an earlier state.
        mList.clear();

        mList.addAll(imageList);

        // The add cell is appended only while there is room: with 9 pictures and a limit of 9 none
        // is added.
        if (mList.size() < imageSize) {
            LocalImage l = new LocalImage();
            // isLocalImage false marks this entry as the add cell, not a picture.
            l.isLocalImage = false;
            mList.add(l);
        }
        mPhoneGridAdapter.setData(mList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK returns here, before the request code is checked and
        // before super.onActivityResult.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }

        if (requestCode == REQUEST_CODE_CHOOSE) {

            mEssFileList.remove(mEssFileList.remove(mEssFileList.size() - 1));
            // The picker returns the chosen files under the "extra_result_selection" extra, and
            // they are appended after the current entries.
            List<EssFile> essFiles = data.getParcelableArrayListExtra("extra_result_selection");
            mEssFileList.addAll(essFiles);

            // An add slot is put back only while the list holds fewer than 9 entries.
            if (mEssFileList.size() < 9) {
                mEssFileList.add(new EssFile((File) null));
            }


            mEnclosureAdapter.setData(mEssFileList);

            // Starts the upload chain at mFileIndex, the first entry not yet handled.
            uploadEssFile(mEssFileList.get(mFileIndex).getAbsolutePath());
        }

        if (requestCode == REQUEST_CODE_CHOOSE_PICTRUE) {

            // Picked paths are appended after the current pictures.
            pathList = Album.parseResult(data);
            // Checked before the new pictures are added: if the index is already below the size, a
            // chain is still running and will reach the new entries by itself.
            boolean uploading = mCurrentImageIndex < imageList.size();

            for (int i = 0; i < pathList.size(); i++) {
                LocalImage l = new LocalImage();
                l.isLocalImage = true;
                l.setHasUpLoad(false);
                l.path = pathList.get(i);
                imageList.add(l);
            }

            setSelectedlist();
            // Example: with 2 pictures uploaded and the index at 2, the chain is idle; picking 3
            // makes the size 5 and starts the upload at index 2, which then goes on to 3 and 4.
            if (!uploading) {
                uploadPic(imageList.get(mCurrentImageIndex).path);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 上传文件
     */
    private void uploadEssFile(String filePath) {

        if (mFileDialog == null) {
            // The dialog text is shown while uploading.
            mFileDialog = WeiboDialogUtils.createLoadingDialog(this, "文件上传中");
        }
        mFileDialog.show();

        // The token and plateName travel as a JSON string in a form-typed part beside the file
        // part.
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("plateName", "Test");

        if (mGson == null) {
            mGson = new Gson();
        }
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, mGson.toJson(map));
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(filePath);
        RequestBody requestBodyImg = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The key splices quotes and a filename after the part name, so a header built as
        // name="key" also carries the file's name.
        params.put("pictures\";filename=\"" + file.getName(), requestBodyImg);

        // A new Retrofit service is built for each upload call.
        HttpService retrofitService = new HttpService();

        MainServiceInter mainServiceInter = retrofitService.getRetrofit()
                .create(MainServiceInter.class);

        MainService mainService = new MainService(mainServiceInter);

        Call<BaseBean> call = mainService.uploadFile(requestBody, params);


        call.enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(retrofit2.Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Success stores the server's file path on the current entry, advances the index
                // and chains to the next entry that has a real path.
                if (baseBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode())) {
                    mEssFileList.get(mFileIndex).b(true);
                    mEssFileList.get(mFileIndex).a(baseBean.getFilePath());
                    mFileIndex++;
                    // The add slot has a null path, so the chain stops on reaching it or the end
                    // of the list.
                    if (mFileIndex < mEssFileList.size() && mEssFileList.get(mFileIndex).getAbsolutePath() != null) {
                        uploadEssFile(mEssFileList.get(mFileIndex).getAbsolutePath());
                    }
                } else if (baseBean != null && Constant.CODE_ERROR.equals(baseBean.getCode())) {

                    Intent intent = new Intent();
                    // The activity is started in a new task with the current task cleared, and the
                    // stored access token is then blanked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setData(Uri.parse("houe666:234"));
                    intent.setAction("com.houe");
                    startActivity(intent);

                    AccountUtil.setAccessToken("");

                } else {
                    // the refused file is dropped; the next one moves into its place
                    if (mFileIndex < mEssFileList.size()) {
                        // Removing at the index without moving it means the next entry is now at
                        // mFileIndex, ready for the chained call below.
                        mEssFileList.remove(mEssFileList.get(mFileIndex));
                        mEnclosureAdapter.setData(mEssFileList);
                    }
                    if (baseBean != null) {
                        // The server's message is shown only when a body was parsed.
                        ToastUtil.showToast(EApplication.getApplication(), baseBean.getMessage(), Toast.LENGTH_SHORT);
                    }
                    if (mFileIndex < mEssFileList.size() && mEssFileList.get(mFileIndex).getAbsolutePath() != null) {
                        uploadEssFile(mEssFileList.get(mFileIndex).getAbsolutePath());
                    }
                }

                // Runs after every response.
                WeiboDialogUtils.closeDialog(mFileDialog);
            }

            @Override
            public void onFail(String hint) {
                // On a failed request the entry is dropped from the list, not retried.
                // the next file moves into the failed one's place: the index stays
                mEssFileList.remove(mEssFileList.get(mFileIndex));
                // The chain goes on with the entry that moved into the failed one's place; when
                // none is left the grid is redrawn to drop the failed file.
                if (mFileIndex < mEssFileList.size() && mEssFileList.get(mFileIndex).getAbsolutePath() != null) {
                    uploadEssFile(mEssFileList.get(mFileIndex).getAbsolutePath());

                } else {
                    mEnclosureAdapter.setData(mEssFileList);
                }

                WeiboDialogUtils.closeDialog(mFileDialog);
            }
        });

    }
    /**
     * 上传图片
     */
    private void uploadPic(String filePath) {

        if (mDialog == null) {
            // Created once and reused; it stays open while the chain runs.
            mDialog = WeiboDialogUtils.createLoadingDialog(this, "上传图片中");
        }
        mDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("token", AccountUtil.getAccessToken());
        map.put("plateName", "Test");

        if (mGson == null) {
            mGson = new Gson();
        }
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, mGson.toJson(map));
        Map<String, RequestBody> params = new HashMap<>();
        File file = new File(filePath);
        RequestBody requestBodyImg = RequestBody.create(MediaType.parse("image/*"), file);
        params.put("pictures\";filename=\"" + file.getName(), requestBodyImg);

        HttpService retrofitService = new HttpService();

        MainServiceInter mainServiceInter = retrofitService.getRetrofit()
                .create(MainServiceInter.class);

        MainService mainService = new MainService(mainServiceInter);

        Call<BaseBean> call = mainService.uploadFile(requestBody, params);

        call.enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(retrofit2.Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Success stores the returned path on the picture, which onItemsClick later uses
                // to ask for deletion and generalApply to submit.
                if (baseBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode())) {
                    imageList.get(mCurrentImageIndex).setHasUpLoad(true);
                    imageList.get(mCurrentImageIndex).setUpLoadUrl(baseBean.getFilePath());
                    mCurrentImageIndex++;
                    if (mCurrentImageIndex < imageList.size() && imageList.get(mCurrentImageIndex).path != null) {
                        uploadPic(imageList.get(mCurrentImageIndex).path);
                        // Returning here leaves the dialog open for the next upload in the chain.
                        return;
                    }
                } else if (baseBean != null && Constant.CODE_ERROR.equals(baseBean.getCode())) {

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setData(Uri.parse("houe666:234"));
                    intent.setAction("com.houe");
                    startActivity(intent);

                    AccountUtil.setAccessToken("");

                } else {
                    // the refused picture is dropped; the next one moves into its place
                    if (mCurrentImageIndex < imageList.size()) {
                        // The bounds check guards the remove; the next picture slides into the
                        // current index.
                        imageList.remove(imageList.get(mCurrentImageIndex));
                    }
                    // The grid is rebuilt so the refused picture disappears and the add cell can
                    // return.
                    setSelectedlist();
                    if (baseBean != null) {
                        ToastUtil.showToast(EApplication.getApplication(), baseBean.getMessage(), Toast.LENGTH_SHORT);
                    }
                    if (mCurrentImageIndex < imageList.size() && imageList.get(mCurrentImageIndex).path != null) {
                        uploadPic(imageList.get(mCurrentImageIndex).path);
                        return;
                    }
                }
                // Reached only when the chain has ended, so the dialog closes once per chain.
                WeiboDialogUtils.closeDialog(mDialog);
            }

            @Override
            public void onFail(String hint) {
                // the next picture moves into the failed one's place: the index stays
                imageList.remove(imageList.get(mCurrentImageIndex));
                setSelectedlist();
                // Like onSuccess, a still pending picture keeps the chain and the dialog going.
                if (mCurrentImageIndex < imageList.size() && imageList.get(mCurrentImageIndex).path != null) {
                    uploadPic(imageList.get(mCurrentImageIndex).path);
                    return;
                }
                WeiboDialogUtils.closeDialog(mDialog);
            }
        });
    }
    @OnClick({R.id.header_left_img, R.id.tv_general_approval})
    public void onViewClick(View view) {
        // The header back image closes the screen; the submit text sends the application.
        switch (view.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.tv_general_approval:
                generalApply();
                break;
        }

    }

    /**
     * 通用申请
     */
    private void generalApply() {
        // Title and details must be non-empty; each missing field shows its own message and stops
        // the submit.
        if (TextUtils.isEmpty(etLeaveDaysOfTravel.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "申请标题不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etReasonForLeave.getText().toString())) {
            ToastUtil.showToast(EApplication.getApplication(), "申请详情不能为空", Toast.LENGTH_SHORT);
            return;
        }
        // The list still holds its empty placeholder, so a size below 2 means no approver was
        // chosen.
        if (mMailListBeanList.size() < 2) {
            ToastUtil.showToast(EApplication.getApplication(), "请选择审批人", Toast.LENGTH_SHORT);
            return;
        }
        // Only pictures with a stored upload URL are sent; pictures still waiting or refused are
        // skipped.
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.isEmpty(imageList.get(i).getUpLoadUrl())) {
                imagePathList.add(imageList.get(i).getUpLoadUrl());
            }
        }
        for (int i = 0; i < mCopyOfPersonList.size(); i++) {
            // Placeholders have no user id, so only real copy recipients are collected.
            if (!TextUtils.isEmpty(mCopyOfPersonList.get(i).getUserId())) {
                mCopyOfPersonNameList.add(mCopyOfPersonList.get(i).getUserId());
            }
        }

        for (int i = 0; i < mMailListBeanList.size(); i++) {
            if (!TextUtils.isEmpty(mMailListBeanList.get(i).getUserId())) {
                // Approver ids and names are added together, so the two lists stay index-aligned.
                mApproverCodeList.add(mMailListBeanList.get(i).getUserId());
                mApproverNameList.add(mMailListBeanList.get(i).getUserName());
            }
        }

        for (int i = 0; i < mEssFileList.size(); i++) {
            // Only attachments whose m() is non-empty are sent, with each path paired with its
            // file name at the same index.
            if (!TextUtils.isEmpty(mEssFileList.get(i).m())) {
                mEssFilePath.add(mEssFileList.get(i).m());
                mEssFileName.add(mEssFileList.get(i).getName());
            }
        }


        // List.toString gives "[a, b]" and the regex strips the brackets, so each argument becomes
        // "a, b"; an empty list becomes an empty string.
        ApprovalConn.generalApply(this, etLeaveDaysOfTravel.getText().toString(), etReasonForLeave.getText().toString(), imagePathList.toString().replaceAll("[\\[\\]]", ""),
                mEssFilePath.toString().replaceAll("[\\[\\]]", ""), mEssFileName.toString().replaceAll("[\\[\\]]", ""),
                mCopyOfPersonNameList.toString().replaceAll("[\\[\\]]", ""), mApproverCodeList.toString().replaceAll("[\\[\\]]", "")
                , mApproverNameList.toString().replaceAll("[\\[\\]]", ""), new ApprovalConn.OnApprovalListener() {
                    @Override
                    public void onSuccess(String json) {
                        BaseBean baseBean = JsonParserUtils.getInstance().getBeanByJson(json, BaseBean.class);
                        // The screen closes only on the success code; any other code leaves it
                        // open with the lists still filled.
                        if (baseBean != null && Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode())) {
                            ToastUtil.showToast(EApplication.getApplication(), baseBean.getMessage(), Toast.LENGTH_SHORT);
                            finish();
                        }

                    }

                    @Override
                    public void onFail(String hint) {
                        ToastUtil.showToast(EApplication.getApplication(), hint, Toast.LENGTH_SHORT);
                        // The collected lists are emptied on failure so a second submit rebuilds
                        // them and does not send duplicates.
                        mEssFileName.clear();
                        mEssFilePath.clear();
                        mCopyOfPersonNameList.clear();
                        mApproverCodeList.clear();
                        mApproverNameList.clear();
                        imagePathList.clear();

                    }
                });
    }
}
