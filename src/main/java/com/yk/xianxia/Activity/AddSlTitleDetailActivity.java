/*
 * Lets the user edit a scene title. The "title" extra is shown in a text field; confirming stores
 * the text in the static AddSlTwoActivity.titleBody and closes, while going back closes without
 * storing.
 */
package com.yk.xianxia.Activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Base.BaseActivity;

/**添加标题*/
public class AddSlTitleDetailActivity extends BaseActivity {
	private RelativeLayout backRl,relaseRl;
	EditText et;
	String body="";

	@Override
	protected int getLayoutId() {
		return R.layout.addsl_titledetail;
	}

	@Override
	protected void setupViews() {
		backRl=(RelativeLayout)findViewById(R.id.back_rl);
		relaseRl=(RelativeLayout)findViewById(R.id.relase_rl);
		et=(EditText)findViewById(R.id.et);
		body=getIntent().getStringExtra("title");
		et.setText(body);
		
		setListeners();
	}

	/**
	 * There is no data to load; the text is set in setupViews.
	 */
	@Override
	protected void initialized() {
	
	}

	private void setListeners(){
		backRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		relaseRl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AddSlTwoActivity.titleBody=et.getText().toString();// 确定的时候传递过去
				finish();
			}
		});	
	}
	
	@Override
	public void onResume() {

		super.onResume();
		ActivityStatistics.onResume(this);
	}

	@Override
	public void onPause() {

		super.onPause();
		ActivityStatistics.onPause(this);
	}
}
