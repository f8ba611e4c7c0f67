/*
 * Decides whether the current user may use a feature. The string constants are keys into the
 * identity map that AccountUtil keeps. getJurisdictionType looks one key up and hands its value to
 * isJurisdiction, which reads three per-grade flags from that value and tests the flag matching
 * the user's member type. Whenever access is refused, it shows a toast, a login prompt, or an
 * upgrade or consultation dialog, then returns false, so callers only need to stop on false.
 */
package com.zalriza.houeoa.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalriza.houeoa.bean.jurisdiction.Vip;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.contact.util.StartActivityUtils;
import com.zalriza.houeoa.ui.home.dialog.ChoiceDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JurisdictionUtils {

    /*产业联盟*/
    public static final String INDUSTRIAL_ALLIANCE = "industrial_alliance";
    /*地方商会*/
    public static final String LOCAL_ALUMNI_ASSOCIATION = "local_alumni_association";
    /*兴趣小组*/
    public static final String INTEREST_GROUP = "interest_group";
    /*我的关注*/
    public static final String MY_ATTENTION = "my_attention";
    /*我的粉丝*/
    public static final String MY_FANS = "my_fans";
    /*我的群组*/
    public static final String MY_GROUPS = "my_groups";
    /*活动-报名*/
    public static final String ACTIVITY_APPLY = "activity_apply";
    /*推广协会*/
    public static final String PROMOTION_ASSOCIATION = "promotion_association";
    /*直播预约*/
    public static final String LIVE_APPLY = "live_apply";
    /*活动详情*/
    public static final String ACTIVITY_DETAIL = "activity_detail";
    /*活动列表*/
    public static final String ACTIVITY_LIST = "activity_list";
    /*直播订阅*/
    public static final String LIVE_SUBSCRIPTION = "live_subscription";
    /*直播参与*/
    public static final String LIVE_PARTICIPATION = "live_participation";
    /*活动分享*/
    public static final String ACTIVITY_SHARE = "activity_share";
    /*直播分享*/
    public static final String LIVE_SHARE = "live_share";
    /*直播审核*/
    public static final String LIVE_CHECK = "live_check";
    public static final String HORIZON_CHECK = "horizon_check";
    /*官方课程请假*/
    public static final String COURSE_LEAVE = "course_leave";
    /*邀请好友使用厚e*/
    public static final String INVITATION_FRIENDS_ADD_HOUE = "invitation_friends_add_houe";
    /*添加通讯录联系人*/
    public static final String ADDRESS_BOOK = "address_book";
    /*添加首页好友*/
    public static final String ADD_FIRST_LIGHT_FRIENDS = "add_first_light_friends";
    /*添加燃烧吧好友*/
    public static final String ADD_BURNING_SUN_FRIENDS = "add_burning_sun_friends";
    /*老板故事*/
    public static final String BOSS_STORY = "boss_story";
    /*厚e中国人*/
    public static final String HOUE_CHINAREN = "houe_chinaren";

    /**
     * 影响力数据
     */
    public static final String IMPACT_LIST = "impact_list";
    /**
     * 视界评论
     */
    public static final String HORIZON_COMMENT = "horizon_comment";
    /**
     * 视界收藏
     */
    public static final String HORIZON_COLLECTION = "horizon_collection";
    /**
     * 视界转发
     */
    public static final String HORIZON_TRANSPOND = "horizon_transpond";

    /**
     * 商圈 --发布
     */
    public static final String BUSINESS_PUBLISH = "business_publish";
    /**
     * 商圈 --详情
     */
    public static final String BUSINESS_DETAIL = "business_detail";
    /**
     * 商圈 --收藏
     */
    public static final String BUSINESS_COLLECTION = "business_collection";
    /**
     * 商圈 --沟通
     */
    public static final String BUSINESS_CHAT = "business_chat";
    /**
     * 商圈 --搜索
     */
    public static final String BUSINESS_SEARCH = "business_search";
    /**
     * 人脉 --搜索
     */
    public static final String HUMAN_VEIN_SEARCH = "human_vein_search";

    private ChoiceDialog mChoiceDialog;

    /**
     * 判断是否有对应权限
     *
     * @param mContext
     * @param type
     * @return
     */
    public static boolean getJurisdictionType(Context mContext, String type) {
        // A null map means no identity data is stored and is reported with a long toast. A key
        // missing from a present map reaches isJurisdiction as null and gets its own toast there.
        Map<String, Object> identity = AccountUtil.getIdentityMap(mContext);
        if (identity == null) {
            ToastUtil.showToast(mContext.getApplicationContext(), "未获取到身份数据！", Toast.LENGTH_LONG);
            return false;
        } else {
            return isJurisdiction(mContext, identity.get(type));
        }
    }

    /**
     * Expects jurisdictionType to print, via toString, as JSON with integer fields noVip, lowVip
     * and bestVip, where 1 marks a grade as allowed. Returns true only for a logged-in user of
     * type 1, 2 or 3 whose matching flag is 1. For example, {"noVip":0,"lowVip":1,"bestVip":1}
     * admits types 2 and 3 but sends type 1 to the VIP dialog.
     */
    public static boolean isJurisdiction(final Context mContext, Object jurisdictionType) {
        if (jurisdictionType == null) {
            ToastUtil.showToast(mContext.getApplicationContext(), "暂没有权限，请耐心等待！", Toast.LENGTH_LONG);
            return false;
        } else {
            Gson gson = new Gson();
            String s = gson.toJson(jurisdictionType);
            Vip vip = new Vip();
            String s1 = jurisdictionType.toString();
            try {
                // All three getInt calls run before any setter, so invalid JSON or a missing field
                // leaves every Vip field at its constructor value, and the check below still runs
                // on those values.
                JSONObject jsonObject = new JSONObject(s1);
                int noVip = jsonObject.getInt("noVip");
                int lowVip = jsonObject.getInt("lowVip");
                int bestVip = jsonObject.getInt("bestVip");
                vip.setNoVip(noVip);
                vip.setLowVip(lowVip);
                vip.setBestVip(bestVip);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Login is checked only after parsing, and a logged-out user is prompted whatever the
            // flags say.
            int user_type = AccountUtil.getUserType(mContext);
            if (GotoUtils.isLogin(mContext)) {

                // A user type outside 0 to 3 matches no case and ends in false with no prompt.
                switch (user_type) {
                    case 0: // 初级会员
                        // Type 0 never gets access: the junior member dialog opens and the method
                        // falls through to false.
                        GotoUtils.gotoJuniorVipDialog(mContext);
                        break;
                    case 1: // 普通会员
                        if (vip.getNoVip() == 1) {
                            return true;
                        } else {
                         String url=ServerConstant.VIP_URL+"#!/memberGrade/grade/"+AccountUtil.getUserType(mContext);
                          GotoUtils.gotoVipDialog(mContext);
                        }
                        break;
                    case 2: // 高级会员
                        if (vip.getLowVip() == 1) {
                            return true;
                        } else {
                            GotoUtils.gotoVipDialog(mContext);
                        }
                        break;
                    case 3: // 至尊会员
                        if (vip.getBestVip() == 1) {
                            return true;
                        } else {
                            // A refused type 3 user is sent to a consultation page built from
                            // ServerConstant.VIP_URL instead of the upgrade dialog.
                            GotoUtils.gotoConsultation(mContext,ServerConstant.VIP_URL+"/uid/");
                        }
                        break;
                }
            } else {
                // The dialog is held in a final local so the click callback can dismiss it. The
                // confirm button opens the login dialog, and the method returns false at once
                // without waiting for the user.
                final ChoiceDialog mChoiceDialog = new ChoiceDialog(mContext);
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
                return false;
            }
            return false;
        }
    }
}
