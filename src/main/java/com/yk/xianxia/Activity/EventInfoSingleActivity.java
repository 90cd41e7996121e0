/*
 * Screen for ordering one event: it shows the event passed in the launching intent, lets the user
 * pick one package and its session and a count, and submits an order after an SMS code check.
 * setupViews reads the extras, binds the views, builds the session-picker popup and calls
 * setListeners. The click handlers share the package list and the selected index 'position', and
 * each count or selection change calls setPrice. A sent SMS code starts a background thread that
 * posts one-second ticks to 'handler', which runs a 60-second resend countdown on the code button.
 * A successful submit then fetches the order detail and hands both results to
 * EventOrderPayActivity.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.EventinfoTimeAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.EventDetailBean;
import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.Bean.EventTimeBean;
import com.yk.xianxia.Bean.OrderDetailBean;
import com.yk.xianxia.Bean.OrderPayBean;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.api.OrderDetailCallback;
import com.yk.xianxia.api.OrderDetailRequest;
import com.yk.xianxia.net.EventOrderSubmitter;
import com.yk.xianxia.net.OrderPayCallback;
import com.yk.xianxia.net.SmsCodeListener;
import com.yk.xianxia.net.SmsCodeRequest;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.util.TimeUtil;
import com.yk.xianxia.image.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.drakeet.library.UIImageView;

public class EventInfoSingleActivity extends BaseActivity implements
		OnWheelChangedListener {

	private UIImageView backRl;
	private ImageView mainIv;
	private TextView nameTv, timeTv, priceTv, finishTv;
	TextView numTv;
	private SelfListView lv;

	private EventDetailBean detailBean;

	private RelativeLayout removeRl, addRl, commentRl;
	RelativeLayout sendRl;

	RelativeLayout whattimell;
	TextView whattimeTv;
	EditText nameEt, telEt, checkNumEt;
	TextView sendTv;
	protected ImageLoader imageLoader = ImageLoader
			.getInstance();
	private DisplayImageOptions options;
	EventinfoTimeAdapter adapter;
	ArrayList<EventProductBean> productBeans;
	private LayoutInflater inflater;
	PopupWindow popwin;
	private View popView;
	WheelView wv;
	/**
	 * Index into productBeans of the package whose count and sessions the add, remove and wheel
	 * controls act on; set by list row clicks and starts at 0, matching the row checked in
	 * setupViews.
	 */
	int position = 0;
	/**
	 * Index of the session last chosen on the wheel, written by onChanged; stays -1 until a choice
	 * is made.
	 */
	private int timeposition = -1;
	
	/**
	 * Running total rebuilt from zero on every setPrice call rather than adjusted in place.
	 */
	private double priceNUm = 0;

	String eventId;
	/**
	 * Stays null until an SMS code request succeeds; the submit handler refuses to send an order
	 * while it is null.
	 */
	String msgId;

	/**
	 * Static, so the flag is shared by every instance of this screen; the countdown thread sets it
	 * and the final tick clears it.
	 */
	public static boolean ispost = false;

	/**
	 * Volatile because the countdown thread reads it while the main thread clears it, on the final
	 * tick or in onDestroy.
	 */
	private volatile boolean counting = false;

	/**
	 * Runs the countdown on the main thread: a nonzero arg1 is the seconds left, shown on the
	 * disabled button; arg1 of 0 restores the label, re-enables the button and clears both flags.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 != 0) {
				String value = msg.arg1 + "";
				sendRl.setEnabled(false);
				sendTv.setText(value);
			} else {
				sendTv.setText("发送验证码");
				sendRl.setEnabled(true);
				ispost = false;
				counting = false;
			}
			
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_eventinfo_single;
	}

	@Override
	protected void initialized() {

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setupViews() {
		// The extras "bean", "list" and "id" are read without null checks, so the launching intent
		// must supply all three.
		detailBean = (EventDetailBean) getIntent()
				.getSerializableExtra("bean");
		productBeans = (ArrayList) getIntent().getSerializableExtra("list");
		eventId = getIntent().getExtras().getString("id");
		backRl = (UIImageView) findViewById(R.id.eventinfo_single_back);
		mainIv = (ImageView) findViewById(R.id.eventinfo_single_img);
		nameTv = (TextView) findViewById(R.id.eventinfo_single_name);
		timeTv = (TextView) findViewById(R.id.eventinfo_single_timetext);
		lv = (SelfListView) findViewById(R.id.eventinfo_single_lv);

		removeRl = (RelativeLayout) findViewById(R.id.eventinfo_single_num_remove);
		addRl = (RelativeLayout) findViewById(R.id.eventinfo_single_num_add);
		numTv = (TextView) findViewById(R.id.eventinfo_single_num);

		whattimell = (RelativeLayout) findViewById(R.id.eventinfo_single_whattime_rl);
		whattimeTv = (TextView) findViewById(R.id.eventinfo_single_whattime_text);

		nameEt = (EditText) findViewById(R.id.eventinfo_single_name_et);
		telEt = (EditText) findViewById(R.id.eventinfo_single_tel_et);
		checkNumEt = (EditText) findViewById(R.id.eventinfo_single_checknum_et);
		sendRl = (RelativeLayout) findViewById(R.id.eventinfo_single_check_rl);
		sendTv = (TextView) findViewById(R.id.eventinfo_single_check);

		priceTv = (TextView) findViewById(R.id.eventinfo_single_price);
		commentRl = (RelativeLayout) findViewById(R.id.eventinfo_single_comment_rl);

		// Placeholder price before any package is counted: 0.00 prints as "0.0", giving "￥0.0起",
		// and positionTxt "0" makes the span cover index 1 to 2, enlarging just the "0".
		double price = 0.00;
		String positionTxt = "" + (((int) Math.floor(price)));
		priceTv.setText("￥" + price + "起");
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(BitmapUtils.spToPx(
				EventInfoSingleActivity.this, 38));
		SpannableString textSpan = new SpannableString(priceTv.getText());
		textSpan.setSpan(sizeSpan, 1, 1 + positionTxt.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTv.setText(textSpan);

		inflater = LayoutInflater.from(EventInfoSingleActivity.this);
		popView = inflater.inflate(R.layout.popwin_nowtime, null);
		// The wheel popup is built once here and reused; whattimell's click fills the wheel each
		// time it opens.
		popwin = new PopupWindow(popView,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, false);
		popwin.setBackgroundDrawable(new ColorDrawable());
		popwin.setOutsideTouchable(true);
		popwin.setFocusable(true);
		popwin.setAnimationStyle(R.style.mypopwindow_anim_style);
		wv = (WheelView) popView.findViewById(R.id.admin_wheel_outpro_wheel);
		finishTv = (TextView) popView
				.findViewById(R.id.admin_wheel_outpro_tv_finished);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.test_img).showImageForEmptyUri(R.drawable.test_img)
				.showImageOnFail(R.drawable.test_img)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
		// The image URL is a fixed base address with the event's image path appended.
		imageLoader.displayImage("http://img.example"
				+ detailBean.getAct_img(), mainIv, options);
		nameTv.setText(detailBean.getAct_name());
		// Start and end times arrive as strings of epoch values and are parsed to long; a
		// non-numeric value throws here.
		timeTv.setText(TimeUtil.formatDateTime(Long.parseLong(detailBean
				.getStart_time()))
				+ "~"
				+ TimeUtil.formatDateTime(Long.parseLong(detailBean
						.getEnd_time())));

		// The first package starts checked so the price and controls have a selection before any
		// row is clicked.
		if (productBeans.size() > 0) {
			productBeans.get(0).setIscheck(true);
		}
		adapter = new EventinfoTimeAdapter(EventInfoSingleActivity.this,
				productBeans);
		lv.setAdapter(adapter);

		setListeners();
	}

	private void setListeners() {
		// Done button: applies the item currently on the wheel through onChanged, so an untouched
		// wheel still selects its first shown session; the range check skips this when the package
		// has no sessions.
		finishTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The time shown on the wheel is taken even if the wheel was not turned.
				int current = wv.getCurrentItem();
				if (current >= 0 && current < productBeans.get(position).getAtList().size()) {
					onChanged(wv, current, current);
				}
				popwin.dismiss();
			}
		});
		addRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts live on each package bean, so switching packages and back keeps each
				// package's own count.
				int num = productBeans.get(position).getNum();
				productBeans.get(position).setNum(num + 1);
				numTv.setText((num + 1) + "");

				setPrice();
			}
		});
		removeRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int num = productBeans.get(position).getNum();
				// The count never goes below zero; a click at zero changes nothing.
				if (num > 0) {
					productBeans.get(position).setNum(num - 1);
					numTv.setText((num - 1) + "");

					setPrice();
				}

			}
		});
		sendRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String tel = telEt.getText().toString();
				String userId = MyApplication.preferences.getString("userid", "");
				// The only phone check is a length of exactly 11 characters; the user id falls
				// back to "" when no "userid" preference exists.
				if (tel == null || tel.length() != 11) {
					LogUtil.showToast(EventInfoSingleActivity.this, "请输入正确的手机号");
				} else {
					new SmsCodeRequest(EventInfoSingleActivity.this)
							.send(tel, userId,
									new SmsCodeListener() {

										@Override
										public void isSuccess(boolean isSuccess,
												String scid, String errMsg) {
											if (isSuccess) {
												msgId = scid;
												LogUtil.showToast(
														EventInfoSingleActivity.this,
														"短信发送成功，请查收");
												// Countdown thread: i runs 60 down to 0, each step
												// sleeping one second before posting i, so the
												// button shows 60 one second after success and
												// unlocks on the 0 tick about 61 seconds in; once
												// counting is false the remaining steps post
												// nothing.
												new Thread(new Runnable() {

													@Override
													public void run() {
														ispost = true;
														counting = true;
														LogUtil.log("ispost", ispost+"");
														// one tick per second until the code may be sent again
														for (int i = 60; i >= 0; i--) {
															if (counting) {
																try {
																	Thread.sleep(1000);
																	Message msg = handler
																			.obtainMessage();
																	msg.arg1 = i;
																	handler.sendMessage(msg);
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

			}
		});
		commentRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String nameStr = nameEt.getText().toString();
				String checkStr = checkNumEt.getText().toString();
				String telStr = telEt.getText().toString();
				String timeStr = whattimeTv.getText().toString();
				// entries of productId_timeId_count, separated by commas
				StringBuilder builder = new StringBuilder();
				boolean isP = false;
				for (EventProductBean bean : productBeans) {
					ArrayList<EventTimeBean> timeBeans = bean.getAtList();
					// Only packages that are both checked and counted above zero contribute, and
					// isP marks that at least one such package was found.
					if (bean.getNum() > 0 && (bean.ischeck())) {
						if (timeBeans != null && timeBeans.size() > 0) {
							for (int i = 0; i < timeBeans.size(); i++) {
								if (timeBeans.get(i).ischeck()) {
									builder.append(bean.getAid())
											.append("_")
											.append(timeBeans.get(i).getAid())
											.append("_").append(bean.getNum())
											.append(",");
								}
							}
							isP = true;
						} else {
							builder.append(bean.getAid()).append("_").append("0")
									.append("_").append(bean.getNum())
									.append(",");
							isP = true;
						}

					}
				}
				// Drops the trailing comma, so entries end up joined by commas only.
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.length() - 1);
				}
				// Checks run in this order and only the first failure is shown: package, session
				// text, name, phone, an SMS code having been sent, then the code itself.
				if (!isP) {
					LogUtil.showToast(EventInfoSingleActivity.this, "请选择套餐");
				} else if (timeStr == null || timeStr.length() < 1) {
					LogUtil.showToast(EventInfoSingleActivity.this, "请选择场次");
				} else if (nameStr == null || nameStr.length() < 1) {
					LogUtil.showToast(EventInfoSingleActivity.this, "请填写联系人姓名");
				} else if (telStr == null || telStr.length() < 1) {
					LogUtil.showToast(EventInfoSingleActivity.this, "请填写联系人电话");
				} else if (msgId == null) {
					LogUtil.showToast(EventInfoSingleActivity.this, "请发送验证码");
				} else if (checkStr == null || checkStr.length() < 1) {
					LogUtil.showToast(EventInfoSingleActivity.this, "请填写验证码");
				} else {
					String userId = MyApplication.preferences.getString("userid", "");
					// Sends the event id, the fixed value "1", contact details, the built entry
					// string, the SMS id and the typed code.
					new EventOrderSubmitter(EventInfoSingleActivity.this)
							.submit(eventId, 1 + "", nameStr, telStr, userId,
									builder.toString(), msgId, checkStr,
									new OrderPayCallback() {

										@Override
										public void isSuccess(boolean isSuccess,
												OrderPayBean bean, String errMsg) {
											if (isSuccess) {
												final OrderPayBean payBean = bean;
												// The string delivered as the submit callback's
												// third argument is passed on as the key for the
												// order-detail lookup.
												new OrderDetailRequest(
														EventInfoSingleActivity.this)
														.request(errMsg,
																new OrderDetailCallback() {

																	@Override
																	public void isSuccess(
																			boolean isSuccess,
																			OrderDetailBean orderDetailBean) {
																		if (isSuccess) {
																			// Both results go to the payment screen as "bean"
																			// and "orderbean", and this screen closes so back
																			// navigation skips it; either request failing leaves
																			// the user here with no message.
																			Intent paydetailIntent = new Intent(
																					EventInfoSingleActivity.this,
																					EventOrderPayActivity.class);
																			paydetailIntent
																					.putExtra(
																							"bean",
																							payBean);
																			paydetailIntent
																					.putExtra(
																							"orderbean",
																							orderDetailBean);
																			startActivity(paydetailIntent);
																			finish();
																		}
																	}
																});

											}
										}
									});

				}
			}
		});
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id, not the click position, becomes the selected index; the lookups
				// below use the click-position parameter, which shadows the field.
				EventInfoSingleActivity.this.position = (int) id;
				// Clicking a checked row unchecks it; any other click unchecks all rows first, so
				// at most one package is checked at a time.
				if (productBeans.get(position).ischeck()) {
					productBeans.get(position).setIscheck(false);
				} else {
					for (EventProductBean bean : productBeans) {
						bean.setIscheck(false);
					}
					productBeans.get(position).setIscheck(true);
				}
				adapter.notifyDataSetChanged();
				setPrice();

				// A package without sessions disables the session row and shows a placeholder;
				// otherwise its first session is marked as the only checked one and displayed.
				if (productBeans.get(position).getAtList().size() == 0) {
					whattimell.setEnabled(false);
					whattimeTv.setText("无");
				} else {
					whattimell.setEnabled(true);
					String timeStr = ((EventTimeBean) productBeans.get(position).getAtList()
							.get(0)).getActivityTime();
					ArrayList<EventTimeBean> timeBeans = productBeans.get(position).getAtList();
					for (int i = 0; i < timeBeans.size(); i++) {
						timeBeans.get(i).setIscheck(false);
					}
					((EventTimeBean) productBeans.get(position).getAtList().get(0))
							.setIscheck(true);
					whattimeTv.setText(TimeUtil.formatDateTime(Long
							.parseLong(timeStr)));
				}
				numTv.setText(productBeans.get(position).getNum() + "");
			}
		});
		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		whattimell.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!popwin.isShowing()) {
					// The wheel labels come from the selected package's sessions, formatted by
					// day, so wheel index i matches session i.
					ArrayList<String> times = settimelist(productBeans.get(
							position).getAtList());
					wv.setVisibleItems(5);
					wv.addChangingListener(EventInfoSingleActivity.this);
					wv.setViewAdapter(new ArrayWheelAdapter(
							EventInfoSingleActivity.this, times.toArray(new String[times
									.size()])));
					// The popup is anchored at the bottom of the base layout's root view.
					popwin.showAtLocation((View) findViewById(R.id.base_main_rl),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		ArrayList<EventTimeBean> timeBeans = productBeans.get(position).getAtList();
		String time = timeBeans.get(newValue).getActivityTime();
		whattimeTv.setText(TimeUtil.formatDateTime(Long.parseLong(time)));
		timeposition = newValue;
		for (int i = 0; i < timeBeans.size(); i++) {
			if (i == timeposition) {
				timeBeans.get(i).setIscheck(true);
			} else {
				timeBeans.get(i).setIscheck(false);
			}
		}

	}

	/**
	 * Builds wheel labels in the same order as timeBeans, so a wheel index maps straight back to
	 * its session.
	 */
	final ArrayList<String> settimelist(ArrayList<EventTimeBean> timeBeans) {
		ArrayList<String> times = new ArrayList<String>();
		for (EventTimeBean bean : timeBeans) {
			times.add(TimeUtil.formatDay(Long.parseLong(bean.getActivityTime())));
		}
		return times;
	}

	/**
	 * Sizes the list to show all rows: each row is measured with unspecified bounds and their
	 * heights are summed, plus one divider between each pair, e.g. three 100px rows with 2px
	 * dividers give 304px.
	 */
	private void setlistView() {
		int listHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, lv);
			view.measure(0, 0);
			listHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = listHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
		lv.setLayoutParams(params);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown loop from posting further ticks and drops queued ones, so no tick is
		// handled after the screen is gone.
		counting = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Sums price times count over checked packages. A package price of "25.5" with count 2 gives
	 * 51.0, shown as "￥51.00", with the span enlarging the "51".
	 */
	public void setPrice() {
		priceNUm = 0;
		for (EventProductBean bean: productBeans) {
			if (bean.ischeck()) {
				// Package prices are strings parsed here; a non-numeric price throws and leaves
				// the total unset.
				priceNUm += Double.parseDouble(bean.getPrice()) * bean.getNum();
			}
		}
		
		String position = "" + (((int) Math.floor(priceNUm)));
		// The pattern always prints two decimals with at least one integer digit, so a zero total
		// shows as "￥0.00".
		priceTv.setText("￥" + new DecimalFormat("######0.00").format(priceNUm));
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
				BitmapUtils.spToPx(this, 38));
		SpannableString textSpan = new SpannableString(priceTv.getText());
		// The span starts at 1 to skip the currency sign and covers as many characters as the
		// integer part of the total has digits.
		textSpan.setSpan(sizeSpan, 1, 1 + position.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTv.setText(textSpan);
	}
}
