/*
 * A ViewGroup that shows up to nine article images in a grid sized from the screen width.
 * setImagesData copies the list, picks rows and columns, and adds or removes ImageViews to match
 * the image count. layoutChildrenView then sets this view's own height, positions each child
 * directly with layout() and loads its URL through Glide. Clicks report the image index to the
 * registered listener.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalriza.houeoa.base.ArticleImage;
import com.zalriza.houeoa.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NineGridlayout extends ViewGroup {

	private int gap = 5;
	private ArrayList<ArticleImage> lists = new ArrayList<ArticleImage>();
	private List<ArticleImage> listData;

	private int columns;
	private int rows;
	private int totalWidth;
	private Context context;
	private int paddingWidth = 24;
	public NineGridlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		int screenWidth = DensityUtil.getScreenWidthPix(context);
		// Width available to the grid: screen width minus paddingWidth converted from dp. The
		// one-argument constructor leaves it 0 until setPaddingWidth is called.
		totalWidth = screenWidth - DensityUtil.dp2px(context, paddingWidth);
	}

	public NineGridlayout(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
	
	private void layoutChildrenView() {
		int childrenCount = listData.size();
		int singleWidth = 0;
		int singleHeight = 0;
		// Needs layout params already set by a parent; their height is overwritten below.
		ViewGroup.LayoutParams layoutParams  =  getLayoutParams();//获取自身布局参数
        //单张图固定高度，多张图为正方形格子，高度为 行数 * 格子高 + (行数 - 1) * 间隔
		if (childrenCount == 1) {//单张图片
			singleWidth = totalWidth;//
			singleHeight = DensityUtil.dp2px(getContext(), 179);//
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = DensityUtil.dp2px(getContext(), 179);
		}
		else if (childrenCount ==2){//2张图
			// E.g. totalWidth 1000 and gap 5 give two square cells of 497.
			singleWidth = (totalWidth - gap)/2;
			singleHeight = singleWidth;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = singleHeight;
		}
		else {
			// Three or more images use a third of the width per square cell, even in the 2x2
			// arrangement for four. E.g. totalWidth 1000 and gap 5 give 330, and seven images in
			// three rows give a height of 330*3+5*2 = 1000.
			singleWidth = (totalWidth - 2 * gap) / 3;
			singleHeight = singleWidth;
			layoutParams.height = (singleHeight * rows) + gap * (rows - 1);
		} 
        setLayoutParams(layoutParams);
		for (int i = 0; i < childrenCount; i++) {
			ImageView childrenView = (ImageView) getChildAt(i);
			String url = listData.get(i).getUrl();
			
			int[] position = findPosition(i);
			int row = position[0];//行数
			int column = position[1];//列数
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;
			// E.g. child 4 with three columns sits at row 1, column 1, so left and top are both
			// 335 when cells are 330 with gap 5.
			left = column * (singleWidth + gap);
			top = row * (singleHeight + gap);
			right = left + singleWidth;
			bottom = top + singleHeight;
			childrenView.layout(left, top, right, bottom);
			// The child's current drawable serves as placeholder, so a reused view keeps its old
			// image until the new one loads.
			Glide.with(context).load(url).placeholder(childrenView.getDrawable()).diskCacheStrategy(DiskCacheStrategy.ALL).into(childrenView);
			final int index = i;
			childrenView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemsClickListener != null) {
						onItemsClickListener.onItemsClick(index);
					}
				}
			});
		}
	}
	/**
	 * Scans the grid for the cell whose row-major index equals childNum; an index with no cell,
	 * such as the tenth image, comes back as the first cell.
	 */
	private int[] findPosition(int childNum) {  //返回第x张图的行列数 初始值为(0,0)
		int[] position = new int[2];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if ((i * columns) + j == childNum) {
					position[0] = i;//行
					position[1] = j;//列
					break;
				}
			}
		}
		return position;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}
	
	public void setImagesData(ArrayList<ArticleImage> lists2) {
		lists.clear();
		lists = (ArrayList<ArticleImage>) lists2.clone();
		// An empty list returns early, leaving existing children and listData untouched.
		if (lists == null || lists.isEmpty()) {
			return;
		}

		generateChildrenLayout(lists.size());
		// The first call adds one child per image; later calls reuse existing children and add or
		// remove only the difference.
		if (listData == null) {
			for (int i = 0; i < lists.size(); i++) {
				addView(generateImageView(), generateDefaultLayoutParams());
			}
		} else {
			int oldViewCount = listData.size();
			int newViewCount = lists.size();
			if (oldViewCount > newViewCount) {
				removeViews(newViewCount - 1, oldViewCount - newViewCount);
			} else if (oldViewCount < newViewCount) {
				for (int i = 0; i < newViewCount - oldViewCount; i++) {
					addView(generateImageView(), generateDefaultLayoutParams());
				}
			}
		}
		this.listData = (List<ArticleImage>) lists.clone();
		layoutChildrenView();
	}
	
	private void generateChildrenLayout(int length) {
		
		// 1 to 3 images make one row, 4 make 2x2, 5 or 6 make 2x3, and 7 or more make 3x3.
		if (length <= 3) {
			rows = 1;
			columns = length;
		} else if (length <= 6) {
			rows = 2;
			columns = 3;
			if (length == 4) {
				columns = 2;
			}
		} else {
			rows = 3;
			columns = 3;
		}
	}
	
	private ImageView generateImageView() {
		ImageView iv_ch = new ImageView(getContext());
		iv_ch.setFocusable(true);
		iv_ch.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv_ch.setBackgroundColor(Color.parseColor("#f5f5f5"));
		return iv_ch;
	}

	public void setPaddingWidth(int width) {
		paddingWidth = width;
		// Recomputes totalWidth at once; the change takes effect on the next setImagesData.
		totalWidth = DensityUtil.getScreenWidthPix(context) - DensityUtil.dp2px(context, width);
	}
	public int getPaddingWidth() {return paddingWidth;}

	private OnItemsClickListener onItemsClickListener;

	public void setOnItemsClickListener(OnItemsClickListener itemsClickListener) {
		this.onItemsClickListener = itemsClickListener;
	}

	public interface OnItemsClickListener {
		void onItemsClick(int position);
	}
}
