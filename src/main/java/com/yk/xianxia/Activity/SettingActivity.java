/*
 * Runs a settings screen: it shows the external cache size, links or unlinks WeChat and Sina Weibo
 * accounts through ShareSDK, shares the app with OnekeyShare and handles logout. setupViews binds
 * the views, builds the two platform objects and the image loader, and only then installs the
 * click listeners. The click handlers, initialized and onResume all read fields set there, so they
 * depend on setupViews having run first. Authorization results come back through the
 * PlatformActionListener callbacks, which post a message code to handleMessage; on success it
 * calls onResume to refresh the link labels.
 */
package com.yk.xianxia.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.CustomView.CustomDialogBuilder;
import com.yk.xianxia.image.CacheUtils;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;
import com.yk.xianxia.image.SignUtil;

import java.io.File;
import java.util.HashMap;

public class SettingActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

	private RelativeLayout backRl;
	private RelativeLayout settingRl;
	private RelativeLayout wxRl;
	private RelativeLayout wbRl;
	private RelativeLayout clearRl;
	private RelativeLayout shareRl;
	private RelativeLayout jianyiRl;
	private RelativeLayout quitRl;
	private TextView usernameTv;
	private TextView wxTv;
	private TextView wbTv;
	Wechat wc;
	SinaWeibo sina;
	/**
	 * Message codes for handleMessage; the callbacks below post only the cancel, error and
	 * complete codes.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	TextView numTv;
	ImageLoader loader;

	/**
	 * Registers this activity as the platform listener and requests the current user's info via
	 * showUser(null). Its outcome is reported with action ACTION_USER_INFOR, the only action the
	 * callbacks react to.
	 */
	final void authorize(Platform plat) {
		// 展示授权信息
		LogUtil.showShort(SettingActivity.this, "正在发起授权");
		// 授权回调监听，监听oncomplete，onerror，oncancel 三种状态
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);
	}

	private void setListeners() {
		quitRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showQuitDialog();
			}
		});

		settingRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this, SetUserInfoActivity.class);
				startActivity(intent);
			}
		});
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				SettingActivity.this.finish();
			}
		});
		wxRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A platform counts as linked only when it is valid and has a non-empty stored
				// user id. Otherwise a tap starts authorization; if it is linked, a tap removes
				// the account.
				String userId = wc.getDb().getUserId();
				if (!wc.isValid() || TextUtils.isEmpty(userId)) {

					authorize(wc);
				} else {
					wc.removeAccount();
					// Called directly so the WeChat and Weibo labels are recomputed right away.
					// This also re-runs super.onResume and the statistics hook.
					onResume();
					LogUtil.showShort(SettingActivity.this, "取消授权");
				}
			}
		});

		wbRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String userId = sina.getDb().getUserId();
				if (!sina.isValid() || TextUtils.isEmpty(userId)) {
					authorize(sina);
				} else {
					sina.removeAccount();
					onResume();
					LogUtil.showShort(SettingActivity.this, "取消授权");
				}
			}
		});

		clearRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CacheUtils.clearCache(SettingActivity.this);
				CacheUtils.clearExternalCache(SettingActivity.this);
				// If reading the directory size throws, "0" is shown instead.
				String str = "0";
				try {
					str = CacheUtils.getDirSizeText(getExternalCacheDir());
				} catch (Exception e) {
					e.printStackTrace();
				}
				numTv.setText(str);
			}
		});

		shareRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				String url = "http://img.app-host.example/img/xxlogo-248.jpg";
				// Requests the same logo that setupViews preloads. Sharing goes ahead only if the
				// cache file at getFileInfo's path already exists; otherwise the user gets a wait
				// message and nothing is shared.
				loader.loadBitmap(url, 1000, 1000);
				File file = getFileInfo(url);
				if (!file.exists()) {
					LogUtil.showLong(SettingActivity.this, "图片未加载完，请稍候");
				} else {
					String imagename = file.getPath();

					// Initializes the SDK again before building the share dialog, which carries
					// the title, text, local image path and link.
					ShareSDK.initSDK(SettingActivity.this);
					OnekeyShare oks = new OnekeyShare();
					// 关闭sso授权
					oks.disableSSOWhenAuthorize();
					// title标题
					oks.setTitle("闲虾-过有态度的生活");
					// text是分享文本
					oks.setText("闲虾-过有态度的生活 " + "http://mapi.app-host.example//xxshare.html");
					// imagePath是图片的本地路径
					oks.setImagePath(imagename);
					// 分享链接
					oks.setUrl("http://mapi.app-host.example//xxshare.html");

					// 启动分享GUI
					oks.show(SettingActivity.this);
				}
			}
		});

		jianyiRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this, AdviceActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds the expected cache path from the external cache dir plus the md5 of the URL, without
	 * checking that it exists. The share handler relies on this name matching where the loaded
	 * image is stored.
	 */
	public File getFileInfo(String url) {
		String name = SignUtil.md5(url);
		File dir = this.getExternalCacheDir();
		File file = new File(dir, name);
		return file;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Shows a toast for each code; unknown codes are ignored. Every branch returns false.
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_LOGIN: {
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
			System.out.println("---------------");
		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_CANCEL--------");
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			System.out.println("-------MSG_AUTH_ERROR--------");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(this, "授权成功", 0).show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");
			// Relabels the account rows now that the platform holds a user id.
			onResume();
		}
			break;
		}
		return false;
	}

	@Override
	protected void initialized() {
		// Shows the external cache size on first display, falling back to "0" if reading fails.
		String str = "0";
		try {
			str = CacheUtils.getDirSizeText(getExternalCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}
		numTv.setText(str);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Cancels of other actions are ignored without any message.
		if (action == Platform.ACTION_USER_INFOR) {
			com.mob.tools.utils.UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap res) {
		if (action == Platform.ACTION_USER_INFOR) {
			com.mob.tools.utils.UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
		}
		// The response map and stored user name and id are printed for every action, not only for
		// user-info requests.
		System.out.println(res);
		System.out.println("------User Name ---------" + platform.getDb().getUserName());
		System.out.println("------User ID ---------" + platform.getDb().getUserId());
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (action == Platform.ACTION_USER_INFOR) {
			com.mob.tools.utils.UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// Only user-info failures reach the UI; the stack trace is printed for every failure.
		throwable.printStackTrace();
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityStatistics.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		ActivityStatistics.onResume(this);

		// Uses the same linked test as the click handlers, so each label shows "登录" when a tap
		// would authorize and "已关联" when a tap would unlink.
		String userId = wc.getDb().getUserId();
		if (!wc.isValid() || TextUtils.isEmpty(userId)) {
			wxTv.setText("登录");
			wxTv.setTextColor(getResources().getColor(R.color.blue2));
		} else {
			wxTv.setText("已关联");
			wxTv.setTextColor(Color.parseColor("#666666"));
		}

		String sinaUserId = sina.getDb().getUserId();
		if (!sina.isValid() || TextUtils.isEmpty(sinaUserId)) {
			wbTv.setText("登录");
			wbTv.setTextColor(getResources().getColor(R.color.blue2));
		} else {
			wbTv.setText("已关联");
			wbTv.setTextColor(Color.parseColor("#666666"));
		}
	}

	@Override
	protected void setupViews() {
		ShareSDK.initSDK(this);

		backRl = (RelativeLayout) findViewById(R.id.item_back);
		settingRl = (RelativeLayout) findViewById(R.id.item_set_user_rl);
		wxRl = (RelativeLayout) findViewById(R.id.item_wx_rl);
		wbRl = (RelativeLayout) findViewById(R.id.item_weibo_rl);
		clearRl = (RelativeLayout) findViewById(R.id.item_clear_rl);
		shareRl = (RelativeLayout) findViewById(R.id.item_share_rl);
		jianyiRl = (RelativeLayout) findViewById(R.id.item_jianyi_rl);
		quitRl = (RelativeLayout) findViewById(R.id.item_quit_rl);

		usernameTv = (TextView) findViewById(R.id.item_set_user_tv);
		wxTv = (TextView) findViewById(R.id.item_wx_tv);
		wbTv = (TextView) findViewById(R.id.item_weibo_tv);

		numTv = (TextView) findViewById(R.id.item_set_cache_num_tv);
		
		

		// Shows the saved user name, or an empty string if none is stored.
		String username = MyApplication.preferences.getString("user_name", "");
		usernameTv.setText(username);
		wc = new Wechat(this);
		sina = new SinaWeibo(this);

		// The listener ignores the result; this load only fetches the logo in advance so the share
		// handler can find its cached file.
		loader = new ImageLoader(this, new ImageLoadListener() {

			@Override
			public void imageLoaded(String url, Bitmap bitmap) {

			}
		});
		String url = "http://img.app-host.example/img/xxlogo-248.jpg";
		loader.loadBitmap(url, 1000, 1000);
		
		// A stored userid of "0", or none at all, means no one is logged in. The account and
		// logout rows are hidden, and the name becomes a link that opens LoginActivity with
		// from=setting and closes this screen.
		if("0".equals(MyApplication.preferences.getString("userid", "0"))){
			wxRl.setVisibility(View.GONE);
			wbRl.setVisibility(View.GONE);
			quitRl.setVisibility(View.GONE);
			usernameTv.setText("登录");
			usernameTv.setTextColor(getResources().getColor(R.color.blue2));
			usernameTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
					intent.putExtra("from","setting");
					startActivity(intent);
					finish();
				}
			});
		}
		// Installed last because the handlers use wc, sina, loader and numTv, which are all
		// assigned above.
		setListeners();
	}

	/**
	 * 退出登录提示框
	 */
	protected void showQuitDialog() {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		Dialog dialog = builder.setMessage("确认退出登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears all saved preferences before opening the login screen. It then closes the
				// current TimeaxisActivity, if one is recorded, and finishes this activity.
				MyApplication.clearPreferences();
				dialog.dismiss();
				Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
				startActivity(intent);
				if (TimeaxisActivity.currentActivity != null) {
					TimeaxisActivity.currentActivity.finish();
				}
				finish();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only closes the dialog and leaves the login state unchanged.
				dialog.dismiss();
			}
		}).create();
		dialog.show();
	}

}
