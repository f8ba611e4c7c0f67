/*
 * Sets up process-wide services at start-up and holds state the rest of the app shares. onCreate
 * registers this object on two event buses, builds the Volley queue, starts the crash, leak, IM,
 * push/share and analytics libraries, then installs activity lifecycle callbacks. Those callbacks
 * keep an ordered list of live activities (login screens left out) and a started-activity counter.
 * The list and counter back currentActivity, isBackground and the mass finish run when an
 * UnLoginEvent arrives. IM group names and avatars come from HTTP calls whose results are pushed
 * into the RongIM group cache.
 */
package com.zalriza.houeoa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.squareup.leakcanary.LeakCanary;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.common.utils.GsonUtil;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.bean.GetPunchRecordBean;
import com.zalriza.houeoa.bean.GroupInfo;
import com.zalriza.houeoa.bean.OnReceiveXZSMsg;
import com.zalriza.houeoa.bean.PortraitInfo;
import com.zalriza.houeoa.bean.UnLoginEvent;
import com.zalriza.houeoa.bean.UserList;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.content.UserConn;
import com.zalriza.houeoa.live.model.GetAllListBean;
import com.zalriza.houeoa.ui.home.activity.MainActivity;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class EApplication extends Application {

    /**
     * 视频存放位置
     */
    public static String VideoPath;
    /**
     * 截图路径
     */
    public static String ImagePath;

    public GetAllListBean mGetAllListBean;
    public GetPunchRecordBean mGetPunchRecordBean;

    public boolean isRefresh = false;

    /**
     * Set once in onCreate, so getHttpQueues returns null if called before the application has
     * been created.
     */
    private static RequestQueue queues;
    public static RequestQueue getHttpQueues() {
        return queues;
    }
    public static boolean isNeedRefreshLogin;

    public static List<UserList> mApproverList = new ArrayList<UserList>();
    public static List<UserList> mCopyPersonList = new ArrayList<UserList>();

    /**
     * Only the key "HomeActivity" is ever written, so this map holds at most one home screen
     * (the OA MainActivity or the Houe HomeActivity).
     */
    public static Map<String ,Activity> mActivityMap = new HashMap<String ,Activity>();

    public static Activity getmActivityMap() {
        return mActivityMap.get("HomeActivity");
    }

    /**
     * Returns true as soon as any entry exists, even one stored with a null activity, and false
     * again only after clearMap.
     */
    public static boolean hasHomeActivity(){
        if(mActivityMap == null || mActivityMap.size() == 0){
            return  false;
        }else {
            return true;
        }
    }

    public static void setmActivityMap(Activity activity) {
        mActivityMap.put("HomeActivity",activity);
    }

    public static void clearMap() {
        mActivityMap.clear();
    }

    /**
     * Holds activities in creation order, so the tail is the newest one still alive. The
     * synchronized wrapper guards single calls only, which is why finishAllActivityExcepetLogin
     * locks the list while it iterates.
     */
    protected static List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<Activity>());

    @Override
    public void onCreate() {
        super.onCreate();
        // Both the greenrobot bus and RongIM's own bus get this object. The UnLoginEvent and
        // ConnectionStatus handlers depend on these registrations, and onTerminate undoes both.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        EventBus.getDefault().register(this);
        // Must be set before the library set-up below, because getPhoneKey and the callbacks reach
        // the application through getApplication().
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        queues = Volley.newRequestQueue(getApplicationContext());
        initLeakCanary();
        initRongIM();
        initJShareAndPush();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        addActivityManagement();
    }

    private void addActivityManagement() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Login screens are never tracked, so they are never finished by the mass finish
                // and never returned by currentActivity.
                if (!(activity instanceof LoginNativeActivity)) {
                    pushActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Started and stopped calls come in pairs per visible activity. For example, two
                // started and one stopped leaves count at 1, and isBackground reports false.
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Never drops below zero, so a stop without a matching start cannot make the
                // counter negative.
                if(count>0)
                    count--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mActivitys == null && mActivitys.isEmpty()) {
                    return;
                }

                // Only tracked activities are removed, which keeps the list matching the
                // activities that are still alive.
                if (mActivitys.contains(activity)) {
                    popActivity(activity);
                }
            }
        });
    }

    public void pushActivity(Activity activity) {
        mActivitys.add(activity);
        LogUtil.v("activityList:size:" + mActivitys.size());
    }
    public void popActivity(Activity activity) {
        mActivitys.remove(activity);
        LogUtil.v("activityList:size:" + mActivitys.size());
    }

    /**
     * Called from the UnLoginEvent handler. It finishes every tracked activity that is not a login
     * screen and then empties the list, so the later onActivityDestroyed callbacks find nothing
     * left to remove.
     */
    public static void finishAllActivityExcepetLogin() {
        if (mActivitys == null) {
            return;
        }

        // Iterating a synchronizedList without holding its lock can fail if another thread adds or
        // removes an activity meanwhile.
        synchronized (mActivitys) {
            for (Activity activity : mActivitys) {
                if (activity instanceof LoginNativeActivity) {
                    continue;
                }

                activity.finish();
            }
            mActivitys.clear();
        }
    }

    /**
     * ASYNC means greenrobot delivers this event on a background thread, not on the thread that
     * posted it. The poster here is setNotificationBarVisibility, after the user has been kicked
     * offline.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false)
    public void onEvent(final UnLoginEvent event) {
        LogUtil.v("UnLoginEvent");
        finishAllActivityExcepetLogin();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false)
    public void onEventMainThread(final OnReceiveXZSMsg event) {
    }

    // 获取在前台的Activity
    public static Activity currentActivity() {
        // Returns the most recently created tracked activity that has not been destroyed, or null
        // when none is tracked. This need not be the activity that is visible right now.
        if (mActivitys == null || mActivitys.isEmpty()) {
            return null;
        }

        return mActivitys.get(mActivitys.size()-1);
    }

    private void initLeakCanary(){
        // LeakCanary runs its heap analysis in a separate process that also creates this
        // Application. Returning early there stops that process from installing LeakCanary again.
        if (LeakCanary.isInAnalyzerProcess(this))
        {
            return;
        }
        LeakCanary.install(this);
    }

    private void initJShareAndPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        JShareInterface.setDebugMode(true);
        JShareInterface.init(this);
    }

    /**
     * Tries three sources in order: the stored registration ID, then the JPush registration ID
     * (saved when found), then the telephony device ID. The device ID is also saved, so later
     * calls return it straight from storage.
     */
    public String getPhoneKey() {
        if (TextUtils.isEmpty(AccountUtil.getRegistrationID())) {
            AccountUtil.setRegistrationID(JPushInterface.getRegistrationID(getApplication()));
        }

        if (TextUtils.isEmpty(AccountUtil.getRegistrationID())) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            AccountUtil.setRegistrationID(tm.getDeviceId());
            return tm.getDeviceId();
        } else {
            return AccountUtil.getRegistrationID();
        }
    }

    /**
     * Copies an asset to storage and returns the target file. Mode 0 writes under "jiguang" on
     * external storage; any other mode writes to the app's private files directory. An existing
     * target is returned as it is, without being copied again.
     */
    private File copyResurces(String fileFullName, String destFileFullName, int mode) {
        File outPutFile = null;
        try {
            if (mode == 0) {
                outPutFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/jiguang/" + destFileFullName);
                File outDir = outPutFile.getParentFile();
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
            } else {
                outPutFile = new File(getFilesDir(), destFileFullName);
            }
            if (!outPutFile.exists()) {
                outPutFile.createNewFile();
            } else {
                return outPutFile;
            }
            InputStream is = getAssets().open(fileFullName);
            FileOutputStream fos = new FileOutputStream(outPutFile);
            // Copies the asset in 4096-byte chunks until read reports end of stream with -1.
            byte[] buffer = new byte[4096];
            int byteCount = -1;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If copying to external storage fails, it tries once more in private storage. If the
            // private-storage copy fails, the File object is returned anyway, possibly pointing at
            // an empty file created just before.
            if (mode == 0) {
                outPutFile = copyResurces(fileFullName, destFileFullName, 1);
            }
        }
        return outPutFile;
    }

    /**
     * 初始化融云
     */
    private void initRongIM() {
        /**
         * 初始化融云SDK
         */
        RongIM.init(this);

        /**
         * 设置用户信息提供者。
         * 给融云SDK提供用户信息，供显示用户头像或者个人信息使用。
         */
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // The lookup is handed to UserConn, and null is returned, so the SDK gets no user
                // info from this call.
                UserConn.getUesrInfo(getApplicationContext(), userId);
                return null;
            }
        }, true);

        /**
         * 设置群组信息的提供者。
         * 给融云SDK提供群组信息，供显示群组昵称或者群组头像使用。
         */
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                // Returns null at once; the name and avatar reach the SDK later, when
                // getGroupData's response calls refreshGroupInfoCache.
                getGroupData(s);
                return null;
            }
        }, true);
        /*
         * 设置消息体内是否携带用户信息
         * true 携带，false 不携带
         */
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        /**
         * 设置是否展示消息数铭为新消息数。
         * true 显示新消息数
         * false 显示 未读消息数
         */
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
    }

    public static EApplication getApplication() {
        return instance;
    }

    @Subscribe
    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        Log.v("TAG", "EApplication ConnectionStatus, "+status.toString());
        setNotificationBarVisibility(status);
    }

    private void setNotificationBarVisibility(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        // Only being kicked offline by another client acts; every other status is just logged by
        // the caller.
        if (status.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            ToastUtil.showToast(getApplication(), getResources().getString(R.string.rc_notice_tick), Toast.LENGTH_LONG);

            // Shows the notice first, then posts the event whose ASYNC handler finishes every
            // non-login activity.
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnLoginEvent());
        }
    }


    /**
     * Counts activities that are started and not yet stopped. The lifecycle callbacks update it,
     * and isBackground reads it.
     */
    private int count = 0;
    private List<GroupInfo> groupInfos;
    private List<PortraitInfo> img;

    public List<GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfos(List<GroupInfo> groupInfos) {
        this.groupInfos = groupInfos;
    }

    /**
     * Looks up a group in the cached groupInfos list. Only when that list is null or empty does it
     * fetch the whole list with a GET carrying the user id, then search it. A non-empty cache that
     * lacks the id ends the call with no request and no cache update.
     */
    private void getGroupInfoFromServer(final String groupsId) {
        Log.i("EApplication666", "groupsId = " + groupsId);

        if (groupInfos != null && groupInfos.size() > 0) {
            Log.i("EApplication666", "本地=" + groupInfos.size());
            Iterator<GroupInfo> iterator = groupInfos.iterator();
            while (iterator.hasNext()) {
                GroupInfo groupInfo = iterator.next();
                if (groupInfo != null) {
                    if (groupsId.equals(groupInfo.getId())) {
                        //群组头像的值
                        img = groupInfo.getImg();
                        StringBuilder imgValue = new StringBuilder();
                        String sb1 = null;
                        if (img != null && img.size() > 0) {
                            for (PortraitInfo portraitInfo : img) {
                                if (portraitInfo != null) {
                                    imgValue.append(portraitInfo.getHeadimg()).append(",");
                                }
                            }
                            // The loop leaves a comma after every URL; for portraits "a" and "b"
                            // the text is "a,b," and the substring trims it to "a,b".
                            if (imgValue.length() > 0) {
                                String sb = imgValue.toString();
                                sb1 = sb.substring(0, sb.length() - 1);
                            }
                        }
                        Group group = new Group(groupInfo.getId(), groupInfo.getGroup_name(), Uri.parse(sb1));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                        return;
                    }
                }
            }

        } else {
            String uid = AccountUtil.getUserId(this);
            Map<String, String> params = new ArrayMap<>();
            params.put("uid", uid);

            HttpManager
                    .getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null)
                    .get(this, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    Type type = new TypeToken<List<GroupInfo>>() {
                                    }.getType();
                                    // A parse failure is swallowed and groupInfos keeps its
                                    // previous value, so the search below may find nothing.
                                    groupInfos = GsonUtil.getInstance().fromJson(result, type);
                                } catch (Exception e) {

                                }

                                Log.i("EApplication666", result);
                                if (groupInfos != null && groupInfos.size() > 0) {
                                    Iterator<GroupInfo> iterator = groupInfos.iterator();
                                    while (iterator.hasNext()) {
                                        GroupInfo groupInfo = iterator.next();
                                        if (groupInfo != null) {
                                            if (groupsId.equals(groupInfo.getId())) {
                                                //群组头像的值
                                                img = groupInfo.getImg();
                                                StringBuilder imgValue = new StringBuilder();
                                                String sb1 = null;
                                                if (img != null && img.size() > 0) {
                                                    for (PortraitInfo portraitInfo : img) {
                                                        if (portraitInfo != null) {
                                                            imgValue.append(portraitInfo.getHeadimg()).append(",");
                                                        }
                                                    }
                                                    if (imgValue.length() > 0) {
                                                        String sb = imgValue.toString();
                                                        sb1 = sb.substring(0, sb.length() - 1);
                                                    }
                                                }
                                                Group group = new Group(groupInfo.getId(), groupInfo.getGroup_name(), Uri.parse(sb1));
                                                RongIM.getInstance().refreshGroupInfoCache(group);
                                                return;
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            LogUtil.i("失败" + errorMsg);
                        }

                        @Override
                        public void onCookieInvalid(String errorMsg) {
                            LogUtil.i("失败");
                        }
                    }, String.class, ServerConstant.GET_GROUPS_PATH, params);
        }
    }

    /**
     * 获取群组数据
     */
    public void getGroupData(final String gid) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);

        HttpManager
                .getInstance(this, AppConfig.baseUrl + AppConfig.adminPath, null)
                .post(this, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                int code = JsonUtils.getJsonInt(object, "code");
                                // data, group_name and userInfo are read before code is checked,
                                // so a reply missing any of them throws and is only printed by the
                                // catch below.
                                JSONObject data = object.getJSONObject("data");
                                String group_name = data.getString("group_name");
                                JSONArray array = data.getJSONArray("userInfo");

                                if (code == 1) {
                                    //群组头像的值
                                    String sbvalue = "";
                                    // j is 0 only for the first element, so a comma goes before
                                    // every element except the first: ["x","y"] becomes "x,y". An
                                    // empty array leaves the text empty.
                                    int j = 0;
                                    for (int i = 0; i < array.length(); i++) {
                                        if (j != 0) {
                                            sbvalue += ",";
                                        }
                                        sbvalue += array.get(i);
                                        j = 1;
                                    }

                                    Group group = new Group(gid, group_name, Uri.parse(sbvalue));
                                    RongIM.getInstance().refreshGroupInfoCache(group);
                                    // 消息列表（MessageFragment）据此重画
                                    org.greenrobot.eventbus.EventBus.getDefault().post(group);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onCookieInvalid(String errorMsg) {

                    }
                }, String.class, ServerConstant.GET_GROUP_MESSAGE, params);
    }


    /**
     * count reaches zero when every started activity has been stopped, which is read here as the
     * app being in the background.
     */
    public boolean isBackground(){
        if (count <= 0) {
            return true;
        }
        return false;
    }

    private static EApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded during start-up.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }

}
