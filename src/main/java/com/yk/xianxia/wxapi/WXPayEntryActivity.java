package com.yk.xianxia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.b.b.i.a_2;
import com.tencent.b.b.i.b_2;
import com.tencent.b.b.i.e;
import com.yk.xianxia.R;
import com.yk.xianxia.Activity.EventOrderPayActivity;

public class WXPayEntryActivity extends Activity implements b_2{
	
    private static final String logTag = "MicroMsg.SDKSample.WXPayEntryActivity";	
    private a_2 wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paywxstate);

    	wxApi = e.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a(getIntent(), this);    	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning this newest intent instead of the one that first started the
		// activity.
		setIntent(intent);
        wxApi.a(intent, this);
	}


	@Override
	public void a(com.tencent.b.b.e.a_2 req) {
	}

	@Override
	public void a(com.tencent.b.b.e.b_2 resp) {
		Log.d(logTag, "onPayFinish, errCode = " + resp.a);
		// Response type 5 is the result of a payment request
		if(5 == resp.a()){
			// Closes the order payment screen along with this one; responses of any other type
			// leave both screens open.
			EventOrderPayActivity.currentActivity.finish();
			this.finish();
		}
	}
}
