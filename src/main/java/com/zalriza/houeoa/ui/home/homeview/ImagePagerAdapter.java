/*
 * A pager adapter that shows one zoomable PhotoView per image URL, and tapping an image finishes
 * the hosting Activity. The context must be an Activity, since the constructor casts it. The pager
 * must be a ViewPagerFixed, since adding and removing pages casts the container to it.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.utils.PicassoUtils;

import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	private Activity context;

	private LayoutInflater inflater;
	private int type;
	private ArrayList<String> imageAll;
	
	public ImagePagerAdapter(Context context, ArrayList<String> imageAll2) {
		this.context = (Activity) context;
		this.imageAll = imageAll2;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if(imageAll==null)
			return 0;
		return imageAll.size();
	}

	
	@Override
	public void destroyItem(View arg0, int position, Object arg2) {
		
		((ViewPagerFixed) arg0).removeView((View) arg2);
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		// Not attached here; the page is added by hand at index 0 below.
		View layout = inflater.inflate(R.layout.image_details_items, container, false);
		PhotoView pv =  (PhotoView) layout.findViewById(R.id.pv_image_details_items);
		
		String imageUrl = imageAll.get(position);
		// An empty URL leaves the page blank and makes no load request.
		if(!"".equals(imageUrl))
			PicassoUtils.loadImage(context, imageUrl, pv);

		pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
	            @Override
	            public void onViewTap(View arg0, float arg1, float arg2) {
	            	context.finish();
                }
	    });
		((ViewPagerFixed) container).addView(layout,0);
		
		return layout;
	}

	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so a
	 * changed URL list is shown in full.
	 */
	public int getItemPosition(Object object) {
        return POSITION_NONE;
	}
	
	public void setType(int t){
		type=t;
	}
}
