/*
 * Edits a free-text description: setupViews fills the box from the "body" extra, the release
 * button copies the box text into AddSlTwoActivity.commendBody and finishes, and the back button
 * finishes without copying.
 */
package com.yk.xianxia.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.R;

// 添加更多详细说明
public class AddSlDetailActivity extends BaseActivity {
    private RelativeLayout backRl;
    EditText et;
    String body = "";
    private RelativeLayout relaseRl;

    private void setListeners() {
        backRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relaseRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text is handed back only through this static field; nothing is set as an
                // activity result.
                AddSlTwoActivity.commendBody = et.getText().toString();
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addsldetailactivity_layout;
    }

    @Override
    protected void initialized() {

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

    @Override
    protected void setupViews() {
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        relaseRl = (RelativeLayout) findViewById(R.id.addselmore_back_rl);
        et = (EditText) findViewById(R.id.et);
        // With no "body" extra getStringExtra returns null, which setText shows as an empty box.
        body = this.getIntent().getStringExtra("body");
        et.setText(body);
        setListeners();
    }
}
