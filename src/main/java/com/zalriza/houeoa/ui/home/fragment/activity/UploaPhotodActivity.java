/*
 * Lets the user pick up to nine photos, add a caption and publish them as an album post. The grid
 * shows the chosen images plus one add cell that opens the album picker. Each picked path is saved
 * through ImageUtils and kept in imageList. Tapping the header's right text starts a chain driven
 * by imagePosition: uploadPhoneList and uploadPic call each other to send each image that has not
 * been uploaded yet, one at a time. After the last image the caption and returned URLs are posted
 * in one request, and on success a UserInfo event carries the result back through EventBus before
 * the activity finishes.
 */
package com.zalriza.houeoa.ui.home.fragment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.google.gson.Gson;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ImageUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

public class UploaPhotodActivity extends BaseActivity{

    private TextView header_right_text,header_title;
    private ImageView header_left_img;
    private NotGridView release_gridview;
    private EditText et_content;
    /**
     * Upper limit of images for this screen; initView reads it from the "photoSize" extra,
     * defaults to 9 and caps larger values at 9.
     */
    private int imageSize = 9;
    /**
     * Images the user has actually chosen, in grid order; indexes here are the ones used for
     * upload order and the photo[i] keys.
     */
    private ArrayList<LocalImage> imageList = new ArrayList<>();
    /**
     * Adapter data: a copy of imageList plus, while below imageSize, one trailing add cell.
     */
    private ArrayList<LocalImage> mList = new ArrayList<>();
    private static final int REQUEST_CODE_CHOOSE=10011;
    private PhoneGridAdapter adapter;
    private Dialog loadingDialog;
    private Subscription uploadPicSubscription;
    /**
     * Index of the image currently being uploaded; -1 means no upload chain is running, and it is
     * reset to -1 at the end of a chain or on any upload failure.
     */
    private int imagePosition=-1;
    private String photoType;
    /**
     * Index-string to uploaded URL pairs, rebuilt after each full pass and serialized into the
     * result event.
     */
    private Map<String, String> upLoadPth = new HashMap<String, String>();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_uploa_photod;
    }


    @Override
    protected void initInjector() {}

    @Override
    protected void getIntentData(Intent intent) {}

    @Override
    protected void initView() {
        // EventBus requires a registered object to have at least one @Subscribe method, which the
        // empty onEvent below provides.
        EventBus.getDefault().register(this);
        et_content= (EditText) findViewById(R.id.upload_content);
        release_gridview= (NotGridView) findViewById(R.id.upload_gridview);
        photoType=getIntent().getStringExtra("photoType");
        imageSize=getIntent().getIntExtra("photoSize",9);
        if(imageSize>9){
            imageSize=9;
        }
        adapter = new PhoneGridAdapter(mContext);
        release_gridview.setAdapter(adapter);
        adapter.setImageSize(imageSize);
        setSelectedlist();
        initHead();
        adapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int position) {
                // Removes the tapped image and rebuilds the grid, so the add cell reappears once
                // the count drops below imageSize.
                imageList.remove(imageList.get(position));
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int position) {
                 // Only the trailing add cell opens the picker; its index equals imageList.size(),
                 // e.g. with 3 images chosen the add cell is at position 3.
                 if(position==imageList.size()){
                    startImage();
                }
            }
        });
    }

    private void startImage() {
        // Requests only the remaining slots, e.g. imageSize 9 with 3 already chosen lets the
        // picker return at most 6.
        Album.startAlbum(this, REQUEST_CODE_CHOOSE, imageSize-imageList.size(),
                ContextCompat.getColor(this, R.color.red_a63030),
                ContextCompat.getColor(this, R.color.red_a63030));
    }

    //选择获取图片并添加
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> mPathList = Album.parseResult(data);
            for (int i = 0; i < mPathList.size(); i++) {
                String path = mPathList.get(i);
                // Each picked path is copied through ImageUtils.saveBitmap, and the returned path
                // is what gets uploaded later.
                String savedImagePath = ImageUtils.saveBitmap(mContext, path);
                LocalImage localImage = new LocalImage();
                localImage.isLocalImage=true;
                localImage.setHasUpLoad(false);
                localImage.path =savedImagePath;
                imageList.add(localImage);
            }
            setSelectedlist();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the adapter data from imageList; with imageSize 9 and 4 images the grid gets 5
     * cells, with 9 images it gets exactly 9 and no add cell.
     */
    private void setSelectedlist(){
        mList.clear();
        mList = (ArrayList<LocalImage>) imageList.clone();
        if(mList.size() < imageSize){
            LocalImage localImage=new LocalImage();
            // isLocalImage false marks this entry as the add placeholder rather than a picked
            // image.
            localImage.isLocalImage=false;
            mList.add(localImage);
        }
        adapter.setData(mList);
    }

    @Override
    protected void initData() {}

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Subscribe
    public void onEvent(UserInfo info){}

    /**
     * Resolves a content Uri to a file path by querying its DATA column and reading the first row;
     * the cursor is closed in finally even when the query or read throws.
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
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
     * Sends one image file together with the user id as JSON; on success it records the returned
     * URL on imageList[imagePosition] and continues the chain, and on any failure it stops the
     * chain.
     */
    public void uploadPic(String path){
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("uid", AccountUtil.getUserId(this));
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, new Gson().toJson(parMap));
        Map<String, RequestBody> filePathMap = new HashMap<String, RequestBody>();
        File uploadFile = new File(path);
        // The key embeds quote and filename text so that, if it is placed in the part's name
        // header, the header also carries the file's name.
        filePathMap.put("pictures\";filename=\"" + uploadFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadFile));
        MainServiceInter dataService = new HttpService().getRetrofit().create(MainServiceInter.class);
        dataService.uploadFile(AppConfig.adminPath + ServerConstant.UPLOAD_PIC_URL, requestBody, filePathMap).enqueue(new CallBackUtils<BaseBean>(this) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Only code "1" counts as success; a null body or any other code goes to onFail
                // with the server message or an empty string.
                if (baseBean != null && "1".equals(baseBean.getCode())) {
                    imageList.get(imagePosition).setHasUpLoad(true);
                    imageList.get(imagePosition).setUpLoadUrl(baseBean.getFilePath());
                    uploadPhoneList();
                } else {
                    onFail(baseBean == null ? "" : baseBean.getMessage());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Resetting to -1 lets the next publish tap restart from the first image; images
                // already marked uploaded are skipped, so only the failed one and those after it
                // are sent again.
                imagePosition = -1;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showToast("图片上传失败");
            }
        });
    }
    /**
     * Advances imagePosition and either uploads the next pending image, skips one already uploaded
     * by recursing, or, past the end, collects URLs and submits the post. For example, with 3
     * images where the second already has a URL, the calls go upload 0, skip 1, upload 2, then
     * submit.
     */
    public void uploadPhoneList() {
        if(imageList.size()==0||imageList==null){
            showToast("请选择照片上传");
            return;
        }
        if(loadingDialog==null){
            loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext,"正在发布，请稍后...");
        }else{
            loadingDialog.show();
        }
        imagePosition++;
        if(imagePosition<imageList.size()){
            LocalImage image = imageList.get(imagePosition);
            if(!image.isHasUpLoad()){
                uploadPic(image.path);
            }else{
                uploadPhoneList();
            }
        }else{
            imagePosition=-1;
            upLoadPth.clear();
            for (int i = 0; i <imageList.size() ; i++) {
                LocalImage image = imageList.get(i);
                if(image.isHasUpLoad()){
                    // Keys are the image's index as a string, e.g. "0", "2", so gaps remain where
                    // an image has no URL.
                    upLoadPth.put(""+i,image.getUpLoadUrl());
                }
            }
            getUserGroupidentity();
        }
    }
    /**
     * Packs the caption, the JSON of upLoadPth and photoType into a UserInfo, posts it on EventBus
     * and closes the screen; this activity's own onEvent also receives it and ignores it.
     */
    private void setResultCode() {
        String content = et_content.getText().toString().trim();
        Gson gson=new Gson();
        String strUp=gson.toJson(upLoadPth);
        UserInfo info=new UserInfo();
        info.setImageMap(strUp);
        info.setContent(content);
        info.setPhotoType(photoType);
        EventBus.getDefault().post(info);
        finish();
    }
    /**
     * Submits the post: caption, a photo[i] entry for each uploaded image using its imageList
     * index, and uid; the returned Subscription is kept so onDestroy can cancel it.
     */
    private void getUserGroupidentity() {
        String uid = AccountUtil.getUserId(this);
        Map<String, String> params = new ArrayMap<>();
        params.put("caption", et_content.getText().toString().trim());
        for (int i = 0; i <imageList.size() ; i++) {
            LocalImage image = imageList.get(i);
            if(image.isHasUpLoad()){
                params.put("photo["+i+"]",image.getUpLoadUrl());
            }
        }
        params.put("uid",uid);
        HttpManager httpManager = HttpManager.getInstance(this,AppConfig.baseUrl+AppConfig.adminPath,null);
        uploadPicSubscription = httpManager.request(this, new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                Log.i("数据","相册图片上传："+response);
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("message");
                        // Only code 1 completes the post; any other code shows the server message
                        // and keeps the screen open so the user can retry.
                        if(code== 1){
                            UploaPhotodActivity.this.setResultCode();
                        }else {
                            ToastUtil.showToast(UploaPhotodActivity.this, msg, Toast.LENGTH_SHORT);
                        }
                    }catch (Exception e){}
                }
            }

            @Override
            public void onFailure(String reason) {
                LogUtil.i("失败"+reason);
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                showToast("发布失败");
            }

            @Override
            public void onCookieInvalid(String cookie) {
                LogUtil.i("失败");
            }
        },String.class, ServerConstant.USER_UPLOAD_IMAGE, params);
    }

    private void showToast(String msg) {
        ToastUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
    }

    private void initHead(){
        header_left_img= (ImageView) findViewById(R.id.header_left_img);
        header_title= (TextView) findViewById(R.id.header_title);
        header_right_text= (TextView) findViewById(R.id.header_right_text);
        header_right_text.setVisibility(View.VISIBLE);
        header_right_text.setText("发布");
        header_title.setText("上传图片");
        header_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    uploadPhoneList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels a pending post request so its callback does not run after the activity is gone.
        if(uploadPicSubscription!=null&&!uploadPicSubscription.isUnsubscribed()){
            uploadPicSubscription.unsubscribe();
        }
        if(mList!=null){
            mList=null;
        }
        if(imageList!=null){
            imageList=null;
        }
        super.onDestroy();
    }
}
