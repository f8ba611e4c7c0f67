/*
 * Fetches and changes news items ("动态"), their comments and replies, and the user's saved items,
 * each call through one static method. Every method builds a string-keyed parameter map, sends it
 * through the shared HttpManager to a ServerConstant endpoint, and passes the raw response text to
 * the caller's listener only when it is non-empty and the listener is non-null. Some methods show
 * a loading dialog first and close it in all three callback outcomes. No method here passes a
 * failure or an invalid-cookie result to its listener; ReleaseComment only logs them.
 */
package com.zalriza.houeoa.content;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

public class DetailsConn {
	/**
	 * Sends the caller's user id as "uid" and the news id as "id" to GET_NEWS_DETAILS under the
	 * admin path; an empty body, a failure or an invalid cookie give the caller no callback at
	 * all.
	 */
	public static void getNewThingsDetails(Context context,String newId,String userId, final OngetDataListener onListener ) {
		Map<String, String> map = new HashMap<>();
		map.put("uid",userId);
		map.put("id",newId);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// The empty check uses TextUtils, so both a null and a "" response are dropped
				// here rather than handed to onData.
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class,ServerConstant.GET_NEWS_DETAILS,map);
	}
	//获取动态评论
	public static void getNewsComment(Context context,String newId,String begin,String userId,final OngetDataListener onListener ){
		// The dialog is created before the request so it shows while the call runs; each of the
		// three callbacks below closes it, otherwise it would stay on screen after an error.
		Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(context, context.getString(R.string.loading));
		Map<String, String> map = new HashMap<>();
		map.put("nid",newId);
		// The paging value passed as begin is sent under the key "limit", and the user id under
		// "cid".
		map.put("limit",begin);
		map.put("cid",userId);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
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
		},String.class,ServerConstant.GET_NEWS_COMMENT,map);
	}
	//评论
	public static void ReleaseComment(Context context,String nid,String content,String toUId,String repId, final OngetDataListener onListener){
		// The author is always the logged-in account read from AccountUtil, not a parameter, so
		// callers cannot post as another user.
		String uid=AccountUtil.getUserId(context);
		Map<String, String> map = new HashMap<>();
		map.put("nid",nid);
		map.put("uid",uid);
		map.put("content",content);
		map.put("to_uid",toUId);
		map.put("reply_id",repId);
		// Unlike the detail and comment-list calls, this one uses the base URL without the admin
		// path.
		HttpManager.getInstance(context,AppConfig.baseUrl,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
				}
			}

			@Override
			public void onFailure(String s) {
				// Failure text is only written to the log, so the listener gets no signal that
				// posting the comment failed.
				Log.i("数据","发布评论错误"+s);
			}

			@Override
			public void onCookieInvalid(String s) {
				Log.i("数据","发布评论错误"+s);
			}
		},String.class,ServerConstant.RELEASE_COMMENT,map);
		
	}
	
	
	/**
	 * Reports through OnResponseDataLinstenr.onBackData instead of OngetDataListener, and adds the
	 * logged-in account as "user_id" beside the two ids passed in.
	 */
	public static void getUserNewsHistry(Context context,String newId,String begin,String userId, final OnResponseDataLinstenr onListener ) {
		Map<String, String> map = new HashMap<>();
		map.put("limit",begin);
		map.put("uid",newId);
		map.put("id",userId);
		map.put("user_id", AccountUtil.getUserId(context));
		HttpManager.getInstance(context,AppConfig.baseUrl,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onBackData(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class, ServerConstant.GET_USER_NEWS_HISTORY,map);
	}
	
	
	/**
	 * Posts the news id with the current account's uid to UPDATE_NEWS_STATUS; only a non-empty
	 * reply reaches the listener.
	 */
	public static void updateNewData(Context context,String nid, final OngetDataListener onListener){
		String uid=AccountUtil.getUserId(context);
		Map<String,String>map=new HashMap<>();
		map.put("nid",nid);
		map.put("uid",uid);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class,ServerConstant.UPDATE_NEWS_STATUS,map);
	}
	/**
	 * 收藏动态
	 * @param context
	 * @param nid
	 */
	public static void CollectionNiche(Context context,String nid,final OngetDataListener onListener){
		// The saving account comes from AccountUtil, so only nid is supplied by the caller.
		String uid=AccountUtil.getUserId(context);
		Map<String,String>map=new HashMap<>();
		map.put("nid",nid);
		map.put("uid",uid);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class,ServerConstant.COLLECTION_NICHE,map);
	}
	
	/**
	 * 获取评论详情
	 */
	public static void getCommentInfo(Context context,String cid,String nid, final OngetDataListener onListener){
		// The loading text here is a literal string, while getNewsComment reads it from the string
		// resources.
		Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(context, "正在加载...");
		
		Map<String,String>map=new HashMap<>();
		map.put("id",cid);
		map.put("nid",nid);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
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
		},String.class,ServerConstant.GET_COOMENTINFO,map);
	}
	
	/**
	 * 获取评论回复列表
	 */
	public static void getCommentReplyList(Context context,String cid,String nid,String page, final OngetDataListener onListener){
		Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(context, "正在加载...");
		
		Map<String,String>map=new HashMap<>();
		map.put("id",cid);
		map.put("nid",nid);
		// The page value is passed through as given; no range or numeric check is made.
		map.put("page",page);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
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
		},String.class,ServerConstant.GET_COOMENTINFO_REPLYLIST,map);
	}
	/**
	 * Lists the current account's saved news, sending both "limit" and "page", against the base
	 * URL without the admin path, with a loading dialog closed on every outcome.
	 */
	public static void getCollectionList(Context context,String begin,String page,final OngetDataListener onListener){
		Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(context, "正在加载...");	
		
		String uid=AccountUtil.getUserId(context);
		Map<String,String>map=new HashMap<>();
		map.put("limit",begin);
		map.put("page",page);
		map.put("uid",uid);
		HttpManager.getInstance(context,AppConfig.baseUrl,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				WeiboDialogUtils.closeDialog(loadingDialog);
				if (!TextUtils.isEmpty(s)&&onListener!=null){
					onListener.onData(s);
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
		},String.class,ServerConstant.GET_MY_COLLECT_DYNAMIC,map);
		
	}
	/**
	 * Single callback shared by most methods here; it receives the unparsed response text and is
	 * called only on success with a non-empty body.
	 */
	public interface OngetDataListener{
		public void onData(String s);
	}
}
