/*
 * An endlessly looping image carousel with indicator dots and timed auto-advance. setList must run
 * first: it records the item count and builds one clickable, image-loading ImageView per entry in
 * IVList. setInitView then inflates the layout, shows the dots, attaches the adapter at a start
 * page that maps to the first image, and starts the timer when there is more than one item. A
 * single-thread scheduled executor fires LooviewTask, which posts to handler so each page change
 * runs on the thread that built the view. Dragging stops the timer, and settling back to idle
 * restarts it.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.HomePageTopInfo;
import com.zalriza.houeoa.utils.GotoUtils;
import com.zalriza.houeoa.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CustomCarouselPager extends FrameLayout{
	private ViewPager viewpager;
	private CarViewPagerAdapter adapter;
	private ArrayList<ImageView> IVList = new ArrayList<ImageView>();
	private String[] imageLink= new String[20];
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Next adapter position the timer will show; onPageSelected overwrites it with the page
	 * actually selected.
	 */
	private int currenTiem = 0;
	private ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
	private static final int TIME_INTERVAL = 3;  // 时间间隔（秒）
	/**
	 * Static, so it is shared by every instance: it is zero only before the first startCarousel
	 * call in the process and TIME_INTERVAL afterwards.
	 */
	private static int timeDelayed;  // 首次切换前的延迟（秒）
	private int dianSize = 0;
	private Context context;
	public CustomCarouselPager(Context context) {
		super(context);
		this.context = context;
	}

	public CustomCarouselPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CustomCarouselPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setInitView(){
		LayoutInflater.from(context).inflate(R.layout.carousel_viewpager, this, true);
		viewpager = (ViewPager) findViewById(R.id.car_vp);
		imageViewList.clear();
		// Only five dot views are looked up, so with more than five items only the first five get
		// a dot, and with dianSize 0 no dot is shown.
		for (int i = 1; i <= dianSize; i++) {  // 添加小点
			if (i == 1) {
				ImageView mImageView = (ImageView) findViewById(R.id.dian1);
				mImageView.setVisibility(View.VISIBLE);
				imageViewList.add(mImageView);
			}
			if (i == 2) {
				ImageView mImageView = (ImageView) findViewById(R.id.dian2);
				mImageView.setVisibility(View.VISIBLE);
				imageViewList.add(mImageView);
			}
			if (i == 3) {
				ImageView mImageView = (ImageView) findViewById(R.id.dian3);
				mImageView.setVisibility(View.VISIBLE);
				imageViewList.add(mImageView);
			}
			if (i == 4) {
				ImageView mImageView = (ImageView) findViewById(R.id.dian4);
				mImageView.setVisibility(View.VISIBLE);
				imageViewList.add(mImageView);
			}
			if (i == 5) {
				ImageView mImageView = (ImageView) findViewById(R.id.dian5);
				mImageView.setVisibility(View.VISIBLE);
				imageViewList.add(mImageView);
			}
		}
		viewpager.setFocusable(true);
		adapter = new CarViewPagerAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setPageMargin(20);
		viewpager.addOnPageChangeListener(new MyPageChange());
		// The listener is attached before this call so that onPageSelected can mark the dot for
		// the start page.
		currenTiem = getStartSelectItem();
		viewpager.setCurrentItem(currenTiem); 
		if(dianSize>1){
			startCarousel();
		}
	}
	public void setList(final Context context,ArrayList<HomePageTopInfo> carousellist){	
		dianSize = carousellist.size();
		IVList.clear();
		this.context= context;
		for(int j=0;j<carousellist.size();j++){
			imageLink[j] =carousellist.get(j).carousel_img;
		}
		for (int i = 0; i < carousellist.size(); i++) {  // 轮播图
			final HomePageTopInfo homePageTopInfo = carousellist.get(i);
			final ImageView mImageView = new ImageView(context); 
			mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			mImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type "1" opens news details, which casts context to Activity, so this branch
					// needs an Activity context; every other type opens the consultation screen by
					// nid.
					if("1".equals(homePageTopInfo.type)){//文章			
						GotoUtils.gotoNewsDetails((Activity) context, homePageTopInfo.nid,homePageTopInfo.uid,homePageTopInfo.type,"",-1);					
					}else{//快讯
						GotoUtils.gotoConsultation(context, homePageTopInfo.nid);
					}
				}
			});
			PicassoUtils.loadImage(context, imageLink[i], mImageView);
			IVList.add(mImageView);
		}
	}
	public void replacePage(){
		// Makes the pager re-read getCount after setList has rebuilt IVList.
		adapter.notifyDataSetChanged();
	}
	class LooviewTask implements Runnable {
        public void run() {
            // Runs on the executor thread and only posts an empty message, leaving setCurrentItem
            // to handler.
            synchronized (viewpager) {
              handler.obtainMessage().sendToTarget();    
            }
        }
    }
	// 动态获取轮播的起始Item
	private int getStartSelectItem() {
		int realCount = getRealCount();
		// Example: Integer.MAX_VALUE / 2 = 1073741823 is already a multiple of 3; with 4 images it
		// steps up to 1073741824. With no images it returns 0.
		if (realCount == 0) {
			return 0;
		}
		int startItem = Integer.MAX_VALUE / 2;
		if (startItem % realCount == 0) {
			return startItem;
		}
		// The loop runs fewer than realCount times, since one of any realCount consecutive
		// integers is a multiple of it.
		while (startItem % getRealCount() != 0) {
			startItem++;
		}
		return startItem;
	}
	// 获取图片轮播的实际数目数
	private int getRealCount() {
		return IVList == null ? 0 : IVList.size();
	}
	
	/**
	 * Built without a Looper argument, so it handles messages on the looper of the thread that
	 * constructs this view.
	 */
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		// Shows currenTiem and then increments it. On page p, onPageSelected has set
        		// currenTiem to p, so the next tick re-selects p with no change and raises
        		// currenTiem to p+1; the tick after that moves to p+1.
        		viewpager.setCurrentItem(currenTiem);
                currenTiem++;
        }
    };
	// 轮播控制器
	public void startCarousel() {
		// Each call builds a new executor; the first tick comes after timeDelayed seconds and then
		// every TIME_INTERVAL seconds. Otherwise any running executor is shut down.
		if (IVList.size() > 1) {  // 当轮播图大于1时开始轮播
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			// 每隔TIME_INTERVAL秒切换一次图片显示
			scheduledExecutorService.scheduleAtFixedRate(new LooviewTask(), timeDelayed,
					TIME_INTERVAL, TimeUnit.SECONDS);
		} else {
			stopCarousel();
		}
		// 之后再启动轮播时先等待一个间隔
		if(timeDelayed==0){
			timeDelayed = TIME_INTERVAL;
		}
	}

	// 停止轮播
	public void stopCarousel() {
		// Periodic ticks end once the executor is shut down, and startCarousel builds a fresh one
		// rather than reusing it.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	public class CarViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Reports Integer.MAX_VALUE pages for any non-empty list so swiping never reaches an
			// end; position modulo size maps each page back to an image.
			return IVList.size() == 0 ? 0 : Integer.MAX_VALUE;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Example with 3 images: page 1073741824 gives index 1 and page 1073741825 gives index
			// 2. The negative check keeps index within 0..size-1.
			int index = position % IVList.size();
			if (index < 0) {
				index = index + IVList.size();
			}
			ImageView iv = IVList.get(index);
			// Many positions share one ImageView, and a view can have only one parent, so it is
			// detached from wherever it sits before being added; destroyItem removes nothing.
			ViewParent vp = iv.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(iv);
			}
			container.addView(iv);
			
			return iv;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}
	// 轮播图监听器
	public class MyPageChange implements ViewPager.OnPageChangeListener {
		/**
		 * Set when a drag starts, so only a drag-started scroll restarts the timer when it returns
		 * to idle.
		 */
		private boolean isOnCilck=false;
		@Override
		public void onPageScrollStateChanged(int arg0) { 
			// States 0 and 1 are ViewPager's SCROLL_STATE_IDLE and SCROLL_STATE_DRAGGING; state 2,
			// settling, is ignored.
			switch (arg0) {
			case 0:
				if(isOnCilck){
					startCarousel();
					isOnCilck=false;
				}
				break;
			case 1:
				isOnCilck=true;
				stopCarousel();
				break;
			}
		}
		@Override
		public void onPageScrolled(int position,
				float positionOffset, int positionOffsetPixels) {
			
		}
		@Override
		public void onPageSelected(int position) {
			// Keeps the timer's position in step with manual swipes; realSelect picks the dot that
			// gets the selected drawable, e.g. with 4 items page 1073741826 lights dot 2.
			currenTiem = position;
			int realSelect = position % getRealCount();
			for (int i = 0; i < imageViewList.size(); i++) {
				if (i == realSelect) {
					imageViewList.get(i).setImageResource(R.drawable.viewpage_dian);
				} else {
					imageViewList.get(i).setImageResource(R.drawable.viewpage_not_dian);
				}
			}
		}
	}
}
