/*
 * Collects a business-lead form and publishes it in two stages. release checks the required
 * fields, opens a loading dialog and starts uploadPhoneList, which sends the first picture not yet
 * uploaded. Each successful upload calls uploadPhoneList again, so pictures go out one at a time,
 * and when none are pending setReleaseShangji posts the form with the returned URLs. Any failure
 * closes the dialog and ends the chain, and pictures already uploaded keep their URL, so a retry
 * skips them. Industry and region are both picked through getAddress, and isIndustry tells the
 * shared dialog callback which field to fill.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.yanzhenjie.album.Album;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.BaseBean;
import com.zalriza.houeoa.bean.IndustryAddressInfo;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.Subset;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.AddressConn;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
import com.zalriza.houeoa.ui.home.dialog.AddressDialog;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.ui.home.service.CallBackUtils;
import com.zalriza.houeoa.ui.home.service.HttpService;
import com.zalriza.houeoa.ui.home.service.MainServiceInter;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ImageUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布商机: a business lead with title, description, value, industry and region, published like a
 * post (RELEASE_PUSH_DYNAMIC) with type "1", the lead type. Industry and region are picked in the
 * two-level AddressDialog from AddressConn, as on the live application screen (which was made from
 * this one). A category chosen before ("business_id", "industry_name") is taken as the industry.
 * Up to 9 pictures (Album) go with it: each is sent first to the upload endpoint
 * (ServerConstant.UPLOAD_PIC_URL, multipart, as the upload screens send theirs) and the URLs it
 * answers with are published as pyqimg[i], as ReleaseNewThings publishes a post's pictures.
 */
public class ReleaseShangjiActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_title, et_content, release_jiazhi;
    private TextView tv_suoshu, tv_address;
    private AddressDialog addressDialog;
    /**
     * Set by onClick just before getAddress and read again in the asynchronous response, where it
     * decides both which list is shown and which id receives the choice.
     */
    private boolean isIndustry;
    /**
     * An empty value means nothing was chosen, and release refuses to publish while either one is
     * empty.
     */
    private String business_id = "", region_id = "";
    /**
     * Both lists are rebuilt from every getAddress response; they are cleared first so repeated
     * taps do not append duplicates.
     */
    private final ArrayList<IndustryAddressInfo> industryList = new ArrayList<>();
    private final ArrayList<IndustryAddressInfo> addressList = new ArrayList<>();
    private Dialog loadingDialog;
    /**
     * Passed to Album and matched in onActivityResult to recognise the picture-picker result.
     */
    private final static int REQUEST_CODE_CHOOSE = 20001;
    /**
     * Caps the pictures at 9; it also decides whether the add cell is shown and how many more
     * Album may return.
     */
    private final int imageSize = 9;
    private PhoneGridAdapter adapter;
    /**
     * Holds real pictures only, because setSelectedlist adds the add cell to a copy. As a result,
     * an index here is the same index published as pyqimg[i].
     */
    private final ArrayList<LocalImage> imageList = new ArrayList<>();
    /**
     * Holds only the most recent upload request; onDestroy cancels it so no response arrives after
     * the screen is gone.
     */
    private Call<BaseBean> uploadCall;

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_release_shangji;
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
    }

    @Override
    protected void initView() {
        ImageView header_left_img = (ImageView) findViewById(R.id.header_left_img);
        TextView header_title = (TextView) findViewById(R.id.header_title);
        TextView header_right_text = (TextView) findViewById(R.id.header_right_text);
        header_title.setText("发布商机");
        header_right_text.setText("发布");
        header_left_img.setOnClickListener(this);
        findViewById(R.id.header_right_layout).setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        release_jiazhi = (EditText) findViewById(R.id.release_jiazhi);
        tv_suoshu = (TextView) findViewById(R.id.tv_suoshu);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ((LinearLayout) findViewById(R.id.linear_suoshu)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.releas_lienar_address)).setOnClickListener(this);
        addressDialog = new AddressDialog(this);
        adapter = new PhoneGridAdapter(this);
        ((GridView) findViewById(R.id.release_shangji_gridview)).setAdapter(adapter);
        // Positions come from the cell list built by setSelectedlist. Pictures come first in that
        // list, so a picture's cell position equals its index in imageList.
        adapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int position) {
                // After a removal the cells are rebuilt, which brings the add cell back once the
                // count drops below 9.
                imageList.remove(position);
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int position) {
                // Only the add cell sits at position imageList.size(). For example, with 3
                // pictures it is cell 3, and Album may pick 9 - 3 = 6 more.
                if (position == imageList.size()) {
                    Album.startAlbum(ReleaseShangjiActivity.this, REQUEST_CODE_CHOOSE, imageSize - imageList.size(),
                            ContextCompat.getColor(mContext, R.color.red_a63030), ContextCompat.getColor(mContext, R.color.red_a63030));
                }
            }
        });
        // With no pictures yet, this draws just the add cell.
        setSelectedlist();

        // A category passed in preselects the industry. Without it, business_id stays empty and
        // the user must pick one.
        String chosenId = getIntent().getStringExtra("business_id");
        if (!TextUtils.isEmpty(chosenId)) {
            business_id = chosenId;
            tv_suoshu.setText(getIntent().getStringExtra("industry_name"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            case R.id.header_right_layout:
                release();
                break;
            case R.id.linear_suoshu:
                // The flag must be set before getAddress, because the response callback reads it
                // to choose the list.
                isIndustry = true;
                getAddress();
                break;
            case R.id.releas_lienar_address:
                isIndustry = false;
                getAddress();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The path ImageUtils.saveBitmap returns is what will be uploaded. Each new picture
            // starts as not uploaded, so uploadPhoneList sends it.
            for (String path : Album.parseResult(data)) {
                LocalImage localImage = new LocalImage();
                localImage.isLocalImage = true;
                localImage.setHasUpLoad(false);
                localImage.path = ImageUtils.saveBitmap(mContext, path);
                imageList.add(localImage);
            }
            setSelectedlist();
        }
        // super runs for every result, including other request codes and cancelled picks.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The picked pictures and, below the limit, the add cell.
     */
    private void setSelectedlist() {
        List<LocalImage> cells = new ArrayList<>(imageList);
        // For example, 4 pictures give 5 cells, while 9 pictures give 9 cells and no add cell.
        if (cells.size() < imageSize) {
            LocalImage add = new LocalImage();
            add.isLocalImage = false;
            cells.add(add);
        }
        adapter.setData(cells);
    }

    @Override
    protected void onDestroy() {
        if (uploadCall != null) {
            uploadCall.cancel();
        }
        super.onDestroy();
    }

    private void release() {
        // Only title, description, industry and region are required; the value field and the
        // pictures may be left empty.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("标题不能为空！");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("具体内容描述不能为空！");
            return;
        }
        if (TextUtils.isEmpty(business_id)) {
            showToast("请选择所属行业！");
            return;
        }
        if (TextUtils.isEmpty(region_id)) {
            showToast("请选择所在地区！");
            return;
        }
        // From here on, every path must close this dialog: the upload failure branches and each
        // publish callback do so.
        loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "正在发布，请稍后...");
        // With no pictures, or all of them already uploaded, this goes straight to publishing.
        uploadPhoneList();
    }

    /**
     * 逐张上传未上传的图片，全部上传后发布
     */
    private void uploadPhoneList() {
        for (LocalImage localImage : imageList) {
            // Returns after starting a single upload, and that upload's success calls back here to
            // find the next pending picture. For example, 3 new pictures make this method run 4
            // times, the last run publishing.
            if (!localImage.isHasUpLoad()) {
                uploadPic(localImage);
                return;
            }
        }
        setReleaseShangji();
    }

    private void uploadPic(final LocalImage localImage) {
        Map<String, String> parMap = new HashMap<>();
        parMap.put("uid", AccountUtil.getUserId(mContext));
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, new Gson().toJson(parMap));
        File uploadFile = new File(localImage.path);
        Map<String, RequestBody> filePathMap = new HashMap<>();
        // The map key carries both the multipart part name and the file name, so the picture is
        // sent as part "file" under its local file name.
        filePathMap.put("file\";filename=\"" + uploadFile.getName(), RequestBody.create(MediaType.parse("image/*"), uploadFile));
        MainServiceInter service = new HttpService().getRetrofit().create(MainServiceInter.class);
        // Stored in the field so onDestroy can cancel an upload still in flight.
        uploadCall = service.uploadFile(AppConfig.adminPath + ServerConstant.UPLOAD_PIC_URL, requestBody, filePathMap);
        uploadCall.enqueue(new CallBackUtils<BaseBean>(mContext) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // An upload counts as successful only with code "1" and a non-empty file path; any
                // other answer is handled as a failure.
                if (baseBean != null && "1".equals(baseBean.getCode()) && !TextUtils.isEmpty(baseBean.getFilePath())) {
                    // The picture is marked before the chain continues, so the next pass skips it
                    // and a later retry does not send it again.
                    localImage.setHasUpLoad(true);
                    localImage.setUpLoadUrl(baseBean.getFilePath());
                    uploadPhoneList();
                } else {
                    // Ends the chain without publishing, and pictures uploaded so far keep their
                    // URLs.
                    WeiboDialogUtils.closeDialog(loadingDialog);
                    showToast("图片上传失败！");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                showToast("图片上传失败！");
            }
        });
    }

    private void setReleaseShangji() {
        // Title and description are read again at publish time, after the uploads have finished.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("uid", AccountUtil.getUserId(mContext));
        // Type "1" marks the post as a business lead.
        map.put("type", "1");
        map.put("title", title);
        map.put("content", content);
        map.put("news_value", release_jiazhi.getText().toString().trim());
        map.put("business_id", business_id);
        map.put("region_id", region_id);
        for (int i = 0; i < imageList.size(); i++) {
            // Indices follow imageList order. Each picture has an upload URL by now, because this
            // runs only after uploadPhoneList found none pending.
            map.put("pyqimg[" + i + "]", imageList.get(i).getUpLoadUrl());
        }
        HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath, null).request(mContext, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                try {
                    // Success means a JSON body whose code is 1. An unparsable body falls through
                    // to the failure toast.
                    if (JsonUtils.getJsonInt(new JSONObject(data), "code") == 1) {
                        showToast("发布成功！");
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast("发布商机失败！");
            }

            @Override
            public void onFailure(String msg) {
                WeiboDialogUtils.closeDialog(loadingDialog);
                showToast("发布商机失败！");
            }

            @Override
            public void onCookieInvalid(String message) {
                // An invalid cookie is handled like any other failure: the dialog closes and the
                // screen stays open.
                WeiboDialogUtils.closeDialog(loadingDialog);
                showToast("发布商机失败！");
            }
        }, String.class, ServerConstant.RELEASE_PUSH_DYNAMIC, map);
    }

    /**
     * Regions and industries for publishing (isRelease "1"): Region[{id, parent_id, region_name,
     * son}] and Business[{business_id, business_name, is_check, son}], son being the children as a
     * JSON array in text.
     */
    private void getAddress() {
        // Both lists are fetched again on every tap and both are parsed, whichever one will be
        // shown.
        AddressConn.getAddress(this, "", "1", new AddressConn.OngetAddressLinener() {
            @Override
            public void onGetAddress(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Unless state is "1", nothing is shown and the lists keep their earlier
                    // contents.
                    if (!"1".equals(jsonObject.getString("state"))) {
                        showToast("地区和行业获取失败！");
                        return;
                    }
                    addressList.clear();
                    JSONArray region = jsonObject.getJSONArray("Region");
                    for (int i = 0; i < region.length(); i++) {
                        JSONObject item = region.getJSONObject(i);
                        ArrayList<Subset> subsets = new ArrayList<>();
                        // son holds a JSON array as text, so it is parsed a second time. Each
                        // top-level item becomes one IndustryAddressInfo holding its Subset
                        // children.
                        JSONArray son = new JSONArray(item.getString("son"));
                        for (int s = 0; s < son.length(); s++) {
                            JSONObject itemSon = son.getJSONObject(s);
                            Subset sub = new Subset();
                            sub.setId(itemSon.getString("id"));
                            sub.setParent_id(itemSon.getString("parent_id"));
                            sub.setRegion_name(itemSon.getString("region_name"));
                            subsets.add(sub);
                        }
                        IndustryAddressInfo info = new IndustryAddressInfo();
                        info.setSubsetList(subsets);
                        info.setId(item.getString("id"));
                        info.setParent_id(item.getString("parent_id"));
                        info.setRegion_name(item.getString("region_name"));
                        addressList.add(info);
                    }
                    industryList.clear();
                    JSONArray business = jsonObject.getJSONArray("Business");
                    for (int i = 0; i < business.length(); i++) {
                        JSONObject item = business.getJSONObject(i);
                        ArrayList<Subset> subsets = new ArrayList<>();
                        JSONArray son = new JSONArray(item.getString("son"));
                        for (int s = 0; s < son.length(); s++) {
                            JSONObject itemSon = son.getJSONObject(s);
                            Subset sub = new Subset();
                            // Industry children reuse Subset, with business_id stored as id and
                            // business_name as region_name, so the dialog draws both kinds alike.
                            sub.setId(itemSon.getString("business_id"));
                            sub.setRegion_name(itemSon.getString("business_name"));
                            subsets.add(sub);
                        }
                        IndustryAddressInfo info = new IndustryAddressInfo();
                        info.setSubsetList(subsets);
                        info.setId(item.getString("business_id"));
                        // is_check is kept so AddressAdaper can draw that row as chosen.
                        info.setIs_check(JsonUtils.getJsonInt(item, "is_check"));
                        info.setRegion_name(item.getString("business_name"));
                        industryList.add(info);
                    }
                    // isIndustry is read when the response arrives, so it reflects the most recent
                    // tap.
                    addressDialog.showAddress(isIndustry ? industryList : addressList, new AddressDialog.OnAddressSelectedListener() {
                        @Override
                        public void onAddressSelected(IndustryAddressInfo parent, Subset subset) {
                            if (isIndustry) {
                                // The label joins the parent and child names with no separator,
                                // and only the child's id is kept for publishing.
                                tv_suoshu.setText(parent.getRegion_name() + subset.getRegion_name());
                                business_id = subset.getId();
                            } else {
                                tv_address.setText(parent.getRegion_name() + subset.getRegion_name());
                                region_id = subset.getId();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A missing key or a bad son string aborts the parse and shows nothing; a list
                    // cleared above may then be left partly rebuilt.
                    e.printStackTrace();
                    showToast("地区和行业获取失败！");
                }
            }
        });
    }

    private void showToast(String msg) {
        ToastUtil.showToast(mContext, msg, Toast.LENGTH_LONG);
    }
}
