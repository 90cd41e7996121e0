/*
 * Splash screen that checks whether the installed version is current before moving on. initialized
 * reads the package's versionName and asks VersionQueryRequest for the current one. A match leads
 * to gotoHome, a mismatch to the update dialog, and a failed query to the retry dialog, whose
 * confirm button reruns initialized. gotoHome waits two seconds, then opens the guide on first
 * start or the home screen otherwise, and finishes this activity. onPause also stores the content
 * area size in MyApplication and its preferences.
 */
package com.yk.xianxia.Activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.CustomView.CustomDialog;
import com.yk.xianxia.CustomView.CustomDialogBuilder;
import com.yk.xianxia.account.VersionCallback;
import com.yk.xianxia.account.VersionQueryRequest;
import com.yk.xianxia.image.LogUtil;

public class AppStartActivity extends BaseActivity {
	private ImageView iv;
	private SharedPreferences pref;
	/**
	 * Holds whichever dialog was built last; both dialog builders overwrite it.
	 */
	private CustomDialog dialog;

	final void gotoHome() {
		// The Handler is bound to the looper of the calling thread, and the Runnable runs there
		// after 2000 ms, keeping the splash visible that long.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (MyApplication.isFirstStart) {
					Intent intent = new Intent(AppStartActivity.this,
							FirstGuideActivity.class);
					startActivity(intent);
					finish();
					LogUtil.log("跳转", "引导页");
				} else {
					Intent intent = new Intent(AppStartActivity.this,
							HomeActivity.class);
					startActivity(intent);
					finish();
					LogUtil.log("跳转", "首页");
				}
			}
		}, 2000);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_appstart;
	}

	/**
	 * Returns null if the package lookup throws, after printing the stack trace.
	 */
	public String getVersion() {
		try {
			String pkName = this.getPackageName();
			String versionName = this.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			LogUtil.logInfo(this, versionName);
			return versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void initialized() {
		final String version = getVersion();
		new VersionQueryRequest(this).queryVersion(version,
				new VersionCallback() {

					@Override
					public void isSuccess(boolean success, String newVersion) {
						if (success) {
							// Any difference in the version string counts as an update, not only a
							// higher version number.
							if (version.equals(newVersion)) {// 没有最新的版本
								gotoHome();
							} else {
								/* 链接下载 */
								String url = "http://www.app-download.example/android/app.apk";
								showUpDataDialog(url);
							}
						} else {
							showReloadDialog();
						}
					}
				});
	}

	@Override
	protected void setupViews() {
		setCanExit(true);
		iv = (ImageView) findViewById(R.id.app_img);
		MyApplication.readMetaData(AppStartActivity.this, "UMENG_CHANNEL");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Measures the drawing area of the content frame, not the full display.
		Rect outRect = new Rect();
		getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(
				outRect);
		MyApplication.windowWidth = outRect.width();
		MyApplication.windowHeight = outRect.height();
		LogUtil.log(MyApplication.windowWidth + "", MyApplication.windowHeight
				+ "");
		// Values are kept both in static fields for the running process and in preferences, which
		// persist across restarts.
		MyApplication.preferences.edit()
				.putInt("windowWidth", outRect.width()).commit();
		MyApplication.preferences.edit()
				.putInt("windowHeight", outRect.height()).commit();
		ActivityStatistics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
	}

	/**
	 * Offered when the version query fails: confirm dismisses the dialog and reruns initialized
	 * for another query, while cancel finishes the splash screen.
	 */
	protected void showReloadDialog() {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		dialog = builder
				.setMessage("网络连接失败，是否重试")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								initialized();
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								finish();
							}
						}).create();
		dialog.show();
		// Touches outside the dialog do not dismiss it.
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Only the confirm button opens the download; cancel falls back to the normal navigation
	 * through gotoHome.
	 */
	protected void showUpDataDialog(final String url) {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		dialog = builder
				.setMessage("有最新版本，是否更新")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								// The VIEW intent hands the download link to whatever app handles
								// it; when none exists, the exception is only logged.
								Uri content_url = Uri.parse(url + "");
								intent.setData(content_url);
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
								// The splash finishes whether or not a handler was found, so this
								// path never goes on to the home screen.
								finish();
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								gotoHome();
							}
						}).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

}
