/*
 * Static navigation helpers that open app screens from a Context. Most methods build an explicit
 * Intent for one target activity, attach extras under string keys that the target reads, and start
 * it. Many first require a login, where isLogin is true only when a user id is stored. Some also
 * check a permission key with JurisdictionUtils.getJurisdictionType before the login check. A
 * logged-out user gets either StartActivityUtils.showLoginDialog directly or a ChoiceDialog whose
 * confirm button calls it. Detail screens for posts are started for result with
 * RequestUtils.COMMENT_ACTION, so the calling Activity receives the outcome in onActivityResult.
 */
package com.zalriza.houeoa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.bean.CollectionInfo;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.groups.MyGroupsActivity;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.collection.CollcetionActivity;
import com.zalriza.houeoa.ui.home.contact.activity.AlumnusActivity;
import com.zalriza.houeoa.ui.home.contact.activity.ChooseShangjiTypeActivity;
import com.zalriza.houeoa.ui.home.contact.activity.CreateLiveActivity;
import com.zalriza.houeoa.ui.home.contact.activity.MyReleaseActivity;
import com.zalriza.houeoa.ui.home.contact.activity.MyShangjiActivity;
import com.zalriza.houeoa.ui.home.contact.activity.ReleaseNewThings;
import com.zalriza.houeoa.ui.home.contact.activity.ReleaseShangjiActivity;
import com.zalriza.houeoa.ui.home.contact.activity.SearchActivity;
import com.zalriza.houeoa.ui.home.contact.activity.UserDataActivity;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.details.MyShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.details.ShangjiDetailsActivity;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;
import com.zalriza.houeoa.ui.home.dialog.VipUpgradeDialog;
import com.zalriza.houeoa.ui.home.fragment.activity.HomeSerchActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.IFollowActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.MyFollowerActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.MyLiveActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.ShangJiListActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.VisitRecordActivity;
import com.zalriza.houeoa.ui.home.homeview.PhotoDetailsActivity;
import com.zalriza.houeoa.ui.login.LoginActivity;
import com.zalriza.houeoa.ui.login.LoginNativeActivity;
import com.zalriza.houeoa.ui.login.RegisterActivity;
import com.zalriza.houeoa.ui.login.SettingPasswordActivity;
import com.zalriza.houeoa.ui.login.ValidatePhoneNumActivity;
import com.zalriza.houeoa.ui.page.GuiderPageActivity;
import com.zalriza.houeoa.ui.splash.SplashActivity;
import com.zalriza.houeoa.ui.web.BusinessCardActivity;
import com.zalriza.houeoa.ui.web.ConsultationListActivity;
import com.zalriza.houeoa.ui.web.ShiYeDetailsActivity;
import com.zalriza.houeoa.ui.web.WebActivity;

import java.util.ArrayList;

/**
 * @类名称: GotoUtils
 */

public class GotoUtils {
    /**
     * 判断是否登录
     *
     * @return true表示已经登录了
     */
    public static boolean isLogin(Context mContext) {
        String userId = AccountUtil.getUserId(mContext);
        AccountUtil.getRongimToken(mContext);
        // A null or empty stored user id counts as logged out, because TextUtils.isEmpty is true
        // for both; any other value, even whitespace, counts as logged in.
        if (TextUtils.isEmpty(userId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 跳转到个人详细信息
     *
     * @param mFid     用户id
     */
    public static void gotoUserData(Context mContext, String mFid) {
        // Opens the business-card screen with the id under "fid" and no login check;
        // gotoBusinessCard opens the same screen but only after the login check.
        Intent intent = new Intent(mContext, BusinessCardActivity.class);
        intent.putExtra("fid", mFid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到个人详细信息
     *
     * @param mUid     用户id
     */
    public static void gotoApplyFriend(Context mContext, String mUid) {
        // Opens UserDataActivity with the given id under the "uid" extra, with no login or
        // permission check.
        Intent intent = new Intent(mContext, UserDataActivity.class);
        intent.putExtra("uid", mUid);
        mContext.startActivity(intent);
    }

    /**
     * 浏览大图
     *
     * @param mContext 上下文
     * @param list     图片url list
     * @param position 开始页码
     */
    public static void gotolookPhotoDetails(Context mContext, ArrayList<String> list, int position) {
        // The cast throws ClassCastException unless mContext is an Activity, so callers must pass
        // an Activity context rather than the application context.
        Activity activity = (Activity) mContext;
        Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
        // position is the index into list of the first image shown; for example 2 opens on the
        // third URL. The type extra is always 0 when the screen is opened from here.
        intent.putExtra("imageAll", list);
        intent.putExtra("position", position);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    /**
     * 跳转到发布新鲜事
     */
    public static void gotoReleaseNewThings(Context mContext) {
        // Logged-in users go straight to the compose screen; others get the login prompt and stay
        // where they are.
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, ReleaseNewThings.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 跳转到选择商机分类
     */
    public static void gotoChooseShangjiType(Context mContext) {
        // The permission check runs first: if "business_publish" is not granted, the method
        // returns silently, with no login check and no dialog.
        if (!JurisdictionUtils.getJurisdictionType(mContext, "business_publish"))
            return;
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, ChooseShangjiTypeActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 跳转到发布商机
     */
    public static void gotoReleaseShangji(Context mContext) {
        if (!JurisdictionUtils.getJurisdictionType(mContext, "business_publish"))
            return;
        if (isLogin(mContext)) {

            Intent intent = new Intent(mContext, ReleaseShangjiActivity.class);
            mContext.startActivity(intent);
        } else {
            // Unlike the plain login gate, logged-out users first see a confirm dialog;
            // showLoginDialog runs only when they confirm, and the dialog is then dismissed.
            ChoiceDialog mChoiceDialog = new ChoiceDialog(mContext);
            mChoiceDialog.setTitle("提示");
            mChoiceDialog.setContent("请先登录");
            mChoiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                @Override
                public void onDetermineCilck() {
                    StartActivityUtils.showLoginDialog(mContext);
                    mChoiceDialog.dismiss();
                }
            });
            mChoiceDialog.show();
        }

    }

    /**
     * 跳转到创建直播
     */
    public static void gotoCreateLiveActivity(Context mContext) {
        // Creating a live session is gated by the same "business_publish" key as publishing a
        // business opportunity, then by the same confirm-then-login flow.
        if (!JurisdictionUtils.getJurisdictionType(mContext, "business_publish"))
            return;
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, CreateLiveActivity.class);
            mContext.startActivity(intent);
        } else {
            ChoiceDialog mChoiceDialog = new ChoiceDialog(mContext);
            mChoiceDialog.setTitle("提示");
            mChoiceDialog.setContent("请先登录");
            mChoiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                @Override
                public void onDetermineCilck() {
                    StartActivityUtils.showLoginDialog(mContext);
                    mChoiceDialog.dismiss();
                }
            });
            mChoiceDialog.show();
        }

    }


    /**
     * 跳转到搜索
     */
    public static void gotoSearch(Context mContext) {
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 跳转到我的发布
     */
    public static void gotoMyRelease(Context mContext, String mUid) {
        // No login check here; the given id is passed on under "uid" for MyReleaseActivity to
        // read.
        Intent intent = new Intent(mContext, MyReleaseActivity.class);
        intent.putExtra("uid", mUid);
        mContext.startActivity(intent);
    }

    /**
     * 进入新鲜事详情
     *
     * @param activity
     * @param tid      //帖子id
     * @param uid      //帖子用户id
     * @param rtype    //帖子类型
     * @param topic    //帖子标题
     * @param position //跳转位置
     */
    public static void gotoNewsDetails(Activity activity, String tid, String uid, String rtype, String topic, int position) {

        // Only rtype "1" navigates. Any other value, including null, does nothing, because equals
        // is called on the literal.
        if ("1".equals(rtype)) {
            // Compares the current user's id with the post author: the user's own post opens
            // MyShangjiDetailsActivity without a uid extra, anyone else's opens
            // ShangjiDetailsActivity with it. Both are started for result with COMMENT_ACTION, and
            // position is passed through unchanged.
            if (AccountUtil.getUserId(activity).equals(uid)) {//跳到商机
                Intent intent = new Intent(activity, MyShangjiDetailsActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, RequestUtils.COMMENT_ACTION);
            } else {
                Intent intent = new Intent(activity, ShangjiDetailsActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("uid", uid);
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, RequestUtils.COMMENT_ACTION);
            }
        }
    }


    /**
     * 去商机详情
     *
     * @param activity
     * @param tid      //帖子id
     * @param uid      //帖子用户id
     */
    public static void gotoShangJiDetails(Activity activity, String tid, String uid) {
        // Gated by the "business_detail" permission. Unlike gotoNewsDetails, there is no rtype
        // filter and no position extra.
        if (!JurisdictionUtils.getJurisdictionType(activity, "business_detail"))
            return;

        // The same own-post versus others' split as in gotoNewsDetails, keyed on whether the
        // current user id equals uid.
        if (AccountUtil.getUserId(activity).equals(uid)) {//跳到商机
            Intent intent = new Intent(activity, MyShangjiDetailsActivity.class);
            intent.putExtra("tid", tid);
            activity.startActivityForResult(intent, RequestUtils.COMMENT_ACTION);
        } else {
            Intent intent = new Intent(activity, ShangjiDetailsActivity.class);
            intent.putExtra("tid", tid);
            intent.putExtra("uid", uid);
            activity.startActivityForResult(intent, RequestUtils.COMMENT_ACTION);
        }

    }

    /**
     * 去我的收藏
     */
    public static void gotoMyActivityCollection(Context mContext) {
        // Collection, visitor-record, follower and following screens all share this pattern: open
        // when logged in, otherwise show the login prompt.
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, CollcetionActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }


    /**
     * 跳转到访客记录
     */
    public static void gotoVisitRecordActivity(Context mContext) {
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, VisitRecordActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }


    /**
     * 跳转到我的商机
     */
    public static void gotoMyShangji(Context mContext) {
        // My-business-opportunities uses the confirm-dialog flow rather than the direct login
        // prompt when the user is logged out.
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, MyShangjiActivity.class);
            mContext.startActivity(intent);
        } else {
            ChoiceDialog mChoiceDialog = new ChoiceDialog(mContext);
            mChoiceDialog.setTitle("提示");
            mChoiceDialog.setContent("请先登录");
            mChoiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                @Override
                public void onDetermineCilck() {
                    StartActivityUtils.showLoginDialog(mContext);
                    mChoiceDialog.dismiss();
                }
            });
            mChoiceDialog.show();


        }
    }


    public static void gotoH5Card() {
    }

    /**
     * 跳转电子名片
     */
    public static void gotoBusinessCard(Context mContext, String fid) {
        // The logged-in counterpart of gotoUserData: the same screen and the same "fid" extra.
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, BusinessCardActivity.class);
            intent.putExtra("fid", fid);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }


    /**
     * 跳转到咨询
     */
    public static void gotoConsultation(Context mContext, String weburl) {
        if (isLogin(mContext)) {
            // Loads weburl in WebActivity under "webUrl". gotoVipDialog also reaches WebActivity
            // through this method, so its login check applies there as well.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("webUrl", weburl);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 跳转到事业详情
     */
    public static void gotoShiYeDetails(Context mContext, CollectionInfo bean) {
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, ShiYeDetailsActivity.class);
            // The whole bean travels under "info"; putExtra accepts it only as a Serializable or
            // Parcelable object.
            intent.putExtra("info", bean);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 跳转到咨询列表
     */
    public static void gotoConsultationList(Context mContext) {
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, ConsultationListActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 我的粉丝
     */
    public static void gotoMyFollowerActivity(Context mContext) {
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, MyFollowerActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 我的关注
     */
    public static void gotoIFollowActivity(Context mContext) {
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, IFollowActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }


    /**
     * 商机列表  指定的cateid
     */
    public static void gotoShangJiList(Context mContext, String Bid, String Pid, String title, boolean isSearch) {
        // Requires the "business_search" permission, then login. The category ids Bid and Pid, the
        // title and the isSearch flag go to the list screen under keys of the same names.
        if (!JurisdictionUtils.getJurisdictionType(mContext, "business_search"))
            return;
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, ShangJiListActivity.class);
            intent.putExtra("Bid", Bid);
            intent.putExtra("Pid", Pid);
            intent.putExtra("title", title);
            intent.putExtra("isSearch", isSearch);
            mContext.startActivity(intent);
        } else {
            ChoiceDialog mChoiceDialog = new ChoiceDialog(mContext);
            mChoiceDialog.setTitle("提示");
            mChoiceDialog.setContent("请先登录");
            mChoiceDialog.getDialog(new ChoiceDialog.OnChoiceClicListener() {
                @Override
                public void onDetermineCilck() {
                    StartActivityUtils.showLoginDialog(mContext);
                    mChoiceDialog.dismiss();
                }
            });
            mChoiceDialog.show();


        }
    }

    /**
     * 跳转到商机搜索
     */
    public static void gotoHomeSerch(Context mContext) {
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, HomeSerchActivity.class);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 跳转到商机搜索
     */
    public static void gotoHomeSerch(Context mContext, boolean isFromAlumnus) {
        // This overload adds the isFromAlumnus flag. The one-argument version leaves the extra
        // unset, so HomeSerchActivity sees whatever default it reads.
        if (isLogin(mContext)) {
            Intent intent = new Intent(mContext, HomeSerchActivity.class);
            intent.putExtra("isFromAlumnus", isFromAlumnus);
            mContext.startActivity(intent);
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }
    }

    /**
     * 忘记密码
     */
    public static void gotoForgetPassword(Context mContext) {
        // Forgot-password and how-to-become-VIP both open LoginActivity and differ only in the int
        // "type" extra: 1 here, 2 in gotoHowToBecomeVip.
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }

    public static void gotoHowToBecomeVip(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("type", 2);
        mContext.startActivity(intent);
    }

    /**
     * 直接跳到登录页面
     */
    public static void gotoLogin(Context mContext) {
        Intent intent = new Intent(mContext, LoginNativeActivity.class);
        // isFromSplash is set only when the caller is the splash, guide-page or home activity;
        // from any other screen the extra is absent.
        if (mContext instanceof SplashActivity || mContext instanceof GuiderPageActivity || mContext instanceof HomeActivity) {
            intent.putExtra("isFromSplash", true);
        }
        // When EApplication.hasHomeActivity() returns false, the intent gets
        // FLAG_ACTIVITY_NEW_TASK. Android requires that flag when an activity is started from a
        // non-Activity context.
        if (!EApplication.hasHomeActivity()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        mContext.startActivity(intent);
    }

    /**
     * 直接跳到注册页面
     */
    public static void gotoRegister(Context mContext) {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 直接跳到登录页面
     */
    public static void gotoLoginWithParam(Context mContext, boolean isRegisterSuccess) {
        // Unlike gotoLogin, no isFromSplash extra and no NEW_TASK flag are added; only the
        // isRegisterSuccess flag is passed.
        Intent intent = new Intent(mContext, LoginNativeActivity.class);
        intent.putExtra("isRegisterSuccess", isRegisterSuccess);
        mContext.startActivity(intent);
    }


    /**
     * 升级VIP
     */
    public static void gotoVipDialog(Context mContext) {
        // The confirm callback of VipUpgradeDialog builds a member-grade URL from the stored
        // account values and opens it through gotoConsultation.
        VipUpgradeDialog mDialog = new VipUpgradeDialog(mContext, new VipUpgradeDialog.OnChoiceClicListener() {

            @Override
            public void onDetermineCilck() {
                // The stored values are joined into path segments after a hash. For example, with
                // user type 2, nickname abc and user id 88 the result is VIP_URL +
                // "#!/memberGrade/grade/2/name/abc/uid/88/fid/88". The user id appears twice, as
                // uid and as fid.
                String webUrl = ServerConstant.VIP_URL + "#!/memberGrade" + "/grade" + "/" + AccountUtil.getUserType(mContext)

                        + "/name" + "/" + AccountUtil.getUserNickname(mContext) + "/uid" + "/" + AccountUtil.getUserId(mContext)

                        + "/fid" + "/" + AccountUtil.getUserId(mContext);
                gotoConsultation(mContext, webUrl);
            }
        });
    }

    /**
     * 初级会员升级VIP
     */
    public static void gotoJuniorVipDialog(Context mContext) {
        // Uses the VipUpgradeDialog constructor with a leading true argument; confirming goes to
        // the registration screen instead of a web page.
        VipUpgradeDialog mDialog = new VipUpgradeDialog(true, mContext, new VipUpgradeDialog.OnChoiceClicListener() {

            @Override
            public void onDetermineCilck() {
                GotoUtils.gotoRegister(mContext);
            }
        });
    }

    /**
     * 我的小组
     */
    public static void gotoMyGroups(Context mContext) {
        // Neither the groups screen nor the alumni screen checks login or permission.
        Intent intent = new Intent(mContext, MyGroupsActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 校友
     */
    public static void gotoAlumnus(Context mContext) {
        Intent intent = new Intent(mContext, AlumnusActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 我的直播
     */
    public static void gotoLive(Context mContext, String title) {
        // The "live_apply" permission is read before the login check but acted on only when logged
        // in. A logged-in user without it gets nothing, with no prompt. The title is sent under
        // the "type" key.
        boolean jurisdictionType = JurisdictionUtils.getJurisdictionType(mContext, "live_apply");
        if (isLogin(mContext)) {
            if (jurisdictionType) {
                Intent intent = new Intent(mContext, MyLiveActivity.class);
                intent.putExtra("type", title);
                mContext.startActivity(intent);
            }
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }

    }

    /**
     * 设置密码
     */
    public static void gotoSettingPasswordActivity(Context mContext) {
        // Same pattern as gotoLive, using the "houe_chinaren" key: logged-in users without that
        // permission are silently ignored.
        boolean jurisdictionType = JurisdictionUtils.getJurisdictionType(mContext, "houe_chinaren");
        if (isLogin(mContext)) {
            if (jurisdictionType) {
                Intent intent = new Intent(mContext, SettingPasswordActivity.class);
                mContext.startActivity(intent);
            }
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }

    }

    /**
     * 输入手机号
     */
    public static void gotoValidatePhoneNumActivity(Context mContext, String upload_data) {
        // Same "houe_chinaren" gate as gotoSettingPasswordActivity; upload_data is passed on
        // unchanged under the key of the same name.
        boolean jurisdictionType = JurisdictionUtils.getJurisdictionType(mContext, "houe_chinaren");
        if (isLogin(mContext)) {
            if (jurisdictionType) {
                Intent intent = new Intent(mContext, ValidatePhoneNumActivity.class);
                intent.putExtra("upload_data", upload_data);
                mContext.startActivity(intent);
            }
        } else {
            StartActivityUtils.showLoginDialog(mContext);
        }

    }
}
