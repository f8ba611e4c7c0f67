/*
 * Lets the user write a text post, attach picked images and publish it. Picked images go into
 * imageList, and setSelectedlist mirrors them into mList for the grid, adding an add tile.
 * Publishing runs uploadPhoneList again and again, using imagePosition as a shared cursor. Each
 * image not yet uploaded goes through uploadPic, and that call's success handler re-enters
 * uploadPhoneList. When the cursor passes the end, the stored URLs are copied into pathLoad and
 * setReleaseNewThings sends the post. A failure resets the cursor, and images already marked
 * uploaded are skipped on the next attempt.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ImageUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public class ReleaseNewThings extends BaseActivity {
    private static final String TAG = "ReleaseNewThings";
    private Context mContext;
    private GridView mGridView;
    private PhoneGridAdapter adapter;
    private EditText et_content;
    private TextView release_new_thing;

    /**
     * Holds the images the user picked, in the order they were added; the upload flags and URLs
     * are stored on these same objects.
     */
    private ArrayList<LocalImage> imageList = new ArrayList<>();
    private final static int REQUEST_CODE_CHOOSE = 20001;
    private int imageSize = 9;//设置最大的选择图片数目
    /**
     * The list handed to the grid adapter: a shallow copy of imageList, plus a trailing add tile
     * while there are fewer than imageSize images.
     */
    private ArrayList<LocalImage> mList = new ArrayList<>();
    private List<Uri> mSelected;
    private Dialog loadingDialog;
    /**
     * Index into imageList of the image being uploaded; -1 means no publish run is under way, so
     * the first increment lands on 0.
     */
    private int imagePosition = -1;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_release_new_thing;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initView() {
        mContext = this;
        et_content = findViewById(R.id.new_thing_et_content);
        release_new_thing = findViewById(R.id.release_new_thing);
        mGridView = findViewById(R.id.new_thing_gridview);
        adapter = new PhoneGridAdapter(ReleaseNewThings.this);
        mGridView.setAdapter(adapter);
        setSelectedlist();
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            }
        });

        adapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int position) {
                // Position comes from the adapter; removing by the object fetched at that index
                // drops exactly that entry.
                imageList.remove(imageList.get(position));
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int position) {
                // With n images, mList holds the add tile at index n (for example 3 images put it
                // at index 3), so only a tap on that tile opens the picker.
                if (position == imageList.size()) {
                    startImage();
                }
            }
        });

        release_new_thing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPhoneList();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    private void startImage() {
        // The third argument is the number of images still allowed, for example 9 - 3 = 6.
        Album.startAlbum(ReleaseNewThings.this, REQUEST_CODE_CHOOSE  ,
                imageSize - imageList.size(),
                ContextCompat.getColor(ReleaseNewThings.this, R.color.red_a63030),
                ContextCompat.getColor(ReleaseNewThings.this, R.color.red_a63030));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pathList = Album.parseResult(data);
            for (int i = 0; i < pathList.size(); i++){
                String filePath = pathList.get(i);//图片路径
                // Each picked file is passed through ImageUtils.saveBitmap, and the path it
                // returns is the one later uploaded.
                String smallPath = ImageUtils.saveBitmap(mContext,filePath);
                LocalImage localImage = new LocalImage();
                localImage.isLocalImage = true;
                // New images start not uploaded, so the next publish run sends them.
                localImage.setHasUpLoad(false);
                localImage.path = smallPath;
                imageList.add(localImage);
            }
            setSelectedlist();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 展示图片
     */
    private void setSelectedlist() {
        mList.clear();
        // The clone shares the LocalImage objects with imageList, so adding the placeholder here
        // does not add it to imageList.
        mList = (ArrayList<LocalImage>) imageList.clone();
        if (mList.size() < imageSize) {
            // Placeholder whose isLocalImage is false; it stands for the add tile.
            LocalImage localImage = new LocalImage();
            localImage.isLocalImage = false;
            mList.add(localImage);
        }
        adapter.setData(mList);
    }

    /**
     * 获取图片路径 Uri
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for only the DATA column of the given Uri; the cursor is
            // closed in the finally block whether or not reading succeeds.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * One URL slot per imageList index, filled just before the post is sent.
     */
    private String[] pathLoad = new String[10];

    public void onBack(View view) {
        finish();
    }


    /**
     * 逐张上传未上传的图片，全部处理完后发布
     */
    public void uploadPhoneList() {
        // Checked before any dialog is created, so blank text stops here with nothing left to
        // close.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("内容不能为空！");
            return;
        }
        loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在发布，请稍后...");
        // Without images the post is sent at once, with pathLoad left as it is.
        if (imageList == null || imageList.size() == 0) {
            setReleaseNewThings();
        } else {
            // Advances the shared cursor; the function is re-entered once per image, so this step
            // walks the list one entry per call.
            ++imagePosition;
            if (imagePosition < imageList.size()) {
                LocalImage localImage = imageList.get(imagePosition);
                // For example, with two images of which the first is already uploaded: the first
                // call sees index 0 as uploaded and recurses; index 1 goes to uploadPic; its
                // success recurses to index 2, which is past the end, and the post is sent.
                if (!localImage.isHasUpLoad()) {
                    String filePath = localImage.path;//图片路径
                    uploadPic(filePath);
                } else {
                    // The dialog created on this call is closed because the recursive call opens
                    // its own.
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    uploadPhoneList();
                }
            } else {
                // Resets the cursor before posting so a later publish run starts again at index 0.
                imagePosition = -1;
                // Clears URLs left from an earlier run before they are refilled from the current
                // list.
                Arrays.fill(pathLoad, null);
                for (int i = 0; i < imageList.size(); i++) {
                    LocalImage localImage = imageList.get(i);
                    if (localImage.isHasUpLoad()) {
                        // Slots keep the imageList index, so an image that is not uploaded leaves
                        // its pyqimg slot empty.
                        pathLoad[i] = localImage.getUpLoadUrl();
                    }
                }
                setReleaseNewThings();
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (uploadPicSubscription != null && !uploadPicSubscription.isUnsubscribed()) {
            uploadPicSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private Subscription uploadPicSubscription;

    public void uploadPic(String filePath) {
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("uid", AccountUtil.getUserId(mContext));
        // The user id travels as a JSON string in its own form part next to the file.
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, new Gson().toJson(parMap));
        Map<String, RequestBody> filePathMap = new HashMap<String, RequestBody>();
        File uploadFile = new File(filePath);
        // Putting the filename inside the map key makes the part header carry both the field name
        // pictures and the file's own name.
        filePathMap.put("pictures\";filename=\"" + uploadFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadFile));
        MainServiceInter dataService = new HttpService().getRetrofit().create(MainServiceInter.class);
        dataService.uploadFile(AppConfig.adminPath + ServerConstant.UPLOAD_PIC_URL, requestBody, filePathMap).enqueue(new CallBackUtils<BaseBean>(mContext) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Only code "1" counts as success; any other code or a missing body goes to
                // onFail.
                if (baseBean != null && "1".equals(baseBean.getCode())) {
                    // the next image (or the post) goes on from here, with a dialog of its own
                    imageList.get(imagePosition).setHasUpLoad(true);
                    imageList.get(imagePosition).setUpLoadUrl(baseBean.getFilePath());
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    uploadPhoneList();
                } else {
                    // The message is passed on, but onFail shows a fixed toast and ignores it.
                    onFail(baseBean == null ? "" : baseBean.getMessage());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Resets the cursor so the next tap starts from index 0; images uploaded before
                // the failure keep their flag and are skipped.
                imagePosition = -1;
                WeiboDialogUtils.closeDialog(loadingDialog);
                showToast("发布新鲜事失败！");
            }
        });
    }

    private void setReleaseNewThings() {
        String userId = AccountUtil.getUserId(mContext);
        String content = et_content.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("content", content);
        // The post type is sent as the fixed value "0".
        map.put("type", "0");

        // The slots of pathLoad that hold a URL are put into the map as pyqimg[i].
        for (int i = 0; i < pathLoad.length; i++) {
            if (pathLoad[i] != null) map.put("pyqimg[" + i + "]", pathLoad[i]);
        }

        HttpManager httpManager = HttpManager.getInstance(mContext,
                AppConfig.baseUrl + AppConfig.adminPath, null);
        httpManager.request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Only a non-empty response counts as success: the dialog is closed, the cursor is
                // reset and the screen finishes.
                if (!TextUtils.isEmpty(data)) {
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    imagePosition = -1;
                    showToast("发布成功！");
                    finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed post keeps the upload flags and URLs, so a retry sends only the text
                // request again plus any images not yet uploaded.
                WeiboDialogUtils.closeDialog(loadingDialog);
                showToast("发布新鲜事失败！");
            }

            @Override
            public void onCookieInvalid(String message) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                showToast("发布新鲜事失败！");
            }
        }, String.class, ServerConstant.RELEASE_PUSH_DYNAMIC, map);
    }

    private void showToast(String msg) {
        // Every message on this screen is shown as a long toast.
        ToastUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
    }

}
