/*
 * Shared base for screens: onCreate hides the title bar, inflates the layout the subclass returns,
 * then runs setupViews before initialized through preliminary. A static flag gives a
 * press-back-twice exit only where setCanExit(true) was called, and ExitTimerTask clears that flag
 * after two seconds. Helpers start screens by action or class, hide the keyboard on stray touches
 * and show toasts.
 */
package com.yk.xianxia.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.yk.xianxia.image.LogUtil;

import java.util.Timer;

public abstract class BaseActivity  extends FragmentActivity {
	/**
	 * Static, so one pending first press is seen by every screen; while it is true, a second back
	 * press ends the process.
	 */
	static Boolean isExit = false;
	private Context mContext;
	  /**
	   * Defaults to false, so back behaves normally until a subclass calls setCanExit(true).
	   */
	  private boolean canExit = false;
	  
	  @Override
		public void finish() {
			super.finish();
		}
	  /**
	   * Calls FragmentActivity.finish directly, so any finish override in a subclass is skipped.
	   */
	  public void defaultFinish(){
		  super.finish() ;
	  }
	  
	  public void setCanExit(boolean canexit ){
		  canExit = canexit ;
	  }

	  /**
	   * Screens close with back and their own buttons; no edge swipe closes them, so there is
	   * nothing to turn on or off.
	   */
	  public void setSwipeBackEnable(boolean enable) {
	  }
	  
	  /**
	   * The first press sets isExit, shows the toast and arms a two-second reset; a second press
	   * before the reset finishes this screen and stops the process with status 0.
	   */
	  private void exitBy2Click() {  
	        Timer tExit = null;
	        if (isExit == false) {  
	            isExit = true; // 准备退出  
	            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
	            // A new Timer is made on each first press, and its task runs on the timer's own
	            // thread, not the UI thread. The timer is cancelled once the task has run.
	            tExit = new Timer();  
	            tExit.schedule(new ExitTimerTask(BaseActivity.this, tExit), 2000); // 2秒后重置退出标志  
	  
	        } else {  
	  
				finish();
				System.exit(0);
	            
	        }  
	  
	    }  

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches that no view consumed; the result of hiding the keyboard becomes
		// the touch result, and false is returned when no view has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null && getCurrentFocus() != null){
			return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		return false ;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean evt=false;
		// Returning true consumes the back press, so the default close never runs while canExit is
		// set.
		if (keyCode == KeyEvent.KEYCODE_BACK && canExit) {  
			exitBy2Click();
			LogUtil.logEvent("back", "返回");
			evt= true;
	    } else {
	    	evt= super.onKeyDown(keyCode, event);
	    }
		return evt;
	}
	
	public void startActivity(String action){
		startActivity(action, null);
	}
	public void startActivity( String action, Bundle extras){
		Intent intent = new Intent();
		intent.setAction(action);
		if(extras != null){
			intent.putExtras(extras);
		}
		startActivity(intent);
	}
	public void startActivity( Class cls){
		startActivity(cls, null);
	}
	public void startActivity( Class cls, Bundle extras){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if(extras != null){
			intent.putExtras(extras);
		}
		startActivity(intent);
	}
	
	public void startActivityForResult(Class cls, Bundle extras , int ok_request_code){
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if(extras != null)
			intent.putExtras(extras);
		startActivityForResult(intent, ok_request_code);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int layoutId = getLayoutId();
		// A layout id of 0 skips both inflation and the background reset.
		if (layoutId != 0) {
			setContentView(layoutId);
			getWindow().setBackgroundDrawable(null) ;
		}
		// Toasts and getContext use the application context, not this activity.
		mContext = getApplicationContext();
		preliminary() ;

	}
	
	/**
	 * 初始化
	 * */
	protected  void preliminary() {
		// setupViews runs first, so the views exist by the time initialized uses them.
		setupViews();
		initialized();
	}

	protected abstract int getLayoutId() ;
	/**
	 * 设置view
	 * */
	protected abstract void setupViews() ;
	
	/**
	 * 初始化数据
	 * */
	protected abstract void initialized();
	
	public Context getContext() {
		return mContext;
	}
	
	/**
	 * 展示toast提示信息的快捷方法
	 * @param resId    提示信息的资源id
	 */
	protected void showToast(int resId) {
		Toast.makeText(mContext, getString(resId), Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * 展示toast提示信息的快捷方法
	 * @param message  提示信息
	 */
	protected void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG)
				.show();
	}

	protected void showLog(String message) {
	}

	/**
	 * 展示toast提示信息的快捷方法
	 * @param resId    提示信息的资源id
	 */
	protected void showShortToast(int resId) {
		Toast.makeText(mContext, getString(resId), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 展示toast提示信息的快捷方法
	 * @param message  提示信息
	 */
	protected void showShortToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
				.show();
	}

	protected void errorLog(String content) {
	}

	protected void debugLog(String content) {
	}

}
