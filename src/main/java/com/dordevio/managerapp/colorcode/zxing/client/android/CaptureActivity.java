/*
 * Runs a camera barcode scanner that decodes codes through CameraManager and
 * CaptureActivityHandler, then either returns the result to the caller or turns it into a sign-in
 * request. onCreate reads the "userId", "aid" and "scanType" extras, initialises CameraManager and
 * wires the result-panel buttons. onResume opens the camera at once if the preview surface already
 * exists, or otherwise waits for surfaceCreated, and picks the decode formats from the launching
 * intent. Decoded codes arrive in onDecodeResult, which routes them on sourceType either to
 * returnScanResult or through showResultText, requestSignIn and showSignInResult. The static
 * fields activityActive and resultText are shared with other classes, and every close path
 * restarts this same intent before finishing.
 */
package com.dordevio.managerapp.colorcode.zxing.client.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dordevio.managerapp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.dordevio.managerapp.colorcode.zxing.client.android.result.ResultHandler;
import com.dordevio.managerapp.colorcode.zxing.client.android.result.ResultHandlerFactory;
import com.dordevio.managerapp.utils.SignInRequest;
import com.zalriza.common.config.AppConfig;
import com.zalriza.houeoa.constants.ServerConstant;

import java.io.IOException;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only once a preview surface exists.
 * getCaptureHandler, getViewfinderView, onDecodeResult and drawViewfinder are non-private so that
 * code outside this class can reach them.
 */
public final class CaptureActivity extends Activity implements
		SurfaceHolder.Callback {

	/**
	 * Null until initCamera creates it; onPause quits and clears it so the next initCamera builds
	 * a fresh one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private View resultView;
	/**
	 * The last decoded result, or null if nothing has been decoded yet. initCamera and the back
	 * key both branch on whether it is null.
	 */
	private Result lastResult;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera now and waiting for the callback.
	 */
	private boolean hasSurface;
	private boolean playBeep;
	private boolean vibrate;
	private boolean copyToClipboard;
	/**
	 * Set in onResume from the launching intent. onDecodeResult uses it to decide whether a result
	 * goes back to the caller or product query, or into the sign-in flow.
	 */
	private ScanSource sourceType;
	private String sourceUrl;
	private String versionName;
	/**
	 * Created only by showProgressDialog, so it may be null; every dismiss checks for that first.
	 */
	ProgressDialog progressDialog = null;
	Camera camera = null;
	/**
	 * Mirrors the torch state for the toggle button. It starts false and only the toggle listener
	 * changes it.
	 */
	public boolean torchOn = false;
	/**
	 * Set true in onCreate and cleared before each finish path in this class; it is static so
	 * other classes can read it.
	 */
	public static boolean activityActive = false;
	private RequestQueue requestQueue;
	public ImageView backButton;
	public Button backButtonSecondary;
	public ImageView torchToggle;
	public LinearLayout buttonGroup;

	/**
	 * Cleared at the start of every showResultText, then holds the text that is sent to the
	 * server.
	 */
	public static String resultText = "";

	private LinearLayout detailsLayout;
	private View scanResultLayout;
	private View scanResultClose;
	private View scanResultFailLayout;
	private View scanResultFailCancel;
	private View scanResultFailSure;
	private View scanResultSuccessSure;
	private ImageView scanResultImage;
	private TextView resultTextView;
	
	
	// ---------------------------

	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Both this prefix and the suffix below must appear in the intent's data string for a scan to
	 * count as a product-search link.
	 */
	private static final String PRODUCT_SEARCH_URL_PREFIX = "http://www.google";
	private static final String PRODUCT_SEARCH_URL_SUFFIX = "/m/products/scan";
	/**
	 * Compared for exact equality with the data string, unlike the product pair, which only has to
	 * be contained.
	 */
	private static final String ZXING_URL = "http://zxing.appspot.com/scan";

	/**
	 * Splits the comma-separated SCAN_FORMATS extra into format names.
	 */
	private static final Pattern commaPattern = Pattern.compile(",");

	private enum ScanSource {
		NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
	}

	ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getCaptureHandler() {
		return handler;
	}

	/**
	 * CameraManager.init must run before any CameraManager.get() call, and that includes the
	 * auto-focus request further down.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		activityActive = true;

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.capture);
		
		requestQueue = Volley.newRequestQueue(this);

		// A missing extra yields null from getStringExtra, not an empty string.
		userId = getIntent() != null ? getIntent().getStringExtra("userId") : "";
		activityId = getIntent() != null ? getIntent().getStringExtra("aid") : "";
		// Defaults to -1 when the extra is absent, and requestSignIn rejects that value with a
		// failure panel.
		scanType = getIntent().getIntExtra("scanType",-1);
		CameraManager.init(getApplication(), this);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		resultView = findViewById(R.id.result_view);
		handler = null;
		lastResult = null;
		hasSurface = false;

		// May start HelpActivity on top of the scanner the first time a newer version is seen.
		showHelpOnUpdate();

		CameraManager.get().requestAutoFocus(handler, R.id.auto_focus);

		backButton = (ImageView) findViewById(R.id.buttonBack);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CaptureActivity.this.onBackPressed();
			}
		});
		
		backButtonSecondary = (Button) findViewById(R.id.buttonBack2);
		backButtonSecondary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CaptureActivity.this.onBackPressed();
			}
		});
		
		buttonGroup = (LinearLayout) findViewById(R.id.butGroup);
		
		detailsLayout = (LinearLayout) findViewById(R.id.new_details_layout);
		// Tapping the details area finishes without restarting, unlike the result-panel buttons.
		detailsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CaptureActivity.this.finish();
			}
		});
		
		scanResultLayout = findViewById(R.id.scan_result_layout);
		scanResultClose = findViewById(R.id.scan_result_close);
		// Restarting the same intent before finishing gives a fresh scanner with the same userId,
		// aid and scanType extras, ready for the next scan. The three buttons below do exactly the
		// same.
		scanResultClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = CaptureActivity.this.getIntent();
				CaptureActivity.this.startActivity(intent);
				activityActive = false;
				CaptureActivity.this.finish();
			}
		});
		scanResultFailLayout = findViewById(R.id.scan_result_fail_layout);
		
		scanResultFailCancel = findViewById(R.id.scan_result_fail_cancel);
		scanResultFailCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = CaptureActivity.this.getIntent();
				CaptureActivity.this.startActivity(intent);
				activityActive = false;
				CaptureActivity.this.finish();
			}
		});
		
		scanResultFailSure = findViewById(R.id.scan_result_fail_sure);
		scanResultFailSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = CaptureActivity.this.getIntent();
				CaptureActivity.this.startActivity(intent);
				activityActive = false;
				CaptureActivity.this.finish();
			}
		});
		
		scanResultSuccessSure = findViewById(R.id.scan_result_success_sure);
		scanResultSuccessSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = CaptureActivity.this.getIntent();
				CaptureActivity.this.startActivity(intent);
				activityActive = false;
				CaptureActivity.this.finish();
			}
		});
		scanResultImage = (ImageView) findViewById(R.id.scan_result_img);
		resultTextView = (TextView) findViewById(R.id.scan_result_text);
	


	}

	/**
	 * The value 1 means the scanned text ends with an activity id, and 2 means it ends with a user
	 * id; see requestSignIn.
	 */
	private int scanType;
	private String userId;
	private String activityId;

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers are required for camera preview on older Android releases; later
			// releases ignore this setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		Intent intent = getIntent();
		String action = intent == null ? null : intent.getAction();
		String dataString = intent == null ? null : intent.getDataString();
		// Exactly one of four sources is chosen from the intent's action and data string; an
		// intent without an action always falls back to NONE.
		if (intent != null && action != null) {
			if (action.equals("com.google.zxing.client.android.SCAN")) {
				// Scan the formats the intent requested, and return the result
				// to the calling activity.
				sourceType = ScanSource.NATIVE_APP_INTENT;
				decodeFormats = parseScanFormats(intent);
			} else if (dataString != null &&
					dataString.contains(PRODUCT_SEARCH_URL_PREFIX) &&
					dataString.contains(PRODUCT_SEARCH_URL_SUFFIX)) {
				// Product search link: the result is sent to the product query.
				sourceType = ScanSource.PRODUCT_SEARCH_LINK;
				sourceUrl = dataString;
				decodeFormats = CaptureActivity.productFormats;
			} else if (dataString != null && dataString.equals(ZXING_URL)) {
				sourceType = ScanSource.ZXING_LINK;
				sourceUrl = dataString;
				decodeFormats = null;
			} else {
				// Scan all formats and handle the results ourselves.
				sourceType = ScanSource.NONE;
				decodeFormats = null;
			}
			// Null when the caller gave no CHARACTER_SET extra, and passed unchanged to the
			// handler.
			characterSet = intent.getStringExtra("CHARACTER_SET");
		} else {
			sourceType = ScanSource.NONE;
			decodeFormats = null;
			characterSet = null;
			if (lastResult != null) {
			}
		}

		// The defaults are beep on, vibrate off and copy-to-clipboard on when the user never
		// changed these settings.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		playBeep = prefs.getBoolean(
				"preferences_play_beep", true);
		vibrate = prefs.getBoolean(
				"preferences_vibrate", false);
		copyToClipboard = prefs.getBoolean(
				"preferences_copy_to_clipboard", true);
		// The player is created at most once; a preference turned on later takes effect on the
		// next resume.
		initBeepPlayer();

		torchToggle = (ImageView) findViewById(R.id.toggle);
		// A new listener replaces the old one on every resume. The torchOn flag is kept across
		// resumes.
		torchToggle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(torchOn == false){
					CameraManager.get().turnOnTorch();
					torchOn = true;
				}else{
					CameraManager.get().turnOffTorch();
					torchOn = false;
				}
			}
		});
	}


	
	/**
	 * Product Search Format
	 */

	static final Vector<BarcodeFormat> productFormats = new Vector<BarcodeFormat>(5);
	/**
	 * size() is read during class initialisation, when productFormats is still empty, so this
	 * vector starts with capacity 3.
	 */
	static final Vector<BarcodeFormat> oneDFormats = new Vector<BarcodeFormat>(
			productFormats.size() + 3);
	static final Vector<BarcodeFormat> qrFormats = new Vector<BarcodeFormat>(2);
	/**
	 * Filled in the static block further down, which runs after these fields because static
	 * initialisers run in textual order.
	 */
	static final Vector<BarcodeFormat> allFormats;

	/**
	 * Null when no mode was chosen; it is passed as is to CaptureActivityHandler in initCamera.
	 */
	private Vector<BarcodeFormat> decodeFormats;

	/**
	 * The return value depends only on SCAN_MODE: PRODUCT_MODE, QR_CODE_MODE and ONE_D_MODE map to
	 * the shared static vectors, and anything else or a missing mode gives null. Because the
	 * vectors are shared, callers must not modify them.
	 */
	private static Vector<BarcodeFormat> parseScanFormats(Intent intent) {

		String scanFormats = intent.getStringExtra("SCAN_FORMATS");

		// The parsed formats are not used; only SCAN_MODE selects the result.
		if (scanFormats != null) {
			Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
			try {
				String[] split = commaPattern.split(scanFormats);
				for (String formatString : split) {
					formats.add(BarcodeFormat.valueOf(formatString));
				}

			} catch (IllegalArgumentException iae) {
			}
		}

		String scanMode = intent.getStringExtra("SCAN_MODE");
		if (scanMode != null) {
			if ("PRODUCT_MODE".equals(scanMode)) {
				return productFormats;
			}
			if ("QR_CODE_MODE".equals(scanMode)) {
				return qrFormats;
			}
			if ("ONE_D_MODE".equals(scanMode)) {
				return oneDFormats;
			}
		}

		return null;
	}

	/**
	 * The handler is quit before the camera is released, so no decode runs against a closed
	 * camera. It is nulled so initCamera recreates it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().releaseCamera(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (scanResultLayout.getVisibility() == View.VISIBLE) {
				startActivity(getIntent());
				activityActive = false;
				finish();
				return true;
			}
			if (sourceType == ScanSource.NATIVE_APP_INTENT) {
				setResult(RESULT_CANCELED);
				activityActive = false;
				finish();
				return true;
			} else if ((sourceType == ScanSource.NONE || sourceType == ScanSource.ZXING_LINK)
					&& lastResult != null) {
				if (handler != null) {
					// The key is consumed even when no handler exists, so back does nothing until
					// the camera is running.
					handler.sendEmptyMessage(R.id.restart_preview);
				}
				return true;
			}
			activityActive = false;
			break;
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 * 
	 *            应用对扫描出来的二维码的处理依据是不同的链接
	 */
	public void onDecodeResult(Result rawResult, Bitmap barcode) {
		lastResult = rawResult;
		if (barcode == null) {
			showResultText(rawResult, null);
		} else {
			beepAndVibrate();
			drawResultPoints(barcode, rawResult);
			switch (sourceType) {
			case NATIVE_APP_INTENT:
			case PRODUCT_SEARCH_LINK:
				returnScanResult(rawResult, barcode);
				break;
			case ZXING_LINK:
			case NONE:
				showResultText(rawResult, barcode);
				break;
			}
		}
	}

	/**
	 * Draws on the decoded bitmap itself. The border is inset by 2 px, so a 200x100 bitmap gets
	 * Rect(2, 2, 198, 98). Exactly two points are joined by a 4 px line; any other count is drawn
	 * as 10 px dots.
	 */
	private void drawResultPoints(Bitmap barcode, Result rawResult) {
		ResultPoint[] points = rawResult.getResultPoints();
		if (points != null && points.length > 0) {
			Canvas canvas = new Canvas(barcode);
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.result_image_border));
			paint.setStrokeWidth(3.0f);
			paint.setStyle(Paint.Style.STROKE);
			Rect border = new Rect(2, 2, barcode.getWidth() - 2,
					barcode.getHeight() - 2);
			canvas.drawRect(border, paint);

			paint.setColor(getResources().getColor(R.color.result_points));
			if (points.length == 2) {
				paint.setStrokeWidth(4.0f);
				canvas.drawLine(points[0].getX(), points[0].getY(),
						points[1].getX(), points[1].getY(), paint);
			} else {
				paint.setStrokeWidth(10.0f);
				for (ResultPoint point : points) {
					canvas.drawPoint(point.getX(), point.getY(), paint);
				}
			}
		}
	}

	// 显示扫描结果：用于自己的手动向后台发送解析数据
	private void showResultText(Result rawResult, Bitmap barcode) {
    	resultText = "";
		viewfinderView.setVisibility(View.GONE);

		String formatString = rawResult.getBarcodeFormat().toString();
		// This local handler shadows the handler field for the rest of the method.
		ResultHandler handler = ResultHandlerFactory.makeResultHandler(this,
				rawResult);

		CharSequence standardFormat = new String("彩码链接地址");

		SpannableStringBuilder styled = new SpannableStringBuilder(standardFormat
					+ "\n\n");
		styled.setSpan(new UnderlineSpan(), 0, standardFormat.length(),
					0);

		CharSequence displayContents = handler.getDisplayContents();

		boolean isQRCode = formatString.equals("QR_CODE");
		if (isQRCode || displayContents.toString().indexOf("http") != -1) {
				SpannableStringBuilder styleContents = new SpannableStringBuilder(
						displayContents.toString());
				styled.append(styleContents);
				CaptureActivity.resultText = displayContents.toString();
		} else {
			String resultText = CaptureActivityHandler
					.processText(displayContents.toString());

				SpannableStringBuilder styleContents = new SpannableStringBuilder(
						resultText);
				styled.append(styleContents);
				CaptureActivity.resultText = resultText;

		}

		// The local from the else branch is out of scope here, so this checks the static field set
		// just above.
		if(!TextUtils.isEmpty(resultText)){
			
			// 手动提交返回结果到后台服务器
			requestSignIn(CaptureActivity.resultText);
		}else{
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			showSignInResult(false, "彩码信息有误,请重试");
		}

	}
	
	/**
	 * With scanType 1, the text after the last "/" becomes the activity id, and the intent's
	 * userId is used. With scanType 2, that text becomes the user id and also overwrites the
	 * userId field. For "a/b/42" the id is "42"; with no slash, lastIndexOf gives -1 and the whole
	 * text is used.
	 */
	private void requestSignIn(String resultText){
		String activityId = "";
		String userId = "";
		switch (scanType) {
		case 1:			
			activityId = resultText.substring(resultText.lastIndexOf("/")+1, resultText.length());
			userId= this.userId;
			break;
		case 2:			
			this.userId = resultText.substring(resultText.lastIndexOf("/")+1, resultText.length());
			userId = this.userId;
			activityId= this.activityId;
			break;
		default:
			showSignInResult(false, "信息有误,请重试");
			return;
		}
		// Uri.encode escapes characters such as "/" and "?" so that an id cannot change the shape
		// of the path.
		String url = AppConfig.baseUrl + AppConfig.adminPath
				+ ServerConstant.SIGN_USE_CID_UID_PATH + "/aid/" 
				+ Uri.encode(activityId) 
				+"/uid/" 
				+ Uri.encode(userId);
		
			SignInRequest request = new SignInRequest(
					0, 
					url, 
					new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								handleSignInResponse(response);;
							}

							private void handleSignInResponse(String response) {
								if(progressDialog!=null){
									progressDialog.dismiss();
								}
								// TextUtils.isEmpty already returns true for null, so both checks
								// accept the same inputs.
								if (response!=null&&!TextUtils.isEmpty(response)) {
									try {
										JSONObject jsonObject = new JSONObject(response);
										// A missing or non-integer "state" throws, which the catch
										// below turns into the generic failure message. State 1 is
										// success, the codes 0 to -5 each have their own message,
										// and any other value gets the generic one.
										int state = jsonObject.getInt("state");
										if(state ==1){
											showSignInResult(true, "签到成功");
											
											// On success, a broadcast carrying scanType announces
											// the sign-in to other components of the app.
											Intent intent = new Intent();
											intent.putExtra("scanType", scanType);
											intent.setAction("com.broadcast.home");
											sendBroadcast(intent); // 发送广播
										}else if (state == 0) {
											showSignInResult(false, "签到需要提前报名");
										}else if (state == -1) {
											showSignInResult(false, "已签到");
										}else if (state == -2) {
											showSignInResult(false, "请求错误");
										}else if (state == -3) {
											showSignInResult(false, "该活动不存在");
										}else if (state == -4) {
											showSignInResult(false, "活动已结束");
										}else if (state == -5) {
											showSignInResult(false, "该用户不存在");
										}else{
											showSignInResult(false, "请求失败,请重试");
										}
										
									} catch (Exception e) {
										showSignInResult(false, "请求失败,请重试");
									}
								}else{
									showSignInResult(false, "请求失败,请重试");
								}
							}
						}, 
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if(progressDialog!=null){
								progressDialog.dismiss();
							}
							showSignInResult(false, "请求失败,请重试");
						}
					}) {
				

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					return super.getHeaders();
				}
			};
			// By default Volley delivers the listeners on the main thread, which is what lets them
			// update views directly.
			requestQueue.add(request);
		
	}
	
	/**
	 * Shows either the success button or the failure layout, never both, and makes the whole panel
	 * visible last.
	 */
	private void showSignInResult(boolean success,String resultText){
		if(success){
			scanResultImage.setImageResource(R.drawable.scan_yes_icon);
			scanResultFailLayout.setVisibility(View.GONE);
			scanResultSuccessSure.setVisibility(View.VISIBLE);
		}else{
			scanResultImage.setImageResource(R.drawable.scan_no_icon);
			scanResultSuccessSure.setVisibility(View.GONE);
			scanResultFailLayout.setVisibility(View.VISIBLE);
		}
		resultTextView.setText(resultText);
		scanResultLayout.setVisibility(View.VISIBLE);
	}
	

	@Override
	protected void onDestroy() {
		
		// Cancels queued requests tagged with this activity, then stops the queue's worker threads
		// before the activity goes away.
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
			requestQueue.stop();
		}
		
		super.onDestroy();
	}

	/**
	 * The result is copied to the clipboard before anything else when that preference is on. Both
	 * routes post to the handler after 1500 ms, so the annotated bitmap stays on screen briefly. A
	 * product link is cut at its last "/scan"; for instance "x/m/products/scan" with contents 123
	 * becomes "x/m/products?q=123&source=zxing".
	 */
	private void returnScanResult(Result rawResult, Bitmap barcode) {

		viewfinderView.drawResultBitmap(barcode);

		ResultHandler handler = ResultHandlerFactory.makeResultHandler(this,
				rawResult);

		if (copyToClipboard) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(handler.getDisplayContents());
		}

		if (sourceType == ScanSource.NATIVE_APP_INTENT) {
			Intent intent = new Intent(getIntent().getAction());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			intent.putExtra("SCAN_RESULT", rawResult.toString());
			intent.putExtra("SCAN_RESULT_FORMAT", rawResult
					.getBarcodeFormat().toString());
			Message message = Message
					.obtain(this.handler, R.id.return_scan_result);
			message.obj = intent;
			// Uses this.handler because the local ResultHandler shadows the field.
			this.handler.sendMessageDelayed(message, 1500L);
		} else if (sourceType == ScanSource.PRODUCT_SEARCH_LINK) {
			Message message = Message.obtain(this.handler,
					R.id.launch_product_query);
			int end = sourceUrl.lastIndexOf("/scan");
			message.obj = sourceUrl.substring(0, end)
					+ "?q="
					+ handler.getDisplayContents().toString()
					+ "&source=zxing";
			this.handler.sendMessageDelayed(message, 1500L);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private static class ResetOnCompletion implements
			MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer player) {
			player.seekTo(0);
		}
	}

	private final MediaPlayer.OnCompletionListener completionListener = new ResetOnCompletion();

	/** Opens the ZXing web page. */
	private final DialogInterface.OnClickListener zxingUrlListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(CaptureActivity.this.getString(R.string.zxing_url)));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			CaptureActivity.this.startActivity(intent);
		}
	};

	static {
		qrFormats.add(BarcodeFormat.QR_CODE);
		allFormats = new Vector<BarcodeFormat>(oneDFormats.size() + qrFormats.size());
		allFormats.addAll(oneDFormats);
		allFormats.addAll(qrFormats);
	}

	private String characterSet;

	/**
	 * setVolumeControlStream makes the volume keys adjust the music stream that the beep plays on.
	 * The volume is 0.10 on both channels. If loading fails, the player is set back to null, so
	 * beepAndVibrate stays silent.
	 */
	private void initBeepPlayer() {
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// setDataSource has already taken the descriptor, so the asset descriptor can be
				// closed before prepare.
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	private MediaPlayer beepPlayer;

	/**
	 * The beep needs both the preference and a prepared player. Vibration lasts VIBRATE_DURATION
	 * milliseconds, that is 200 ms.
	 */
	private void beepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Initialize the camera.
	 * 
	 * @param surfaceHolder
	 *            the surface object which the camera will draw preview frames
	 *            into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			onCameraFailed();
			return;
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString());
			onCameraFailed();
			return;
		}

		if (handler == null) {
			// It is true whenever nothing has been decoded yet in this instance.
			boolean launchedFromHistory = lastResult == null;
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet, launchedFromHistory);
		}

	}

	private static final String TAG = "CaptureActivity";
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}
	

	/**
	 * The installed versionCode of the named package is compared with the last version stored in
	 * preferences, which defaults to 0. Any positive versionCode therefore shows help on the first
	 * run. The new value is committed before help starts, so help appears once per version. If the
	 * package is not installed, the exception is logged and the method returns false.
	 */
	private boolean showHelpOnUpdate() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
 "com.colorcodelab.zxing.client.android", 0);
			int currentVersionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			int lastVersionCode = prefs.getInt(
					"preferences_help_version_shown", 0);

			if (currentVersionCode > lastVersionCode) {
				prefs.edit()
						.putInt("preferences_help_version_shown",
								currentVersionCode).commit();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				intent.setClassName(this, HelpActivity.class.getName());
				startActivity(intent);
				return true;
			}
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.w("CaptureActivity", nnfe);
		}
		return false;
	}
	
	

	/**
	 * Every result path dismisses this dialog whenever it exists.
	 */
	public void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("正在获取网址");
		progressDialog.setMessage("请稍候......");
		progressDialog.show();
	}

	private void onCameraFailed() {
		
	}

	/**
	 * Redraws the viewfinder overlay; it is public so code outside this class can request it.
	 */
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

}
