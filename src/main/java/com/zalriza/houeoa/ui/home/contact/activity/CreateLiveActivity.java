/*
 * Collects the details of a live-broadcast application: a cover image, a title, a description, and
 * a start and end date and time. Once the rules toggle is on and every field passes, it serializes
 * them to JSON and passes them to the phone-validation screen through GotoUtils. initView
 * registers with EventBus and wires the views and listeners. Picking goes through startImage, and
 * each path delivered to onGetPicture is saved, appended to imageList and shown by
 * setSelectedlist. chooseYMD fills the time fields and warns at once, while validateTime repeats
 * the same rules as a hard gate inside uploadPhoneList before setReleaseNewThings builds the
 * request. Region and industry lists are fetched lazily by getInfaleAddress and shown by
 * showAddressDiaog, with the shared isIndustry flag choosing which list and which TextView a
 * selection targets.
 */
package com.zalriza.houeoa.ui.home.contact.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import rx.Subscription;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.IndustryAddressInfo;
import com.zalriza.houeoa.bean.LocalImage;
import com.zalriza.houeoa.bean.Subset;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.content.AddressConn;
import com.zalriza.houeoa.live.view.LiveDialog;
import com.zalriza.houeoa.ui.home.contact.adapter.PhoneGridAdapter;
import com.zalriza.houeoa.ui.home.details.CreateRulesActivity;
import com.zalriza.houeoa.ui.home.dialog.AddressDialog;
import com.zalriza.houeoa.ui.home.dialog.UpgradeDialog;
import com.zalriza.houeoa.ui.home.fragment.activity.AbstractEditPhotoNewActivity;
import com.zalriza.houeoa.ui.home.homeview.NotGridView;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.ImageUtils;
import com.zalriza.houeoa.utils.InputMethodUtils;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.yanzhenjie.album.Album;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the rules toggle, the submit area and the four time fields
 * share one onClick switch keyed by view id.
 */
public class CreateLiveActivity extends AbstractEditPhotoNewActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_CHOOSE = 10001;
    private final String TAG = "ReleaseShangjiActivity";
    private EditText et_title; //标题
    private EditText et_content;
    private Dialog loadingDialog;//加载进度框
    private NotGridView release_gridview;
    private RelativeLayout id_ll_add_cover;

    /**
     * Picked images in pick order; only element 0 is shown as the cover and sent as the image
     * value, and submission is refused while the list is empty. It is set to null in onDestroy, so
     * nothing may touch it after that.
     */
    private ArrayList<LocalImage> imageList = new ArrayList<LocalImage>();
    private int imageSize = 9;
    private ImageView id_cover_picture, id_cover_picture_delete;

    private PhoneGridAdapter adapter; //本地图片适配器

    private AddressDialog addressDialog; //地址弹出框
    /**
     * Shallow copy of imageList, rebuilt by setSelectedlist on every change; the cover preview
     * reads from it.
     */
    private ArrayList<LocalImage> mList = new ArrayList<LocalImage>();
    private List<Uri> mSelected;
    private UpgradeDialog dialog; //成功弹出框
    private int imagePosition = -1;
    private String[] upLoadPath = new String[10];

    private ArrayList<IndustryAddressInfo> addressList = new ArrayList<>();
    private ArrayList<IndustryAddressInfo> industryList = new ArrayList<>();
    private ImageButton iv_yidu;//阅读并同意创建规则
    /**
     * Starts false, so submission is blocked until the user taps iv_yidu once; each tap flips it
     * together with the icon.
     */
    private boolean isYidu;//是否阅读创建规则
    private TextView tv_address;//选择发布地址
    private TextView tv_suoshu;//所述行业
    private TextView create_rules;//创建规则
    private EditText release_jiazhi;//发布价值
    private LinearLayout header_right_layout;//立即提交
    private FrameLayout id_fl_cover;//封面布局
    private Dialog mRbSuccessDialog;

    private Subscription uploadPicSubscription;
    private TextView id_tv_start_y_m_d, id_tv_start_h_m, id_tv_start_tip;
    private TextView id_tv_end_y_m_d, id_tv_end_h_m;
    /**
     * Child ids chosen in the picker dialog: business_id when isIndustry is true, region_id
     * otherwise.
     */
    private String business_id, region_id;
    private Context mContext;
    private LiveDialog mNetNoticeDialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_create_live;
    }

    @Override
    protected void getIntentData(Intent intent) {
    }

    @Override
    protected void initView() {
        // Balanced by the unregister in onDestroy; EventBus accepts the registration because
        // onEvent carries @Subscribe.
        EventBus.getDefault().register(CreateLiveActivity.this);
        mContext = this;
        et_content = (EditText) findViewById(R.id.et_content);
        release_gridview = (NotGridView) findViewById(R.id.release_gridview);

        id_ll_add_cover = (RelativeLayout) findViewById(R.id.id_ll_add_cover);

        id_fl_cover = (FrameLayout) findViewById(R.id.id_fl_cover);
        id_cover_picture = (ImageView) findViewById(R.id.id_cover_picture);
        id_cover_picture_delete = (ImageView) findViewById(R.id.id_cover_picture_delete);

        header_right_layout = (LinearLayout) findViewById(R.id.header_right_layout);
        id_tv_start_y_m_d = (TextView) findViewById(R.id.id_tv_start_y_m_d);
        id_tv_end_y_m_d = (TextView) findViewById(R.id.id_tv_end_y_m_d);
        id_tv_start_h_m = (TextView) findViewById(R.id.id_tv_start_h_m);
        id_tv_end_h_m = (TextView) findViewById(R.id.id_tv_end_h_m);
        id_tv_start_y_m_d.setOnClickListener(this);
        id_tv_end_y_m_d.setOnClickListener(this);
        id_tv_start_h_m.setOnClickListener(this);
        id_tv_end_h_m.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_suoshu = (TextView) findViewById(R.id.tv_suoshu);
        iv_yidu = (ImageButton) findViewById(R.id.iv_yidu);
        et_title = (EditText) findViewById(R.id.et_title);
        release_jiazhi = (EditText) findViewById(R.id.release_jiazhi);
        create_rules = (TextView) findViewById(R.id.create_rules);
        // setFlags replaces all paint flags with UNDERLINE_TEXT_FLAG, so the rules text is drawn
        // underlined like a link.
        create_rules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dialog = new UpgradeDialog(mContext);
        addressDialog = new AddressDialog(mContext);
        iv_yidu.setOnClickListener(this);
        header_right_layout.setOnClickListener(this);
        adapter = new PhoneGridAdapter(mContext);
        release_gridview.setAdapter(adapter);
        // imageList is still empty here, so the add-cover placeholder stays visible and the cover
        // frame is left as the layout defines it.
        setSelectedlist();
        release_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });
        create_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateRulesActivity.class);
                intent.putExtra("isLive",true);
                startActivity(intent);
            }
        });

        adapter.setAddItemsClick(new PhoneGridAdapter.AddItemsClick() {
            @Override
            public void onItemsClick(int position) {
                // Removes the object found at position rather than removing by index; position
                // must be below imageList.size() or get throws IndexOutOfBoundsException.
                imageList.remove(imageList.get(position));
                setSelectedlist();
            }

            @Override
            public void onMaxItemClick(int position) {
                // Only the trailing add slot, whose position equals the current image count, opens
                // the picker; with 2 images, position 2 opens it while 0 or 1 do nothing.
                if (position == imageList.size()) {
                    startImage();
                }
            }
        });

        id_ll_add_cover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startImage();
            }
        });

        id_cover_picture_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting the cover swaps back to the placeholder, drops every picked image and
                // reopens the picker at once, so the user is asked for a replacement straight
                // away.
                id_ll_add_cover.setVisibility(View.VISIBLE);
                id_fl_cover.setVisibility(View.GONE);

                if (imageList != null) {
                    imageList.clear();
                }

                startImage();
            }
        });
    }

    /**
     * Placeholder size in pixels, captured each time the picker opens; both stay 0 until the first
     * open.
     */
    private int mCoverWigth = 0, mCoverHeight = 0;

    /**
     * 启动相册
     */
    private void startImage() {
        // Measured at tap time because getWidth and getHeight return 0 before the view has been
        // laid out.
        mCoverWigth = id_ll_add_cover.getWidth();
        mCoverHeight = id_ll_add_cover.getHeight();

        // The measured size goes to the inherited setOutputWightAndHeight before the album starts,
        // so it reflects the placeholder as laid out at the moment of the tap.
        setOutputWightAndHeight(mCoverWigth, mCoverHeight);

        Album.startAlbum(this, 100, 1,
                ContextCompat.getColor(this, R.color.red_a63030),
                ContextCompat.getColor(this, R.color.red_a63030));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are left entirely to the base class implementation.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onGetPicture(Bitmap bitmap, String outPath) {
        // A null path stops here with a toast, leaving imageList and the cover unchanged.
        if (outPath == null) {
            ToastUtil.showToast(this, "未获取到图片本地路径！", 1);
            return;
        }
        // The single path is wrapped in a list and looped over, so each entry is saved through
        // saveBitmap and becomes one LocalImage; with one path, exactly one image is appended.
        List<String> outputPaths = new ArrayList<>();
        outputPaths.add(outPath);
        for (int i = 0; i < outputPaths.size(); i++) {
            String localPath = outputPaths.get(i);

            // The saved copy's path, not outPath itself, is what gets stored and later sent as the
            // image value.
            String outputPath = ImageUtils.saveBitmap(mContext, localPath);


            LocalImage localImage = new LocalImage();
            localImage.isLocalImage = true;
            // New entries are flagged as local and not yet uploaded.
            localImage.setHasUpLoad(false);

            localImage.path = outputPath;

            imageList.add(localImage);
        }

        setSelectedlist();
    }

    private void setSelectedlist() {
        // The clone replaces mList outright, so clear only empties the old list object; the new
        // mList shares its LocalImage objects with imageList.
        mList.clear();
        mList = (ArrayList) imageList.clone();
        // Only a non-empty list switches to the cover frame and loads element 0; an empty list
        // leaves both views as they are, so callers that empty imageList set visibility
        // themselves, as the delete button does.
        if (mList != null && mList.size() > 0) {
            id_ll_add_cover.setVisibility(View.GONE);
            id_fl_cover.setVisibility(View.VISIBLE);
            PicassoUtils.loadImage(this, mList.get(0).path, id_cover_picture);
        }
    }


    /**
     * Resolves a content Uri to a file path by querying the MediaStore DATA column and reading the
     * first row; getColumnIndexOrThrow throws IllegalArgumentException if that column is absent,
     * and the finally block closes the cursor on both return and exception.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    /**
     * view is not read, which lets onBackPressed pass null. The dialog is built on the first back
     * press and reused afterwards; confirming finishes the activity, while giving up only
     * dismisses the dialog.
     */
    public void onBack(View view) {
        if (mNetNoticeDialog == null)
            mNetNoticeDialog = new LiveDialog(this, "提示", "确定放弃直播申请吗？"
                    , new LiveDialog.OnLiveDialogPressListener() {
                @Override
                public void onPressSure() {
                    finish();
                }

                @Override
                public void onPressGiveUp() {
                    mNetNoticeDialog.dissmissDialog();
                }
            });
        mNetNoticeDialog.showDialog();
    }

    private int mParentPosition = 0, mSubestPosition = 0;

    @Override
    public void onClick(View view) {
        // One handler for every view registered with this listener, dispatched on view id.
        switch (view.getId()) {
            case R.id.iv_yidu:
                if (isYidu) {
                    iv_yidu.setImageResource(R.drawable.iv_circular_unselected);
                    isYidu = false;
                } else {
                    iv_yidu.setImageResource(R.drawable.iv_circular_selected);
                    isYidu = true;
                }
                break;
            case R.id.linear_suoshu:
                // isIndustry is set before loading or showing because the fetch callback and the
                // dialog's selection listener both read it to pick the list and the target field.
                isIndustry = true;
                // An empty cache triggers a fetch that fills both lists at once and then opens the
                // dialog itself; later taps open it straight from the cache.
                if (industryList == null || industryList.size() == 0) {
                    getInfaleAddress();
                } else {
                    showAddressDiaog(industryList);
                }
                break;
            case R.id.releas_lienar_address:
                isIndustry = false;
                if (addressList == null || addressList.size() == 0) {
                    getInfaleAddress();
                } else {
                    showAddressDiaog(addressList);
                }
                break;
            case R.id.header_right_layout:
                // Submission goes ahead only while the rules toggle is on; every other check
                // happens in uploadPhoneList.
                if (isYidu) {
                    uploadPhoneList();
                } else {
                    showToast("请阅读并同意创建规则！");
                }
                break;
            case R.id.id_tv_start_y_m_d:
                // The keyboard is closed only before the start pickers, not before the end ones.
                InputMethodUtils.closeInputMethod(this);
                chooseYMD(id_tv_start_y_m_d, true);
                break;
            case R.id.id_tv_end_y_m_d:
                chooseYMD(id_tv_end_y_m_d, true);
                break;
            case R.id.id_tv_start_h_m:
                InputMethodUtils.closeInputMethod(this);
                chooseYMD(id_tv_start_h_m, false);
                break;
            case R.id.id_tv_end_h_m:
                chooseYMD(id_tv_end_h_m, false);
                break;
        }
    }

    private boolean isIndustry = true;
    Handler mHandler = new Handler();//mHandler会自动获取主线程的looper, 就会使用主线程的looper, 也就会使用主线程的消息队列
    private boolean isFirstTip = true;//首次验证时间tip

    /**
     * Shows a picker for either the date part (isYMD true: year, month, day) or the time part
     * (hour, minute) and writes the pick into tvTime as yyyy-MM-dd or HH:mm. After each pick it
     * warns by toast if the start is under 30 minutes ahead or the end is under an hour after the
     * start. The text is kept either way, and validateTime enforces the same rules on submit.
     */
    public void chooseYMD(final TextView tvTime, final boolean isYMD) {
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter;
                if (isYMD) {
                    formatter = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    formatter = new SimpleDateFormat("HH:mm");
                }
                tvTime.setText(formatter.format(date));

                // The start check runs only when a start field was just set and both start fields
                // now hold text, so picking the date alone waits until the time is also set.
                if (((tvTime.getId() == id_tv_start_y_m_d.getId()
                        || tvTime.getId() == id_tv_start_h_m.getId())
                        && !TextUtils.isEmpty(id_tv_start_y_m_d.getText().toString().trim())
                        && !TextUtils.isEmpty(id_tv_start_h_m.getText().toString().trim()))) {
                    String live_time = id_tv_start_y_m_d.getText().toString().trim() + " " + id_tv_start_h_m.getText().toString().trim();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // If parsing fails, liveT stays 0, far in the past, so the warning below is
                    // shown.
                    long liveT = 0l;
                    try {
                        liveT = format.parse(live_time).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long currentTime = System.currentTimeMillis();//当前时间
                    Log.v("TAG", "live_tim:" + liveT);
                    Log.v("TAG", "currentTime:" + currentTime);
                    // 30 * 60 * 1000 = 1,800,000 ms. If it is now 09:45, a start of 10:00 is only
                    // 15 minutes ahead and triggers the toast; 10:15 or later passes.
                    if (liveT < (currentTime + 30 * 60 * 1000)) {//开始时间早于当前时间30分钟后
                        ToastUtil.showToast(CreateLiveActivity.this, "开始时间至少为三十分钟后", 1);
                    }
                }

                if (tvTime.getId() == id_tv_end_y_m_d.getId() || tvTime.getId() == id_tv_end_h_m.getId()) {
                    // The end check is skipped silently until all four date and time fields hold
                    // text.
                    if (TextUtils.isEmpty(id_tv_start_y_m_d.getText().toString().trim())
                            || TextUtils.isEmpty(id_tv_start_h_m.getText().toString().trim())) {
                        return;
                    }

                    if (TextUtils.isEmpty(id_tv_end_y_m_d.getText().toString().trim())
                            || TextUtils.isEmpty(id_tv_end_h_m.getText().toString().trim())) {
                        return;
                    }
                    String live_time_start = id_tv_start_y_m_d.getText().toString().trim() + " " + id_tv_start_h_m.getText().toString().trim();
                    String live_time_end = id_tv_end_y_m_d.getText().toString().trim() + " " + id_tv_end_h_m.getText().toString().trim();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    long liveT = 0l;
                    long pastT = 0l;
                    try {
                        liveT = format.parse(live_time_start).getTime();
                        pastT = format.parse(live_time_end).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long currentTime = System.currentTimeMillis();//当前时间
                    Log.v("TAG", "past_tim:" + pastT);
                    Log.v("TAG", "currentTime:" + currentTime);
                    // 60 * 60 * 1000 = 3,600,000 ms, and the comparison is strict: with a 10:00
                    // start, an end of 10:59 warns and 11:00 passes.
                    if (pastT < (liveT + 60 * 60 * 1000)) {//结束时间早于开始时间1小时后
                        ToastUtil.showToast(CreateLiveActivity.this, "结束时间至少为开始时间一小时后", 1);
                    }
                }
            }
        });
        // Only the date picker gets a range starting now, so past days cannot be picked; the time
        // picker is unrestricted and relies on the 30-minute check.
        if (isYMD) {
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(new Date());
            Calendar endDate = Calendar.getInstance();
            endDate.set(2060, 12, 1);
            pvTime.setRangDate(startDate, endDate);
            // The six flags turn on the year, month, day, hour, minute and second columns, in that
            // order.
            pvTime.setType(new boolean[]{true, true, true, false, false, false});
        } else {
            pvTime.setType(new boolean[]{false, false, false, true, true, false});
        }

        pvTime.build().show();
    }


    /**
     * 显示地址
     */
    private void showAddressDiaog(ArrayList<IndustryAddressInfo> industryList) {
        if (addressDialog != null) {
            addressDialog.showAddress(industryList, new AddressDialog.OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(IndustryAddressInfo industryAddressInfo, Subset subset) {
                    // The shown text joins the parent and child names with no separator, so parent
                    // A and child B display as AB; only the child id is kept.
                    if (isIndustry) {
                        tv_suoshu.setText(industryAddressInfo.getRegion_name() + subset.getRegion_name());
                        business_id = subset.getId();
                    } else {
                        tv_address.setText(industryAddressInfo.getRegion_name() + subset.getRegion_name());
                        region_id = subset.getId();
                    }

                }
            });
        }

    }


    private ArrayList<Subset> subestList = new ArrayList<>();
    private int industryPosition = 0;

    /**
     * Fetches region and industry data in one request, rebuilds addressList and industryList from
     * it, then opens the dialog for whichever list isIndustry names when the response arrives.
     */
    private void getInfaleAddress() {
        AddressConn.getAddress(this, "", "1", new AddressConn.OngetAddressLinener() {
            @Override
            public void onGetAddress(String json) {

                Log.i(TAG, "获取行业和地区数据" + json);
                //解析
                try {
                    // addressList is cleared before parsing, so a response that fails part-way
                    // leaves it partly filled.
                    addressList.clear();

                    JSONObject jsonObject = new JSONObject(json);
                    // A missing state, Region or Business throws JSONException, which lands in the
                    // catch and shows the failure toast; both arrays are read before state is
                    // checked.
                    String state = jsonObject.getString("state");
                    JSONArray Regiion = jsonObject.getJSONArray("Region");
                    JSONArray Business = jsonObject.getJSONArray("Business");

                    // Only state 1 rebuilds the lists; any other value shows the failure toast and
                    // leaves industryList untouched.
                    if ("1".equals(state)) {
                        for (int i = 0; i < Regiion.length(); i++) {

                            subestList.clear();
                            JSONObject itemObject = Regiion.getJSONObject(i);
                            String id = itemObject.getString("id");
                            String parent_id = itemObject.getString("parent_id");
                            String region_name = itemObject.getString("region_name");
                            // son is read as a string and parsed again, which accepts it either as
                            // a JSON array or as a string holding one.
                            String son = itemObject.getString("son");

                            JSONArray sonArray = new JSONArray(son);
                            for (int s = 0; s < sonArray.length(); s++) {
                                JSONObject itemSon = sonArray.getJSONObject(s);
                                String sid = itemSon.getString("id");
                                String sparent_id = itemSon.getString("parent_id");
                                String sregion_name = itemSon.getString("region_name");
                                //放入Subest
                                Subset sub = new Subset();
                                sub.setId(sid);
                                sub.setParent_id(sparent_id);
                                sub.setRegion_name(sregion_name);

                                subestList.add(sub);
                            }

                            IndustryAddressInfo industryAddressInfo = new IndustryAddressInfo();
                            industryAddressInfo.setSubsetList(subestList);
                            industryAddressInfo.setId(id);
                            industryAddressInfo.setParent_id(parent_id);
                            industryAddressInfo.setRegion_name(region_name);
                            addressList.add(industryAddressInfo);
                        }


                        industryList.clear();
                        //行业分类
                        for (int i = 0; i < Business.length(); i++) {

                            subestList.clear();
                            JSONObject itemObject = Business.getJSONObject(i);
                            String business_id = itemObject.getString("business_id");
                            String business_name = itemObject.getString("business_name");
                            int is_check = JsonUtils.getJsonInt(itemObject, "is_check");
                            String son = itemObject.getString("son");

                            JSONArray sonArray = new JSONArray(son);
                            for (int s = 0; s < sonArray.length(); s++) {
                                JSONObject itemSon = sonArray.getJSONObject(s);
                                String sbusiness_id = itemSon.getString("business_id");
                                String sbusiness_name = itemSon.getString("business_name");
                                //放入Subest
                                Subset sub = new Subset();
                                sub.setId(sbusiness_id);
                                // Industry children store the business name in Subset's
                                // region_name field and set no parent id, so showAddressDiaog
                                // handles both kinds of entry the same way.
                                sub.setRegion_name(sbusiness_name);
                                subestList.add(sub);
                            }

                            IndustryAddressInfo industryAddressInfo = new IndustryAddressInfo();
                            industryAddressInfo.setSubsetList(subestList);
                            industryAddressInfo.setId(business_id);
                            industryAddressInfo.setIs_check(is_check);
                            industryAddressInfo.setRegion_name(business_name);
                            industryList.add(industryAddressInfo);
                        }

                        // isIndustry is read when the response arrives, so the dialog shows the
                        // list for whichever row was tapped last.
                        if (isIndustry) {
                            showAddressDiaog(industryList);
                        } else {
                            showAddressDiaog(addressList);
                        }

                    } else {
                        ToastUtil.showToast(mContext, "地区和行业获取失败！", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(mContext, "地区和行业获取失败！", 1);
                }
            }

        });
    }

    /**
     * Parses the start and end strings with the same pattern chooseYMD writes, and a failed parse
     * leaves that value at 0. It stops at the first broken rule with a toast, checking
     * start-too-soon before end-too-soon, and returns true only when both rules hold.
     */
    public boolean validateTime(){
        String live_time = id_tv_start_y_m_d.getText().toString().trim() + " " + id_tv_start_h_m.getText().toString().trim();
        String past_time = id_tv_end_y_m_d.getText().toString().trim() + " " + id_tv_end_h_m.getText().toString().trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long liveT = 0l;
        long pastT = 0l;
        try {
            liveT = format.parse(live_time).getTime();
            pastT = format.parse(past_time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long currentTime = System.currentTimeMillis();//当前时间
        Log.v("TAG", "live_tim:" + liveT);
        Log.v("TAG", "past_tim:" + pastT);
        Log.v("TAG", "currentTime:" + currentTime);
        if (liveT < (currentTime + 30 * 60 * 1000)) {//开始时间早于当前时间30分钟后
            ToastUtil.showToast(this, "开始时间至少为三十分钟后", 1);
            return false;
        }
        if (pastT < (liveT + 60 * 60 * 1000)) {//结束时间早于开始时间1小时后
            ToastUtil.showToast(this, "结束时间至少大于开始时间一小时", 1);
            return false;
        }
        return true;
    }


    /**
     * 上传数据
     */
    public void uploadPhoneList() {

        // Checks run in a fixed order and stop at the first failure with one toast: cover image,
        // title, the four date and time fields, content, then the time rules. The empty-field
        // checks come first so validateTime never parses a blank field.
        if (imageList != null && imageList.size() >= 1) {

            String title = et_title.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                showToast("标题不能为空！");
                return;
            }

            if (TextUtils.isEmpty(id_tv_start_y_m_d.getText().toString().trim())) {
                showToast("开始日期年月日不能为空！");
                return;
            }

            if (TextUtils.isEmpty(id_tv_start_h_m.getText().toString().trim())) {
                showToast("开始日期时分不能为空！");
                return;
            }

            if (TextUtils.isEmpty(id_tv_end_y_m_d.getText().toString().trim())) {
                showToast("结束日期年月日不能为空！");
                return;
            }

            if (TextUtils.isEmpty(id_tv_end_h_m.getText().toString().trim())) {
                showToast("结束日期时分不能为空！");
                return;
            }

            if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                showToast("具体内容描述不能为空！");
                return;
            }

            if(!validateTime()){
                return;
            }

            setReleaseNewThings();

        } else {
            showToast("请添加封面图片！");
        }
    }

    /**
     * Builds the request from the current field values, serializes it with Gson and passes the
     * JSON string on; nothing is sent to a server from this method.
     */
    private void setReleaseNewThings() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        String uid = AccountUtil.getUserId(this);

        Map map = new HashMap();
        map.put("uid", uid);
        map.put("title", title);
        map.put("content", content);
        // The value is the local saved path stored by onGetPicture.
        map.put("image", imageList.get(0).path);
        // Date and time are joined with one space, as in 2030-05-01 10:00, the same form
        // validateTime parsed.
        map.put("live_time", id_tv_start_y_m_d.getText().toString().trim() + " " + id_tv_start_h_m.getText().toString().trim());
        map.put("past_time", id_tv_end_y_m_d.getText().toString().trim() + " " + id_tv_end_h_m.getText().toString().trim());
        map.put("device", "2");

        String mRequestParams = new Gson().toJson(map);
        GotoUtils.gotoValidatePhoneNumActivity(this, mRequestParams);
    }


    private void showToast(String tip) {
        ToastUtil.showToast(mContext, tip, 1);
    }


    /***EventBus事件回调***/
    @Subscribe
    public void onEvent(UserInfo userInfo) {
    }

    @Override
    public void uploadPic(String upLoadFile) {

    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);


        // The subscription is cancelled only if it exists and is still active.
        if (uploadPicSubscription != null) {
            if (!uploadPicSubscription.isUnsubscribed()) {
                uploadPicSubscription.unsubscribe();
            }
        }

        // References are dropped so the dialogs and image lists can be collected; any later
        // callback that touches imageList or mList would meet null.
        if (dialog != null) {
            dialog = null;
        }

        if (addressDialog != null) {
            addressDialog = null;
        }

        if (mList != null) {
            mList = null;
        }

        if (imageList != null) {
            imageList = null;
        }

        super.onDestroy();
    }
}
