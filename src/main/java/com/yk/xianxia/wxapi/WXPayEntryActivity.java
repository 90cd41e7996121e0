/*
 * Receives WeChat SDK callbacks in an activity: on creation and on each new intent it hands the
 * intent to the IWXAPI handler, which calls back onReq or onResp. A payment response closes the
 * order payment screen recorded in a static field, then this activity.
 */
package com.yk.xianxia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yk.xianxia.R;
import com.yk.xianxia.Activity.EventOrderPayActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private static final String logTag = "MicroMsg.SDKSample.WXPayEntryActivity";	
    private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paywxstate);

    	// onNewIntent reuses this object, so it must be set before any later intent arrives.
    	wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);    	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent matching the intent just delivered to this running instance.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}


	/**
	 * Requests are ignored; only responses lead to any action.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(logTag, "onPayFinish, errCode = " + resp.errCode);
		// Response type 5 is the result of a payment request
		if(5 == resp.getType()){
			// The static reference is null-checked because no payment screen may be recorded.
			if (EventOrderPayActivity.currentActivity != null)
				EventOrderPayActivity.currentActivity.finish();
			this.finish();
		}
	}
}
