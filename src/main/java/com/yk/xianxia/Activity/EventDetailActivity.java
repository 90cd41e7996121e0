/*
 * Shows one event's details: a web page for the event fills a WebView inside a scroll view, and
 * native controls around it handle praise, sharing, sign-up, purchase and comments. initialized()
 * fires two independent requests, one that stores the result in showBean and calls setData(), and
 * one that loads the first comment page and the row of user heads. Its callbacks use headloader2
 * and commendAdapter, which setupViews() creates. Click handlers read showBean and most return
 * early while it is still null. Sending a comment posts either a new comment or a reply, depending
 * on isReturn, then reloads through initialized(); reaching the scroll bottom fetches further
 * comment pages.
 */
package com.yk.xianxia.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.EventDetailAdapter;
import com.yk.xianxia.Adapter.SceneDetailCommendAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.EventDetailBean;
import com.yk.xianxia.Bean.ReCommendBean;
import com.yk.xianxia.Bean.ScaneDetailHeadBean;
import com.yk.xianxia.CustomView.CustomDialog;
import com.yk.xianxia.CustomView.CustomDialogBuilder;
import com.yk.xianxia.CustomView.HorizontialListView;
import com.yk.xianxia.CustomView.MyScrollView;
import com.yk.xianxia.CustomView.OnScrollBottomListener;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.account.PoiSaveCallback;
import com.yk.xianxia.account.CommentSender;
import com.yk.xianxia.request.CommentListCallback;
import com.yk.xianxia.request.CommentListRequest;
import com.yk.xianxia.request.EventCheckCallback;
import com.yk.xianxia.request.EventCheckRequest;
import com.yk.xianxia.request.EventDetailCallback;
import com.yk.xianxia.request.EventDetailRequest;
import com.yk.xianxia.account.CaseUserActionCallback;
import com.yk.xianxia.account.CaseUserActionRequest;
import com.yk.xianxia.account.CommentReplyCallback;
import com.yk.xianxia.account.CommentReplySender;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.SignUtil;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.util.UrlRouter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 活动详情
 */
public class EventDetailActivity extends BaseActivity {
	/**
	 * Taken from the required "id" extra; every request, the page URL and the share URL use it.
	 */
	String eventId;
	private String from;
	private MyScrollView sv;
	WebView webview;
	private RelativeLayout backRl,sendRl,buyRl,goinRl;
	private ImageView shairIv;
	ImageView zanIv;
	private HorizontialListView hlv;
	private TextView seeNumTv,goodnumTv,goinTv;
	LinearLayout headll;
	private SelfListView commendLv;
	EditText commentEt;
	private CustomDialog dialog;
	private TextView priceTv;
	private String title, url;
	private WebSettings webSettings;
	private Intent intent;

	private EventDetailAdapter adapter;
	SceneDetailCommendAdapter commendAdapter;
	/**
	 * Cleared when a comment page comes back empty, or when the first page has fewer than 10
	 * items; set again after a successful send.
	 */
	boolean canPulltoUp = true;
	/**
	 * True while a comment is chosen as the reply target, which routes the send button to
	 * CommentReplySender instead of CommentSender.
	 */
	public boolean isReturn = false;
	/**
	 * Holds the reply target chosen by tapping a comment; replaced with a fresh instance when the
	 * same target is tapped again.
	 */
	public ReCommendBean recommendBean = new ReCommendBean();

	/**
	 * The first-page callback replaces this reference and bottom scrolling appends to it; the
	 * adapter gets each new list through setDataChanged.
	 */
	ArrayList commends = new ArrayList();//评论数据

	@Override
	protected int getLayoutId() {
		return R.layout.act_eventdetail;
	}

	@Override
	protected void setupViews() {
		setSwipeBackEnable(false);

		intent = getIntent();
		eventId = intent.getExtras().getString("id");
		if(intent.hasExtra("from")){
			from = intent.getExtras().getString("from");
		}
		
		sv = (MyScrollView) findViewById(R.id.scrollView);
		webview = (WebView) findViewById(R.id.webview);
		backRl = (RelativeLayout) findViewById(R.id.rl_back);
		shairIv = (ImageView) findViewById(R.id.iv_share);
		zanIv = (ImageView) findViewById(R.id.iv_zan);
		
		hlv = (HorizontialListView) findViewById(R.id.hlistview_eventdetail);
		goodnumTv = (TextView) findViewById(R.id.tv_goodnum);
		seeNumTv = (TextView) findViewById(R.id.tv_seenum);

		headll = (LinearLayout) findViewById(R.id.ll_comment);
		commendLv = (SelfListView) findViewById(R.id.lv_comment);
		commentEt = (EditText) findViewById(R.id.et_write);
		sendRl = (RelativeLayout) findViewById(R.id.rl_send);

		buyRl = (RelativeLayout) findViewById(R.id.rl_buy);
		priceTv = (TextView) findViewById(R.id.tv_price);
		goinRl = (RelativeLayout) findViewById(R.id.rl_goin);
		goinTv = (TextView) findViewById(R.id.tv_goin);


		// Page scripts reach WebAppInterface under the name "Android", which is how the page calls
		// resize().
		webview.addJavascriptInterface(new WebAppInterface(this), "Android");//js调用方法
		webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webSettings.setUseWideViewPort(true); 
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		webSettings.setLoadWithOverviewMode(true); 

		webview.setVerticalScrollBarEnabled(false);
		webview.setVerticalScrollbarOverlay(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setHorizontalScrollbarOverlay(false);

		webview.requestFocusFromTouch();// 这个requestFocus就使webview获取了焦点，然后让系统生成touch事件，控制webview的事件接受情况。
		webview.requestFocus();

		webview.setWebChromeClient(new WebChromeClient());

		// On each touch down the view scrolls one pixel down and straight back, so its position
		// ends unchanged; returning false lets the WebView still handle the touch.
		webview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					int scrollY = webview.getScrollY(); // 获取纵向滚动条滚动的距离
					webview.scrollTo(
							webview.getScrollX(),
							webview.getScrollY() + 1);
					webview.scrollTo(
							webview.getScrollX(),
							scrollY);
					break;
				}
				return false;
			}
		});

		// The default here is "" where the other handlers use "0", so a logged-out user puts an
		// empty user_id in the page URL.
		String userId = MyApplication.preferences.getString("userid", "");

		url = "http://api.app.example/app/web/event_web.do?act_id=" + eventId+"&user_id="+userId;
		LogUtil.log("页面url", url);
		webview.loadUrl(url);

		webview.setWebViewClient(new WebViewClient() {
			private String imgPath;
			private SharedPreferences pref;

			// 页面加载完成后输出内容高度
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.log("webview高度", webview.getContentHeight()+"");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.log("拦截URL", url);
				// UrlRouter is tried first, and a URL it handles is consumed. An encoding error is
				// only printed and the "app:" check still runs.
				boolean flag = true;
				try {
					if (UrlRouter.handleUrl(EventDetailActivity.this, url))
						return flag;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Drops the first four characters and treats the rest as a phone number, e.g.
				// "app:4001234" gives "4001234", then asks before calling; such URLs are consumed.
				if(url.contains("app:")){
					String tel = url.substring(4);
					LogUtil.log("tel", tel);
					showDialog(tel);
				}else
					flag = super.shouldOverrideUrlLoading(view, url);
				return flag;
			}
		});

		// Replaces the plain WebChromeClient set earlier, so this client is the one in use.
		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		
		// Lookups go by tag: each head ImageView is tagged with its image URL, so a late-loaded
		// bitmap finds its view in headll. A null bitmap or a view no longer present is ignored.
		headloader2 = new ImageLoader(EventDetailActivity.this,
				new ImageLoadListener() {

					@Override
					public void imageLoaded(String tag, Bitmap bitmap) {
						if (bitmap != null) {
							ImageView head2 = (ImageView) headll.findViewWithTag(tag);

							if (head2 != null) {

								if (bitmap != null) {
									head2.setImageBitmap(bitmap);
								} else {
									head2.setImageBitmap(BitmapFactory
											.decodeResource(getResources(),
													R.drawable.user_head_default));
								}
							}
						}
					}
				});
		
		commendAdapter = new SceneDetailCommendAdapter(this,
				commends, commendLv);
		commendLv.setAdapter(commendAdapter);

		setListeners();
	}

	private void setListeners() {
		// Logged-out users (id "0") are sent to login. Otherwise the action is sent only once
		// showBean is loaded and not yet praised, and success flips the icon and the local flag so
		// later taps do nothing.
		zanIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String userId = MyApplication.preferences.getString("userid", "0");
				if("0".equals(userId)){
					Intent intent = new Intent(EventDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("from", "Scence");
					startActivity(intent);
				}else{
					if (showBean != null && "0".equals(showBean.getIsprise())) {
						new CaseUserActionRequest(EventDetailActivity.this).performAction(eventId, "1", userId, new CaseUserActionCallback() {
							
							@Override
							public void isSuccess(boolean isOk) {
								if(isOk){
									zanIv.setImageResource(R.drawable.zan_press);
									showBean.setIsprise("1");
								}
							}
						});
					}
				}
			}
		});

		shairIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showBean == null) return;
				// Sharing uses the cached image file named by getFileInfo; setData requests this
				// same URL through headloader2 in advance. If the file is not there yet, the user
				// is told to wait and nothing is shared.
				File f = getFileInfo("http://img.app.example" + showBean.getAct_img());
				if (!f.exists()) {
					LogUtil.showLong(EventDetailActivity.this, "图片未加载完，请稍候");
				} else {
					String imagePath = f.getPath();
					String textUrl = "http://api.app.example/app/web/event_share.do?act_id="+eventId;
					
					StringBuilder text = new StringBuilder(textUrl);
					ShareSDK.initSDK(EventDetailActivity.this);
					OnekeyShare oks = new OnekeyShare();
					oks.disableSSOWhenAuthorize();
					oks.setTitle(showBean.getAct_name());
					oks.setText(showBean.getAct_desc()+" "+textUrl);
					oks.setImagePath(imagePath);
					oks.setUrl(textUrl);
					oks.show(EventDetailActivity.this);
				}
			}
		});

		// After a successful check, JoinActivity receives the bean, the returned list and the id,
		// and this screen finishes.
		goinRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String userId = MyApplication.preferences.getString("userid", "0");
				
				if ("0".equals(userId)) {
					Intent intent = new Intent(EventDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("from", "home");
					startActivity(intent);
					
				} else {
					if (showBean == null) return;
					new EventCheckRequest(EventDetailActivity.this).request(eventId, new EventCheckCallback() {
						
						@Override
						public void isSuccess(boolean isOk, ArrayList descBeans) {
							if(isOk){
								Intent intent = new Intent(EventDetailActivity.this,
										JoinActivity.class);
								intent.putExtra("bean", showBean);
								intent.putExtra("list", descBeans);
								intent.putExtra("id", eventId);
								startActivity(intent);
								finish();
							}
						}
					});
					
				}
			}
		});

		buyRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String userId = MyApplication.preferences.getString("userid", "0");
				if ("0".equals(userId)) {
					Intent intent = new Intent(EventDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("from", "home");
					startActivity(intent);
				}else{

					if (showBean == null) return;
					// Isradio "1" opens the single-person form and any other value opens the
					// multi-person one. Both pass the same extras and keep this screen open.
					if("1".equals(showBean.getIsradio())){
						//跳转到单人报名
						new EventCheckRequest(EventDetailActivity.this).request(eventId, new EventCheckCallback() {
							
							@Override
							public void isSuccess(boolean isOk, ArrayList descBeans) {
								if(isOk){
									Intent intent = new Intent(EventDetailActivity.this,
											EventInfoSingleActivity.class);
									intent.putExtra("bean", showBean);
									intent.putExtra("list", descBeans);
									intent.putExtra("id", eventId);
									startActivity(intent);
								}
							}
						});
						
					}else{
						// 跳转到多人报名
						new EventCheckRequest(EventDetailActivity.this).request(eventId, new EventCheckCallback() {
							
							@Override
							public void isSuccess(boolean isOk, ArrayList descBeans) {
								if(isOk){
									Intent intent = new Intent(EventDetailActivity.this,
											EventInfoMoreActivity.class);
									intent.putExtra("bean", showBean);
									intent.putExtra("list", descBeans);
									intent.putExtra("id", eventId);
									startActivity(intent);
								}
							}
						});
					}
				}
			}
		});

		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					finish();
			}
		});
		
		commendLv
		.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {

				// The id is used as an index into commends. Tapping a comment whose author matches
				// the current reply target cancels the reply, and any other comment becomes the
				// new target.
				String from_name = ((ReCommendBean)commends.get((int) id)).getComment_user_name();
				//再次点击当前回复对象时取消回复
				if(from_name.equals(recommendBean.getTo_user_name())){
					isReturn = false;
					commentEt.setHint("发表我的评论 : 如, 这个方案真不错");
					recommendBean = new ReCommendBean();
				}else{
					String userId = MyApplication.preferences.getString("userid", "0");
					recommendBean.setComment_id(((ReCommendBean)commends.get((int) id)).getComment_id());
					recommendBean.setComment_user_id(userId);
					recommendBean.setTo_user_id(((ReCommendBean)commends.get((int) id)).getComment_user_id());
					recommendBean.setTo_user_name(from_name);
					commentEt.setHint("回复 " + from_name);
					isReturn = true;
				}

			}

		});
		
		sendRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String text = commentEt.getText().toString();
				// An empty box only shows a toast; no login check or request happens.
				if (text == null || text.length() < 1) {
					LogUtil.showToast(EventDetailActivity.this, "请输入评论内容");
				} else {
					String userId = MyApplication.preferences.getString("userid", "0");
					if("0".equals(userId)){
						Intent intent = new Intent(EventDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("from", "Scence");
						startActivity(intent);
					}else{
						
						// On success either branch resets paging to page 1, clears the box and
						// calls initialized(), which reloads the details and the first comment
						// page.
						if (!isReturn) {
							//text提交评论
							new CommentSender(EventDetailActivity.this).submitComment(eventId, text, userId, new PoiSaveCallback() {
								
								@Override
								public void isSuccess(boolean isOk) {
									if(isOk){
										
										canPulltoUp = true;
										currentPage = 1;
										commentEt.setText("");
										initialized();
									}
								}
							});
						} else {
							new CommentReplySender(EventDetailActivity.this).submit(recommendBean.getComment_id(), recommendBean.getComment_user_id(), recommendBean.getTo_user_id(), text, new CommentReplyCallback() {
								
								@Override
								public void isSuccess(boolean isOk) {
									if(isOk){
										
										canPulltoUp = true;
										currentPage = 1;
										commentEt.setText("");
										initialized();
									}
								}
							});
	
						}
					}
				}
			}
		});
		
		// Paging needs canPulltoUp and a non-empty list. The page number is raised before the
		// request and lowered again on failure. For example, with page 1 holding 10 items,
		// scrolling asks for page 2; if 4 come back they are appended, and a later empty page 3
		// stops paging.
		sv.setScrollBottomListener(new OnScrollBottomListener() {

			@Override
			public void scrollBottom() {
				if(canPulltoUp){
					if(commends.size() > 0){
						currentPage++;

						new CommentListRequest(EventDetailActivity.this).request(eventId, "10", currentPage+"", new CommentListCallback() {
							
							@Override
							public void isSuccess(boolean isOk, ArrayList descBeans, ArrayList descHeadBeans) {
								if(isOk){
									if (descBeans.size() > 0) {
										commends.addAll(descBeans);
										commendAdapter.setDataChanged(commends);
									}else{
										canPulltoUp = false;
									}
								}else{
									currentPage--;
								}
							}
						});
						
					}
				}
			}
		});
		
	}

	@Override
	protected void initialized() {
		String userId = MyApplication.preferences.getString("userid", "0");
		// Runs independently of the comment request below, so their callbacks can arrive in either
		// order.
		new EventDetailRequest(this).request(userId, eventId, new EventDetailCallback() {
			
			@Override
			public void isSuccess(boolean isOk, EventDetailBean showBeanTemp) {
				if(isOk){
					showBean = showBeanTemp;
					setData();
				}
			}
		});
		

		// Asks for page 1 at 10 per page; fewer than 10 results means no further pages are
		// requested.
		new CommentListRequest(this).request(eventId, "10", "1", new CommentListCallback() {
			
			@Override
			public void isSuccess(boolean isOk, ArrayList descBeans, ArrayList descHeadBeans) {
				if(isOk){
					if(descBeans.size() == 0){
						canPulltoUp = false;
					}else{
						commends = descBeans;
						commendAdapter.setDataChanged(commends);
						if(descBeans.size() < 10)
						canPulltoUp = false;
					}
				
					// Keeps at most seven heads: 9 entries become 7, and 6 entries stay 6.
					descHeadBeans = new ArrayList(descHeadBeans.subList(0, descHeadBeans.size()>6?7:descHeadBeans.size()));
					headll.removeAllViews();
					// 把头像加入linearlayout
					for (ScaneDetailHeadBean descHeadBean : (ArrayList<ScaneDetailHeadBean>) descHeadBeans) {
						headview = getLayoutInflater().inflate(
								R.layout.viewitem_scenedetail_head, null);
						headImageView = (ImageView) headview
								.findViewById(R.id.iv_head);
						headll.addView(headview);
						String userhead = BitmapUtils.toLargeImageUrl(descHeadBean
								.getUser_head_img());
						headImageView.setTag("" + userhead);
						bitmap = headloader2.loadBitmap("" + userhead, 200, 200);
						LogUtil.log("头像", userhead);
						if (bitmap != null) {
							headImageView.setImageBitmap(bitmap);
						} else {
							headImageView
									.setImageResource(R.drawable.user_head_default);
						}
					}
					
				}
			}
		});
		
	}
	
	/**
	 * Expects showBean to be set; it is called only from the detail callback after a successful
	 * request.
	 */
	public void setData() {
		// 分享时取缓存里的活动图片，先把它载入缓存
		headloader2.loadBitmap("http://img.app.example" + showBean.getAct_img(), 200, 200);
		// Any value other than "0" counts as already signed up and disables the button.
		if(!"0".equals(showBean.getAlreadybm())){
			goinRl.setEnabled(false);
			goinTv.setText("已报名");
		}else{
			goinRl.setEnabled(true);
			goinTv.setText("确认报名");
		}

		if ("0".equals(showBean.getIsprise())) {
			zanIv.setImageResource(R.drawable.zan_normal);
		} else {
			zanIv.setImageResource(R.drawable.zan_press);
		}

		adapter = new EventDetailAdapter(this, showBean.getLikeSls());
		hlv.setAdapter(adapter);
		
		
		//让hlistview的子视图获取触摸事件，而不是scrollview
		hlv.requestDisallowInterceptTouchEvent(true);
		seeNumTv.setText(showBean.getPage_view());
		goodnumTv.setText(showBean.getPraisenum());

		
		// Isfree "0" shows the buy bar with a price, "1" shows the sign-up bar, and any other
		// value leaves both as they were.
		if("0".equals(showBean.getIsfree())){
			buyRl.setVisibility(View.VISIBLE);
			goinRl.setVisibility(View.GONE);
			
			// Price_before must parse as a number, since Double.valueOf throws otherwise. Its
			// whole-number part only sizes the span: for "128.5" the text is "￥128.5起" and
			// characters 1 to 4, "128", are drawn at 38dp.
			String priceStr = ((int) Math.floor(Double.valueOf(showBean.getPrice_before())))+"";
			priceTv.setText("￥"+showBean.getPrice_before()+"起");
			SpannableString sp = new SpannableString(priceTv.getText());
			sp.setSpan(new AbsoluteSizeSpan(BitmapUtils.dpToPx(this, 38)),1,priceStr.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceTv.setText(sp);
		}else if("1".equals(showBean.getIsfree())){
			buyRl.setVisibility(View.GONE);
			goinRl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 评论列表的当前页码
	 */
	int currentPage = 1;
	/**
	 * Scratch fields reused for each head item in the comment callback loop.
	 */
	View headview;
	EventDetailBean showBean;
	ImageView headImageView;
	private ImageLoader headloader;
	ImageLoader headloader2;
	Bitmap bitmap;

	/**
	 * Exposed to the event page's scripts through addJavascriptInterface in setupViews.
	 */
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void sendParam(String id) {
		}

		// 由网页调用，按内容高度调整webview高度
		@JavascriptInterface
		public void resize(final float height) {
			EventDetailActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webview.setLayoutParams(new LinearLayout.LayoutParams(
							EventDetailActivity.this.getResources().getDisplayMetrics().widthPixels,
							(int) (height * EventDetailActivity.this.getResources()
									.getDisplayMetrics().density)));
				}
			});
		}
	}
	
	/**
	 * Builds only a path, named by the MD5 of the URL inside the external cache directory; callers
	 * check whether the file exists.
	 */
	public File getFileInfo(String imgUrl) {

		String filename = SignUtil.md5(imgUrl);
		File f = new File(getExternalCacheDir(), filename);

		return f;

	}
	
	/**
	 * Confirming starts ACTION_CALL with a "tel:" URI, which dials directly rather than opening
	 * the dialer; both buttons dismiss the dialog.
	 */
	protected void showDialog(final String tel) {

		dialog = new CustomDialogBuilder(this)
				.setTitle("拨打客服电话")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:" + tel));
								startActivity(intent);
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

}
