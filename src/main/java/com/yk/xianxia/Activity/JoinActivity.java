/*
 * Lets a user sign up for an event. It shows the event passed in the Intent, lets the user set a
 * person count and pick a session on a bottom wheel popup, and submits contact details with an
 * order string through EventOrderSubmitter. The session choice lives in each EventTimeBean's check
 * flag, which onChanged sets, and the person count lives in the first product's num; the join
 * handler reads both back when it builds the order. A successful submit opens a full-screen popup
 * that either closes the screen or opens MyJoinActivity.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.R;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.EventDetailBean;
import com.yk.xianxia.Bean.EventProductBean;
import com.yk.xianxia.Bean.EventTimeBean;
import com.yk.xianxia.net.EventOrderSubmitter;
import com.yk.xianxia.api.ResultCallback;
import com.yk.xianxia.util.TimeUtil;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.drakeet.library.UIImageView;

/**
 * 确定参与界面
 */
public class JoinActivity extends BaseActivity implements OnWheelChangedListener {
	private UIImageView backRl;
	private ImageView mainIv;
	private TextView nameTv, timeTv, finishTv;
	private RelativeLayout commentRl, removeRl, addRl, whattimell;
	private TextView commentTv;
	TextView numTv, whattimeTv;
	EditText nameEt, telEt;
	LinearLayout mainll;

	private EventDetailBean detailBean;
	ArrayList productBeans;
	/**
	 * Index of the product whose sessions the wheel lists and onChanged marks; this class only
	 * reads it, so sessions always come from the first product.
	 */
	int position = 0;
	/**
	 * Person count, mirrored into the first product's num by the add and remove buttons and never
	 * below zero.
	 */
	int person = 0;

	PopupWindow popwin,popwin2;
	WheelView wv;

	private View popView,popView2;
	private LayoutInflater inflater = null;

	private TextView popcancelTv,popgoinTv;
	private DisplayImageOptions options;
	/**
	 * Stays -1 until a session is picked.
	 */
	private int timeposition = -1;
	String eventId;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected int getLayoutId() {
		return R.layout.joinactivity;
	}

	@Override
	protected void setupViews() {
		// Needs an id extra, a serialized detail bean and a non-empty product list; the first
		// product is read directly below.
		eventId=getIntent().getExtras().getString("id");
		detailBean=(EventDetailBean) getIntent().getSerializableExtra("bean");
		productBeans=(ArrayList) getIntent().getSerializableExtra("list");
		
		backRl = (UIImageView) findViewById(R.id.join_back_rl);
		mainIv = (ImageView) findViewById(R.id.join_main_iv);
		nameTv = (TextView) findViewById(R.id.join_name_tv);
		timeTv = (TextView) findViewById(R.id.join_time_tv);

		removeRl = (RelativeLayout) findViewById(R.id.join_remove_rl);
		addRl = (RelativeLayout) findViewById(R.id.join_add_rl);
		numTv = (TextView) findViewById(R.id.join_num_tv);

		whattimell = (RelativeLayout) findViewById(R.id.join_whattime_rll);
		whattimeTv = (TextView) findViewById(R.id.join_whattime_tv);

		nameEt = (EditText) findViewById(R.id.join_name_et);
		telEt = (EditText) findViewById(R.id.join_tel_et);

		commentRl = (RelativeLayout) findViewById(R.id.join_register_rl);
		commentTv = (TextView) findViewById(R.id.join_register_tv);

	
		inflater=LayoutInflater.from(this);
		popView = inflater.inflate(R.layout.wheelviewpop_new, null);
		// Here -1 and -2 mean match-parent width and wrap-content height; with a background set
		// and outside touches allowed, tapping outside closes the picker.
		popwin=new PopupWindow(popView, -1, -2,false);
		popwin.setBackgroundDrawable(new ColorDrawable());
		popwin.setOutsideTouchable(true);
		popwin.setFocusable(true);
		popwin.setAnimationStyle(R.style.PopupAnimationBottom);
		wv = (WheelView) popView.findViewById(R.id.wv);

		finishTv = (TextView) popView.findViewById(R.id.pop_wheelview_finish_tv);


		// Loading, empty and failed images all fall back to the app logo; RGB_565 uses two bytes
		// per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.logodefault)
				.showImageForEmptyUri(R.drawable.logodefault).showImageOnFail(R.drawable.logodefault)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
		imageLoader.displayImage("http://img.example"
				+ detailBean.getAct_img(), mainIv,
				options);
		nameTv.setText(detailBean.getAct_name());
		// Start and end times must be numeric strings, since Long.parseLong throws otherwise; the
		// range shows as start~end.
		timeTv.setText(TimeUtil.formatForDisplay(Long.parseLong(detailBean
				.getStart_time()))
				+ "~"
				+ TimeUtil.formatForDisplay(Long.parseLong(detailBean.getEnd_time())));
		// When the first product has no sessions, the session text becomes 无 and the picker is
		// disabled; that text is not empty, so the join handler's session check still passes.
		if (((EventProductBean) productBeans.get(0)).getAtList().size() < 1) {
			whattimeTv.setText("无");
			whattimell.setEnabled(false);
		}
		
		// Any alreadybm value other than "0" counts as already joined and disables the join
		// button.
		if (!"0".equals(detailBean.getAlreadybm())) {
			commentRl.setEnabled(false);
			commentTv.setText("已报名");
		}

		popView2 = getLayoutInflater().inflate(R.layout.popwindow, null);
		// Full-screen popup, shown only after a successful join request.
		popwin2 = new PopupWindow(popView2, -1, -1,false);
		popwin2.setBackgroundDrawable(new BitmapDrawable());
		popwin2.setFocusable(true);
		popwin2.setAnimationStyle(R.style.JoinPopupAnimation);

		popcancelTv = (TextView) popView2
				.findViewById(R.id.popwindow_cancel_tv);
		popgoinTv = (TextView) popView2
				.findViewById(R.id.popwindow_goin_tv);


		mainll = (LinearLayout) findViewById(R.id.focuspartner_ll);

		setListeners();
	}

	@Override
	protected void initialized() {
		
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
	
		popcancelTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel leaves both the popup and this screen.
				popwin2.dismiss();
				finish();
			}
		});
		popgoinTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popwin2.dismiss();
				Intent intent=new Intent(JoinActivity.this, MyJoinActivity.class);
				startActivity(intent);
				finish();
			}
		});
		commentRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String name=nameEt.getText().toString();
				String tel=telEt.getText().toString();
				String time=whattimeTv.getText().toString();
				StringBuilder sb = new StringBuilder();
				boolean nextbool = false;
				// Builds a comma-separated order of productAid_sessionAid_count entries for each
				// product whose count is above zero. There is one entry per checked session, or
				// session 0 when the product has none. Example: product 7 with session 3 checked
				// and count 2, plus product 9 without sessions and count 1, gives "7_3_2,9_0_1"
				// once the trailing comma is removed.
				for (EventProductBean bean : (ArrayList<EventProductBean>) productBeans) {
					ArrayList atList = bean.getAtList();
					if (bean.getNum() > 0) {
						if(atList!=null&&atList.size()>0){
							for(int i =0;i<atList.size();i++){
								 if(((EventTimeBean)atList.get(i)).ischeck()){
									 sb.append(bean.getAid()).append("_")
									.append(((EventTimeBean)atList.get(i)).getAid()).append("_")
									.append(bean.getNum()).append(",");
								 }
							}
							// Set for any product with a count and sessions, even if none of them
							// is checked; the session check below relies on the text field
							// instead.
							nextbool = true;
						}else{
							sb.append(bean.getAid()).append("_").append("0").append("_")
								.append(bean.getNum()).append(",");
								nextbool = true;
						}
					}
				}
				if (sb.length() > 0)
					sb = sb.deleteCharAt(sb.length() - 1);

				// Checks run in this order and only the first failing one shows a toast: product
				// count, session text, name, then phone.
				if (!nextbool) {
					LogUtil.showToast(JoinActivity.this, "请选择套餐");
				} else if(time==null||time.length()<1) {
					LogUtil.showToast(JoinActivity.this, "请选择场次");
				}else if(name==null||name.length()<1){
					LogUtil.showToast(JoinActivity.this, "请填写联系人姓名");
				}else if(tel==null||tel.length()<1){
					LogUtil.showToast(JoinActivity.this, "请填写联系人电话");
				}else{
					// User id from shared preferences, or empty when none is stored.
					String userId=MyApplication.preferences.getString("userid", "");
					EventOrderSubmitter eapi = new EventOrderSubmitter(JoinActivity.this);
					eapi.join(eventId, "100", name, tel, userId,
							sb.toString(), new ResultCallback() {

								@Override
								public void isSuccess(boolean issuccess) {
									// A failed request shows nothing here; only success opens the
									// popup.
									if (issuccess) {
										popwin2.showAtLocation(mainll, Gravity.CENTER, 0, 0);
									} 
								}
							});
				}
				
			}
		});

		finishTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popwin.dismiss();
			}
		});
		addRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// There is no upper bound, and only the first product's count changes; other
				// products keep the num they arrived with.
				person++;
				numTv.setText("" + person);
				((EventProductBean) productBeans.get(0)).setNum(person);
			}
		});
		removeRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops at zero, so the count never goes negative.
				if (person > 0) {
					person--;
					numTv.setText("" + person);
					((EventProductBean) productBeans.get(0)).setNum(person);
				}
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
				// Rebuilds the wheel only while the picker is closed, using the current product's
				// sessions.
				if (!popwin.isShowing()) {
					ArrayList timelist = settimelist(((EventProductBean) productBeans.get(position)).getAtList());
					wv.setVisibleItems(5);
					wv.addChangingListener(JoinActivity.this);
					wv.setViewAdapter(new ArrayWheelAdapter(JoinActivity.this,
							(String[]) timelist.toArray(new String[timelist.size()])));
					onChanged(wv, wv.getCurrentItem(), wv.getCurrentItem());

					popwin.showAtLocation((View) findViewById(R.id.focuspartner_ll),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}

			
		});
	}
	/**
	 * Formats each session time for the wheel in list order, so a wheel index is also an index
	 * into atList, which onChanged depends on.
	 */
	final ArrayList settimelist(ArrayList list) {
		ArrayList timelist = new ArrayList();
		for (EventTimeBean bean: (ArrayList<EventTimeBean>)list) {
			timelist.add(TimeUtil.formatForWheel(Long.parseLong(bean.getActivityTime())));
		}
		return timelist;
	}

	/**
	 * A wheel change, or opening the picker, sets the session text and check flags, so the item
	 * shown first is picked without scrolling. Exactly one session, the one at newValue, ends up
	 * checked, and the join request reads that flag.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		ArrayList atList = ((EventProductBean) productBeans.get(position)).getAtList();
		String activityTime = ((EventTimeBean)atList.get(newValue)).getActivityTime();
		whattimeTv.setText(TimeUtil.formatForDisplay(Long.parseLong(activityTime)));
		timeposition=newValue;
		for(int i =0;i<atList.size();i++){
			if(i==timeposition){
				((EventTimeBean)atList.get(i)).setIscheck(true);
			}else{
				((EventTimeBean)atList.get(i)).setIscheck(false);
			}
		}
	}
}
