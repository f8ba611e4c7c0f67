/*
 * Sends a follow request for the stored account to the user-follow endpoint and hands the raw
 * response text to a caller-supplied listener. The user id is read from the saved account at call
 * time rather than passed in.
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

public class AddFollowConn {
	public interface OnAddFollowLintener {
		void pageLintener(String result);
	}

	/**
	 * The listener may be null. Failures and invalid-cookie responses are dropped, so in those
	 * cases the caller gets no callback at all.
	 */
	public static void mAddFollowOrCancel(Context mContext, String fid, final OnAddFollowLintener mOnFisrtPageLintener) {

		String userId = AccountUtil.getUserId(mContext);
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("uid", userId);
		paramBody.put("fid", fid);

		HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath , null).request(mContext, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					if (mOnFisrtPageLintener != null) {
						mOnFisrtPageLintener.pageLintener(result);
					}
				}
			}

			@Override
			public void onFailure(String error) {
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.USER_FOLLOW, paramBody);

	}

}
