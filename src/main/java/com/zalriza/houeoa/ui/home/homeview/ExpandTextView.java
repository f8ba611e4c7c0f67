/*
 * A TextView that collapses long text to a line limit, ending it with "..." and a clickable expand
 * span, and on click shows the full text followed by a collapse span. initWidth must be called
 * with the view's width before text is set, because every line count comes from an off-screen
 * StaticLayout built at that width minus padding. The two span clicks switch between setExpandText
 * and setCloseText, both working from originText.
 */
package com.zalriza.houeoa.ui.home.homeview;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalriza.houeoa.R;
import com.zalriza.houeoa.bean.FirstPageInfo;

public class ExpandTextView extends TextView {

	/**
	 * Collapsed line limit; setMaxLines updates it and the collapse click restores it.
	 */
	private int                mMaxLines = 7;                // 最大行数
	private SpannableString    SPAN_CLOSE = null; 			//收起状态下显示的展开按钮
	private SpannableString    SPAN_EXPAND = null;           //展开 的 TEXT
	private String             TEXT_EXPAND = "展开";	       //点击事件显示的 TEXT
	private String             TEXT_CLOSE = "";	           //点击事件显示的 TEXT
	private int initWidth=0; //textview 宽
	public ExpandTextView(Context context) {
		super(context);
		initCloseEnd();
	}
	
	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCloseEnd();
	}
	
	public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCloseEnd();
	}
	
	@Override
	public void setMaxLines(int maxlines) {
		// Also records the limit so the collapse click can restore it after expansion has lifted
		// it.
		mMaxLines = maxlines;
		super.setMaxLines(maxlines);
	}
	public void initWidth(int mWidth){
		initWidth = mWidth;
	}
	private void initCloseEnd() {
		SPAN_CLOSE = new SpannableString(TEXT_EXPAND);
		// On click the superclass setMaxLines is called, so mMaxLines keeps the collapsed limit
		// rather than Integer.MAX_VALUE.
		ButtonSpan span = new ButtonSpan(getContext(), new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//设置到最大显示
				ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
				setExpandText(originText);
			}
		},R.color.blue_color1);
		SPAN_CLOSE.setSpan(span, 0, TEXT_EXPAND.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	private void initExpandEnd() {
		SPAN_EXPAND = new SpannableString(TEXT_CLOSE);
		ButtonSpan span = new ButtonSpan(getContext(), new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ExpandTextView.super.setMaxLines(mMaxLines);
				setCloseText(originText);
			}
		},R.color.red_a63030);
		SPAN_EXPAND.setSpan(span, 0, TEXT_CLOSE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	private String originText;
	public void setCloseText(CharSequence charSequence) {
		if ( SPAN_CLOSE == null) {
			initCloseEnd();//设置监听事件
		}
		boolean clamped=false;
		originText = charSequence.toString();
		int lineCount = 0;
		// getMaxLines exists only from API 16; it returns -1 when no line limit is set, and the
		// text is then shown uncut.
		if (Build.VERSION.SDK_INT >= 16) {
			lineCount= getMaxLines();
		}else{
			lineCount= mMaxLines;
		}
		
		String mText = new StringBuilder(originText).toString();
		
		if((lineCount!=-1)){
			Layout layout = createWorkingLayout(mText);
			if(layout.getLineCount()>lineCount){
				clamped = true;
				String fullText = originText.substring(0, layout.getLineEnd(lineCount - 1)).trim();

				layout = createWorkingLayout(fullText+"..."+SPAN_CLOSE);
				// Then drops one character per pass until the text plus "..." and the span label
				// fits within the limit, stopping if nothing is left.
				while(layout.getLineCount() > lineCount) {
					int lastSpace = fullText.length() - 1;
					if (lastSpace == -1) {
						break;
					}
					fullText = fullText.substring(0, lastSpace);
					
					layout = createWorkingLayout(fullText+"..."+SPAN_CLOSE);
					
				}

				mText = fullText+"...";
			}
		}
		setText(mText);
		if (clamped) {//文本比较大才显示按钮
			append(SPAN_CLOSE);
			setMovementMethod(LinkMovementMethod.getInstance());
		}
	}
	
	public void setExpandText(String mText) {
		if (SPAN_EXPAND == null) {
			initExpandEnd();
		}
		
		Layout layout = createWorkingLayout(mText);
		Layout layout2 = createWorkingLayout(mText+TEXT_CLOSE);
		// If appending the collapse label adds a line, a newline goes in first so the label starts
		// on its own line. It measures mText but shows originText, and these match when called
		// from the expand click.
		if(layout2.getLineCount()>layout.getLineCount()){
			setText(originText+"\n");
		}else{
			setText(originText);
		}
		
		append(SPAN_EXPAND);
		setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private Layout createWorkingLayout(String workingText) {
		Layout layout;
		// The spacing getters exist only from API 16; older versions use a multiplier of 1 and no
		// extra spacing.
		if (Build.VERSION.SDK_INT >= 16) {
			layout= new StaticLayout(workingText, getPaint(),
						initWidth- getPaddingLeft() - getPaddingRight(),
						Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
						getLineSpacingExtra(), false);
		}else{
			layout = new StaticLayout(workingText, getPaint(),
					initWidth- getPaddingLeft() - getPaddingRight(),
					Layout.Alignment.ALIGN_NORMAL, 1,
					0.0f, false);
			
		}
		
		return layout;
	}
	private OnItemClickLinener onItemClickLinener;
	private FirstPageInfo firstPageInfo;
	private int position;
	public void setFirstPageInfo(FirstPageInfo firstPageInfo, int position) {
		this.firstPageInfo = firstPageInfo;
		this.position = position;
	}
	public void setOnItemClickLinener(OnItemClickLinener onItemClickLinener) {
		this.onItemClickLinener = onItemClickLinener;
	}
	public interface OnItemClickLinener{
		void onClick();
	}
}
