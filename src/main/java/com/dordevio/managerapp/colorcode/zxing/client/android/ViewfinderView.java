/*
 * Holds at most one result picture. drawViewfinder clears it and drawResultBitmap sets it, and
 * both call invalidate so onDraw repaints. The aiming square is recomputed on every draw from the
 * view's current size, so it follows size changes without extra code.
 */
package com.dordevio.managerapp.colorcode.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dordevio.managerapp.R;

/**
 * Drawn over the camera preview: a dimmed mask around a square frame to aim the code into, and the
 * picture of the decoded code inside the frame once one is found.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int frameColor;
    private Bitmap resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = getResources().getColor(R.color.viewfinder_mask);
        frameColor = getResources().getColor(R.color.viewfinder_frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square's side is 5/8 of the shorter edge, and the square is centred. On a 1080x1920
        // view the side is 675, left is (1080-675)/2 = 202 and top is (1920-675)/2 = 622.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Rect frame = new Rect(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Four rectangles cover everything outside the square without overlapping it: full-width
        // bands above and below, and side pieces between them.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // A null source rect scales the whole picture into the square, the area the mask
            // leaves clear.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // The paint is shared between draws. That is why the fill style is set again at the
            // start of onDraw, and the stroke set here does not leak into the next mask.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4.0f);
            paint.setColor(frameColor);
            canvas.drawRect(frame, paint);
        }
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }
}
