/*
 * An ImageView that keeps a URL and loads it through Picasso only while attached to a window,
 * reloading it on each attach and dropping the bitmap on detach.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class CustomImageView extends ImageView {
    private boolean isAttachedToWindow;
    private String mUrl;
    private Context mContext;
    public CustomImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }
    public CustomImageView(Context context){
    	super(context);
    	mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		break;
    	case MotionEvent.ACTION_MOVE:
    		break;
    	case MotionEvent.ACTION_UP:
    		break;
    	default:
    		break;
        }
    	return super.onTouchEvent(event);
    }
    @Override
    public void onAttachedToWindow() {
        // The flag must be set before setImageUrl, which only loads while attached.
        isAttachedToWindow = true;
        setImageUrl(mUrl);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        isAttachedToWindow = false;
        // Leaves a detached view with no image; the stored URL brings the image back on the next
        // attach.
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    public void setImageUrl(String url) {
        // Null or empty URLs are ignored and keep the previous one; the current drawable serves as
        // placeholder, so the old image stays visible until the new one arrives.
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            if (isAttachedToWindow) {
                Picasso.with(getContext()).load(url).placeholder(getDrawable()).into(this);
            }
        }
    }

}
