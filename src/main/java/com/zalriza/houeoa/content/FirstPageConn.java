/*
 * Loads home-page data: the index, carousel news, article and "商机" lists, friends, a user's posts
 * and lists of accounts. Requests pass their parameters in one of two ways: as a map, or as
 * "/key/value" segments added to the endpoint path in a fixed order. Every method forwards a
 * non-empty response to its listener; only getNotFollowList reports failures, and the dialog
 * methods close their loading dialog on all three outcomes.
 */
package com.zalriza.houeoa.content;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

public class FirstPageConn {
	public static void mHoueIndex(Context context,final OnFisrtPageLintener mOnFisrtPageLintener){
		
		// The current account id is the only parameter; if it is empty it is still sent as an
		// empty "uid".
		String userId=AccountUtil.getUserId(context);
		Map<String,String> map=new HashMap<>();
		map.put("uid",userId);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&mOnFisrtPageLintener!=null){
					mOnFisrtPageLintener.pageLintener(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class, ServerConstant.FIRST_PAGE_INDEX,map);
	}
	public static void getCarouselBusinessNews(Context context,final OnFisrtPageLintener mOnFisrtPageLintener){
		// Sends an empty parameter map, so the result depends only on the endpoint.
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&mOnFisrtPageLintener!=null){
					mOnFisrtPageLintener.pageLintener(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class, ServerConstant.GET_CAROUSEL_BUSUNESS_NEW, new HashMap<String, String>());
	}
	public static void downArticle(Context context,String strings,final OnFisrtPageLintener mOnFisrtPageLintener ) {
		
		String uid=AccountUtil.getUserId(context);
		String url=ServerConstant.FIRST_PAGE_LIST;
		// TextUtils.isEmpty skips both null and "" ids, but the begin test below uses "".equals,
		// so a null strings argument is appended as the text "null".
		if (!TextUtils.isEmpty(uid)){
			url=url+"/uid/"+uid;
		}
		// Example: uid "7" and strings "20" give FIRST_PAGE_LIST + "/uid/7/begin/20"; with strings
		// "" only "/uid/7" is added.
		if (!"".equals(strings)){
			url=url+"/begin/"+strings;
		}
		
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&mOnFisrtPageLintener!=null){
					mOnFisrtPageLintener.pageLintener(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class,url, new HashMap<String, String>());
		
		
	}

	public static void getShangjiList(Context context,String gid,String begin,String type,String check,final OnFisrtPageLintener mOnFisrtPageLintener ) {
		String url=ServerConstant.GET_SHANGJI;
		String userId=AccountUtil.getUserId(context);
		// Segments are added in the order uid, region_id, business_id, begin, each skipped when ""
		// is passed; e.g. gid "3", type "", begin "10" add "/region_id/3/begin/10" after the uid
		// segment.
		if (!("".equals(userId))){
			url=url+"/uid/"+userId;
		}
		if (!("".equals(gid))){
			url=url+"/region_id/"+gid;
		}
		if (!("".equals(type))){
			url=url+"/business_id/"+type;
		}
		if (!("".equals(begin))){
			url=url+"/begin/"+begin;
		}
		Map<String,String> map=new HashMap<>();
		// Only check travels in the map; the other filters are in the path, and this call uses the
		// base URL without the admin path.
		map.put("check",check);
		HttpManager.getInstance(context,AppConfig.baseUrl,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&mOnFisrtPageLintener!=null){
					mOnFisrtPageLintener.pageLintener(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class,url,map);
		
	}

	//好友列表
	public static void getFriends(Context context,String snid,String position,String haoyou_type,final OnFisrtPageLintener mOnFisrtPageLintener){
		// The dialog text is the literal "Loading..."; the list is keyed by the current account,
		// with snid sent as "gid" and position as "begin".
		Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(context, "Loading...");
		
		String userId=AccountUtil.getUserId(context);
		Map<String,String> map=new HashMap<>();
		map.put("uid",userId);
		map.put("gid",snid);
		map.put("begin",position);
		map.put("allFriend",haoyou_type);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
				if (!TextUtils.isEmpty(s)&&mOnFisrtPageLintener!=null){
					mOnFisrtPageLintener.pageLintener(s);
				}
			}

			@Override
			public void onFailure(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
			}

			@Override
			public void onCookieInvalid(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
			}
		},String.class,ServerConstant.HAOYOU_LIST,map);
	}

	
	public static void getMyReleaseContent(Context context,String uid,String position,final OnFisrtPageLintener mOnFisrtPageLintener ) {
		String url=ServerConstant.MY_RELEASE_CONTENT;
		String myId=AccountUtil.getUserId(context);
		// The uid argument and the logged-in account go in separate segments, "uid" then "my_id",
		// followed by "begin".
		if (!("".equals(uid))){
			url=url+"/uid/"+uid;
		}
		if (!("".equals(myId))){
			url=url+"/my_id/"+myId;
		}
		if (!("".equals(position))){
			url=url+"/begin/"+position;
		}
		
		
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&mOnFisrtPageLintener!=null){
					mOnFisrtPageLintener.pageLintener(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class,url, new HashMap<String, String>());
	}
	
	
	
	public static void MyShangJi(Context context,int status, String page, final OnFisrtPageLintener mOnFisrtPageLintener) {
		Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(context, "正在加载...");	
		Map<String, String> map = new HashMap<>();
		map.put("uid", AccountUtil.getUserId(context));
		// The int status becomes a string by concatenation, e.g. 2 is sent as "2".
		map.put("status", status + "");
		map.put("page", page);
		HttpManager.getInstance(context, AppConfig.baseUrl+AppConfig.adminPath, null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
				if (!TextUtils.isEmpty(s) && mOnFisrtPageLintener != null) {
					mOnFisrtPageLintener.pageLintener(s);
				}
			}

			@Override
			public void onFailure(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
			}

			@Override
			public void onCookieInvalid(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
			}
		}, String.class, ServerConstant.GET_MY_SHANGJI, map);
	}	
	
	/**
	 * The only method in this class whose listener type also receives failures; the failure text
	 * is forwarded even when empty, while an invalid cookie is ignored.
	 */
	public static void getNotFollowList(Context context,final OnResponseDataWithFailLinstener onResponseDataLinstenr){
		Map<String,String> map=new HashMap<>();
		map.put("uid", AccountUtil.getUserId(context));
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onResponseDataLinstenr!=null){
					onResponseDataLinstenr.onBackData(s);
				}
			}

			@Override
			public void onFailure(String s) {
				if (onResponseDataLinstenr!=null){
					onResponseDataLinstenr.onFail(s);
				}
			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class,ServerConstant.GET_NOT_FOLLOW_LIST,map);
	}
	/**
	 * Callback for all other methods here; it gets the raw response text only on success with a
	 * non-empty body.
	 */
	public interface OnFisrtPageLintener{
		void pageLintener(String s);
	}
}
