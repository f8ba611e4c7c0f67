/*
 * Shows one comment at the top of the screen and a paged list of its replies below, and lets the
 * user post a reply either to that top comment or to a tapped list entry. The tid and id extras
 * read in initView drive every request. getNewsComment fills the header and stores the top
 * author's uid in replyUid. getCommentReplyList appends each fetched page to commentList and
 * advances indexPage. The send handler chooses its target from isReply and replyPosition, and
 * after a successful post it resets paging and reloads from page 1. A global layout listener pads
 * the content by the keyboard height, so the input panel stays visible above the keyboard.
 */
package com.zalriza.houeoa.ui.home.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.zalriza.common.customview.MyListView;
import com.zalriza.houeoa.R;
import com.zalriza.houeoa.base.BaseActivity;
import com.zalriza.houeoa.bean.CommentInfo;
import com.zalriza.houeoa.content.DetailsConn;
import com.zalriza.houeoa.ui.home.details.adapter.CommentListAdaper;
import com.zalriza.houeoa.utils.JsonUtils;
import com.zalriza.houeoa.utils.PicassoUtils;
import com.zalriza.houeoa.utils.TextViewUtils;
import com.zalriza.houeoa.utils.ToastUtil;
import com.zalriza.houeoa.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：评论界面
 */
public class CommentActivity extends BaseActivity {
	/**
	 * Uid of the top comment's author, used as the reply target when isReply is false; it stays
	 * empty until getNewsComment succeeds.
	 */
	private String replyUid="";
	private CircleImageView item_comment_iv;
	private TextView comment_name,comment_company,comment_content,why_class;
	private FrameLayout class_frame;
	private MyListView lishi_comment;
	private LinearLayout comment_gone,comment_back,comment_linear,comment_send;
	private EditText edit_comment;
	private ImageView transparent;
	private CommentListAdaper mCommentAdapter;
	private PullToRefreshLayout refresh;
	/**
	 * Holds every loaded page in order and is handed to the adapter as a whole; list positions
	 * index directly into it.
	 */
	private ArrayList<CommentInfo> commentList=new ArrayList<>();
	private String tid="",id="";
	/**
	 * Number of the next page to request; it starts at 1 and moves forward only after a successful
	 * page.
	 */
	private int indexPage=1;
	//自定义标题文字、右边图片、左边图片
 	private ImageView header_left_img;
 	private ImageView header_right_img;
 	private TextView header_title; 
 	private boolean isReply=false;//标识 回复 或是 新建评论
 	/**
 	 * Tapped list position, read by the send handler only while isReply is true.
 	 */
 	private int replyPosition;
	@Override
	protected int initContentView() {

		// The window pans instead of resizing, and the layout listener adds bottom padding for the
		// keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return R.layout.activity_comment;

	}
	@Override
	protected void getIntentData(Intent intent) {
		
	}
	@Override
	protected void initInjector() {
		
	}
	@Override
	protected ViewAnimator initViewAnimator() {
		return null;
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void initView() {
		//传递id、tid
		 tid=getIntent().getStringExtra("tid");
		// If an extra is missing, the value becomes null and is passed to the requests unchanged.
		id=getIntent().getStringExtra("id");
		//软键盘弹起时调整内容布局
		View decorView = getWindow().getDecorView();
        View contentView = findViewById(android.R.id.content);
        decorView.getViewTreeObserver().
                addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
		item_comment_iv=(CircleImageView)findViewById(R.id.item_comment_iv);
		comment_name=(TextView)findViewById(R.id.item_comment_name);
		comment_company=(TextView)findViewById(R.id.item_comment_company);
		comment_content=(TextView)findViewById(R.id.item_comment_content);
		why_class=(TextView)findViewById(R.id.why_class);
		class_frame=(FrameLayout)findViewById(R.id.class_frame);
		lishi_comment=(MyListView)findViewById(R.id.lishi_comment);
		refresh=(PullToRefreshLayout)findViewById(R.id.lishi_commnet_refresh);
		comment_gone=(LinearLayout)findViewById(R.id.comment_gone);
		comment_back=(LinearLayout)findViewById(R.id.comment_back);
		comment_linear=(LinearLayout)findViewById(R.id.comment_linear);
		comment_send=(LinearLayout)findViewById(R.id.comment_send);
		edit_comment=(EditText)findViewById(R.id.edit_comment);
		transparent=(ImageView)findViewById(R.id.transparent);
		/**
		 * 作用：
		 * 适配器的初始化
		 */
		refresh.setCanRefresh(false);
		mCommentAdapter=new CommentListAdaper(mContext);
		lishi_comment.setAdapter(mCommentAdapter);
		
		// The header request and the first reply-page request are both started here, independent
		// of each other.
		getNewsComment();//评论信息获取
		getCommentReplyList();//评论列表
		setOnCilckLisener();//监听事件
		initHead();//标题
		/**
		 * 作用：加载的监听
		 */
		refresh.setRefreshListener(new BaseRefreshListener() {
			// Pull-down refresh is switched off above, so this stays empty and only load-more at
			// the bottom does work.
			@Override
			public void refresh() {
			}
			@Override
			public void loadMore() {
				new Handler().postDelayed(new Runnable(){
		            @Override
		            public void run() {
		            	//加载数据
		            	int size=commentList.size();
		            	// The page to load comes from indexPage, not from the last entry, so both
		            	// branches make the same call.
		            	if(size>0){
		            		CommentInfo bean=commentList.get(size-1);
			            	getCommentReplyList();
		            	}else{
		            		getCommentReplyList();
		            	}
		                // Ends the load-more indicator once the request for the next page has been
		                // started.
		                refresh.finishLoadMore();//加载完毕刷新
		            }
		        }, 2000);
			}
		});
	}
	private void setOnCilckLisener() {
		//点击输入框  弹出键盘
		comment_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_comment.setFocusable(true);
				edit_comment.setFocusableInTouchMode(true);
				showKeyboard(edit_comment);
				// Marks the post as a reply to the top comment, which is addressed by the replyUid
				// field.
				isReply=false;
			}
		});
		//取消按钮
		comment_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the input panel and its dimming overlay before closing the keyboard.
				comment_gone.setVisibility(View.GONE);
                transparent.setVisibility(View.GONE);
                inputMethod(edit_comment);
			}
		});
		//发送按钮
		comment_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A reply goes to the uid of the tapped entry, otherwise to the top comment's
				// author. Either way, id is sent as the comment id.
				if(isReply){
					int p=replyPosition;
					CommentInfo bean=commentList.get(p);
					String replyUid=bean.getUid();
					sendCommect(replyUid,id);
				}else{
					sendCommect(replyUid,id);
				}
			}
		});
		//listview条目点击事件
		lishi_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Remembers the row so the send handler can read its uid from commentList.
				replyPosition=position;
				edit_comment.setFocusable(true);
				edit_comment.setFocusableInTouchMode(true);
				showKeyboard(edit_comment);
				isReply=true;
			}
		});

	}
	
		/**
		 * 作用：标题的初始化
		 */
		private void initHead(){
			header_left_img = (ImageView)findViewById(R.id.header_left_img);
			header_right_img = (ImageView)findViewById(R.id.header_right_img);
			header_title = (TextView)findViewById(R.id.header_title);
			header_title.setText("历史评论");
			//点击返回键返回
			header_left_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		}
		private void sendCommect(String to_uid ,String commentId) {
			String content=edit_comment.getText().toString().trim();
			// Content is trimmed first, so a blank or whitespace-only entry only shows the
			// empty-content toast and sends nothing.
			if(!"".equals(content)){
			DetailsConn.ReleaseComment(mContext,tid,content,to_uid,commentId, new DetailsConn.OngetDataListener() {
				@Override
				public void onData(String data) {
					// only code 1 means the reply was stored
					try {
						// A code other than 1, or a body that is not JSON, returns silently. The
						// typed text and open panel are left as they are, so the user can send
						// again.
						if (JsonUtils.getJsonInt(new JSONObject(data), "code") != 1) {
							return;
						}
					} catch (JSONException e) {
						return;
					}
					// Paging restarts at 1 and the list is cleared, so the reload shows the new
					// reply without appending page 1 again behind the pages already loaded.
					indexPage=1;
					edit_comment.setText("");
					commentList.clear();
					getCommentReplyList();
					comment_gone.setVisibility(View.GONE);
                    transparent.setVisibility(View.GONE);
                    inputMethod(edit_comment);
                    ToastUtil.showToast(mContext,"评论发表成功",1);
				}
			});
			}else{
				ToastUtil.showToast(mContext,"评论内容不能为空",1);
			}
		}
		/**获取评论详情
		 */
		private void getNewsComment() {
			DetailsConn.getCommentInfo(mContext, id, tid, new DetailsConn.OngetDataListener() {
				@Override
				public void onData(String data) {
					Log.i("商机评论详情", "数据："+data);
					try {
						JSONObject json=new JSONObject(data);
						int code=JsonUtils.getJsonInt(json, "code");
						if(code==1){
						JSONObject jsonData=json.getJSONObject("data");
						String nickname=JsonUtils.getJsonString(jsonData, "nickname");
						String headimg=JsonUtils.getJsonString(jsonData, "headimg");
						String position=JsonUtils.getJsonString(jsonData, "position");
						String company=JsonUtils.getJsonString(jsonData, "company");
						String stock_code=JsonUtils.getJsonString(jsonData, "stock_code");
						String is_teacher=JsonUtils.getJsonString(jsonData, "is_teacher");
						String content=JsonUtils.getJsonString(jsonData, "content");
						String class_num=JsonUtils.getJsonString(jsonData, "class_name");
						String uid=JsonUtils.getJsonString(jsonData, "uid");
						// Becomes the default reply target for posts that do not come from a list
						// tap.
						replyUid=uid;
						//图片设置
						PicassoUtils.loadImage(mContext,headimg,item_comment_iv);
						//内容
						comment_content.setText(content);
						TextViewUtils.setUserMessage(comment_name,comment_company, nickname, position, company, stock_code);
						//标签
						if(Utils.isNotEmpty(class_num)){
							class_frame.setVisibility(View.VISIBLE);
							why_class.setText(class_num);
						}else{
							class_frame.setVisibility(View.GONE);
						}
						class_frame=(FrameLayout)findViewById(R.id.class_frame);
						
						
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		
		}
		/**
		 * 评论展示
		 */
		private void getCommentReplyList() {
			DetailsConn.getCommentReplyList(mContext, id,tid,""+indexPage,new DetailsConn.OngetDataListener() {
				@Override
				public void onData(String data) {
					Log.i("商机评论详情列表", "数据："+data);
					try {
						JSONObject json=new JSONObject(data);
						int code=JsonUtils.getJsonInt(json, "code");
						if(code==1){
						// Advances even when the data array is empty. For example, a successful
						// page 1 sets indexPage to 2, and the next load-more asks for page 2.
						indexPage++;
						JSONArray jsonArray=json.getJSONArray("data");
						// Each entry becomes a CommentInfo appended after the earlier pages, so
						// list order matches the server order page by page.
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonbean=jsonArray.getJSONObject(i);
							String nickname=JsonUtils.getJsonString(jsonbean, "nickname");
							String headimg=JsonUtils.getJsonString(jsonbean, "headimg");
							String position=JsonUtils.getJsonString(jsonbean, "position");
							String company=JsonUtils.getJsonString(jsonbean, "company");
							String stock_code=JsonUtils.getJsonString(jsonbean, "stock_code");
							String is_teacher=JsonUtils.getJsonString(jsonbean, "is_teacher");
							String uid=JsonUtils.getJsonString(jsonbean, "uid");
							String content=JsonUtils.getJsonString(jsonbean, "content");
							String class_num=JsonUtils.getJsonString(jsonbean, "class_name");
							String add_time=JsonUtils.getJsonString(jsonbean, "add_time");
							String to_name=JsonUtils.getJsonString(jsonbean, "to_name");
							String to_uid=JsonUtils.getJsonString(jsonbean, "to_uid");
							CommentInfo bean=new CommentInfo();
							bean.setNickname(nickname);
							bean.setHeadimg(headimg);
							bean.setPosition(position);
							bean.setCompany(company);
							bean.setStock_code(stock_code);
							bean.setContent(content);
							bean.setClass_num(class_num);
							bean.setDateTime(add_time);
							bean.setTo_name(to_name);
							bean.setTo_uid(to_uid);
							bean.setUid(uid);
							commentList.add(bean);
						}
						//跟新数据源
						mCommentAdapter.setData(commentList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		
		}
		/**
		 * 软键盘弹起软键盘高度
		 */
	    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
	        return new ViewTreeObserver.OnGlobalLayoutListener() {
	            @Override
	            public void onGlobalLayout() {
	                Rect r = new Rect();
	                decorView.getWindowVisibleDisplayFrame(r);
	                /**键盘的高度**/
	                int heightDifference = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;
	                if (heightDifference != 0) {
	                    // Padding is set only when it changes, because setPadding triggers another
	                    // layout pass and this listener would otherwise keep setting it.
	                    if (contentView.getPaddingBottom() != heightDifference) {
	                        // 键盘显示 设置内容到键盘的距离
	                        contentView.setPadding(0, 0, 0, heightDifference);
	                    }
	                } else {
	                    // When the difference drops to 0, the padding is cleared, so the list
	                    // reaches the bottom again.
	                    if (contentView.getPaddingBottom() != 0) {//键盘隐藏 设置内容列表到底部的距离
	                        contentView.setPadding(0, 0, 0, 0);
	                    }
	                }
	            }
	        };
	    }
		//弹出键盘
	    private void showKeyboard(final EditText edit){
	        comment_gone.setVisibility(View.VISIBLE);
	        transparent.setVisibility(View.VISIBLE);
	        // The keyboard request waits 200 ms after the panel is made visible, which gives the
	        // panel time to lay out first.
	        new Handler().postDelayed(new Runnable() {
	            public void run() {
	                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                manager.showSoftInput(edit, 0);
	            }
	        }, 200);
	    }
		//关闭键盘
	    private void inputMethod(EditText edit){
	        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        // Uses the edit field's window token to close the keyboard. No focus or text is
	        // changed here.
	        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	    }
	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return true;
	}

}
