/*
 * Collects a user name, a password and its repetition, checks them in order, and submits the name
 * and password through RegisterSender once all three are present and the two passwords match. Each
 * failed check shows a toast for the first missing or mismatched field, and a successful
 * registration shows a toast and closes the screen. setupViews() finds the views before
 * setListeners() uses them, and onResume and onPause report to the page statistics agent.
 */
package com.yk.xianxia.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.account.RegisterCallback;
import com.yk.xianxia.account.RegisterSender;
import com.yk.xianxia.image.LogUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
	private RelativeLayout backRl, weixinRl, sinaRl;
	private TextView registerTv, loginTv;
	// 用户名、密码、重复密码
	EditText usernameEt, passwordEt, passwordEt2;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void setupViews() {
		backRl = (RelativeLayout) findViewById(R.id.rl_register_back);
		usernameEt = (EditText) findViewById(R.id.et_register_username);
		passwordEt = (EditText) findViewById(R.id.et_register_password);
		passwordEt2 = (EditText) findViewById(R.id.et_register_password2);
		registerTv = (TextView) findViewById(R.id.tv_register);

		setListeners();
	}

	/*
	 * 添加监听
	 */
	private void setListeners() {

		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RegisterActivity.this.finish();
			}
		});
		registerTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = usernameEt.getText().toString();
				String pass1 = passwordEt.getText().toString();
				String pass2 = passwordEt2.getText().toString();

				// Checks run in the order username, password, repeat password, so only the first
				// empty field is reported; e.g. an empty name and an empty password show only the
				// username prompt.
				if (name != null && name.length() >= 1) {
					if (pass1 != null && pass1.length() >= 1) {
						if (pass2 != null && pass2.length() >= 1) {

							// A mismatch stops here, before anything is submitted.
							if (!pass1.equals(pass2)) {
								LogUtil.toast(RegisterActivity.this,
										"密码不一致，请重新输入");
							} else {
								RegisterSender sender = new RegisterSender(
										RegisterActivity.this);
								// Only pass1 is sent, since it equals pass2 at this point.
								sender.submit(name, pass1,
										new RegisterCallback() {

											@Override
											public void isSuccess(boolean s) {
												// When registration fails this callback does
												// nothing, and the screen stays open for another
												// try.
												if (s) {
													LogUtil.toast(
															RegisterActivity.this,
															"注册成功");
													RegisterActivity.this
															.finish();
												}

											}
										});
							}
						} else {
							LogUtil.toast(RegisterActivity.this, "请输入重复密码");
						}
					} else {
						LogUtil.toast(RegisterActivity.this, "请输入密码");
					}
				} else {
					LogUtil.toast(RegisterActivity.this, "请输入用户名");
				}

			}
		});
	}

	@Override
	protected void initialized() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// 页面接入统计
		ActivityStatistics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 页面接入统计
		ActivityStatistics.onPause(this);
	}

}
