// Stand-in for the Android-Crop TransformImageView: an ImageView that shows a bitmap from a Uri
// through a matrix that can be scaled and moved, and tells its listener when the image is loaded.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    private static final int MAX_BITMAP_SIDE = 2048;

    protected final Matrix currentImageMatrix = new Matrix();
    protected Bitmap bitmap;
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        this.transformImageListener = transformImageListener;
    }

    /** Decodes the image (scaled down to at most 2048 px a side) and shows it. */
    public void setImageUri(Uri imageUri) throws Exception {
        // Decoding runs synchronously on the caller's thread, and a failure throws out of this
        // method, so onLoadFailure is never called. uCrop's TransformImageView instead decodes in
        // a background task and reports failures to the listener.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(imageUri, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_BITMAP_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = decode(imageUri, options);
        if (decoded == null) {
            throw new IOException("Can't decode image " + imageUri);
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        onImageLaidOut();
        // told after the caller has set its listener, as a loader thread would
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (transformImageListener != null) {
                    transformImageListener.onLoadComplete();
                }
            }
        });
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Called when the image or the view's size changes: subclasses place the image. */
    protected void onImageLaidOut() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            onImageLaidOut();
        }
    }

    /** Where the bitmap lies in view coordinates. */
    protected RectF currentImageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentImageMatrix.mapRect(rect);
        return rect;
    }

    protected float currentScale() {
        float[] values = new float[9];
        currentImageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    protected void postScale(float deltaScale, float px, float py) {
        currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(currentImageMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(currentScale());
        }
    }

    /**
     * This class has no rotate method, so the listener's onRotate is never called. In uCrop,
     * postRotate reports the new angle through onRotate.
     */
    protected void postTranslate(float dx, float dy) {
        currentImageMatrix.postTranslate(dx, dy);
        setImageMatrix(currentImageMatrix);
    }

    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
