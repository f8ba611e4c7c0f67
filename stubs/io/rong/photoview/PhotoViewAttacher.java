/**
 * Stand-in for the PhotoViewAttacher bundled with RongCloud IMKit: on the attached ImageView a single tap (or a
 * click) reports onViewTap, a double tap toggles between normal size and 2x zoom.
 */
package io.rong.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapped(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoom here is the view's own scaleX and scaleY, and a double tap only toggles 1x
                // and 2x; the library's attacher zooms the drawable through an image matrix and
                // steps through minimum, medium and maximum scale.
                setScale(getScale() > 1f ? 1f : 2f);
                return true;
            }
        });
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped(v.getWidth() / 2f, v.getHeight() / 2f);
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public float getScale() {
        return imageView.getScaleX();
    }

    public void setScale(float scale) {
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    private void tapped(float x, float y) {
        if (viewTapListener != null) viewTapListener.onViewTap(imageView, x, y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
