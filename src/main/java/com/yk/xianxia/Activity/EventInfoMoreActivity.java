/*
 * Shows one event's image, name and time range, with a list of its products, and lets the user
 * book them. A bottom popup holds a wheel of times for the product at index position, and each
 * wheel change marks one time of that product as checked. Sending a code stores msgId and starts a
 * background thread that feeds a 60-second countdown to handler on the main thread through the
 * counting flag. Submitting encodes every product with a quantity into one string and checks the
 * form fields, then requires msgId before it submits the order. On success it fetches the order
 * detail and opens the payment screen.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.EventinfoTimeMoreAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.EventDetailBean;
import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.Bean.EventTimeBean;
import com.yk.xianxia.Bean.OrderDetailBean;
import com.yk.xianxia.Bean.OrderPayBean;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.net.EventOrderSubmitter;
import com.yk.xianxia.api.OrderDetailCallback;
import com.yk.xianxia.api.OrderDetailRequest;
import com.yk.xianxia.net.OrderPayCallback;
import com.yk.xianxia.net.SmsCodeListener;
import com.yk.xianxia.net.SmsCodeRequest;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.util.TimeUtil;
import com.yk.xianxia.image.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.drakeet.library.UIImageView;

/**
 * The activity is its own wheel listener, so onChanged runs for every wheel move after showpop
 * registers it.
 */
public class EventInfoMoreActivity extends BaseActivity implements
		OnWheelChangedListener {

	private UIImageView backRl;
	private RelativeLayout commentRl;
	private LayoutInflater inflater;
	private TextView nameTv, timeTv, priceTv;
	private ImageView mainIv;
	private SelfListView listView;

	private View popView;
	public PopupWindow popwin;
	/**
	 * Index into productBeans of the product whose times the wheel shows; showpop, onChanged and
	 * the finish button all read it.
	 */
	public int position = 0;
	private WheelView wheelView;
	/**
	 * Last wheel index passed to onChanged, or -1 before any change.
	 */
	private int timeposition = -1;

	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private EventDetailBean detailBean;
	/**
	 * Raw list read from the "list" extra; its elements are cast to EventProductBean wherever they
	 * are used.
	 */
	ArrayList productBeans;
	String eventId;
	EditText telEt, checkNumEt, nameEt;
	RelativeLayout sendRl;
	TextView sendTv;
	/**
	 * Total recomputed from zero by each setPrice call.
	 */
	private double priceNUm = 0;
	public static boolean ispost = false;
	/**
	 * Volatile because the handler and onDestroy write it on the main thread while the countdown
	 * thread reads it.
	 */
	private volatile boolean counting = false;
	/**
	 * Stays null until a code is sent successfully, and submission refuses to go on while it is
	 * null.
	 */
	String msgId;
	EventinfoTimeMoreAdapter adapter;
	private TextView finishTv;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_eventinfo_more;
	}

	@Override
	protected void initialized() {

	}

	@Override
	protected void setupViews() {
		detailBean = (EventDetailBean) getIntent().getSerializableExtra("bean");
		productBeans = (ArrayList) getIntent().getSerializableExtra("list");
		eventId = getIntent().getExtras().getString("id");
		backRl = (UIImageView) findViewById(R.id.activity_eventinfo_more_back_rl);
		mainIv = (ImageView) findViewById(R.id.activity_eventinfo_more_main_iv);
		nameTv = (TextView) findViewById(R.id.activity_eventinfo_more_name_tv);
		timeTv = (TextView) findViewById(R.id.activity_eventinfo_more_time_tv);
		listView = (SelfListView) findViewById(R.id.activity_eventinfo_more_listview);
		nameEt = (EditText) findViewById(R.id.activity_eventinfo_more_name_et);
		telEt = (EditText) findViewById(R.id.activity_eventinfo_more_tel_et);
		checkNumEt = (EditText) findViewById(R.id.activity_eventinfo_more_checknum_et);
		sendRl = (RelativeLayout) findViewById(R.id.activity_eventinfo_more_checknum_rl);
		sendTv = (TextView) findViewById(R.id.activity_eventinfo_more_checknum_tv);
		priceTv = (TextView) findViewById(R.id.activity_eventinfo_more_price_tv);
		commentRl = (RelativeLayout) findViewById(R.id.activity_eventinfo_more_next_rl);
		// Starting state: the text becomes "￥0.0起" and priceNum is "0", so the span covers index 1
		// to 2, which enlarges the single "0".
		Double price = 0d;
		String priceNum = (int) Math.floor(price) + "";
		priceTv.setText("￥" + price + "起");
		SpannableString sp = new SpannableString(priceTv.getText());
		sp.setSpan(new AbsoluteSizeSpan(BitmapUtils.dpToPx(
				EventInfoMoreActivity.this, 38.0F)), 1, priceNum.length() + 1,
				android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTv.setText(sp);
		// 弹出框
		inflater = LayoutInflater.from(this);
		popView = inflater.inflate(R.layout.item_popwin, null);
		// Created non-focusable; setFocusable(true) below makes it focusable before it is shown.
		popwin = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 需要设置一下此参数，点击外边可消失
		popwin.setBackgroundDrawable(new ColorDrawable());
		popwin.setOutsideTouchable(true);
		popwin.setFocusable(true);
		popwin.setAnimationStyle(R.style.AnimBottomPopup);
		wheelView = (WheelView) popView.findViewById(R.id.item_popwin_wv);
		finishTv = (TextView) popView.findViewById(R.id.item_popwin_tv);

		// The loading drawable serves for loading, empty URIs and failures, and images are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
		// Builds the image URL by prefixing a fixed base to the relative path from the detail
		// bean.
		imageLoader.displayImage("http://images.example" + detailBean.getAct_img(),
				mainIv, options);
		nameTv.setText(detailBean.getAct_name());
		// Start and end times come as strings of a long and are parsed before formatting; a
		// non-numeric value throws NumberFormatException.
		timeTv.setText(TimeUtil.formatDateTime(Long.parseLong(detailBean
				.getStart_time()))
				+ "~"
				+ TimeUtil.formatDateTime(Long.parseLong(detailBean
						.getEnd_time())));

		adapter = new EventinfoTimeMoreAdapter(EventInfoMoreActivity.this,
				productBeans);
		listView.setAdapter(adapter);
		setListeners();
	}

	private void setListeners() {
		finishTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes the time shown on the wheel, even if it was not turned, and refreshes the
				// list so it shows before the popup closes.
				int current = wheelView.getCurrentItem();
				ArrayList atList = ((EventProductBean) productBeans.get(position))
						.getAtList();
				// Skips marking when the product has no time list or the wheel index is outside
				// it.
				if (atList != null && current >= 0 && current < atList.size()) {
					onChanged(wheelView, current, current);
				}
				// Redraws the rows so they reflect the new checked flags.
				adapter.notifyDataSetChanged();
				popwin.dismiss();
			}
		});
		sendRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String tel = telEt.getText().toString();
				// Falls back to an empty user id when none is stored.
				String uid = MyApplication.preferences.getString("userid", "");
				// Any length other than 11 characters shows a toast and sends no request.
				if (tel == null || tel.length() != 11) {
					LogUtil.showToast(EventInfoMoreActivity.this, "请输入正确的手机号");
					return;
				}
				new SmsCodeRequest(EventInfoMoreActivity.this)
						.send(tel, uid, new SmsCodeListener() {

							@Override
							public void isSuccess(boolean result,
									String msgid, String info) {
								if (result) {
									// Kept so the order submission can send it with the entered
									// code.
									msgId = msgid;
									LogUtil.showToast(EventInfoMoreActivity.this,
											"短信发送成功，请查收");
									// 60 秒倒计时，每秒通知一次 handler
									counting = true;
									new Thread(new Runnable() {

										@Override
										public void run() {
											// ispost is static and shared by every instance; the
											// loop follows this instance's counting flag.
											ispost = true;
											LogUtil
													.log("ispost", ispost + "");
											// Sends 61 ticks, 60 down to 0, about one second
											// apart; the handler treats 0 as the end of the
											// countdown. Once counting turns false, the remaining
											// passes skip without sleeping.
											for (int i = 60; i >= 0; i--) {
												if (!counting) {
													continue;
												} else {
													try {
														// Sleeps before sending, so the first tick, 60,
														// arrives about a second after the send; an
														// interrupted sleep skips that tick's message.
														Thread.sleep(1000);
														Message message = handler
																.obtainMessage();
														message.arg1 = i;

														handler.sendMessage(message);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}
												}

											}
										}
									}).start();

								}
							}
						});
			}
		});
		commentRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = nameEt.getText().toString();
				String checkNum = checkNumEt.getText().toString();
				String tel = telEt.getText().toString();
				StringBuilder sb = new StringBuilder();
				boolean hasproduct = false;
				// 拼接 "商品id_时间id_数量"，以逗号分隔
				for (EventProductBean bean : (ArrayList<EventProductBean>) productBeans) {
					ArrayList list = bean.getAtList();
					// Products with a quantity of zero add nothing.
					if (bean.getNum() > 0) {
						hasproduct = true;
						// Only checked times are encoded; a product with a quantity but no checked
						// time adds nothing, yet still sets hasproduct.
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								if (((EventTimeBean) list.get(i)).ischeck()) {
									sb.append(bean.getAid())
											.append("_")
											.append(((EventTimeBean) list
													.get(i)).getAid())
											.append("_").append(bean.getNum())
											.append(",");
								}
							}
						} else {
							// Without a time list the time id is "0"; for example product 12 with
							// time 5 checked and quantity 2, plus product 7 with no times and
							// quantity 1, gives "12_5_2,7_0_1".
							sb.append(bean.getAid()).append("_").append("0")
									.append("_").append(bean.getNum())
									.append(",");
						}
					}
				}
				// Drops the trailing comma; an empty builder is left as it is.
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				// Checks run in this order: product, name, phone, sent code, entered code; the
				// first failure shows a toast and stops.
				if (!hasproduct) {
					LogUtil.showToast(EventInfoMoreActivity.this, "请选择套餐");
					return;
				}
				if (name == null || name.length() < 1) {
					LogUtil.showToast(EventInfoMoreActivity.this, "请填写联系人姓名");
					return;
				}
				// Only checks that the phone is non-empty here; the 11-character rule is applied
				// only when sending the code.
				if (tel == null || tel.length() < 1) {
					LogUtil.showToast(EventInfoMoreActivity.this, "请填写联系人电话");
					return;
				}
				if (msgId == null) {
					LogUtil.showToast(EventInfoMoreActivity.this, "请发送验证码");
					return;
				}
				if (checkNum == null || checkNum.length() < 1) {
					LogUtil.showToast(EventInfoMoreActivity.this, "请填写验证码");
					return;
				}
				String uid = MyApplication.preferences.getString("userid", "");
				new EventOrderSubmitter(EventInfoMoreActivity.this).submit(
						eventId, "1", name, tel, uid, sb.toString(), msgId,
						checkNum, new OrderPayCallback() {

							@Override
							public void isSuccess(boolean result,
									final OrderPayBean payBean, String orderId) {
								// Nothing happens here on failure; on success a second request
								// loads the order detail by orderId.
								if (result) {
									new OrderDetailRequest(
											EventInfoMoreActivity.this)
											.request(orderId,
													new OrderDetailCallback() {

														@Override
														public void isSuccess(
																boolean result,
																OrderDetailBean bean) {
															// Passes both the payment bean and the order detail
															// to the payment screen and closes this one, so back
															// does not return to the filled form.
															if (result) {
																Intent intent = new Intent(
																		EventInfoMoreActivity.this,
																		EventOrderPayActivity.class);
																intent.putExtra(
																		"bean",
																		payBean);
																intent.putExtra(
																		"orderbean",
																		bean);
																startActivity(intent);
																finish();
															}
														}
													});
								}
							}
						});
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Measures each row with unspecified specs and sets the list height to the sum plus one
	 * divider between each pair of rows, for example 3 rows of 100 px with 2 px dividers gives
	 * 304.
	 */
	private void setlistView() {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();

		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight())
				* (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Created in a field initializer with no Looper argument, so it binds to the thread that
	 * constructs the activity and handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A nonzero arg1 is the seconds left, and the send button stays disabled. Zero
			// re-enables it and clears ispost and counting so the counting thread stops.
			if (msg.arg1 != 0) {
				String str = msg.arg1 + "";
				sendRl.setEnabled(false);
				sendTv.setText(str);
			} else {
				sendTv.setText("发送验证码");
				sendRl.setEnabled(true);
				ispost = false;
				counting = false;
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Stops the countdown loop and drops queued ticks so none reaches the views after
		// destruction.
		counting = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Formats each time bean's millisecond string as a date, in list order, so a wheel index
	 * equals the matching index in the product's time list.
	 */
	private ArrayList settimelist(ArrayList list) {
		ArrayList laTimeList = new ArrayList();
		for (EventTimeBean bean : (ArrayList<EventTimeBean>) list) {
			laTimeList.add(TimeUtil.formatDate(Long.parseLong(bean
					.getActivityTime())));
		}
		return laTimeList;
	}

	/**
	 * Rebuilds the wheel from the product at position each time the popup opens and shows it at
	 * the bottom of the activity's root view.
	 */
	public void showpop() {
		if (!popwin.isShowing()) {

			ArrayList list = settimelist(((EventProductBean) productBeans
					.get(position)).getAtList());
			wheelView.setVisibleItems(5);
			wheelView.addChangingListener(EventInfoMoreActivity.this);
			wheelView.setViewAdapter(new ArrayWheelAdapter<String>(
					EventInfoMoreActivity.this, (String[]) list
							.toArray(new String[list.size()])));
			popwin.showAtLocation(
					(View) findViewById(R.id.activity_eventinfo_more),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		ArrayList atList = ((EventProductBean) productBeans.get(position))
				.getAtList();
		((EventTimeBean) atList.get(newValue)).getActivityTime();
		timeposition = newValue;
		for (int i = 0; i < atList.size(); i++) {
			if (i == timeposition) {
				((EventTimeBean) atList.get(i)).setIscheck(true);
			} else {
				((EventTimeBean) atList.get(i)).setIscheck(false);
			}

		}
	}

	/**
	 * Sums price times quantity over all products, parsing each price string as a double.
	 */
	public void setPrice() {
		priceNUm = 0;
		for (EventProductBean bean : (ArrayList<EventProductBean>) productBeans) {
			priceNUm += (Double.parseDouble(bean.getPrice()) * bean.getNum());
		}
		// Always two decimals and at least one integer digit, so 0 shows as "0.00".
		DecimalFormat mFormat = new DecimalFormat("######0.00");
		String formatted = mFormat.format(priceNUm);
		// The integer part sets the span length: 55.0 shows "￥55.00" and enlarges "55".
		String price = (int) Math.floor(priceNUm) + "";
		priceTv.setText("￥" + formatted);
		SpannableString sp = new SpannableString(priceTv.getText());
		sp.setSpan(new AbsoluteSizeSpan(BitmapUtils.dpToPx(
				EventInfoMoreActivity.this, 38.0F)), 1, price.length() + 1,
				android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTv.setText(sp);
	}
}
