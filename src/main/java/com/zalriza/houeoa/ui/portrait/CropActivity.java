/*
 * Crop screen driven by intent extras. setImageData reads an input and an output Uri, plus an
 * optional aspect ratio and maximum size, and loads the input into the gesture crop view. Once the
 * transform listener reports the load, the crop view fades in. The header's right button crops,
 * writes a JPEG to the output Uri and returns that Uri with RESULT_OK. A failure stores the
 * exception under result code 96, which MyActivity tests for, and every failure except a null crop
 * also finishes the screen. initView has to fetch the crop views before calling initCropView,
 * which configures them and then reads the intent.
 */
package com.zalriza.houeoa.ui.portrait;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.kevin.crop.util.BitmapLoadUtils;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.base.BaseView;
import com.zalriza.houeoa.utils.ToastUtil;

import java.io.OutputStream;

/**
 * 剪切
 */

public class CropActivity extends BaseActivity implements BaseView {

    private static final String TAG = "CropActivity";

    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    /**
     * Destination of the cropped JPEG. setImageData reads it from the intent; saving and reporting
     * the result use it again. It is null when the extra was missing.
     */
    private Uri mOutputUri;
    private TextView header_title;
    private TextView header_right_text;
    private View header_left_layout;
    private View header_right_layout;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected void initView() {
        header_left_layout=findViewById(R.id.header_left_layout);
        header_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        header_right_layout=findViewById(R.id.header_right_layout);
        header_right_text = (TextView) findViewById(R.id.header_right_text);
        // The right header button is what crops and saves; the left one only goes back.
        header_right_text.setText("使用");
        header_right_text.setVisibility(View.VISIBLE);
        header_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });
        header_right_layout.setVisibility(View.VISIBLE);
        header_title = (TextView) findViewById(R.id.header_title);
        header_title.setText("");
        mUCropView = (UCropView) findViewById(R.id.weixin_act_ucrop);
        // The gesture view and the overlay both belong to the one UCropView, and they must be
        // fetched here before initCropView configures them.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        initCropView();
        initEvents();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * This method sets up the crop views and then reads the data from the incoming intent.
     */
    private void initCropView() {
        //启用缩放手势
        mGestureCropImageView.setScaleEnabled(true);
        //禁用旋转手势
        mGestureCropImageView.setRotateEnabled(false);
        //这将设置裁剪覆盖背景颜色
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        //不使用圆形裁剪
        mOverlayView.setOvalDimmedLayer(false);
        //显示裁剪框
        mOverlayView.setShowCropFrame(true);
        //不显示裁剪网格
        mOverlayView.setShowCropGrid(false);

        // The intent is read last, so the aspect ratio and size limits are applied after the
        // display options. A missing Uri finishes the activity while initView is still running.
        setImageData(getIntent());
    }


    /**
     * 根据Uri查询图片的绝对路径
     */
    protected String getAbsoluteImagePath(Uri uri) {
        // Queries the DATA column and reads it from the first row. With no rows, moveToFirst
        // returns false and the getString call would throw.
        Cursor cursor = this.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 剪切数据
     */
    private void setImageData(Intent intent) {
        //获取输入和输出信息
        Uri inputUri = intent.getParcelableExtra("com.kevin.crop.InputUri");//输入
        mOutputUri = intent.getParcelableExtra("com.kevin.crop.OutputUri");//输出
        // Both Uris are required. When either one is missing, the error is recorded under code 96
        // and finish is called. Nothing returns here, so the aspect and size extras below are
        // still read.
        if (inputUri == null || mOutputUri == null) {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        } else {
            //剪切地址设置
            try {
                // Exceptions thrown by setImageUri itself are recorded and end the screen; whether
                // the load succeeds or fails is reported through mImageListener.
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        }


        if (intent.getBooleanExtra("com.kevin.crop.AspectRatioSet", false)) {
            float x = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
            float y = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);
            if (x > 0 && y > 0) {
                // The ratio is width over height. For example, 4 and 3 give 1.333, and 1 and 1
                // give 1.0, a square frame.
                mGestureCropImageView.setTargetAspectRatio(x / y);
            } else {
                //比例无效时重置为0
                mGestureCropImageView.setTargetAspectRatio(0);
            }
        }

        //最大尺寸设置
        if (intent.getBooleanExtra("com.kevin.crop.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);
            // Both limits must be positive. If one is zero, as with 512 by 0, both setters are
            // skipped and only a warning is logged.
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }


    private void initEvents() {
        //添加转换图像侦听器，图像加载完成后才显示裁剪视图。
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }


    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            // Making the view visible and wrapping the image to the crop bounds both happen when
            // the animation starts, after the image has loaded.
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUCropView.startAnimation(fadeInAnimation);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A failed load takes the same path as a missing Uri: the exception goes back under
            // code 96 and the screen closes.
            setResultException(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {
            // Do nothing.
        }

        @Override
        public void onScale(float currentScale) {
            // Do nothing.
        }
    };


    @Override
    protected void initData() {

    }

    /**
     * 保存裁剪的图片
     */
    private void cropAndSaveImage() {
        OutputStream outputStream = null;
        try {
            // If cropImage returns null, the error is set but finish is not called, so the screen
            // stays open and the button can be pressed again.
            Bitmap croppedBitmap = mGestureCropImageView.cropImage();
            if (croppedBitmap == null) {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
                return;

            }

            getContentResolver();
            outputStream = getContentResolver().openOutputStream(mOutputUri);
            // Writes the bitmap as a JPEG at quality 85 of 100 straight into the output stream.
            // After the write, the bitmap is recycled and must not be used again.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            croppedBitmap.recycle();
            // The result carries the output Uri and the target aspect ratio, for example 1.0 for a
            // 1:1 crop. finish then hands this result to the caller.
            setResultUri(mOutputUri, mGestureCropImageView.getTargetAspectRatio());
            finish();
        } catch (Exception e) {
            setResultException(e);
            finish();
        } finally {
            // Runs on every path, including the early return for a null crop, when outputStream is
            // still null.
            BitmapLoadUtils.close(outputStream);
        }
    }


    /**
     * These keys match the ones read from the starting intent, so the caller gets back the same
     * output Uri it supplied.
     */
    private void setResultUri(Uri uri, float resultAspectRatio) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.kevin.crop.OutputUri", uri)
                .putExtra("com.kevin.crop.CropAspectRatio", resultAspectRatio));
    }

    private void setResultException(Throwable throwable) {
        // 96 is the error code MyActivity tests for in onActivityResult. The throwable travels as
        // a Serializable extra.
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

    @Override
    protected ViewAnimator initViewAnimator() {
        return null;
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }
}
