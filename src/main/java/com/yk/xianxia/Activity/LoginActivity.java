/*
 * Signs the user in either with a typed username and password or through a Wechat or SinaWeibo
 * account via ShareSDK, then saves the returned profile fields in MyApplication.preferences and
 * closes. Third-party login goes from a click listener to authorize, then either straight to login
 * with a stored session or through ShareSDK showUser and onComplete to login, which sends the
 * platform identity to OtherLoginRequest. The ShareSDK callbacks only post message codes through
 * UIHandler, and handleMessage turns each code into a toast. The "from" extra read in setupViews
 * decides whether a successful login also sets MyApplication.isUpdating.
 */
package com.yk.xianxia.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.analytics.agent.ActivityStatistics;
import com.mob.tools.utils.UIHandler;
import com.yk.xianxia.R;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.UserInfoBean;
import com.yk.xianxia.account.LoginCallback;
import com.yk.xianxia.account.OtherLoginCallback;
import com.yk.xianxia.account.LoginRequest;
import com.yk.xianxia.account.OtherLoginRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener{
	private Intent intent;
	private RelativeLayout backRl;
	private TextView loginTv;
	private TextView registerTv;
	private RelativeLayout weixinRl;
	private RelativeLayout sinaRl;
	EditText usernameEt;
	EditText passwordEt;
	/**
	 * Caller tag from the starting Intent. It stays empty when there is no "from" extra, and only
	 * the value "timeaxis" changes what happens after a successful login.
	 */
	String from = "";
	
	 /**
	  * Codes carried in Message.what from UIHandler to handleMessage. Each one maps to a single
	  * toast, and an unknown code is ignored.
	  */
	 private static final int MSG_USERID_FOUND = 1;
	    private static final int MSG_LOGIN = 2;
	    private static final int MSG_AUTH_CANCEL = 3;
	    private static final int MSG_AUTH_ERROR= 4;
	    private static final int MSG_AUTH_COMPLETE = 5;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void setupViews() {
		// Initialised before any Wechat or SinaWeibo Platform is built in the click listeners;
		// onDestroy stops the SDK again.
		ShareSDK.initSDK(this);
		intent = getIntent();
		if(intent.hasExtra("from")){
			from = intent.getExtras().getString("from", "");
		}
		backRl = (RelativeLayout) findViewById(R.id.back_img);
		usernameEt = (EditText) findViewById(R.id.username_et);
		passwordEt = (EditText) findViewById(R.id.password_et);
		loginTv = (TextView) findViewById(R.id.login_btn);
		registerTv = (TextView) findViewById(R.id.register_tv);
		weixinRl = (RelativeLayout) findViewById(R.id.weixin_login_view);
		sinaRl = (RelativeLayout) findViewById(R.id.sia_login_view);
		setListeners();
	}

	@Override
	public boolean handleMessage(Message msg) {
	      // Every branch only shows a toast, and some also print a marker to standard output.
	      // MSG_LOGIN formats the platform name from msg.obj into its string. Returning false
	      // leaves the message unmarked as handled.
	      switch(msg.what) {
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
	      	Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
	      	System.out.println("--------MSG_AUTH_COMPLETE-------");
	         }
	         break;
	      }
	      return false;
	   }

	 final void authorize(Platform plat) {
	      // A platform that is valid and already holds a user id skips the authorisation screen
	      // and goes straight to login with the stored identity.
	      if (plat.isValid()) {
	         String userId = plat.getDb().getUserId();
	         if (!TextUtils.isEmpty(userId)) {
	      		UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
	      		login(plat.getName(), userId, null,plat);
	      		return;
	         }
	      }
	      LogUtil.showToast(this, "正在发起授权");
	      // Otherwise this activity becomes the listener, SSO is enabled and showUser(null)
	      // fetches the current account's profile. The result arrives in onComplete, onCancel or
	      // onError.
	      plat.setPlatformActionListener(this);
	      plat.SSOSetting(true);
	      plat.showUser(null);
	   }
	

	   private void login(String plat, String userId, HashMap<String, Object> userInfo, final Platform platform) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
	      UIHandler.sendMessage(msg, this);
	      // The key is spelled "platfrom" exactly as the Wechat and SinaWeibo click listeners
	      // write it just before authorize, so it names the platform the user picked. It is empty
	      // if neither listener ran.
	      String platName = MyApplication.preferences.getString("platfrom", "");
	      // Sends the platform user id, nickname and avatar, all read from the platform's local
	      // store.
	      new OtherLoginRequest(this).otherLogin(userId,platform.getDb().getUserName(),platform.getDb().getUserIcon(),platName, new OtherLoginCallback() {
			
			@Override
			public void isSuccess(boolean flag, String userId) {
				// On failure nothing happens: no message is shown and the activity stays open. On
				// success the avatar and nickname come from the platform, but the stored userid is
				// the one returned by the server.
				if(flag){
					LogUtil.showToast(LoginActivity.this,"登录成功");
					MyApplication.preferences.edit().putString("user_head_img", platform.getDb().getUserIcon()).commit();
					MyApplication.preferences.edit().putString("user_name", platform.getDb().getUserName()).commit();
					MyApplication.preferences.edit().putString("userid", userId).commit();
					// Only a caller that passed from = "timeaxis" gets MyApplication.isUpdating
					// set before finish returns to it.
					if("timeaxis".equals(from)){
						MyApplication.isUpdating = true;
					}
					finish();
				}
			}
		});
	   }

	   private void setListeners() {
		   backRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		   weixinRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the chosen platform before authorize so that login can read it back
				// under the same key.
				MyApplication.preferences.edit().putString("platfrom", "weichat").commit();
				Platform wPlat = new Wechat(LoginActivity.this);
				authorize(wPlat);
			}
		});
		   sinaRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyApplication.preferences.edit().putString("platfrom", "sinaweibo").commit();
				Platform wPlat = new SinaWeibo(LoginActivity.this);
				authorize(wPlat);
			}
		});
		   registerTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
			}
		});
		   loginTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String username = usernameEt.getText().toString();
		        String password = passwordEt.getText().toString();
		        // An empty username or password stops here with a prompt toast, and no request is
		        // sent.
		        if(username==null||username.length()<1){
		        	LogUtil.showToast(LoginActivity.this, "请输入用户名");
		        	return;
		        }
		        if(password==null||password.length()<1){
		        	LogUtil.showToast(LoginActivity.this, "请输入密码");
		        	return;
		        }
		        new LoginRequest(LoginActivity.this).login(username, password, new LoginCallback() {
					
					@Override
					public void isSuccess(boolean flag, UserInfoBean bean) {
						// Each field of the returned bean is committed separately.
						// bean.getAge_tag() is stored under both "tag" and "age_tag",
						// bean.getAid() goes to "userid", and bean.getUser_id() goes to "aid".
						if(flag){
							LogUtil.showToast(LoginActivity.this,"登录成功");
							MyApplication.preferences.edit().putString("user_head_img", bean.getUser_head_img()).commit();
							MyApplication.preferences.edit().putString("sex", bean.getSex()).commit();
							MyApplication.preferences.edit().putString("isdaren", bean.getIsdaren()).commit();
							MyApplication.preferences.edit().putString("tag", bean.getAge_tag()).commit();
							MyApplication.preferences.edit().putString("aid", bean.getUser_id()).commit();
							MyApplication.preferences.edit().putString("user_name", bean.getUser_name()).commit();
							MyApplication.preferences.edit().putString("level", bean.getLevel()).commit();
							MyApplication.preferences.edit().putString("source", bean.getSource()).commit();
							MyApplication.preferences.edit().putString("withwho", bean.getWithwho()).commit();
							MyApplication.preferences.edit().putString("userid", bean.getAid()).commit();
							MyApplication.preferences.edit().putString("status_tag", bean.getStatus_tag()).commit();
							MyApplication.preferences.edit().putString("cdate", bean.getCdate()).commit();
							MyApplication.preferences.edit().putString("age_tag", bean.getAge_tag()).commit();
							if("timeaxis".equals(from)){
								MyApplication.isUpdating = true;
							}
							finish();
						}
					}
				});
			}
		});
	   }

	@Override
	public void onCancel(Platform platform, int action) {
		 // Only cancellation of the profile request posts a toast; other actions are ignored.
		 if(action == Platform.ACTION_USER_INFOR) {
             UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
          }
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		 // The login call below runs for every action, not only ACTION_USER_INFOR. It uses the
		 // platform name and user id now held in the platform's store.
		 if(action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
         }
		System.out.println(result);
		System.out.println("------User Name ---------"+platform.getDb().getUserName());
		 System.out.println("------User ID ---------"+platform.getDb().getUserId());
	      login(platform.getDb().getPlatformNname(),platform.getDb().getUserId(),result,platform);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with initSDK in setupViews.
		ShareSDK.stopSDK(this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if(action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
         }
		// Besides the toast for a failed profile request, the stack trace goes to standard error,
		// and login is not attempted.
		throwable.printStackTrace();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwarded to ActivityStatistics so the analytics agent sees this screen pause; onResume
		// makes the matching call.
		ActivityStatistics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
	}

	@Override
	protected void initialized() {
		
	}
}
