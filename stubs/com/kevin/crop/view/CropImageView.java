// Stand-in for the Android-Crop CropImageView: keeps a crop rectangle of the target aspect ratio
// in the middle of the view, keeps the image covering it, and crops the bitmap to it.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CropImageView extends TransformImageView {

    private final RectF cropRect = new RectF();
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    OverlayView overlayView;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width / height of the crop; 0 takes the image's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (bitmap != null) {
            onImageLaidOut();
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    private float ratio() {
        if (targetAspectRatio > 0) {
            return targetAspectRatio;
        }
        return bitmap == null ? 1f : bitmap.getWidth() / (float) bitmap.getHeight();
    }

    @Override
    protected void onImageLaidOut() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0 || bitmap == null) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float availW = Math.max(1, w - 2 * margin);
        float availH = Math.max(1, h - 2 * margin);
        float cropW = availW;
        float cropH = cropW / ratio();
        if (cropH > availH) {
            cropH = availH;
            cropW = cropH * ratio();
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        cropRect.set(cx - cropW / 2, cy - cropH / 2, cx + cropW / 2, cy + cropH / 2);
        if (overlayView != null) {
            overlayView.setCropRect(cropRect);
        }
        // the smallest scale at which the image covers the crop, centred on it
        float scale = Math.max(cropW / bitmap.getWidth(), cropH / bitmap.getHeight());
        currentImageMatrix.reset();
        currentImageMatrix.postScale(scale, scale);
        currentImageMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
        setImageMatrix(currentImageMatrix);
    }

    /** Scales up and moves the image so that it covers the crop rectangle again. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF image = currentImageRect();
        float need = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
        if (need > 1f) {
            postScale(need, cropRect.centerX(), cropRect.centerY());
            image = currentImageRect();
        }
        float dx = 0;
        float dy = 0;
        if (image.left > cropRect.left) {
            dx = cropRect.left - image.left;
        } else if (image.right < cropRect.right) {
            dx = cropRect.right - image.right;
        }
        if (image.top > cropRect.top) {
            dy = cropRect.top - image.top;
        } else if (image.bottom < cropRect.bottom) {
            dy = cropRect.bottom - image.bottom;
        }
        postTranslate(dx, dy);
    }

    /** The part of the bitmap under the crop rectangle, at most the max result size; null without an image. */
    public Bitmap cropImage() {
        if (bitmap == null) {
            return null;
        }
        RectF area = new RectF();
        Matrix inverse = new Matrix();
        if (!cropRect.isEmpty() && currentImageMatrix.invert(inverse)) {
            inverse.mapRect(area, cropRect);
        } else {
            // not laid out yet: the centred part of the target ratio
            float w = bitmap.getWidth();
            float h = w / ratio();
            if (h > bitmap.getHeight()) {
                h = bitmap.getHeight();
                w = h * ratio();
            }
            area.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2,
                    (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
        }
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(bitmap.getWidth(), Math.round(area.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(area.bottom));
        if (right - left <= 0 || bottom - top <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                && (cropped.getWidth() > maxResultImageSizeX || cropped.getHeight() > maxResultImageSizeY)) {
            float scale = Math.min(maxResultImageSizeX / (float) cropped.getWidth(),
                    maxResultImageSizeY / (float) cropped.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            if (scaled != cropped) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        return cropped;
    }
}
