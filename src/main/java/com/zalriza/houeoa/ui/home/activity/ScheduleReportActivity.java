/*
 * Builds a weekly-report form with three required text fields and a grid of up to nine album
 * pictures, then submits the text with the server paths of the pictures. Picked pictures are
 * appended to imageList and uploaded strictly one at a time. mCurrentImageIndex marks the picture
 * in flight, and each upload callback advances or keeps it and starts the next upload itself.
 * setSelectedlist mirrors imageList into the grid after every change and adds an add tile while
 * there is room. On submit, saveDiary sends only pictures whose upload succeeded, joined into one
 * comma-separated string.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.UsuallyBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.ScheduleReportConn;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.EditTextUtils;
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

import retrofit2.Call;
import retrofit2.Response;

/*
    写周报
 */
public class ScheduleReportActivity extends BaseActivity {

    /**
     * 选择的图片的请求code
     */
    private static final int REQUEST_CODE_CHOOSE = 10011;
    /**
     * 图片的路径
     */
    private String mImagePath = "https://www.baidu.com/img/bd_logo1.png";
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
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.gv_upload_pic)
    NotGridView gvUploadPic;
    @BindView(R.id.et_finish_the_work_this_week)
    EditText etFinishTheWorkThisWeek;
    @BindView(R.id.et_not_completed_this_week)
    EditText etNotCompletedThisWeek;
    @BindView(R.id.et_next_weeks_work_plan)
    EditText etNextWeeksWorkPlan;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * 最多可以添加到9张
     */
    private int imageSize = 9;
    /**
     * 实际存放图片的集合
     */
    private List<LocalImage> imageList = new ArrayList<>();
    /**
     * 用来转换gridView的数据
     */
    private List<LocalImage> mList = new ArrayList<>();
    /**
     * 选择完图片后返回的图片集合
     */
    private List<String> pathList;
    /**
     * 正在上传的图片是第几个
     */
    private int mCurrentImageIndex;
    /**
     * 图片网格视图适配器
     */
    private PhoneGridAdapter mPhoneGridAdapter;
    /**
     * One loading dialog is reused for the whole upload chain: each uploadPic call shows it, and
     * it is closed only when the chain stops.
     */
    private Dialog mDialog;
    /**
     * Created on the first upload and reused to serialize the form parameters of every later one.
     */
    private Gson mGson;
    /**
     * 提交集合
     */
    List<String> imagePathList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_schedule_report;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initData() {
        headerTitle.setText("写周报");
        mPhoneGridAdapter = new PhoneGridAdapter(mContext);
        gvUploadPic.setAdapter(mPhoneGridAdapter);
        // Keeps the limit at nine. The adapter, the add tile in setSelectedlist and the album
        // count in startImage all read imageSize.
        if (imageSize > 9) {
            imageSize = 9;
        }
        mPhoneGridAdapter.setImageSize(imageSize);
        // imageList is empty here, so the grid starts with only the add tile.
        setSelectedlist();
        mPhoneGridAdapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int postion) {
                // Removes by object. Positions match imageList because mList starts with a copy of
                // imageList in the same order.
                // an uploaded picture before the upload index moves the index back with it
                if (postion < mCurrentImageIndex) {
                    // Example: with three pictures and the third uploading (index 2), deleting
                    // position 0 lowers the index to 1, so the running upload's callback still
                    // writes to the same picture.
                    mCurrentImageIndex--;
                }
                // The grid is rebuilt from imageList at once, and saveDiary no longer sends a
                // removed picture's URL.
                imageList.remove(imageList.get(postion));
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int postion) {
                //点击了添加，打开相册
                startImage();
            }

        });
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @OnClick({R.id.header_left_img, R.id.tv_submit})
    public void onViewClick(View view) {
        // The back image closes the screen without saving; submit validates the fields and sends
        // the report.
        switch (view.getId()) {
            case R.id.header_left_img:
                 finish();
                 break;
            case R.id.tv_submit:
                 saveDiary();
                 break;
        }
    }

    /**
     * 提交日志
     */
    private void saveDiary() {
        // The three fields are checked in screen order, and only the first one that checkEditText
        // rejects is reported, each with its own string resource. Nothing is sent until all three
        // pass.
        if (!EditTextUtils.checkEditText(etFinishTheWorkThisWeek)) {
            ToastUtil.showToast(EApplication.getApplication(), getResources().getString(R.string.et_finish_the_work_this_week),0);
            return;
        } else if (!EditTextUtils.checkEditText(etNotCompletedThisWeek)) {
            ToastUtil.showToast(EApplication.getApplication(), getResources().getString(R.string.et_not_completed_this_week),0);
            return;
        } else if (!EditTextUtils.checkEditText(etNextWeeksWorkPlan)) {
            ToastUtil.showToast(EApplication.getApplication(), getResources().getString(R.string.et_next_weeks_work_plan),0);
            return;
        }
        // Only pictures with an upload URL are sent. In this class the URL is set only when an
        // upload succeeds, so pictures still waiting or in flight are left out.
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.isEmpty(imageList.get(i).getUpLoadUrl())) {
                imagePathList.add(imageList.get(i).getUpLoadUrl());
            }
        }
        // The list's toString gives for example [a.jpg, b.jpg], and the regex strips both
        // brackets, leaving a.jpg, b.jpg. With no uploaded pictures, [] becomes an empty string.
        ScheduleReportConn.saveDiary(this, "2", etFinishTheWorkThisWeek.getText().toString().trim(), etNotCompletedThisWeek.getText().toString().trim(),
                etNextWeeksWorkPlan.getText().toString().trim(), imagePathList.toString().replaceAll("[\\[\\]]", ""), new ScheduleReportConn.onSaveDiaryListener() {
            @Override
            public void onSuccess(String jsonBean) {
                UsuallyBean baseBean = JsonParserUtils.getInstance().getBeanByJson(jsonBean, UsuallyBean.class);
                // On success this shows a toast, opens the report page in WebActivity with its URL
                // and title, and closes the form. Any other code shows the server message, or the
                // network error text when there is none.
                if (Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode())) {
                    ToastUtil.showToast(EApplication.getApplication(), "周报填写完成",0);
                    Intent intent = new Intent(ScheduleReportActivity.this, WebActivity.class);
                    intent.putExtra("webUrl", Constant.SCHEDULE_REPORT);
                    intent.putExtra("title", "周报");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(EApplication.getApplication(), baseBean.getMessage() != null ? baseBean.getMessage() : getResources().getString(R.string.net_error),0);
                }
            }

            @Override
            public void onFail(String msg) {
                // Clears the collected paths so the next submit does not add them a second time,
                // because each submit appends to imagePathList.
                imagePathList.clear();
                ToastUtil.showToast(EApplication.getApplication(), msg != null ? msg : getResources().getString(R.string.net_error),0);
            }
        });
    }

    /**
     * 打开相册
     */
    private void startImage() {
        // Asks the album for only the remaining slots: with 4 pictures already chosen it allows 9
        // - 4 = 5. The add tile exists only below the limit, so this count is at least 1 when the
        // tile opens the album.
        Album.startAlbum(this, REQUEST_CODE_CHOOSE, imageSize - imageList.size(), ContextCompat.getColor(this, R.color.red_a63030), ContextCompat.getColor(this, R.color.red_a63030));
    }

    /**
     * 设置GridView图片的集合
     */
    private void setSelectedlist() {
        // Rebuilds the grid list from scratch so it matches imageList in order; onItemsClick
        // relies on this for its positions.
        mList.clear();
        mList.addAll(imageList);
        // The extra item with isLocalImage false is the add tile. At 9 pictures none is added, so
        // no more can be picked.
        if (mList.size() < imageSize) {
            LocalImage localImage = new LocalImage();
            localImage.isLocalImage = false;
            mList.add(localImage);
        }
        mPhoneGridAdapter.setData(mList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks change nothing and go straight to super.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            //获取选择后的照片地址集合
            pathList = Album.parseResult(data);
            // This is checked before the new pictures are appended. An index below the old size
            // means a chain is still running and will reach the new pictures by itself. Example:
            // index 2 with 3 pictures means one is uploading; index 3 with 3 means all have
            // finished, so a new chain must start.
            boolean uploading = mCurrentImageIndex < imageList.size();
            //为imageList和mList设置数据集合
            for (int i = 0; i < pathList.size(); i++) {
                LocalImage localImage = new LocalImage();
                localImage.isLocalImage = true;
                localImage.setHasUpLoad(false);
                localImage.path = pathList.get(i);
                imageList.add(localImage);
            }

            setSelectedlist();
            //开始上传图片
            if (!uploading) {
                // Here the index equals the old size, so it points at the first newly added
                // picture.
                uploadPic(imageList.get(mCurrentImageIndex).path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        // The dialog is created once and shown again for each picture in the chain.
        if (mDialog == null) {
            mDialog = WeiboDialogUtils.createLoadingDialog(this, "上传图片中");
        }
        mDialog.show();
        // The token and plate name are sent as one JSON string inside a form-typed body, separate
        // from the file part.
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("token", AccountUtil.getAccessToken());
        parMap.put("plateName", "Test");

        if (mGson == null) {
            mGson = new Gson();
        }
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, mGson.toJson(parMap));


        Map<String, RequestBody> filePathMap = new HashMap<String, RequestBody>();
        File uploadFile = new File(path);
        RequestBody imageFile = RequestBody.create(
                MediaType.parse("image/*"), uploadFile);
        // The key puts the file's name after the part name. When the key is used as a multipart
        // part name, the part is named pictures and carries the file's own name as filename.
        filePathMap.put("pictures\";filename=\"" + uploadFile.getName(), imageFile);
        // A new Retrofit service is built for every picture in the chain.
        MainServiceInter dataService = new HttpService().getRetrofit().create(MainServiceInter.class);
        MainService uploadFileService = new MainService(dataService);
        Call<BaseBean> photoJsonCall = uploadFileService.uploadFile(requestBody, filePathMap);
        photoJsonCall.enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // On success the picture at the current index is marked uploaded and keeps the
                // returned file path for saveDiary, and the index moves on. The next picture is
                // uploaded from here, and the return keeps the dialog open.
                if (null != baseBean && Constant.CODE_REQUEST_SUCCESSFUL.equals(baseBean.getCode()) ) {
                    imageList.get(mCurrentImageIndex).setHasUpLoad(true);
                    imageList.get(mCurrentImageIndex).setUpLoadUrl(baseBean.getFilePath());
                    mCurrentImageIndex++;
                    if (mCurrentImageIndex < imageList.size()) {
                        if (imageList.get(mCurrentImageIndex).path != null) {
                            uploadPic(imageList.get(mCurrentImageIndex).path);
                            return;
                        }
                    }
                } else if (null != baseBean && Constant.CODE_ERROR.equals(baseBean.getCode())) {
                    Intent intent2 = new Intent();
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent2.setData(Uri.parse("houe666:234"));//配置全局scheme

                    intent2.setAction("com.houe");
                    startActivity(intent2);
                    AccountUtil.setAccessToken("");
                } else {
                    // A missing body or any other code counts as a failure, so onFail drops the
                    // picture and continues the chain.
                    onFail(null);
                    return;
                }
                // Closed once the chain ends; a chained upload keeps it open.
                WeiboDialogUtils.closeDialog(mDialog);
            }

            @Override
            public void onFail(String err) {
                // A failed image is dropped from the list and the grid is refreshed right away.
                // the next picture moves into the failed one's place: the index stays
                imageList.remove(imageList.get(mCurrentImageIndex));
                setSelectedlist();
                // Example: with 3 pictures and index 1 failing, 2 remain and index 1 now names the
                // former third picture, which uploads next. If the last picture failed, the index
                // equals the size and the chain ends.
                if (mCurrentImageIndex < imageList.size()) {
                    if (imageList.get(mCurrentImageIndex).path != null) {
                        uploadPic(imageList.get(mCurrentImageIndex).path);
                        return;
                    }
                } else {
                    setSelectedlist();
                }
                // Reached when the chain stops, so the dialog closes.
                WeiboDialogUtils.closeDialog(mDialog);
            }
        });
    }
}
