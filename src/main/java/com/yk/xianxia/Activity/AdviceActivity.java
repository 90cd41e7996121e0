/*
 * Feedback screen: the user types a suggestion and an optional phone number, and a live counter
 * shows how many more characters are needed to reach five. The commit button sends the text and
 * the stored user id through SuggestSender. setupViews binds the views, attaches the watcher and
 * then sets the click listeners. The watcher writes to numTv, so numTv must be bound before any
 * text change arrives.
 */
package com.yk.xianxia.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.account.SuggestCallback;
import com.yk.xianxia.account.SuggestSender;
import com.yk.xianxia.image.LogUtil;

public class AdviceActivity extends BaseActivity {

	private RelativeLayout backRl;
	private RelativeLayout commitRl;
	EditText bodyEt;
	EditText telEt;

	@Override
	protected void initialized() {
	}

	/**
	 * Count of characters still missing, recomputed on every edit of the body; it goes negative
	 * once the text passes five characters.
	 */
	int cha = 5;
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;
		// Minimum body length the counter measures against; it matches the five-character check
		// made on submit.
		int all = 5;

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			temp = arg0;
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			editStart = bodyEt.getSelectionStart();
			editEnd = bodyEt.getSelectionEnd();
			// Example: 3 characters typed gives cha = 2, and the label asks for 2 more; 7
			// characters gives -2, which the else branch shows as 0.
			cha = all - arg0.length();
			String show = "";
			if (cha >= 0) {
				show = "还差" + cha + "个字哟~";
			} else {
				show = "还差0个字哟~";
			}
			numTv.setText(show);
		}
	};
	TextView numTv;

	private void setListeners() {
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		commitRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String body = bodyEt.getText().toString();
				String tel = "" + telEt.getText().toString();
				// Falls back to "0" when no user id has been saved.
				String userId = MyApplication.preferences.getString("userid", "0");
				// Length is taken on the raw text, so spaces count toward the five.
				if (body.length() < 5) {
					LogUtil.toast(AdviceActivity.this, "请输入至少5个字");
				} else {
					new SuggestSender(AdviceActivity.this).submit(userId, body,
							tel, new SuggestCallback() {

								@Override
								public void isSuccess(boolean success) {
									// On failure nothing is shown, and the screen stays open with
									// the typed text intact.
									if (success) {
										LogUtil.toast(AdviceActivity.this,
												"提交成功");
										finish();
									}
								}
							});
				}
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_advice;
	}

	@Override
	protected void setupViews() {
		backRl = (RelativeLayout) findViewById(R.id.back_rl);
		commitRl = (RelativeLayout) findViewById(R.id.back_fanhui);
		bodyEt = (EditText) findViewById(R.id.advice_body_edt);
		telEt = (EditText) findViewById(R.id.advice_tel_edt);
		numTv = (TextView) findViewById(R.id.advice_num_tv);
		bodyEt.addTextChangedListener(mTextWatcher);
		setListeners();

	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityStatistics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityStatistics.onResume(this);
	}

}
