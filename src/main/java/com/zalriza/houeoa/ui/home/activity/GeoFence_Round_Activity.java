/*
 * Runs an attendance screen that records on-duty, off-duty and field (外勤) punches with a server,
 * and uses a 1000 m round geofence around the attendance point to choose which punch the main
 * button offers. getLocation fetches the attendance point and the duty times. setUpMap then draws
 * the company marker and requests the fence, and getPunchRecord loads the day's record so
 * setDataToView can fill the morning and afternoon rows. Fence results arrive two ways:
 * onGeoFenceCreateFinished posts to handler, which draws fences on a worker thread, and status
 * broadcasts reach mGeoFenceReceiver, which relabels the button. The button's text is the screen's
 * state: onViewClick reads it to choose attendancePunch, punchCardOffWork or saveField, each of
 * which sends the latest fix and the mTm clock and then reloads the record.
 */
package com.zalriza.houeoa.ui.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.CheckPermissionsActivity;
import com.zalriza.houeoa.bean.GetLocationBean;
import com.zalriza.houeoa.bean.GetPunchRecordBean;
import com.zalriza.houeoa.constants.Constant;
import com.zalriza.houeoa.content.CheckWorkAttendanceConn;
import com.zalriza.houeoa.ui.home.dialog.ReasonsForFieldCardPop;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.Const;
import com.zalriza.houeoa.utils.JsonParserUtils;
import com.zalriza.houeoa.utils.MarkerOverlay;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.VibratorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own fence listener, map location source, location listener, info-window
 * adapter and map click, load and marker listener, so the SDK callbacks wired in setUpMap and init
 * all land on this instance.
 */
public class GeoFence_Round_Activity extends CheckPermissionsActivity implements GeoFenceListener, LocationSource, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    /**
     * Map-side listener handed in by activate. onLocationChanged forwards fixes with error code 0
     * to it so the my-location icon moves, and deactivate sets it back to null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and set to null in deactivate, so the first
     * activate after a pause builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MarkerOptions markerOption = null;
    /**
     * Markers that removeMarkers deletes together; in the code shown, only addCenterMarker adds to
     * this list.
     */
    private List<Marker> markerList = new ArrayList<Marker>();
    /**
     * Gains each drawn circle center and each polygon point.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private GeoFenceClient fenceClient = null;
    /**
     * Set to 1000 metres by addRoundFence before each fence request.
     */
    private float fenceRadius = 0;
    /**
     * This one constant feeds both createPendingIntent and the receiver's IntentFilter, which is
     * how fence status broadcasts reach mGeoFenceReceiver.
     */
    private static final String GEOFENCE_BROADCAST_ACTION = "com.example.geofence.round";
    /**
     * OR-ed with GEOFENCE_IN in setUpMap; the client's own trigger action is set separately in
     * init.
     */
    private int activatesAction = 1;
    // 记录已经添加成功的围栏
    private HashMap<String, GeoFence> fenceMap = new HashMap<String, GeoFence>();
    /**
     * Attendance point and fence center; getLocation sets it before setUpMap reads it.
     */
    public LatLng CENTERLOCATION;
    @BindView(R.id.header_left_img)
    ImageView headerLeftImg;
    @BindView(R.id.tv_punch_the_clock_title)
    TextView tvPunchTheClockTitle;
    @BindView(R.id.tv_statistics)
    TextView tvStatistics;
    @BindView(R.id.ll_second_title)
    LinearLayout llSecondTitle;
    @BindView(R.id.tv_attendance_group)
    TextView tvAttendanceGroup;
    @BindView(R.id.ll_year_month)
    LinearLayout llYearMonth;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.go_to_work)
    ImageView ivGoToWork;
    @BindView(R.id.tv_go_to_work_date)
    TextView tvGoToWorkDate;
    @BindView(R.id.tv_go_to_work_state)
    TextView tvGoToWorkState;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_go_to_work_punch_time)
    TextView tvGoToWorkPunchTime;
    @BindView(R.id.iv_go_to_work_location)
    ImageView ivGoToWorkLocation;
    @BindView(R.id.tv_go_to_work_location)
    TextView tvGoToWorkLocation;
    @BindView(R.id.tv_morning_update_the_card)
    TextView tvMorningUpdateTheCard;
    @BindView(R.id.go_off_work)
    ImageView ivGoOffWork;
    @BindView(R.id.tv_go_off_work_date)
    TextView tvGoOffWorkDate;
    @BindView(R.id.tv_go_off_work_state)
    TextView tvGoOffWorkState;
    @BindView(R.id.tv_go_off_work_punch_time)
    TextView tvGoOffWorkPunchTime;
    @BindView(R.id.iv_go_off_work_location)
    ImageView ivGoOffWorkLocation;
    @BindView(R.id.tv_go_off_work_location)
    TextView tvGoOffWorkLocation;
    @BindView(R.id.tv_afternoon_update_the_card)
    TextView tvAfternoonUpdateTheCard;
    @BindView(R.id.ll_go_off_work_location)
    LinearLayout llGoOffWorkLocation;
    /**
     * Same view that initView fetches again by id into mMapView, which receives all the lifecycle
     * calls.
     */
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.tv_relocation)
    TextView tvRelocation;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    @BindView(R.id.fl_statistics)
    FrameLayout flStatistics;
    @BindView(R.id.iv_radarBg)
    ImageView ivRadarBg;
    @BindView(R.id.tv_punch_the_clock)
    TextView tvPunchTheClock;
    @BindView(R.id.tv_punch_the_clock_time)
    TextView tvPunchTheClockTime;
    @BindView(R.id.ll_punch_the_clock)
    LinearLayout llPunchTheClock;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Built once by chooseYMD from pvTimeBuilder and reused on every later tap.
     */
    private TimePickerView mPvTime;
    private TimePickerBuilder pvTimeBuilder;
    /**
     * Picked day as yyyy-MM-dd. It stays null until the picker is used, and then setDataToView
     * takes the header date from the record or the device clock instead.
     */
    private String mSelectYearMonthDay;
    /**
     * mSelectYear, mSelectMonth, mSelectDay and mSelectTime stay null until a pick; they are
     * passed as they are to isToday and isTodaysMorning.
     */
    private String mSelectYear;
    private String mSelectMonth;
    private String mSelectDay;
    /**
     * Picked day with its weekday name, shown in the date rows once the user has chosen a day.
     */
    private String mSelectYearMonthDayWeek;
    private Marker centerMarker;
    /**
     * Last record loaded by getPunchRecord. setDataToView and both state methods read its record
     * sections without further checks, inside the try of setDataToView.
     */
    private GetPunchRecordBean mGetPunchRecordBean;
    /**
     * True after a non-fence broadcast has put the screen into field mode; any fence broadcast
     * sets it false again.
     */
    private boolean mIsFieldPersonnel;
    /**
     * Punch clock in milliseconds. It is seeded from the record's tm, advanced by mHandler message
     * 1, and sent as a string with each of the three punch calls.
     */
    private long mTm;
    /**
     * Work date from the record. It is joined with a space and a duty time both for the
     * supplementary-card extra and for the early-leave test.
     */
    private String mWorkDate;
    private String mSelectTime;

    @Override
    protected int initContentView() {
        return R.layout.activity_geofence_new;
    }



    @Override
    protected void getIntentData(Intent intent) {
        // The attendance point comes from the server (getLocation), which then draws the map and
        // asks for the record, whose success callback reads mGetLocationBean for the off-duty time.
        getLocation();
    }

    /**
     * Loads the record for datetime and then redraws every row through setDataToView. A null
     * datetime leaves the day to CheckWorkAttendanceConn, and each punch reloads this way.
     */
    private void getPunchRecord(String datetime) {
        CheckWorkAttendanceConn.getPunchRecord(this, datetime, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String content) {
                mGetPunchRecordBean = JsonParserUtils.getInstance().getBeanByJson(content, GetPunchRecordBean.class);
                // A tap on the punch button sets isStateChange, so the next record to arrive is
                // also published to EApplication, and only that one.
                if (isStateChange) {
                    isStateChange = false;
                    EApplication.getApplication().mGetPunchRecordBean = mGetPunchRecordBean;
                }
                if (null != mGetPunchRecordBean && Constant.CODE_REQUEST_SUCCESSFUL.equals(mGetPunchRecordBean.getCode())) {

                    // If the record section is missing, mTm and mWorkDate keep their earlier
                    // values.
                    if (mGetPunchRecordBean.getRecord() != null) {
                        mTm = mGetPunchRecordBean.getRecord().getTm();
                        mWorkDate = mGetPunchRecordBean.getRecord().getWorkDate();
                    }
                    // The off-duty time prefers the server location settings and falls back to the
                    // value getLocation last stored in AccountUtil.
                    mOffDutyTime = mGetLocationBean != null && mGetLocationBean.getLocation() != null ? mGetLocationBean.getLocation().getOffDutyTime() : AccountUtil.getOffDutyTime();
                    setDataToView();
                }
            }

            @Override
            public void onFail(String err) {
                // A null error shows the generic net_error string.
                ToastUtil.showToast(EApplication.getApplication(), err == null ? getResources().getString(R.string.net_error) : err, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Latest fix from onLocationChanged, failed ones included. The info-window methods and
     * zoomToSpanWithCenter return early while it is null.
     */
    AMapLocation mAmapLocation;
    private boolean isStateChange;

    /**
     * One handler for all bound clicks. The punch buttons act on their current text, which
     * setDataToView, both state methods and the fence receiver write, so those string literals
     * must stay in step.
     */
    @OnClick({R.id.iv_radarBg, R.id.header_left_img, R.id.tv_statistics, R.id.tv_punch_the_clock_title, R.id.ll_year_month, R.id.tv_relocation, R.id.tv_morning_update_the_card, R.id.tv_afternoon_update_the_card})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_img:
                finish();
                break;
            // Statistics tab: hides the date bar and the map section and shows the statistics
            // frame. The punch tab below reverses each change.
            case R.id.tv_statistics:
                llSecondTitle.setVisibility(View.GONE);
                tvStatistics.setTextColor(getResources().getColor(R.color.red_a63030));
                tvPunchTheClockTitle.setTextColor(getResources().getColor(R.color.gray_999999));
                llMap.setVisibility(View.GONE);
                flStatistics.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_punch_the_clock_title:
                llSecondTitle.setVisibility(View.VISIBLE);
                tvPunchTheClockTitle.setTextColor(getResources().getColor(R.color.red_a63030));
                tvStatistics.setTextColor(getResources().getColor(R.color.gray_999999));
                llMap.setVisibility(View.VISIBLE);
                flStatistics.setVisibility(View.GONE);
                break;
            case R.id.ll_year_month:
                chooseYMD();
                break;
            case R.id.tv_morning_update_the_card:
                // Only the 申请补卡 text leads anywhere; other texts on the morning button do nothing.
                // The "time" extra is the work date, a space and the on-duty time stored in
                // AccountUtil.
                if ("申请补卡".equals(tvMorningUpdateTheCard.getText().toString())) {
                    Intent intent = new Intent(this, SupplementaryCardApplicationActivity.class);
                    intent.putExtra("time", mWorkDate + " " + AccountUtil.getOnDutyTime());
                    startActivity(intent);
                }
                break;
            // The afternoon button uses the stored off-duty time for 申请补卡, and for 更新打卡 it punches
            // off-work again.
            case R.id.tv_afternoon_update_the_card:
                if ("申请补卡".equals(tvAfternoonUpdateTheCard.getText().toString())) {
                    Intent intent = new Intent(this, SupplementaryCardApplicationActivity.class);
                    intent.putExtra("time", mWorkDate + " " + AccountUtil.getOffDutyTime());
                    startActivity(intent);
                } else if ("更新打卡".equals(tvAfternoonUpdateTheCard.getText().toString())) {
                    // dateToStamp turns the work date plus off-duty time into a millisecond
                    // string. If mTm is later, the punch goes out with no remark; if it is equal
                    // or earlier, the early-leave reason dialog opens. For example, an off-duty
                    // stamp of 1000000 and mTm 1000500 differ by 500, which is positive, so no
                    // dialog appears.
                    if (mTm - Long.parseLong(CheckWorkAttendanceConn.dateToStamp(mWorkDate + " " + mOffDutyTime)) > 0) {
                        punchCardOffWork(null);
                    } else {
                        LeaveEarlyDialog();
                    }
                }
                break;
            case R.id.tv_relocation:
                // Restarts location with the current map listener. One second later mHandler
                // message 0 rebuilds the fence and re-zooms, which gives the new fix time to
                // arrive.
                activate(mListener);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.iv_radarBg:
                // Marks that the record returned after this punch should also be published to
                // EApplication.
                isStateChange = true;
                // 外勤 asks for a reason before saveField, and 上班打卡 punches on-work at once without
                // one. A label matching none of the three does nothing.
                if ("外勤".equals(tvPunchTheClock.getText().toString())) {
                    showReasonsForField();
                } else if ("下班打卡".equals(tvPunchTheClock.getText().toString())) {
                    // Same early-leave test as the 更新打卡 path above.
                    if (mTm - Long.parseLong(CheckWorkAttendanceConn.dateToStamp(mWorkDate + " " + mOffDutyTime)) > 0) {
                        punchCardOffWork(null);
                    } else {
                        LeaveEarlyDialog();
                    }
                } else if ("上班打卡".equals(tvPunchTheClock.getText().toString())) {
                    getLocationData();
                }
                break;
        }
    }

    private ReasonsForFieldCardPop mLeaveEarlyDialog;
    private String mOffDutyTime;

    /**
     * 早退
     */
    private void LeaveEarlyDialog() {
        // The popup is built once and reused. Its confirm callback sends the typed reason as the
        // punch remark and then dismisses the popup.
        if (mLeaveEarlyDialog == null) {
            mLeaveEarlyDialog = new ReasonsForFieldCardPop(GeoFence_Round_Activity.this, new ReasonsForFieldCardPop.OnReasonsForFieldCardPopViewClick() {
                @Override
                public void setOnEnsure(String st) {
                    punchCardOffWork(st);
                    mLeaveEarlyDialog.dismissInvitationStudentPop();
                }

                @Override
                public void setCloseKeyboardListener(View view) {
                    hideInputMethodManager(view);
                }
            });
            mLeaveEarlyDialog.setHintData("请您输入早退打卡的理由(200字)");
        }
        mLeaveEarlyDialog.showInvitationStudentPop();
    }

    /**
     * Off-work punch with the latest fix strings and mTm. The remark is null when mTm is past the
     * off-duty time, and is the early-leave reason otherwise.
     */
    private void punchCardOffWork(String remark) {
        CheckWorkAttendanceConn.punchCardOffWork(this, punchLocation, longitude, latitude, String.valueOf(mTm), remark, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String content) {
                GetPunchRecordBean getPunchRecordBean = JsonParserUtils.getInstance().getBeanByJson(content, GetPunchRecordBean.class);
                // Only a success code vibrates for 1000 ms, toasts the server message (or
                // net_error when the message is empty), hides the punch controls and stops the
                // clock.
                if (null != getPunchRecordBean && Constant.CODE_REQUEST_SUCCESSFUL.equals(getPunchRecordBean.getCode())) {
                    VibratorUtil.Vibrate(GeoFence_Round_Activity.this, 1 * 1000);
                    ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(getPunchRecordBean.getMessage()) ? getResources().getString(R.string.net_error) : getPunchRecordBean.getMessage(), Toast.LENGTH_SHORT);
                    ivRadarBg.setVisibility(View.GONE);
                    llPunchTheClock.setVisibility(View.GONE);
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Whatever the code, location stops and the record reloads for the default day,
                // which redraws both rows and can show the controls again.
                if (mlocationClient != null){
                    mlocationClient.stopLocation();
                }
                getPunchRecord(null);
            }

            @Override
            public void onFail(String err) {
                ToastUtil.showToast(EApplication.getApplication(), err == null ? getResources().getString(R.string.net_error) : err, Toast.LENGTH_SHORT);
            }
        });
    }

    private ReasonsForFieldCardPop mReasonsForFieldCardPop;

    /**
     * 外勤
     */
    private void showReasonsForField() {
        // Built once; its confirm callback passes the typed reason to saveField and closes the
        // popup.
        if (null == mReasonsForFieldCardPop) {
            mReasonsForFieldCardPop = new ReasonsForFieldCardPop(this, new ReasonsForFieldCardPop.OnReasonsForFieldCardPopViewClick() {
                @Override
                public void setOnEnsure(String st) {
                    saveField(st);
                    mReasonsForFieldCardPop.dismissInvitationStudentPop();
                }

                @Override
                public void setCloseKeyboardListener(View view) {
                    hideInputMethodManager(view);
                }
            });
        }
        mReasonsForFieldCardPop.showInvitationStudentPop();
    }

    /**
     * Hides the soft keyboard for the window holding view, but only while an input method is
     * active.
     */
    public void hideInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Field punch: sends the reason along with the fix strings and mTm.
     */
    private void saveField(String reason) {
        CheckWorkAttendanceConn.saveField(this, punchLocation, longitude, latitude, reason, String.valueOf(mTm), new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String content) {
                GetPunchRecordBean getPunchRecordBean = JsonParserUtils.getInstance().getBeanByJson(content, GetPunchRecordBean.class);
                // Any reply that parses shows its message. Unlike the other two punches, the
                // controls are hidden and the clock stopped below even when the code is not
                // success.
                if (null != getPunchRecordBean && Constant.CODE_REQUEST_SUCCESSFUL.equals(getPunchRecordBean.getCode())) {
                    VibratorUtil.Vibrate(GeoFence_Round_Activity.this, 1 * 1000);
                    ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(getPunchRecordBean.getMessage()) ? getResources().getString(R.string.net_error) : getPunchRecordBean.getMessage(), Toast.LENGTH_SHORT);
                } else if (null != getPunchRecordBean) {
                    ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(getPunchRecordBean.getMessage()) ? getResources().getString(R.string.net_error) : getPunchRecordBean.getMessage(), Toast.LENGTH_SHORT);
                }
                if (mlocationClient != null){
                    mlocationClient.stopLocation();
                }
                ivRadarBg.setVisibility(View.GONE);
                llPunchTheClock.setVisibility(View.GONE);
                mHandler.removeCallbacksAndMessages(null);
                getPunchRecord(null);
            }

            @Override
            public void onFail(String err) {
                ToastUtil.showToast(EApplication.getApplication(), err == null ? getResources().getString(R.string.net_error) : err, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Attendance settings from getLocation; null until that call succeeds.
     */
    GetLocationBean mGetLocationBean;

    /**
     * Needs mAMap from init and CENTERLOCATION from getLocation. It registers this activity's map
     * callbacks, sets up location through the LocationSource, then draws the company marker and
     * requests the round fence.
     */
    private void setUpMap() {
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setLocationSource(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setOnMapLoadedListener(this);
        // Turns off the built-in location button and zoom controls; the negative margin shifts the
        // logo below its default position.
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        // The my-location accuracy circle is invisible: a zero-alpha stroke of zero width and a
        // transparent fill leave only the iv_map_me icon.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.iv_map_me));
        myLocationStyle.strokeColor(Color.argb(0, 180, 139, 141));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        mAMap.setMyLocationStyle(myLocationStyle);
        // Enabling my-location with this activity as the LocationSource makes the map call
        // activate, which starts the location client.
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        activatesAction = activatesAction | GeoFenceClient.GEOFENCE_IN;

        // The company marker is not kept in centerMarker or markerList, so removeMarkers leaves it
        // on the map.
        MarkerOptions companyMarkerOption = new MarkerOptions();
        companyMarkerOption.position(CENTERLOCATION);
        companyMarkerOption.draggable(true);
        companyMarkerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.iv_map_company));
        companyMarkerOption.setFlat(true);
        mAMap.addMarker(companyMarkerOption);
        addRoundFence();
    }

    /**
     * Created during construction on the activity's thread, so both message kinds run there and
     * may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 is posted one second after relocation and removes every registered
                    // fence, adds the round fence again once the attendance point is known, and
                    // re-zooms.
                    if (fenceClient != null) {
                        fenceClient.removeGeoFence();
                        if (CENTERLOCATION != null) {
                            addRoundFence();
                        }
                    }
                    zoomToSpanWithCenter();
                    break;
                case 1:
                    // Message 1 is a one-second clock. mTm starts from the server time in the
                    // record, gains 1000 ms per tick and is sent as the punch time. The redraws
                    // start the chain only when none is queued, and only
                    // removeCallbacksAndMessages(null) stops it.
                    mTm = mTm + 1000;
                    tvPunchTheClockTime.setText(CheckWorkAttendanceConn.stampToDate("HH:mm:ss", mTm + ""));
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Location stops whenever the screen pauses, and deactivate also destroys the client.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        deactivate();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initInjector() {

    }

    /**
     * The drawing thread in drawFence2Map holds this while it walks fenceList and fills fenceMap.
     */
    Object lock = new Object();
    /**
     * Receives fence-creation results from onGeoFenceCreateFinished (0 for success, 1 for failure)
     * and status text from the receiver (2); only message 0 changes the map.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            StringBuffer sb = new StringBuffer();
            switch (msg.what) {
                case 0:
                    sb.append("添加围栏成功");
                    String customId = (String) msg.obj;
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: " + customId);
                    }
                    // Draws the fences in fenceList that are not yet in fenceMap.
                    drawFence2Map();
                    break;
                case 1:
                    int errorCode = msg.arg1;
                    break;
                case 2:
                    sb.append((String) msg.obj);
                    break;
            }
        };
    };


    /**
     * On-work punch: sends the latest fix strings and mTm with no remark. Its success handling and
     * the reload that follows match punchCardOffWork.
     */
    private void getLocationData() {
        CheckWorkAttendanceConn.attendancePunch(this, punchLocation, longitude, latitude, String.valueOf(mTm), new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String content) {
                GetPunchRecordBean getPunchRecordBean = JsonParserUtils.getInstance().getBeanByJson(content, GetPunchRecordBean.class);
                if (null != getPunchRecordBean && Constant.CODE_REQUEST_SUCCESSFUL.equals(getPunchRecordBean.getCode())) {
                    VibratorUtil.Vibrate(GeoFence_Round_Activity.this, 1 * 1000);
                    ToastUtil.showToast(EApplication.getApplication(), TextUtils.isEmpty(getPunchRecordBean.getMessage()) ? getResources().getString(R.string.net_error) : getPunchRecordBean.getMessage(), Toast.LENGTH_SHORT);
                    ivRadarBg.setVisibility(View.GONE);
                    llPunchTheClock.setVisibility(View.GONE);
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mlocationClient != null){
                    mlocationClient.stopLocation();
                }
                getPunchRecord(null);
            }

            @Override
            public void onFail(String err) {
                ToastUtil.showToast(EApplication.getApplication(), err == null ? getResources().getString(R.string.net_error) : err, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * First server call. It parses the attendance latitude and longitude strings into
     * CENTERLOCATION and stores both duty times in AccountUtil. Only after that does it set up the
     * map and load the record, so setUpMap reads a center that is already set.
     */
    private void getLocation() {
        CheckWorkAttendanceConn.getLocation(this, new CheckWorkAttendanceConn.OnCheckWorkAttendanceListener() {
            @Override
            public void onSuccess(String content) {
                mGetLocationBean = JsonParserUtils.getInstance().getBeanByJson(content, GetLocationBean.class);
                if (null != mGetLocationBean && Constant.CODE_REQUEST_SUCCESSFUL.equals(mGetLocationBean.getCode())) {
                    double newLatitude2 = Double.parseDouble(mGetLocationBean.getLocation().getAttendLat());
                    double newLongitude2 = Double.parseDouble(mGetLocationBean.getLocation().getAttendLng());
                    CENTERLOCATION = new LatLng(newLatitude2, newLongitude2);
                    AccountUtil.setOnDutyTime(mGetLocationBean.getLocation().getOnDutyTime());
                    AccountUtil.setOffDutyTime(mGetLocationBean.getLocation().getOffDutyTime());
                    setUpMap();
                    getPunchRecord(null);
                } else {
                    // A reply that parses but lacks the success code leaves the map without a
                    // center, marker or fence.
                    ToastUtil.showToast(EApplication.getApplication(), "获取打卡位置信息失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFail(String err) {
                ToastUtil.showToast(EApplication.getApplication(), err == null ? getResources().getString(R.string.net_error) : err, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Each fence reported by a successful creation callback. Entries are only ever added, so they
     * remain after a relocation removes the fences from the client.
     */
    List<GeoFence> fenceList = new ArrayList<GeoFence>();

    @Override
    protected void initView() {
        // The fence client exists before init, which sets its listener and trigger action on it.
        fenceClient = new GeoFenceClient(getApplicationContext());
        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION); //该广播为自定义广播


        mMapView = findViewById(R.id.map);// 获取地图控件引用
        mMapView.onCreate(savedInstanceState);
        markerOption = new MarkerOptions().draggable(true);
        init();
        // The radar keeps spinning until a broadcast reaches mGeoFenceReceiver and stops it.
        startAnimation(ivRadarBg);
        // If no record has arrived when this runs, mTm and the clock text are left to the record
        // callback.
        if (mGetPunchRecordBean == null) {
            return;
        }
        // mTm is seeded from the record's server time when a record exists, and from the device
        // clock otherwise.
        if (mGetPunchRecordBean != null && mGetPunchRecordBean.getRecord() != null && !TextUtils.isEmpty(String.valueOf(mGetPunchRecordBean.getRecord().getTm()))) {
            mTm = mGetPunchRecordBean.getRecord().getTm();
            tvPunchTheClockTime.setText(CheckWorkAttendanceConn.stampToDate("HH:mm:ss", mTm + ""));
        } else {
            mTm = System.currentTimeMillis();
            tvPunchTheClockTime.setText(CheckWorkAttendanceConn.stampToDate("HH:mm:ss", mTm + ""));
        }
    }

    /**
     * Takes the map once, with rotation off and the camera zoomed in by 6 levels. It then
     * registers the receiver for both connectivity and fence actions and sets the fence client to
     * report only entering the fence.
     */
    void init() {
        // setUpMap runs once getLocation has the attendance point.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止旋转
            mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
        }
        // 注册广播
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(GEOFENCE_BROADCAST_ACTION);
        // The RECEIVER_NOT_EXPORTED flag exists from TIRAMISU on and stops other apps from sending
        // to this receiver; older releases use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mGeoFenceReceiver, filter);
        }

        fenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION); // 设置广播action
        fenceClient.setGeoFenceListener(this); //设置回调对象
        // 触发围栏行为，必须为其中的一个或多个组合 （进入、离开、停留）
        fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN);
    }

    /**
     * Fence broadcasts take the first branch. Every other action in the filter, which here means
     * connectivity changes, switches the screen to field mode with the 外勤 label and the card
     * image.
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GEOFENCE_BROADCAST_ACTION)) {
                Bundle bundle = intent.getExtras();
                String customId = bundle.getString(GeoFence.BUNDLE_KEY_CUSTOMID);
                String fenceId = bundle.getString(GeoFence.BUNDLE_KEY_FENCEID);
                int status = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS);
                StringBuffer sb = new StringBuffer();
                switch (status) {
                    case GeoFence.STATUS_LOCFAIL:
                        sb.append("定位失败");
                        break;
                    // Entering the fence ends the search: the radar stops and shows the clock-in
                    // image, and location stops. The label becomes 上班打卡 when isTodaysMorning holds
                    // for the record time and no on-duty punch exists, and 下班打卡 otherwise; with no
                    // record loaded it stays unchanged.
                    case GeoFence.STATUS_IN:
                        sb.append("进入围栏 ");
                        stopAnimation(ivRadarBg);
                        ivRadarBg.setImageResource(R.drawable.bg_clock_in);
                        if (mlocationClient != null) {
                            mlocationClient.stopLocation();
                        }
                        if (mGetPunchRecordBean != null && mGetPunchRecordBean.getRecord() != null) {
                            if (CheckWorkAttendanceConn.isTodaysMorning(mSelectYear, mSelectMonth, mSelectDay, mSelectTime, String.valueOf(mGetPunchRecordBean.getRecord().getTm())) && TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOnWork().getOnDuty())) {
                                tvPunchTheClock.setText("上班打卡");
                            } else {
                                tvPunchTheClock.setText("下班打卡");
                            }
                        }
                        break;
                    case GeoFence.STATUS_OUT:
                        sb.append("离开围栏 ");
                        break;
                    case GeoFence.STATUS_STAYED:
                        sb.append("停留在围栏内 ");
                        break;
                    // Any status not matched above stops the radar and shows the card image.
                    default:
                        stopAnimation(ivRadarBg);
                        ivRadarBg.setImageResource(R.drawable.bg_attendance_card);
                        break;
                }
                // A location failure carries no fence ids, so they are appended only for the other
                // statuses.
                if (status != GeoFence.STATUS_LOCFAIL) {
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append(" customId: " + customId);
                    }
                    sb.append(" fenceId: " + fenceId);
                }
                String str = sb.toString();
                Message msg = Message.obtain();
                msg.obj = str;
                msg.what = 2;
                handler.sendMessage(msg);
                // Every fence broadcast, OUT and LOCFAIL included, clears field mode.
                mIsFieldPersonnel = false;
            } else {
                stopAnimation(ivRadarBg);
                tvPunchTheClock.setText("外勤");
                mIsFieldPersonnel = true;
                ivRadarBg.setImageResource(R.drawable.bg_attendance_card);
            }
        }
    };

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView keeps its own state through this forwarded call, as it does with the forwarded
        // onCreate, onResume, onPause and onDestroy.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 绘制一个围栏
     *
     * @param fence
     */
    private void drawFence(GeoFence fence) {
        // Round and POI fences become circles, and district and polygon fences become polygons;
        // other types draw nothing. Markers are cleared after each fence is drawn.
        switch (fence.getType()) {
            case GeoFence.TYPE_ROUND:
            case GeoFence.TYPE_AMAPPOI:
                drawCircle(fence);
                break;
            case GeoFence.TYPE_DISTRICT:
            case GeoFence.TYPE_POLYGON:
                drawPolygon(fence);
                break;
        }
        removeMarkers();
    }

    /**
     * 绘制多边形围栏
     *
     * @param fence
     */
    private void drawPolygon(GeoFence fence) {
        // A fence can hold several rings, and each ring becomes one polygon. A null or empty list
        // draws nothing.
        List<List<DPoint>> pointList = fence.getPointList();
        if (null == pointList || pointList.isEmpty()) {
            return;
        }
        for (List<DPoint> subList : pointList) {
            List<LatLng> lst = new ArrayList<LatLng>();
            PolygonOptions polygonOption = new PolygonOptions();
            for (DPoint point2D : subList) {
                lst.add(new LatLng(point2D.getLatitude(), point2D.getLongitude()));
                boundsBuilder.include(new LatLng(point2D.getLatitude(), point2D
                        .getLongitude()));
            }
            polygonOption.addAll(lst);

            polygonOption.strokeColor(Const.STROKE_COLOR)
                    .fillColor(Const.FILL_COLOR).strokeWidth(Const.STROKE_WIDTH);
            mAMap.addPolygon(polygonOption);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock and any pending relocation, then releases the map, the receiver, the
        // fences and any location client still alive.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when init never ran; that exception is swallowed here.
        try {
            unregisterReceiver(mGeoFenceReceiver);
        } catch (Throwable e) {
        }
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 绘制一个圆形围栏
     *
     * @param fence
     */
    private void drawCircle(GeoFence fence) {
        // The circle uses the fence's own radius in metres, which is 1000 for the fence added by
        // addRoundFence.
        LatLng center = new LatLng(fence.getCenter().getLatitude(),
                fence.getCenter().getLongitude());
        // 绘制一个圆形
        mAMap.addCircle(new CircleOptions().center(center)
                .radius(fence.getRadius()).strokeColor(Const.STROKE_COLOR)
                .fillColor(Const.FILL_COLOR).strokeWidth(Const.STROKE_WIDTH));
        boundsBuilder.include(center);
    }

    /**
     * 绘制所有在地图上的围栏
     */
    void drawFence2Map() {
        // Each call starts a new thread. The lock makes overlapping calls draw one after another,
        // and fenceMap, keyed by fence id, makes a later pass skip fences already drawn. Any
        // throwable is swallowed, which ends that pass.
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (null == fenceList || fenceList.isEmpty()) {
                            return;
                        }
                        for (GeoFence fence : fenceList) {
                            if (fenceMap.containsKey(fence.getFenceId())) {
                                continue;
                            }
                            drawFence(fence);
                            fenceMap.put(fence.getFenceId(), fence);
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }.start();
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> fenceList,
                                         int errorCode, String customId) {
        Message msg = Message.obtain();
        // Code 0 means success: the new fences join fenceList and message 0 carries the customId.
        // Any other code goes out as message 1 with the code in arg1.
        if (errorCode == 0) {
            this.fenceList.addAll(fenceList);
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map hides the info window of the marker tapped last.
        if (oldMarker != null) {
            oldMarker.hideInfoWindow();
        }
    }

    /**
     * Latest fix as a POI name and coordinate strings, sent with each punch call; null until the
     * first fix arrives.
     */
    String punchLocation;
    String longitude;
    String latitude;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The fix is stored before the error check, so the punch fields follow the newest fix.
        // Only fixes with error code 0 reach the map listener; the rest show a toast and are
        // logged.
        this.mAmapLocation = amapLocation;
        punchLocation = amapLocation.getPoiName();
        longitude = String.valueOf(amapLocation.getLongitude());
        latitude = String.valueOf(amapLocation.getLatitude());
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);
            } else {
                ToastUtil.showToast(EApplication.getApplication(), "定位失败,请打开定位权限", Toast.LENGTH_SHORT);
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map through LocationSource and also by the relocation tap. The client is
        // built once per activation cycle in high-accuracy, continuous mode, and startLocation
        // runs on every call.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 连续定位
            mLocationOption.setOnceLocation(false);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        //启动定位
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    /**
     * 开始定位动画
     * @param view
     */
    private void startAnimation(View view) {
        // 创建一个RotateAnimation对象，参数从上到下的含义分别为:
        // 开始的旋转角度，结束的旋转角度,x轴的伸缩模式(相对自身)、x坐标的伸缩值、y轴的伸缩模式、y坐标的伸缩值
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 插值器，可以通过它来定义动画的变化速率，这里我们使用线性变化的插值器
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);

        // 动画重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 动画持续时长
        rotateAnimation.setDuration(2000);

        // The rotation lasts until stopAnimation clears it, which the fence receiver does.
        view.startAnimation(rotateAnimation);
    }

    /**
     * 停止定位动画
     * @param view
     */
    private void stopAnimation(View view) {
        // 停止旋转动画
        view.clearAnimation();
    }

    /**
     * LocationSource hook that onPause also calls: it clears the map listener and destroys the
     * client so the next activate starts over.
     */
    @Override
    /**
     * 停止定位
     */
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 在地图上添加marker
     */
    private void addCenterMarker(LatLng latlng) {
        // centerMarker is created once from markerOption and afterwards only moved. Each call also
        // appends it to markerList, so the same marker can appear there more than once.
        if (centerMarker == null) {
            centerMarker = mAMap.addMarker(markerOption);
        }
        centerMarker.setPosition(latlng);
        markerList.add(centerMarker);
    }

    /**
     * 清理地图上的marker
     */
    private void removeMarkers() {
        // After this, the next addCenterMarker creates a new marker.
        if (centerMarker != null) {
            centerMarker.remove();
            centerMarker = null;
        }
        if (markerList != null && markerList.size() > 0) {
            for (Marker mker : markerList) {
                mker.remove();
            }
            markerList.clear();
        }
    }

    /**
     * 添加一个围栏
     */
    private void addRoundFence() {

        // customId is the user id from AccountUtil and comes back in fence callbacks and
        // broadcasts. The radius goes through a string parse and comes out as 1000.0f metres.
        // CENTERLOCATION and fenceClient must both be set.
        String customId = AccountUtil.getUserId(EApplication.getApplication());
        DPoint centerPoint = new DPoint();
        centerPoint.setLatitude(CENTERLOCATION.latitude);
        centerPoint.setLongitude(CENTERLOCATION.longitude);
        fenceRadius = Float.parseFloat(1000 + "");

        fenceClient.addGeoFence(centerPoint, fenceRadius, customId);
    }

    private Marker oldMarker;

    /**
     * Builds three points for the overlay: the fix, the attendance center, and a point 2500 m east
     * of the center from addPolylinescircle.
     */
    private List<LatLng> getPointList(double tx, double ty) {
        LatLng latLng1 = new LatLng(tx, ty);
        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(latLng1);
        latLngs.add(CENTERLOCATION);
        LatLng latLng2 = addPolylinescircle(CENTERLOCATION, 2500);
        latLngs.add(latLng2);
        return latLngs;
    }

    /**
     * Built from the first fix in zoomToSpanWithCenter and reused afterwards.
     */
    private MarkerOverlay markerOverlay;

    @Override
    public void onMapLoaded() {
        // The map can finish loading before the first fix, and then this call does nothing.
        zoomToSpanWithCenter();
    }

    private void zoomToSpanWithCenter() {
        // The overlay is built once, from the first location fix; before that fix (the map can
        // load first) there is nothing to frame. Later fixes do not change its points.
        if (mAmapLocation == null) {
            return;
        }
        if (markerOverlay == null) {
            markerOverlay = new MarkerOverlay(mAMap, getPointList(mAmapLocation.getLatitude(), mAmapLocation.getLongitude()), CENTERLOCATION);
        }
        markerOverlay.zoomToSpanWithCenter();
    }


    // 获取圆上指定角度的坐标点
    public LatLng addPolylinescircle(LatLng tloc, int r) {
        // Returns the point at distance r metres and angle temp from tloc. temp is fixed at 0, so
        // the cosine is 1 and the sine 0, which puts the point due east with an unchanged
        // latitude.
        LatLng tCircleLatlng = null;
        double temp = 0;
        double d2r = 2 * Math.PI / 360;
        double tLessX = r * Math.cos(temp * d2r);
        double tLessY = r * Math.sin(temp * d2r);
        // Metres become degrees by dividing by the arc length of one degree on a sphere of radius
        // 6371000.79 m, about 111194.9 m; longitude is also scaled by cos(latitude). For example,
        // at latitude 0 with r 2500 this gives 2500 / 111194.9, about 0.02248 degrees east, and at
        // latitude 60 about twice that.
        double tOneLng = tLessX / (Math.cos(tloc.latitude * Math.PI / 180) * 6371000.79 * Math.PI / 180) + tloc.longitude;
        double tOneLat = tLessY / (6371000.79 * Math.PI / 180) + tloc.latitude;
        tCircleLatlng = new LatLng(tOneLat, tOneLng);
        return tCircleLatlng;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning true consumes the tap so the map's default marker handling is skipped; the
        // marker is kept so onMapClick can hide its window.
        marker.showInfoWindow();
        oldMarker = marker;
        return true;
    }


    @Override
    public View getInfoWindow(final Marker marker) {
        // With no fix yet there is nothing to fill in. The view below is filled from the fix, but
        // null is what is returned.
        if (mAmapLocation == null) {
            return null;
        }
        View view = getLayoutInflater().inflate(R.layout.display,
                null);
        TextView tv = (TextView) view.findViewById(R.id.name);
        tv.setText("景点名称:" + mAmapLocation.getDescription());
        marker.getPosition();
        TextView txt = (TextView) view.findViewById(R.id.des);
        txt.setText("景点简介：" + mAmapLocation.getAoiName());

        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Same pattern as getInfoWindow, with the street in place of the description.
        if (mAmapLocation == null) {
            return null;
        }
        View view = getLayoutInflater().inflate(R.layout.display,
                null);
        TextView tv = (TextView) view.findViewById(R.id.name);
        tv.setText("景点名称:" + mAmapLocation.getStreet());
        marker.getPosition();
        TextView txt = (TextView) view.findViewById(R.id.des);
        txt.setText("景点简介：" + mAmapLocation.getAoiName());
        return null;
    }


    public void chooseYMD() {
        // The builder and the picker are created on the first tap only; later taps just show
        // mPvTime again.
        if (null == pvTimeBuilder) {
            Calendar startDate;
            Calendar endDate;
            pvTimeBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // A pick records the day in several formats for the date rows and the isToday
                    // checks, shows it in the header, and reloads the record for that day.
                    mSelectYearMonthDay = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    mSelectYearMonthDayWeek = new SimpleDateFormat("yyyy-MM-dd EEEE").format(date);
                    mSelectTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                    mSelectYear = new SimpleDateFormat("yyyy").format(date);
                    mSelectMonth = new SimpleDateFormat("MM").format(date);
                    mSelectDay = new SimpleDateFormat("dd").format(date);
                    tvYearMonth.setText(mSelectYearMonthDay);
                    pvTimeBuilder.setTitleText(mSelectYearMonthDay);
                    getPunchRecord(mSelectYearMonthDay);
                }
            });
            startDate = Calendar.getInstance();
            // Calendar months count from 0, so month 1 is the second month, and the month 12 used
            // below rolls into the first month of the next year because the calendar is lenient.
            startDate.set(2000, 1, 1);

            endDate = Calendar.getInstance();
            endDate.set(2060, 12, 1);
            pvTimeBuilder.setTitleText(tvYearMonth.getText().toString());
            pvTimeBuilder.setRangDate(startDate, endDate);
            pvTimeBuilder.setSubmitColor(0xFF983534);
            pvTimeBuilder.setCancelColor(0xFFBBBBBB);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            pvTimeBuilder.setDate(calendar);
            // Only the year, month and day columns are shown; hours, minutes and seconds are
            // hidden.
            pvTimeBuilder.setType(new boolean[]{true, true, true, false, false, false});
            mPvTime = pvTimeBuilder.build();
        }
        mPvTime.show();
    }

    private void setDataToView() {
        // Any exception in these steps, such as a record missing one of its sections, is caught
        // and printed, and the views stay as far as they got.
        try {
            // Header date: the picked day if there is one, else the record time, else the device
            // clock.
            if (mSelectYearMonthDay == null) {
                if (null != mGetPunchRecordBean && mGetPunchRecordBean.getRecord() != null) {
                    tvYearMonth.setText(CheckWorkAttendanceConn.getYMD(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", mGetPunchRecordBean.getRecord().getTm() + "")));
                } else {
                    tvYearMonth.setText(CheckWorkAttendanceConn.getYMD(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + "")));
                }
            } else {
                tvYearMonth.setText(mSelectYearMonthDay);
            }
            // The group name is also stored in AccountUtil; without location settings a fixed
            // default label is shown.
            if (mGetLocationBean != null && mGetLocationBean.getLocation() != null) {
                AccountUtil.setGroupName(mGetLocationBean.getLocation().getGroupName());
                tvAttendanceGroup.setText(String.format(getResources().getString(R.string.tv_attendance_group), mGetLocationBean.getLocation().getGroupName()));
            } else {
                tvAttendanceGroup.setText(String.format(getResources().getString(R.string.tv_attendance_group), "启明"));
            }
            // Order matters: setAfternoonState copies the on-work date that setMorningState has
            // just written, and the two steps below may overwrite the button label the afternoon
            // step set.
            setMorningState();
            setAfternoonState();
            if (mIsFieldPersonnel) {
                tvPunchTheClock.setText("外勤");
            }
            // Worked order: in field mode, the label is first 下班打卡 from the afternoon step, then
            // 外勤, and this check turns it into 上班打卡 when it is the morning of the selected day
            // with no on-duty punch. The one-second clock starts only if none is already queued.
            if (CheckWorkAttendanceConn.isTodaysMorning(mSelectYear, mSelectMonth, mSelectDay, mSelectTime, String.valueOf(mGetPunchRecordBean.getRecord().getTm())) && TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOnWork().getOnDuty())) {
                tvGoToWorkPunchTime.setText("上班打卡");
                tvGoToWorkState.setVisibility(View.GONE);
                tvPunchTheClock.setText("上班打卡");
                ivRadarBg.setVisibility(View.VISIBLE);
                llPunchTheClock.setVisibility(View.VISIBLE);
                if (!mHandler.hasMessages(1)) mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the off-work row. Its first half picks the icon colour and copies the date shown in
     * the on-work row.
     */
    private void setAfternoonState() {
        if (TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOffWork().getOffDuty())) {
            ivGoOffWork.setImageResource(R.mipmap.iv_go_off_work_gray);
            if (tvGoToWorkPunchTime.getText().toString() != null) {
                tvGoOffWorkDate.setText(tvGoToWorkDate.getText().toString());
            } else {
                tvGoOffWorkDate.setText(mSelectYearMonthDayWeek);
            }
        } else {
            ivGoOffWork.setImageResource(R.mipmap.iv_go_off_work);
            if (tvGoToWorkPunchTime.getText().toString() != null) {
                tvGoOffWorkDate.setText(tvGoToWorkDate.getText().toString());
            } else {
                tvGoOffWorkDate.setText(mSelectYearMonthDayWeek);
            }
        }
        // For the current day with no off-work location yet, the off-work punch controls show and
        // the clock runs; any other day or an existing punch hides them.
        if (CheckWorkAttendanceConn.isToday(mSelectYear, mSelectMonth, mSelectDay, String.valueOf(mGetPunchRecordBean.getRecord().getTm())) && TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOffWork().getOffLocation())) {
            // During the morning the off-work time row stays hidden, though its text is still set
            // to 下班打卡.
            if (CheckWorkAttendanceConn.isTodaysMorning(null, null, null, null, String.valueOf(mTm))) {
                tvGoOffWorkPunchTime.setVisibility(View.GONE);
            }
            tvGoOffWorkPunchTime.setText("下班打卡");
            llGoOffWorkLocation.setVisibility(View.GONE);
            tvGoOffWorkState.setVisibility(View.GONE);
            tvPunchTheClock.setText("下班打卡");
            tvAfternoonUpdateTheCard.setVisibility(View.GONE);
            ivRadarBg.setVisibility(View.VISIBLE);
            llPunchTheClock.setVisibility(View.VISIBLE);
            if (!mHandler.hasMessages(1)) mHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // Removing every message also drops a pending relocation message 0, along with the
            // clock.
            ivRadarBg.setVisibility(View.GONE);
            llPunchTheClock.setVisibility(View.GONE);
            mHandler.removeCallbacksAndMessages(null);
            if (TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOffWork().getOffDuty())) {
                tvGoOffWorkPunchTime.setVisibility(View.GONE);
            } else {
                tvGoOffWorkPunchTime.setVisibility(View.VISIBLE);
                tvGoOffWorkPunchTime.setText(String.format(getResources().getString(R.string.tv_go_off_work_punch_time), CheckWorkAttendanceConn.getHour(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", CheckWorkAttendanceConn.dateToStamp(mGetPunchRecordBean.getRecord().getOffWork().getOffDuty())))));
            }
            // The result badge starts with the not-normal background, and only 正常 switches it.
            if (TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOffWork().getOffResult())) {
                ivGoOffWorkLocation.setVisibility(View.GONE);
                tvGoOffWorkState.setVisibility(View.GONE);
                tvAfternoonUpdateTheCard.setVisibility(View.GONE);
            } else {
                ivGoOffWorkLocation.setVisibility(View.VISIBLE);
                tvGoOffWorkState.setVisibility(View.VISIBLE);
                tvGoOffWorkState.setBackgroundResource(R.drawable.person_data_state_no_working_bg);
                tvGoOffWorkState.setText(mGetPunchRecordBean.getRecord().getOffWork().getOffResult());
                switch (mGetPunchRecordBean.getRecord().getOffWork().getOffResult()) {
                    // 正常 shows the afternoon button only for the current day, keeping whatever
                    // text it last had.
                    case "正常":
                        ivGoOffWorkLocation.setVisibility(View.GONE);
                        tvGoOffWorkState.setBackgroundResource(R.drawable.person_data_state_working_bg);
                        if (CheckWorkAttendanceConn.isToday(mSelectYear, mSelectMonth, mSelectDay, String.valueOf(mTm))) {
                            tvAfternoonUpdateTheCard.setVisibility(View.VISIBLE);
                        } else {
                            tvAfternoonUpdateTheCard.setVisibility(View.GONE);
                        }
                        break;
                    // 早退 offers 申请补卡, or 更新打卡 for the current day, which onViewClick turns into a
                    // new off-work punch.
                    case "早退":
                        llGoOffWorkLocation.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setText("申请补卡");
                        if (CheckWorkAttendanceConn.isToday(mSelectYear, mSelectMonth, mSelectDay, String.valueOf(mGetPunchRecordBean.getRecord().getTm()))) {
                            tvAfternoonUpdateTheCard.setVisibility(View.VISIBLE);
                            tvAfternoonUpdateTheCard.setText("更新打卡");
                        }
                        break;
                    // 缺卡 can only be fixed through 申请补卡.
                    case "缺卡":
                        llGoOffWorkLocation.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setVisibility(View.VISIBLE);
                        tvAfternoonUpdateTheCard.setText("申请补卡");
                        break;
                    default:
                        tvAfternoonUpdateTheCard.setVisibility(View.GONE);
                        break;
                }
            }
            if (!TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOffWork().getOffLocation())) {
                tvGoOffWorkLocation.setText(mGetPunchRecordBean.getRecord().getOffWork().getOffLocation());
                tvGoOffWorkLocation.setVisibility(View.VISIBLE);
                ivGoOffWorkLocation.setVisibility(View.VISIBLE);
                llGoOffWorkLocation.setVisibility(View.VISIBLE);
            } else {
                tvGoOffWorkLocation.setVisibility(View.GONE);
                ivGoOffWorkLocation.setVisibility(View.GONE);
                llGoOffWorkLocation.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the on-work row from the record's onWork section: icon, connector line colour, date,
     * punch time, result badge and location.
     */
    private void setMorningState() {
        if (TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOnWork().getOnDuty())) {
            ivGoToWork.setImageResource(R.mipmap.iv_go_to_work_gray);
            viewLine.setBackgroundColor(getResources().getColor(R.color.line_item));
            // Without an on-duty punch, the date is the picked day with its weekday, or the device
            // date formatted the same way.
            if (mSelectYearMonthDayWeek == null) {
                tvGoToWorkDate.setText(String.format(getResources().getString(R.string.tv_go_to_work_date), CheckWorkAttendanceConn.getYMD(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + "")), CheckWorkAttendanceConn.getWeek(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + ""))));
            } else {
                tvGoToWorkDate.setText(mSelectYearMonthDayWeek);
            }
        } else {
            viewLine.setBackgroundColor(getResources().getColor(R.color.red_a63030));
            ivGoToWork.setImageResource(R.mipmap.iv_go_to_work);
            // The on-duty string goes to a stamp and back to yyyy-MM-dd HH:mm:ss before getYMD and
            // getWeek split it into date and weekday.
            tvGoToWorkDate.setText(String.format(getResources().getString(R.string.tv_go_to_work_date), CheckWorkAttendanceConn.getYMD(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", CheckWorkAttendanceConn.dateToStamp(mGetPunchRecordBean.getRecord().getOnWork().getOnDuty()))), CheckWorkAttendanceConn.getWeek(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", CheckWorkAttendanceConn.dateToStamp(mGetPunchRecordBean.getRecord().getOnWork().getOnDuty())))));
        }

        // The result text is set first; the checks below decide whether it is visible.
        tvGoToWorkState.setText(mGetPunchRecordBean.getRecord().getOnWork().getOnResult());
        if (TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOnWork().getOnDuty())) {
            tvGoToWorkPunchTime.setVisibility(View.GONE);
        } else {
            tvGoToWorkPunchTime.setVisibility(View.VISIBLE);
            tvGoToWorkPunchTime.setText(String.format(getResources().getString(R.string.tv_go_to_work_punch_time), CheckWorkAttendanceConn.getHour(CheckWorkAttendanceConn.stampToDate("yyyy-MM-dd HH:mm:ss", CheckWorkAttendanceConn.dateToStamp(mGetPunchRecordBean.getRecord().getOnWork().getOnDuty())))));
        }
        if (TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOnWork().getOnResult())) {
            tvGoToWorkState.setVisibility(View.GONE);
            tvMorningUpdateTheCard.setVisibility(View.GONE);
        } else {
            tvGoToWorkState.setVisibility(View.VISIBLE);
            tvGoToWorkState.setBackgroundResource(R.drawable.person_data_state_no_working_bg);
            // 迟到 and 缺卡 both offer 申请补卡; 正常 and unknown results hide the morning button.
            switch (mGetPunchRecordBean.getRecord().getOnWork().getOnResult()) {
                case "正常":
                    tvGoToWorkState.setBackgroundResource(R.drawable.person_data_state_working_bg);
                    tvMorningUpdateTheCard.setVisibility(View.GONE);
                    break;
                case "迟到":
                    tvMorningUpdateTheCard.setVisibility(View.VISIBLE);
                    tvMorningUpdateTheCard.setText("申请补卡");
                    break;
                case "缺卡":
                    tvMorningUpdateTheCard.setVisibility(View.VISIBLE);
                    tvMorningUpdateTheCard.setText("申请补卡");
                    break;
                default:
                    tvMorningUpdateTheCard.setVisibility(View.GONE);
                    break;
            }
        }
        // The location line shows only when the record has an on-work location.
        if (!TextUtils.isEmpty(mGetPunchRecordBean.getRecord().getOnWork().getOnLocation())) {
            tvGoToWorkLocation.setText(mGetPunchRecordBean.getRecord().getOnWork().getOnLocation());
            tvGoToWorkLocation.setVisibility(View.VISIBLE);
            ivGoToWorkLocation.setVisibility(View.VISIBLE);
        } else {
            ivGoToWorkLocation.setVisibility(View.GONE);
            tvGoToWorkLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Empty override of the pointer-capture callback.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
