/*
 * Displays one order passed in the "orderbean" intent extra: its name, creation and activity
 * times, order number, status, price, address and main picture, plus two nested lists built from
 * the bean's products and remarks. For status "120" only, a row is shown that asks the server to
 * send an SMS for the order and closes the screen on success. The static currentActivity points at
 * the live instance from setupViews until onDestroy.
 */
package com.yk.xianxia.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.MyOrderDetailAdapter;
import com.yk.xianxia.Adapter.MyOrderDetailBZAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.OrderDetailBean;
import com.yk.xianxia.CustomView.SelfListView;
import com.yk.xianxia.api.SendSmsRequest;
import com.yk.xianxia.api.SmsSentCallback;
import com.yk.xianxia.util.TimeUtil;
import com.yk.xianxia.image.LogUtil;

import me.drakeet.library.UIImageView;

public class MyOrderDetailActivity extends BaseActivity {
	OrderDetailBean orderDetailBean;
	private UIImageView backRl;
	private TextView timeTv,typeTv,titleTv,startTv,addressTv,numTv,priceTv;
	private ImageView mainIv;
	private SelfListView lv,lv2;
	private MyOrderDetailAdapter adapter;
	private MyOrderDetailBZAdapter adapter2;
	private RelativeLayout sendMsgRl;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Set in setupViews. It is cleared in onDestroy only if it still refers to that instance.
	 */
	public static Activity currentActivity;
	@Override
	protected int getLayoutId() {
		return R.layout.myorderdetail;
	}

	@Override
	protected void initialized() {
		
	}

	@Override
	protected void setupViews() {
		// While loading, for an empty URL and on failure, the default picture is shown. Images are
		// cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4 for
		// ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_pic)
		.showImageForEmptyUri(R.drawable.default_pic)
		.showImageOnFail(R.drawable.default_pic)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
		.build();
		// Cleared in onDestroy.
		currentActivity=this;
		// The starting intent must carry this extra. Without extras, getExtras() returns null and
		// this line throws.
		orderDetailBean = (OrderDetailBean) getIntent().getExtras().getSerializable("orderbean");
		backRl = (UIImageView) findViewById(R.id.guidebackRl);
		timeTv = (TextView) findViewById(R.id.time);
		typeTv = (TextView) findViewById(R.id.payType);
		mainIv= (ImageView)findViewById(R.id.mainpic);
		titleTv = (TextView) findViewById(R.id.ordertitleTv);
		startTv = (TextView) findViewById(R.id.orderstartTv);
		addressTv= (TextView) findViewById(R.id.orderaddressTv);
		numTv = (TextView) findViewById(R.id.ordernumTv);
		priceTv = (TextView) findViewById(R.id.orderpriceTv);
		sendMsgRl = (RelativeLayout) findViewById(R.id.sendmsg_rl);
		lv= (SelfListView) findViewById(R.id.ordertype);
		lv2= (SelfListView) findViewById(R.id.orderbz);
		
		titleTv.setText(orderDetailBean.getAct_name());
		// The creation time is stored as a numeric string and parsed to a long. A non-numeric
		// value throws NumberFormatException.
		timeTv.setText(TimeUtil.formatTime(Long.parseLong(orderDetailBean.getCdate())));
		numTv.setText(orderDetailBean.getOrdnum());
		// Switches on the status string. Only "120" makes the send-message row visible; any
		// unlisted status leaves the text and the row as the layout defines them.
		switch (orderDetailBean.getOrd_status()) {
		case "-100":
			typeTv.setText("已取消");
			typeTv.setTextColor(Color.parseColor("#999999"));
			sendMsgRl.setVisibility(View.GONE);
			break;
		case "100":
			typeTv.setText("待付款");
			typeTv.setTextColor(getResources().getColor(R.color.title_bg));
			sendMsgRl.setVisibility(View.GONE);
			break;
		case "120":
			typeTv.setText("未使用");
			typeTv.setTextColor(getResources().getColor(R.color.title_bg));
			sendMsgRl.setVisibility(View.VISIBLE);
			break;
		case "200":
			typeTv.setText("已使用");
			typeTv.setTextColor(getResources().getColor(R.color.title_bg));
			sendMsgRl.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		priceTv.setText("￥"+orderDetailBean.getSum_price());
		startTv.setText(TimeUtil.formatTime(Long.parseLong(orderDetailBean.getActivity_time())));
		addressTv.setText(orderDetailBean.getAddress());
		String path = orderDetailBean.getAct_img();
		// The bean holds a relative path, which is appended to a fixed host prefix.
		String mainimgpath = "http://img.orders.example" + path;
		imageLoader
		.displayImage(mainimgpath, mainIv, options);
		adapter= new MyOrderDetailAdapter(MyOrderDetailActivity.this, orderDetailBean.getProducts());
		lv.setAdapter(adapter);
		adapter2= new MyOrderDetailBZAdapter(MyOrderDetailActivity.this, orderDetailBean.getActRemarkList());
		lv2.setAdapter(adapter2);
		setListeners();
	}

	private void setListeners() {
		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		sendMsgRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String userId = MyApplication.preferences.getString("userid", "");
				new SendSmsRequest(MyOrderDetailActivity.this).request(orderDetailBean.getAid(), userId, new SmsSentCallback() {
					
					@Override
					public void isSuccess(boolean isSuccess) {
						if(isSuccess){
							LogUtil.showToast(MyOrderDetailActivity.this, "短信发送成功，请查收");
							// Closes the screen after the toast. If sending fails, nothing is
							// shown and the screen stays open.
							finish();
						}
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The identity check stops an older instance being destroyed from clearing a newer
		// instance that has already registered itself.
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}
}
