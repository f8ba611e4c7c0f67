/*
 * Sends a friend application from the stored account to another user while a loading dialog is
 * shown. The dialog opens before the request and is closed in all three callbacks. The listener
 * and the toast fire only when the JSON reply carries code 1.
 */
package com.zalriza.houeoa.content;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zalriza.common.config.AppConfig;
import com.zalriza.common.network.callback.HttpCallback;
import com.zalriza.common.network.request.HttpManager;
import com.zalriza.houeoa.constants.ServerConstant;
import com.zalriza.houeoa.ui.home.dialog.WeiboDialogUtils;
import com.zalriza.houeoa.utils.AccountUtil;
import com.zalriza.houeoa.utils.ToastUtil;

import java.util.Map;

import org.json.JSONObject;

public class AddFriemdConn {
	public interface AddFriendLinener {
		void addfriend();
	}

	public static void addFriend(final Context mContext, String friendId, String applyreason, final AddFriendLinener friendLinener) {
		// An empty friendId returns before any dialog or request is made. A null friendId passes
		// this check and is sent, because "".equals(null) is false.
		if ("".equals(friendId))
			return;
		final Dialog loadingDialog = WeiboDialogUtils.createLoadingDialog(mContext, "发送中...");
		String userId = AccountUtil.getUserId(mContext);

		Map<String, String> paramBody = new ArrayMap<>();
		paramBody.put("uid", userId);
		paramBody.put("fid", friendId);
		// The applyreason argument goes out under the key nickname.
		paramBody.put("nickname", applyreason);
		HttpManager.getInstance(mContext, AppConfig.baseUrl + AppConfig.adminPath , null).request(mContext, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Closing the dialog first means it goes away even when the body is empty or fails
				// to parse.
				WeiboDialogUtils.closeDialog(loadingDialog);
				try {
					if (!TextUtils.isEmpty(result)) {
						// A body that is not JSON, or that lacks an integer code, throws here and
						// is swallowed by the empty catch. Any code other than 1 is ignored the
						// same way, so the user sees no message.
						JSONObject jo = new JSONObject(result);
						if (jo.getInt("code") == 1) {
							if (friendLinener != null) {
								friendLinener.addfriend();
							}
							ToastUtil.showToast(mContext, "申请已发送", 1);
						}
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void onFailure(String error) {
				ToastUtil.showToast(mContext, error, 0);
				WeiboDialogUtils.closeDialog(loadingDialog);
			}

			@Override
			public void onCookieInvalid(String reason) {
				WeiboDialogUtils.closeDialog(loadingDialog);
			}
		}, String.class, ServerConstant.APPLY_NEW_FRIEND_PATH, paramBody);

	}

}
