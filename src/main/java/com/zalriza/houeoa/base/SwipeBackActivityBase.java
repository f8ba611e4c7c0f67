package com.zalriza.houeoa.base;

import com.zalriza.houeoa.ui.view.SwipeBackLayout;

/**
 * Implemented by activities that can be closed by swiping. BaseActivity turns swiping off when
 * there is no home activity.
 */
public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();
	
	public abstract void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();

}
