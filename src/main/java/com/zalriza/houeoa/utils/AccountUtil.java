/*
 * Stores the signed-in user's profile text, tokens, duty times and cached JSON beans as key/value
 * pairs in app-private SharedPreferences, with one static setter and getter per key. Every call
 * fetches the preferences again from the EApplication instance, so the class keeps no state of its
 * own and works from any thread once the application object exists. Most values live in the file
 * named by Constant.SHARE_BASE_PATH; the page flag and the Gson-serialized UserInfo, SplashImgBean
 * and SplashInfo live in the file named by Constant.PAGE. Writes use apply(), which updates the
 * in-memory map at once and saves to disk in the background, so a getter called right after a
 * setter already sees the new value.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.bean.SplashImgBean;
import com.zalriza.houeoa.bean.SplashInfo;
import com.zalriza.houeoa.bean.UserInfo;
import com.zalriza.houeoa.constants.Constant;

import java.util.Map;

/**
 * SharedPreferences 工具类
 */

public class AccountUtil {
    /**
     * These constants are the storage keys. A setter and its getter must use the same key and the
     * same file. Renaming a key leaves data saved under the old name unreachable on existing
     * installs, and the getter then falls back to its default.
     */
    public static final String USERROLE = "userRole";
    public static final String USERCORP = "UserCorp";
    public static final String GROUPNAME = "groupName";
    public static final String USERPHOTO = "userPhoto";
    public static final String LIVEJPUSHINFO = "";
    public static final String AD_SHOW_TIME = "";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REGISTRATION_ID = "registration_id";
    public static final String USER_TYPE = "user_type";
    public static final String IS_TEACHER = "is_teacher";
    public static final String USER_PORTRAIT = "user_portrait";
    public static final String SPLASH_LAST_IMG = "splash_last_img";
    public static final String SPLASH_LAST_TEXT = "splash_last_text";
    public static final String RONGIM_TOKEN = "rongim_token";
    public static final String USER_NICKNAME = "user_nickname";
    public static final String USER_ID = "user_id";
    public static final String IDENTITYINFO = "identityinfo";
    public static final String SPLASH_BEAN = "splash_bean";
    public static final String USER_BEAN = "user_bean";
    public static final String IS_PAGE = "isPage";
    public static String SHARE_BASE_PATH = "houe_share_base_path";

    /**
     * Each text pair below follows one pattern: the setter puts the string under its key, and the
     * getter returns it, or an empty string if the setter has never run on this install.
     */
    public static void setGroupName(final String groupName) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(GROUPNAME, groupName).apply();
    }

    public static String getGroupName() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(GROUPNAME, "");
    }

    public static void setUserPhoto(final String userPhoto) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(USERPHOTO, userPhoto).apply();
    }

    public static String getUserPhoto() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(USERPHOTO, "");
    }

    public static final String PHONE = "phone";

    /**
     * Values are stored exactly as passed, with no format check. A null argument is stored as a
     * removal of the key, so the getter then returns its empty-string default.
     */
    public static void setPhone(final String phone) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(PHONE, phone).apply();
    }

    public static String getPhone() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(PHONE, "");
    }

    public static final String BUMEN = "bumen";

    public static void setBumen(final String bumen) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(BUMEN, bumen).apply();
    }

    public static String getBumen() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(BUMEN, "");
    }

    public static final String EMAIL = "email";

    public static void setEmail(final String email) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(EMAIL, email).apply();
    }

    public static String getEmail() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(EMAIL, "");
    }


    public static final String BUMEN_NAME = "bumen_name";

    public static void setBumenName(final String bumenname) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(BUMEN_NAME, bumenname).apply();
    }

    public static String getBumenName() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(BUMEN_NAME, "");
    }

    public static final String NAME = "name";

    /**
     * The argument is stored under NAME whatever the parameter is called, so getName returns what
     * was passed here.
     */
    public static void setName(final String email) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(NAME, email).apply();
    }

    public static String getName() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(NAME, "");
    }


    public static final String ZHIWU = "zhiwu";

    public static void setZhiwu(final String zhiwu) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(ZHIWU, zhiwu).apply();
    }

    public static String getZhiwu() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(ZHIWU, "");
    }

    /**
     * The token is kept as plain text in the private preferences file. It reads back as an empty
     * string until a setter call stores one, so an empty result means no token has been saved.
     */
    public static void setAccessToken(final String token) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(ACCESS_TOKEN, token).apply();
    }

    public static String getAccessToken() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(ACCESS_TOKEN, "");
    }


    public static void setLiveJPushInfo(final String info) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(LIVEJPUSHINFO, info).apply();
    }

    public static String getLiveJPushInfo() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(LIVEJPUSHINFO, "");
    }

    public static void setUserId(final String token) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(USER_ID, token).apply();
    }

    /**
     * The Context argument is not read. The value always comes from the application-wide file, so
     * callers may pass any context, including null.
     */
    public static String getUserId(Context context) {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(USER_ID, "");
    }

    public static void setRegistrationID(String registrationID) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, registrationID).apply();
    }

    public static String getRegistrationID() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");

    }

    /**
     * As in most methods that take a Context, the argument is ignored and the EApplication
     * instance supplies the preferences.
     */
    public static void setSplashLastImg(Context context, String imgURL) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(SPLASH_LAST_IMG, imgURL).apply();

    }

    public static String getSplashLastImg(Context context) {
        // Going through getApplicationContext() opens the same named file as
        // EApplication.getApplication(), because an app gets one SharedPreferences instance per
        // file name whichever of its contexts asks. Values written by setSplashLastImg are
        // therefore visible here at once.
        return EApplication.getApplication().getApplicationContext().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(SPLASH_LAST_IMG, "");

    }

    public static void setSplashLastText(Context context, String imgURL)

    {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(SPLASH_LAST_TEXT, imgURL).apply();

    }

    public static String getSplashLastText(Context context) {
        return EApplication.getApplication().getApplicationContext().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(SPLASH_LAST_TEXT, "");

    }

    public static void setRongimToken(Context context, String rongimToken) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(RONGIM_TOKEN, rongimToken).apply();

    }


    public static String getRongimToken(Context context) {

        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(RONGIM_TOKEN, "");

    }

    public static void setUserPortrait(Context context, String portrait) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(USER_PORTRAIT, portrait).apply();

    }


    public static String getUserPortrait(Context context) {

        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(USER_PORTRAIT, "");

    }

    /**
     * This value is written with putInt, so it must be read with getInt. Reading the key with
     * getString would throw ClassCastException. For example, setIsTeacher(ctx, 1) followed by
     * getIsTeacher(ctx) returns 1, and the getter returns 0 before the first set.
     */
    public static void setIsTeacher(Context context, int isTeacher) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putInt(IS_TEACHER, isTeacher).apply();

    }


    public static int getIsTeacher(Context context) {

        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getInt(IS_TEACHER, 0);

    }

    /**
     * The int passed here goes under USER_TYPE, not IS_TEACHER, despite the parameter's name. It
     * reads back as 0 when unset.
     */
    public static void setUserType(Context context, int isTeacher) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putInt(USER_TYPE, isTeacher).apply();

    }


    public static int getUserType(Context context) {

        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getInt(USER_TYPE, 0);

    }

    public static void setIdentityMap(Context context, Map map) {
        SharedPreferences shared = EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE);
        // Gson turns the whole map into one JSON string stored under IDENTITYINFO, so every key
        // and value must be a type Gson can serialize.
        String identity = new Gson().toJson(map);
        shared.edit().putString(IDENTITYINFO, identity).apply();

    }


    public static Map getIdentityMap(Context context) {
        String iden = EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(IDENTITYINFO, "");
        // Gson rebuilds the JSON as a generic Map. JSON numbers come back as Double and nested
        // objects as maps, so an Integer 3 saved through setIdentityMap reads back as 3.0.
        Map map = new Gson().fromJson(iden, Map.class);
        return map;

    }


    public static void setUserNickname(Context context, String nickname) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(USER_NICKNAME, nickname).apply();
    }

    public static String getUserNickname(Context context) {

        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(USER_NICKNAME, "");

    }

    public static String OFFDUTYTIME = "OffDutyTime";

    /**
     * The duty times are kept as raw strings. Nothing checks their format on write, so
     * getOffDutyTime and getOnDutyTime return exactly what was stored, or an empty string when
     * unset.
     */
    public static void setOffDutyTime(final String experience) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(OFFDUTYTIME, experience).apply();
    }

    public static String getOffDutyTime() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(OFFDUTYTIME, "");
    }

    public static String ONDUTYTIME = "OnDutyTime";
    public static String LOCATIONBEANJSON = "locationBeanJson";

    public static void setOnDutyTime(final String experience) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(ONDUTYTIME, experience).apply();
    }

    public static String getOnDutyTime() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(ONDUTYTIME, "");
    }

    /*
    * 广告移步显示的逻辑
    * */
    public static void setAdShowTime(Context context, String time) {

        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(AD_SHOW_TIME, time).apply();
    }

    public static String getAdShowTime(Context context) {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString("", "");
    }

    public static void setIsPage(Context context, boolean isPage) {
        // This flag lives in the Constant.PAGE file, not the main one, so clearing the
        // SHARE_BASE_PATH file does not reset it. It reads false until first set.
        EApplication.getApplication().getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE).edit().putBoolean(IS_PAGE, isPage).apply();

    }

    public static boolean getIsPage(Context context) {

        return EApplication.getApplication().getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE).getBoolean(IS_PAGE, false);
    }


    /*
    * 用户信息Bean
    * */
    public static void putUserInfoBean(Context context, UserInfo userBean) {
        // The whole UserInfo is serialized to JSON under USER_BEAN in the Constant.PAGE file.
        // Fields that Gson skips, such as transient ones, are not kept.
        String json = new Gson().toJson(userBean);
        EApplication.getApplication().getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE).edit().putString(USER_BEAN, json).apply();

    }

    public static UserInfo getUserInfoBean(Context context) {
        SharedPreferences sharedPreferences = EApplication.getApplication().getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE);
        // The default is null, and Gson.fromJson returns null for null input. Callers therefore
        // get null before the first putUserInfoBean call and must check for it.
        String json = sharedPreferences.getString(USER_BEAN, null);
        // The anonymous TypeToken subclass carries the target type to Gson. For a plain class this
        // gives the same result as passing UserInfo.class.
        UserInfo userInfo = new Gson().fromJson(json, new TypeToken<UserInfo>() {
        }.getType());
        return userInfo;
    }

    /*
    * 缓存bean
    * */
    public static void putSplashImgBeann(Context context, SplashImgBean splashImgBean) {
        // putSplashInfoBean writes to this same SPLASH_BEAN key in the same file. Whichever of the
        // two ran last decides the JSON that both getSplashImgBean and getSplashInfoBean parse.
        String json = new Gson().toJson(splashImgBean);
        EApplication.getApplication().getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE).edit().putString(SPLASH_BEAN, json).apply();

    }

    public static SplashImgBean getSplashImgBean(Context context) {
        SharedPreferences sharedPreferences = EApplication.getApplication().getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE);
        // Returns null until something has been stored under SPLASH_BEAN.
        String json = sharedPreferences.getString(SPLASH_BEAN, null);
        SplashImgBean splashImgBean = new Gson().fromJson(json, new TypeToken<SplashImgBean>() {
        }.getType());
        return splashImgBean;
    }

    /*
     *启动页图片和文字
     * */
    public static void putSplashInfoBean(Context context, SplashInfo splashInfo) {
        String json = new Gson().toJson(splashInfo);
        // Unlike its neighbours, this method uses the passed context, so the context must not be
        // null. Any context of the app still opens the same named file that the getters read.
        context.getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE).edit().putString(SPLASH_BEAN, json).apply();

    }

    public static SplashInfo getSplashInfoBean(Context context) {
        SharedPreferences sharedPreferences = EApplication.getApplication().getSharedPreferences(Constant.PAGE, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(SPLASH_BEAN, null);
        SplashInfo splashInfo = new Gson().fromJson(json, new TypeToken<SplashInfo>() {
        }.getType());
        return splashInfo;
    }


    public static void setUserRole(final String userPhoto) {
        // The role and corp strings are stored under USERROLE and USERCORP whatever the parameter
        // is called, and they read back as an empty string when unset.
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(USERROLE, userPhoto).apply();
    }

    public static String getUserRole() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(USERROLE, "");
    }


    public static void setUserCorp(final String userPhoto) {
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(USERCORP, userPhoto).apply();
    }

    public static String getUserCorp() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(USERCORP, "");
    }



    public static void setLocationBeanJson(final String locationBeanJson) {
        // The caller's JSON text is stored as-is. This class neither builds nor parses it, so its
        // shape is fixed by whoever calls setLocationBeanJson.
        EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).edit().putString(LOCATIONBEANJSON, locationBeanJson).apply();
    }

    public static String getLocationBeanJson() {
        return EApplication.getApplication().getSharedPreferences(Constant.SHARE_BASE_PATH, Context.MODE_PRIVATE).getString(LOCATIONBEANJSON, "");
    }

}
