/*
 * Submits approval requests of several kinds (general, missed clock-in, going out, overtime,
 * leave, chapter, business trip) and fetches approver lists and annual-leave data. Every method
 * builds a string map, posts it to one server path on the base URL, and reports back through one
 * shared listener. A non-empty response goes to onSuccess, a failure message goes to onFail, and
 * an invalid cookie produces no callback. Only generalApply and patchCardApply send the access
 * token both as a body field and as a header. getApproverList puts it in the body only, and the
 * remaining methods add none.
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

public class ApprovalConn {
	/**
	 * An empty success body calls neither method, so a caller cannot count on hearing back from
	 * every request.
	 */
	public interface OnApprovalListener {
		void onSuccess(String result);
		void onFail(String error);
	}

	/**
	 * Images, files, cc user and description are added only when non-null, so the server sees them
	 * as absent. Title, approvalId and approvalName are always put, null or not. The description
	 * is sent under the key reason.
	 */
	public static void generalApply(Context context, String title, String description, String imgPath, String filePath, String fileName, String ccUserId, String approvalId, String approvalName, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("token", AccountUtil.getAccessToken());
		Map<String, String> headers = new HashMap<>();
		headers.put("token", AccountUtil.getAccessToken());
		paramBody.put("title", title);
		if (imgPath != null) {
			paramBody.put("imgPath", imgPath);
		}
		if (filePath != null) {
			paramBody.put("filePath", filePath);
		}
		if (fileName != null) {
			paramBody.put("fileName", fileName);
		}
		if (ccUserId != null) {
			paramBody.put("ccUserId", ccUserId);
		}
		paramBody.put("approvalId", approvalId);
		paramBody.put("approvalName", approvalName);
		if (description != null) {
			paramBody.put("reason", description);
		}
		// The same token map built above becomes the request headers, alongside the token field in
		// the body.
		HttpManager.getInstance(context, AppConfig.baseUrl , headers).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.GENERALAPPLY, paramBody);
	}

	/**
	 * The reson argument is sent under the key reason. cpUserId is sent under ccUserId, and like
	 * imgPath it is added only when non-null.
	 */
	public static void patchCardApply(Context context, String cardTime, String reson, String imgPath, String cpUserId, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("token", AccountUtil.getAccessToken());
		Map<String, String> headers = new HashMap<>();
		headers.put("token", AccountUtil.getAccessToken());
		paramBody.put("cardTime", cardTime);
		paramBody.put("reason", reson);
		if (imgPath != null) {
			paramBody.put("imgPath", imgPath);
		}
		if (cpUserId != null) {
			paramBody.put("ccUserId", cpUserId);
		}
		HttpManager.getInstance(context, AppConfig.baseUrl , headers).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.PATCHCARDAPPLY, paramBody);
	}

	/**
	 * Sends processKey with the token in the body only, and passes null instead of a header map.
	 */
	public static void getApproverList(Context context, String processKey, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("token", AccountUtil.getAccessToken());
		paramBody.put("processKey", processKey);

		HttpManager.getInstance(context, AppConfig.baseUrl , null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.GETAPPROVERLIST, paramBody);
	}

	/**
	 * Unlike generalApply, every argument is put as it is, so null values reach the map. The
	 * description goes under the key reson, not the reason used by overtimeApply and leaveApply.
	 * dayLength is sent as timeLength.
	 */
	public static void goOutApply(Context context, String beginAllTime, String endAllTime, String description, String ccUserId, String photoPath, String dayLength, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("startTime", beginAllTime);
		paramBody.put("endTime", endAllTime);
		paramBody.put("ccUserId", ccUserId);
		paramBody.put("imgPath", photoPath);
		paramBody.put("timeLength", dayLength);
		paramBody.put("reson", description);

		HttpManager.getInstance(context, AppConfig.baseUrl , null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.GOOUTAPPLY, paramBody);
	}

	/**
	 * Same fields as goOutApply, except the description key is reason. begintime and endtime
	 * become startTime and endTime.
	 */
	public static void overtimeApply(Context context, String begintime, String endtime, String description, String ccUserId, String photoPath, String dayLength, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("startTime", begintime);
		paramBody.put("endTime", endtime);
		paramBody.put("reason", description);
		paramBody.put("ccUserId", ccUserId);
		paramBody.put("imgPath", photoPath);
		paramBody.put("timeLength", dayLength);

		HttpManager.getInstance(context, AppConfig.baseUrl , null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.OVERTIMEAPPLY, paramBody);
	}

	/**
	 * leaveType is the only field beyond the overtime set, and every value, null included, is put
	 * unchanged.
	 */
	public static void leaveApply(Context context, String leaveType, String beginAllTime, String endAllTime, String description, String ccUserId, String photoPath, String dayLength, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("leaveType", leaveType);
		paramBody.put("startTime", beginAllTime);
		paramBody.put("endTime", endAllTime);
		paramBody.put("reason", description);
		paramBody.put("ccUserId", ccUserId);
		paramBody.put("imgPath", photoPath);
		paramBody.put("timeLength", dayLength);

		HttpManager.getInstance(context, AppConfig.baseUrl , null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.LEAVEAPPLY, paramBody);
	}

	/**
	 * The image path goes under photoPath here, not imgPath as in the leave and overtime requests.
	 * reqType is sent exactly as given.
	 */
	public static void chapterApply(Context context, String reqType, String begintime, String endtime, String description, String ccUserId, String photoPath, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		paramBody.put("startTime", begintime);
		paramBody.put("endTime", endtime);
		paramBody.put("reqType", reqType);
		paramBody.put("reason", description);
		paramBody.put("ccUserId", ccUserId);
		paramBody.put("photoPath", photoPath);

		HttpManager.getInstance(context, AppConfig.baseUrl , null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.CHAPTERAPPLY, paramBody);
	}

	/**
	 * busTripList must be non-null, because replace is called on it before any request is made.
	 * For example, "[{a},{b}]" becomes "[{a};{b}]". dayLength keeps its own key here, and the
	 * description uses reson.
	 */
	public static void busTripApply(Context context, String busTripList, String dayLength, String description, String photoPath, String ccUserId, final OnApprovalListener onListener) {
		Map<String, String> paramBody = new HashMap<>();
		// the server expects trip entries separated by ";" instead of ","
		paramBody.put("busTripList", busTripList.replace("},", "};"));
		paramBody.put("reson", description);
		paramBody.put("ccUserId", ccUserId);
		paramBody.put("photoPath", photoPath);
		paramBody.put("dayLength", dayLength);

		HttpManager.getInstance(context, AppConfig.baseUrl , null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.BUSTRIPAPPLY, paramBody);
	}

	/**
	 * An empty map rather than null is passed as the body, and the response flows through the same
	 * callbacks as the apply methods.
	 */
	public static void getAnnualWork(Context context, final OnApprovalListener onListener) {
		// Sends no parameters: the user is known by the token header the client adds.
		HttpManager.getInstance(context, AppConfig.baseUrl, null).request(context, new HttpCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result) && onListener != null) {
					onListener.onSuccess(result);
				}
			}

			@Override
			public void onFailure(String error) {
				if (onListener != null) {
					onListener.onFail(error);
				}
			}

			@Override
			public void onCookieInvalid(String reason) {
			}
		}, String.class, ServerConstant.ANNUALLEAVE, new HashMap<String, String>());
	}

}
