/*
 * Reads, edits and hands over group chats ("群聊") for the logged-in account. Each method sends the
 * current uid with its own parameters to a ServerConstant endpoint under the admin path and
 * forwards a non-empty response to an OnGroupListener. Failures and invalid cookies are not
 * reported to the caller.
 */
package com.zalriza.houeoa.content;

import android.content.Context;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.utils.AccountUtil;

import java.util.HashMap;
import java.util.Map;

public class GroupConn {
	
	//获取群聊信息
	public static void getGroupData(Context context,String userId,int type, final OnGroupListener onGroupLinstener ) {
		// The userId argument is sent as "id" beside the current account's "uid".
		String uid=AccountUtil.getUserId(context);
		Map<String, String> map = new HashMap<>();
		map.put("id",userId);
		map.put("uid",uid);
		// type selects one field: 1 is group_name, 2 group_dis, 3 add_time, 4 notice; any other
		// value sends no "field" key at all.
		if (type==1){
			map.put("field","group_name");
		}else if (type==2){
			map.put("field","group_dis");
		}else if (type==3){
			map.put("field","add_time");
		}else if (type==4){
			map.put("field","notice");
		}
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onGroupLinstener!=null){
					onGroupLinstener.onGroup(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class, ServerConstant.GET_GROUP_DATA,map);
	}

	//更新群聊信息
	public static void updGroupInfo(Context context,String gid,int type,String data, final OnGroupListener onGroupLinstener ) {
		String uid=AccountUtil.getUserId(context);
		Map<String, String> map = new HashMap<>();
		map.put("gid",gid);
		map.put("uid",uid);
		// Uses the same type-to-field mapping as getGroupData; data carries the new value and is
		// sent even when type matches no field.
		if (type==1){
			map.put("field","group_name");
		}else if (type==2){
			map.put("field","group_dis");
		}else if (type==3){
			map.put("field","add_time");
		}else if (type==4){
			map.put("field","notice");
		}
		map.put("data",data);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onGroupLinstener!=null){
					onGroupLinstener.onGroup(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class, ServerConstant.UPDATE_GROUP_INFO,map);
	}
	//转让群聊
	public static void transferGroupP(Context context,String gid,String id,final OnGroupListener onGroupLinstener ){
		String uid=AccountUtil.getUserId(context);
		Map<String, String> map = new HashMap<>();
		map.put("gid",gid);
		map.put("uid",uid);
		// The id argument is the member who receives the group, sent as "to_id"; the current
		// account is sent as "uid".
		map.put("to_id",id);
		HttpManager.getInstance(context,AppConfig.baseUrl+AppConfig.adminPath,null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)&&onGroupLinstener!=null){
					onGroupLinstener.onGroup(s);
				}
			}

			@Override
			public void onFailure(String s) {

			}

			@Override
			public void onCookieInvalid(String s) {

			}
		},String.class, ServerConstant.TRANSFER_GROUP,map);
	}
	/**
	 * Single callback for the group methods, called only with a non-empty successful response.
	 */
	public interface OnGroupListener{
		public void onGroup(String s);
	}
}
