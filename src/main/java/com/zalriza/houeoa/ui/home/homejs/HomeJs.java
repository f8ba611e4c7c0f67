/*
 * Lets JavaScript in a WebView drive the Android app. Each @JavascriptInterface method takes a
 * call from page script, usually posts its work to the UI thread with runOnUiThread, and then does
 * one of three things: calls a method on the host activity (only when the host is a HomeActivity
 * or WebActivity), starts another screen with Intent extras, or hands off to helper utilities such
 * as GotoUtils, RongIM or ShareUtils. The state the methods share is the host activity given to
 * the constructor, plus share fields that the five-argument toShare overwrites before it shows the
 * JShare board or shares directly. JShare results go to mShareListener, are passed as Messages to
 * handlerShare, and are shown as toasts.
 */
package com.zalriza.houeoa.ui.home.homejs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dordevio.managerapp.colorcode.zxing.client.android.CaptureActivity;
import com.zalriza.common.config.AppConfig;
import com.zalriza.common.utils.LogUtil;
import com.zalriza.houeoa.EApplication;
import com.zalriza.houeoa.ui.action.EditActionActivity;
import com.zalriza.houeoa.ui.groups.GroupMemberChoiceActivity;
import com.zalriza.houeoa.ui.groups.MyGroupsActivity;
import com.zalriza.houeoa.ui.home.HomeActivity;
import com.zalriza.houeoa.ui.home.activity.ScheduleReportActivity;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.fragment.activity.IFollowActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.MyFollowerActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.MyIconEditActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.UploaPhotodActivity;
import com.zalriza.houeoa.ui.home.fragment.activity.VisitRecordActivity;
import com.zalriza.houeoa.ui.home.picture.PictureChoice;
import com.zalriza.houeoa.ui.web.WebActivity;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.CaiMaUtils;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.MyDataCleanManager;
import com.zalriza.houeoa.utils.ShareUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.jshare.ShareBoard;
import com.zalriza.houeoa.utils.jshare.ShareBoardlistener;
import com.zalriza.houeoa.utils.jshare.SnsPlatform;
import com.zalriza.houeoa.constants.Constant;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One instance is bound to one host activity for its whole life. handlerShare and the share
 * listeners are created when the instance is constructed, so construction must happen on a thread
 * with a Looper, normally the UI thread.
 */
public class HomeJs implements Serializable {
    /**
     * The host activity. Bridge methods check its runtime type to reach host-specific methods, and
     * several of them finish it when it is not a HomeActivity.
     */
    private Activity activity;
    public static int HOME_REQUEY = 10001;

    public HomeJs(Activity activity) {
        this.activity = activity;
    }


    /**
     * 全屏显示
     */
    @JavascriptInterface
    public void fullscreen() {
        // Does nothing unless the host is a WebActivity. The call is made straight from the bridge
        // thread, without posting to the UI thread.
        if (activity instanceof WebActivity) {
            ((WebActivity) activity).fullScreen();
        }
    }

    /**
     * 选择日期
     */
    @JavascriptInterface
    public void selectYMD() {
        // WebView invokes interface methods on a background thread of its own, so the date picker
        // is opened from the UI thread instead.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).chooseYMD();
                }
            }
        });
    }

    /**
     * 写周报
     */
    @JavascriptInterface
    public void writeWeekly() {
        // Starts the weekly report screen with no request code, so the host gets no result back.
        activity.startActivity(new Intent(activity, ScheduleReportActivity.class));
    }


    /**
     * 触发事件，显示二维码图片
     */
    @JavascriptInterface
    public void showMyCodeImg() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a HomeActivity host can show the code image; on any other host the call has
                // no effect.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setOpenMyCode(true);
                }

            }
        });
    }

    @JavascriptInterface
    public void PersonalHomePage() {
        // The personal page is opened only for a logged-in user; otherwise the login dialog is
        // shown instead.
        if (GotoUtils.isLogin(activity)) {
            // The current user id goes in as both uid and fid, so the page opens on the user's own
            // home. For example, user id 42 gives .../home/uid/42/fid/42/type/app after the base
            // URL.
            String webUrl = AppConfig.baseUrl + "/Admin/UserCenter/usercenter/#!/home/uid/" + AccountUtil.getUserId(activity) + "/fid/"
                    + AccountUtil.getUserId(activity) + "/type/app";
            Intent intent = new Intent(activity, WebActivity.class);
            // The target address is passed under the extra key "webUrl".
            intent.putExtra("webUrl", webUrl);
            activity.startActivity(intent);

        } else {
            StartActivityUtils.showLoginDialog(activity);//没有登录弹出登录框
        }
    }

    /**
     * 触发事件 关闭二维码图片
     */
    @JavascriptInterface
    public void closeMyCodeImg() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the home screen, closing only hides the code image. On any other host the
                // same JS call finishes the whole activity.
                if(activity instanceof HomeActivity){
                    ((HomeActivity) activity).setOpenMyCode(false);
                }else{
                    activity.finish();
                }
            }
        });
    }


    @JavascriptInterface
    public void closeLoginPanel() {
        Log.i("5.11", "关闭当前页");
        // Finishes the host whatever its type, and does so straight from the bridge thread.
        activity.finish();
    }

    /**
     * 显示首页
     */
    @JavascriptInterface
    public void showTab() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only HomeActivity has tabs. On any other host, a request to show the tabs
                // finishes the activity instead.
                if(activity instanceof HomeActivity){
                    ((HomeActivity) activity).showTab(true);
                }else{
                    activity.finish();
                }
            }
        });
    }

    /**
     * 隐藏首页
     */
    @JavascriptInterface
    public void hideTab() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike showTab, there is no fallback here: hosts other than HomeActivity ignore
                // the call.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).showTab(false);
                }
            }
        });
    }

    /**
     * 切换首页标签页
     *
     * @param mPosition 标签位置
     */
    @JavascriptInterface
    public void switchTab(final int mPosition) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The position is passed on unchanged; any range check is left to
                // HomeActivity.switchTab.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).switchTab(mPosition);
                }
            }
        });
    }


    /**
     * 打开首页相册操作
     *
     * @param msg msg 0关闭 1：开启
     */
    @JavascriptInterface
    public void openImageStatus(final String msg) {
        // A null or empty status returns before anything is posted to the UI thread.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(activity instanceof HomeActivity)) {
                    return;
                }
                // Only "0" and "1" are acted on; any other non-empty value, such as "2", is
                // ignored silently.
                if (msg.equals("0")) {
                    ((HomeActivity) activity).setOpenImage(false);
                } else if (msg.equals("1")) {
                    ((HomeActivity) activity).setOpenImage(true);
                }
            }
        });
    }

    /**
     * 显示首页输入面板
     *
     * @param type 1显示评论
     */
    @JavascriptInterface
    public void clickComment(int type) {
        // Computed before the Runnable so that it can be captured as a final value. Type 1 opens
        // the panel in comment mode; any other value, for example 0, opens it in non-comment mode.
        final boolean finalIsComment = (type == 1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).showCommonUI(finalIsComment);
                }
            }
        });
    }


//**********************************以下是页面独立跳转方法


    /**
     * 跳转 我的群列表
     */
    @JavascriptInterface
    public void clickMyGroups() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the group list without a request code.
                activity.startActivity(new Intent(activity, MyGroupsActivity.class));
            }
        });
    }

    /**
     * 跳转我的访问记录
     */
    @JavascriptInterface
    public void VisitRecord() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, VisitRecordActivity.class));
            }
        });
    }

    /**
     * 上传照片
     *
     * @param photoSize 图片大小
     * @param photoType 图片类型
     */
    @JavascriptInterface
    public void uploadPhoto(final int photoSize, final String photoType) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result comes back to the host's onActivityResult with request code
                // HomeActivity.UPLOAD_PHOTO. photoSize and photoType travel as extras under the
                // same names.
                activity.startActivityForResult(new Intent(activity, UploaPhotodActivity.class).putExtra("photoSize", photoSize)
                        .putExtra("photoType", photoType), HomeActivity.UPLOAD_PHOTO);
            }
        });

    }

    /**
     * 我的商机列表
     */
    @JavascriptInterface
    public void startMyShangji() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GotoUtils decides how the list screen is opened.
                GotoUtils.gotoMyShangji(activity);
            }
        });
    }


    /**
     * 跳转商机详情
     */
    @JavascriptInterface
    public void startShangjiDetails(final String bid, final String uid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // bid and uid are passed to GotoUtils unchanged and in that order.
                GotoUtils.gotoShangJiDetails(activity, bid, uid);
            }
        });
    }

    /**
     * 发布商机
     */
    @JavascriptInterface
    public void publishShangji() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GotoUtils.gotoReleaseShangji(activity);
            }
        });
    }

    /**
     * 分享到好友、群
     *
     * @param title    title
     * @param desc     desc
     * @param webUrl   链接url
     * @param sharePage 需要分享的页面标志
     */
    @JavascriptInterface
    public void ShareMyHomePage(final String title, final String desc, final String webUrl, final String sharePage) {
        // The URL is logged before the chooser opens.
        Log.i("TAG", "ShareMyHomePage：" + webUrl);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title, description, link and page flag are all passed as extras. The member
                // chooser screen decides who receives the share.
                Intent intent = new Intent(activity, GroupMemberChoiceActivity.class);
                intent.putExtra("sharePage", sharePage);
                intent.putExtra("title", title);
                intent.putExtra("desc", desc);
                intent.putExtra("webUrl", webUrl);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void startChat(final String msg) {
        //参数格式 uid,name
        LogUtil.i("LoginJs", "JS调用了Android的hideTab方法 msg==" + msg);
        // Expects msg in the form "uid,name"; a null or empty value returns at once.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Splits on commas and goes on only when there are exactly two parts. For example,
        // "u1,Tom" chats with id u1 titled Tom, while a name that itself contains a comma gives
        // three parts and the call is dropped.
        String[] params = msg.split(",");
        if (params != null && params.length == 2) {
            final String targetId  = params[0];
            final String targetName = params[1];
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens a RongIM private conversation, with the first part as the target id
                    // and the second as the title.
                    RongIM.getInstance().startPrivateChat(activity, targetId, targetName);

                }
            });
        }
    }

    @JavascriptInterface
    public void savePicture(final String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds RongIM's current user from the stored account id and nickname, with msg
                // parsed as the portrait URI.
                String userId = AccountUtil.getUserId(activity);
                String userNickname = AccountUtil.getUserNickname(activity);
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId,
                        userNickname, Uri.parse(msg)));//把自己的信息作为融云的信息设置进去
                Intent intent = new Intent();
                // After the user info is updated, it broadcasts the action "com.broadcast.mine" so
                // that receivers registered for it can refresh. This broadcast is the only
                // difference from modifyPortrait.
                intent.setAction("com.broadcast.mine");
                activity.sendBroadcast(intent);
            }
        });
    }


    /**
     * 更换头像
     *
     * @param msg imgUrl 头像地址
     */
    @JavascriptInterface
    public void modifyPortrait(final String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String userId = AccountUtil.getUserId(activity);
                String userNickname = AccountUtil.getUserNickname(activity);
                // Same update as savePicture, but no broadcast is sent afterwards.
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId,
                        userNickname, Uri.parse(msg)));//把自己的信息作为融云的信息设置进去
            }
        });
    }

    /**
     * 没有权限
     */
    @JavascriptInterface
    public void noAuthority() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not-authorised pages get the same VIP dialog that redmember shows.
                GotoUtils.gotoVipDialog(activity);
            }
        });
    }

    /**
     * 我的关注、粉丝
     * type  2跳转到粉丝 其他跳转到关注的人
     */
    @JavascriptInterface
    public void openMyPage(final String type, final String uid) {
        Intent intent;
        // String.valueOf turns a null type into "null", so a null goes to the following list
        // instead of throwing. Only "2" opens the follower list.
        if (String.valueOf(type).equals("2")) {
            intent = new Intent(activity, MyFollowerActivity.class);
            intent.putExtra("uid", uid);
        } else {
            intent = new Intent(activity, IFollowActivity.class);
            intent.putExtra("uid", uid);
        }
        activity.startActivity(intent);
    }


    /**
     * 清理缓存
     */
    @JavascriptInterface
    public void clearCache() {
        LogUtil.i("LoginJs", "JS调用了Android的clearCache方法 msg==");
        // clearAllCache runs on the bridge thread. The toast is posted only after it returns, so
        // any exception skips the toast and is just logged.
        try {
            MyDataCleanManager.clearAllCache(activity.getApplicationContext());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(activity, "清理完成", Toast.LENGTH_SHORT);
                }

            });

        } catch (Exception e) {
            //清理缓存失败
            LogUtil.i("LoginJs", "清理缓存失败");
        }
    }

    /**
     * 返回token给H5
     */
    @JavascriptInterface
    public String getToken() {
        // Reads the "token" entry from AppConfig's auth headers and casts it to String for the
        // page.
        return (String) AppConfig.getAuthHeaders(activity.getApplicationContext()).get("token");
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void unLogin() {
        Log.i("unLogin", "JS调用了Android的unLogin方法 msg==");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logout goes to whichever host type is present; any other host ignores the call.
                if (activity instanceof WebActivity) {
                    ((WebActivity) activity).unLogin();
                } else if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).unLogin();
                }
            }
        });
    }


    /**
     * 跳转我的活动收藏
     */
    @JavascriptInterface
    public void startCollection() {
        GotoUtils.gotoMyActivityCollection(activity);
    }

    /**
     * 启动二维码扫描
     */
    @JavascriptInterface
    public void toScanCode() {
        // Uses scan type 1 with the current user id, and the result returns to the host with
        // request code HomeActivity.CAMERA_SCAN_CODE.
        Intent i = new Intent(activity, CaptureActivity.class);
        i.putExtra("userId", AccountUtil.getUserId(activity));
        i.putExtra("scanType", 1);
        activity.startActivityForResult(i, HomeActivity.CAMERA_SCAN_CODE);
    }

    /**
     * 启动二维码扫描
     *
     * @param type 扫描类型
     */
    @JavascriptInterface
    public void toScanCode(int type, String aid) {
        // This overload takes the scan type and aid from the caller. It uses startActivity, so the
        // host gets no result callback.
        Intent i = new Intent(activity, CaptureActivity.class);
        i.putExtra("userId", AccountUtil.getUserId(activity));
        i.putExtra("scanType", type);
        i.putExtra("aid", aid);
        activity.startActivity(i);
    }

    /**
     * 开启融云资讯聊天
     */
    @JavascriptInterface
    public void toConsultationChat(String targetId, String targetName) {
        // Consultation chat needs a logged-in user; otherwise the login dialog appears and no chat
        // starts.
        if (GotoUtils.isLogin(activity)) {
            RongIM.getInstance().startPrivateChat(activity, targetId, targetName);
        } else {
            StartActivityUtils.showLoginDialog(activity);
        }
    }

    /**
     * 跳转我的发布
     */
    @JavascriptInterface
    public void MyRelease() {
        // The current account id is passed as the owner of the release list.
        String useId = AccountUtil.getUserId(activity);
        GotoUtils.gotoMyRelease(activity,useId);
    }


    /**
     * 跳转名片
     */
    @JavascriptInterface
    public void openMyPage(String uid) {
        // This one-argument overload of openMyPage opens the business card for the given uid, not
        // the follower or following lists.
        GotoUtils.gotoBusinessCard(activity, uid);
    }

    /**
     * 启动选择图片
     **/
    @JavascriptInterface
    public void startPictureChoies(final int msg) {
        // A new PictureChoice is built on every call, and msg is passed to startImage unchanged.
        new PictureChoice(activity).startImage(msg);
    }


    /**
     * 保存二维码图片
     *
     * @param picUrl 图片地址
     */
    @JavascriptInterface
    public void saveCodePic(final String picUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is shown before the download starts. Any exception from downloadPic is
                // caught and dropped, so the page gets no error.
                ToastUtil.showToast(activity, "首页扫码...", Toast.LENGTH_LONG);
                try {
                    CaiMaUtils.downloadPic(activity, picUrl);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 提供给h5 弹出没登录弹框
     */
    @JavascriptInterface
    public void dialogUnLogin() {
        // Calls the login dialog straight from the bridge thread.
        StartActivityUtils.showLoginDialog(activity);
    }

    /**
     * 提供给h5 弹出没登录弹框
     */
    @JavascriptInterface
    public void dialogUnLogin(boolean tag) {
        // The boolean tag is forwarded unchanged to the two-argument showLoginDialog.
        StartActivityUtils.showLoginDialog(activity, tag);
    }

    /**
     * 跳转账号升级
     */
    @JavascriptInterface
    public void redmember() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GotoUtils.gotoVipDialog(activity);
            }
        });
    }


    /**
     * 跳转写内容的界面
     */
    @JavascriptInterface
    public void toEditContent(final String shortInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // shortInfo preloads the editor, and the edited text returns to the host with
                // request code Constant.EDIT_SHORT_INFORMATION_CODE.
                Intent i = new Intent(activity, EditActionActivity.class);
                i.putExtra("shortInfo", shortInfo);
                activity.startActivityForResult(i, Constant.EDIT_SHORT_INFORMATION_CODE);
            }
        });
    }


    /**
     * Action string used by scanDirAsync to ask for a directory scan.
     */
    public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";

    /**
     * 扫描[将文件]插入系统的媒体库(指定路径)
     * @param context context
     * @param filePath 文件路径
     */
    public void scanFileAsync(Context context, String filePath) {
        // Not exposed to JavaScript. It broadcasts a media-scanner request for the single file at
        // filePath.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * 扫描[将文件夹]插入系统的媒体库(指定路径)
     * @param context context
     * @param filePath 文件路径
     */
    public void scanDirAsync(Context context, String filePath) {
        // Same as scanFileAsync, but it sends the directory-scan action so a whole folder is
        // indexed.
        Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * 扫描[将图片]插入系统的媒体库(图库)
     * @param context context
     * @param filePath 文件路径
     * @param bitmap bitmap
     */
    public void insertImageToSystemGallery(Context context, String filePath, Bitmap bitmap) {
        // Inserts the bitmap into MediaStore images with empty title and description. filePath is
        // not used for the insert; it is used only by the scan broadcast that follows.
        MediaStore.Images.Media.insertImage(
                context.getContentResolver(),
                bitmap,
                "", ""
        );
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }


    /**
     * 拨打电话
     *
     * @param phone 拨打的电话号码
     */
    @JavascriptInterface
    public void toCall(String phone) {
        // toCall differs from call by going through callConatacPhone, which checks its input
        // first.
        callConatacPhone(phone);
    }

    //联系对方
    private void callConatacPhone(String phone) {
        // Returns quietly when there is no host or the number is null or empty.
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 复制
     */
    @JavascriptInterface
    public void copyClipboard(final String str) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toCopy(str);
            }
        });
    }

    private void toCopy(String content) {
        // Uses the android.text.ClipboardManager type, whose setText replaces the whole clipboard
        // with plain text.
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
        clip.setText(content); // 复制
        // The toast follows right after setText, so it appears whenever setText returns without
        // throwing.
        ToastUtil.showToast(activity, "复制成功", Toast.LENGTH_SHORT);

    }

    /**
     * 返回键
     */
    @JavascriptInterface
    public void appBack() {
        // Finishes the host straight from the bridge thread, whatever the host type.
        activity.finish();
    }

    /**
     * 解除好友
     */
    @JavascriptInterface
    public void relieveFriend() {
        Intent intent = new Intent();
        // Sends an empty broadcast with action "com.broadcast.haoyou"; receivers registered for
        // that action do the actual work.
        intent.setAction("com.broadcast.haoyou");
        activity.sendBroadcast(intent);
    }

    /**
     * 使用默认的编辑功能
     */
    @JavascriptInterface
    public void photoImage(String headIconUrl) {
        Intent intent = new Intent(activity, MyIconEditActivity.class);
        // The editor gets the current icon URL under the key "headIconUrl".
        intent.putExtra("headIconUrl", headIconUrl);
        activity.startActivity(intent);
    }

    /**
     * H5分享
     * mShareType 分享类型
     * mShareTitle 分享标题
     * mShareImg 分享图片
     * mShareUrl 分享链接
     */
    @JavascriptInterface
    public void toShare(final int mShareType, final String mShareTitle, final String mShareImg, final String mShareUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The four-argument toShare hands everything to ShareUtils. The five-argument
                // overload below uses this class's own JShare fields instead.
                ShareUtils.toShare(activity, mShareType, mShareTitle, mShareImg, mShareUrl);
            }
        });
    }


    /**
     * 打开名片
     *
     * @param uid 用户id
     */
    @JavascriptInterface
    public void startPersonalPage(final String uid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GotoUtils.gotoUserData(activity, uid);
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    @JavascriptInterface
    public void call(String phone) {
        Log.i("拨打电话", "phone：" + phone);
        // Unlike toCall, there is no null or empty check here: the number is logged and dialled as
        // given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);

    }

    /**
     * 更新用户信息，只打印日志
     *
     * @param userInfo 用户信息
     */
    @JavascriptInterface
    public void editUserInfo(String userInfo) {
        // Only logs the payload; no user data is changed.
        Log.i("更新用户信息", "userInfo：" + userInfo);
    }

    /**
     * Built lazily on the first showBroadView call and reused afterwards, so its platform list is
     * fixed from then on.
     */
    private ShareBoard mShareBoard;
    /**
     * Replaced with a new object on every shareToPlatform call.
     */
    private ShareParams shareParams;
    /**
     * The share_* fields are overwritten by every five-argument toShare before any share happens.
     * They are read back later by shareToPlatform and the board click listener.
     */
    private String share_url = "https://www.jiguang.cn";
    private String share_content = "JShare SDK支持主流社交平台、帮助开发者轻松实现社会化功能！";
    private String share_title = " 欢迎使用极光社会化组件JShare";
    private String share_imageurl = "http://img2.3lian.com/2014/f5/63/d/23.jpg";
    /**
     * 1 shows the board; 2, 3 and 4 pick Weibo, WeChat friends and WeChat Moments in
     * shareToPlatform; any other value shares nothing.
     */
    private int share_type = 1;

    @JavascriptInterface
    public void toShare(int share_type, String share_title, String share_imageurl, String share_url, String share_content) {
        // The arguments are kept in fields because the board click and the image download callback
        // run later and read them from there. A second call before those callbacks replaces the
        // values.
        this.share_type = share_type;
        this.share_url = share_url;
        this.share_imageurl = share_imageurl;
        this.share_title = share_title;
        this.share_content = share_content;
        if (this.share_type == 1) {//分享类型为1时弹出分享面板，由用户选择平台
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBroadView();
                }
            });
        } else {
            // Types other than 1 share directly, downloading the image first when a URL is given.
            // For example, type 3 with an empty image URL goes to WeChat friends at once, without
            // an image.
            if (!TextUtils.isEmpty(share_imageurl)) {
                getSharePic(share_imageurl);
            } else {
                shareToPlatform(false, null);
            }

        }
    }

    /**
     * Volley calls both listeners on the main thread. Max width and height of 0 keep the picture's
     * full size, and RGB_565 decoding halves the memory per pixel compared with ARGB_8888.
     */
    private void getSharePic(String imgUrl) {
        //下载分享图片
        ImageRequest imageRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // A null bitmap still leads to a share, just without image data.
                if (response != null) {
                    shareToPlatform(true, response);
                } else {
                    shareToPlatform(false, response);
                }
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A download error still shares the link, without an image, so a bad image URL
                // never blocks the share.
                shareToPlatform(false, null);
            }
        });
        EApplication httpApp = (EApplication) activity.getApplication();
        // The request goes into the app-wide Volley queue returned by the static getHttpQueues.
        EApplication.getHttpQueues().add(imageRequest);
    }

    private void shareToPlatform(boolean hasimg, Bitmap bmp) {
        shareParams = new ShareParams();
        // Every direct share uses share type 3 with the stored title, content and URL. The bitmap
        // is attached only when hasimg is true.
        shareParams.setShareType(3);
        shareParams.setTitle(share_title);
        shareParams.setText(share_content);
        shareParams.setUrl(share_url);
        if (hasimg) {
            shareParams.setImageData(bmp);
        }

        // Maps share_type to a JShare platform. Type 1 never reaches this point, and any value
        // outside 2 to 4 builds parameters but sends nothing.
        if (share_type == 2) {//微博
            JShareInterface.share(SinaWeibo.Name, shareParams, mShareListener);
        } else if (share_type == 3) {//微信好友
            JShareInterface.share(Wechat.Name, shareParams, mShareListener);
        } else if (share_type == 4) {//微信朋友圈
            JShareInterface.share(WechatMoments.Name, shareParams, mShareListener);
        }
    }

    /**
     * 分享弹出界面
     */
    private void showBroadView() {
        // The platform list is read only when the board is first built; later calls just show the
        // same board again.
        if (mShareBoard == null) {
            mShareBoard = new ShareBoard(activity);
            List<String> platformList = JShareInterface.getPlatformList();
            if (null != platformList) {
                for (String platform : platformList) {

                    // Skips empty names and the WechatFavorite and SinaWeiboMessage platforms;
                    // every other platform JShare reports gets a board entry.
                    if ((!TextUtils.isEmpty(platform)) && !(platform.equals("WechatFavorite")) && !(platform.equals("SinaWeiboMessage"))) {
                        SnsPlatform snsPlatform = createSnsPlatform(platform);
                        mShareBoard.addPlatform(snsPlatform);
                    }
                }

            }
            // Taps on the board are handled by mShareBoardlistener, which shares to the platform
            // that was tapped.
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }

    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {
            // Board shares use the stored title, URL and image URL. Unlike shareToPlatform, they
            // set no text content and send the image by URL, not as a downloaded bitmap.
            if (mAction == 9) {
                ShareParams sp = new ShareParams();
                sp.setShareType(3);
                sp.setTitle(share_title);
                sp.setShareType(3);
                sp.setUrl(share_url);
                sp.setImageUrl(share_imageurl);
                JShareInterface.share(platform, sp, mShareListener);
            }

        }
    };
    /**
     * Read when a board item is tapped, not when the listener is created, so declaring it after
     * the listener is fine.
     */
    private int mAction = 9;
    //结果回调
    private PlatActionListener mShareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            // Each result becomes a Message so that the toast is shown on handlerShare's Looper
            // thread.
            if (handlerShare != null) {
                Message msg = handlerShare.obtainMessage();
                msg.obj = "分享成功";
                handlerShare.sendMessage(msg);
            }

        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            if (handlerShare != null) {
                Message msg = handlerShare.obtainMessage();
                // String concatenation turns a null error message into the text "null" after the
                // prefix.
                msg.obj = "分享失败:" + error.getMessage();
                handlerShare.sendMessage(msg);
            }

        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handlerShare != null) {
                Message msg = handlerShare.obtainMessage();
                msg.obj = "分享取消";
                handlerShare.sendMessage(msg);
            }
        }
    };

    /**
     * A Handler made with no arguments binds to the Looper of the thread that constructs HomeJs,
     * and each Message carries the toast text in obj.
     */
    private Handler handlerShare = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            ToastUtil.showToast(activity, result, Toast.LENGTH_SHORT);
        }
    };


    /**
     * Turns Wechat, WechatMoments and SinaWeibo names into resource keys for the board label and
     * icon. Any other platform keeps its own name as the key and gets empty name and icon values.
     */
    private SnsPlatform createSnsPlatform(String paltform) {
        String platform = paltform;
        String name = "";
        String ic = "";
        if (platform.equals(Wechat.Name)) {
            platform = "jiguang_socialize_text_weixin_key";
            name = "jiguang_socialize_wechat";
            ic = "jiguang_socialize_wechat";
        } else if (platform.equals(WechatMoments.Name)) {
            platform = "jiguang_socialize_text_weixin_circle_key";
            name = "jiguang_socialize_wxcircle";
            ic = "jiguang_socialize_wxcircle";
        } else if (platform.equals(SinaWeibo.Name)) {
            platform = "jiguang_socialize_text_sina_key";
            name = "jiguang_socialize_sina";
            ic = "jiguang_socialize_sina";
        }
        // Passes the mapped key, the original platform name, the label and icon keys, and 0 as the
        // last argument.
        return ShareBoard.createSnsPlatform(platform, paltform, name, ic, 0);
    }

    /**
     * 客户端给H5上传头像
     */
    @JavascriptInterface
    public void upheadimg() {
        Log.e("uploadurlXXXXXXXX", "HomeActivity");
        if (activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
        }
    }
}
