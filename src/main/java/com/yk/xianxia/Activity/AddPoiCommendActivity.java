/*
 * Lets the user edit a text body and hand it back to AddPoiActivity. The editor is prefilled from
 * the "body" intent extra. The release button writes the text to the static
 * AddPoiActivity.commendBody and closes; the back button closes without writing it.
 */
package com.yk.xianxia.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.R;

public class AddPoiCommendActivity extends BaseActivity {
   private RelativeLayout backRl;
    private RelativeLayout relaseRl;
    String body="";
    EditText et;
    private void setListeners(){
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relaseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The text goes back through a static field, not setResult, so AddPoiActivity has to
             // read commendBody after this screen finishes.
             AddPoiActivity.commendBody=et.getText().toString();
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_poi_commend;
    }

 
    @Override
    protected void setupViews() {
        backRl=(RelativeLayout)findViewById(R.id.title_back_rl);
       relaseRl=(RelativeLayout)findViewById(R.id.title_relase_rl);
        et=(EditText)findViewById(R.id.commend_et);
        // getStringExtra returns null when no "body" extra was sent, and that replaces the field's
        // "" default.
        body=getIntent().getStringExtra("body");
        et.setText(body);
        setListeners();
    }

    @Override
    protected void initialized() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The ActivityStatistics pause and resume calls are paired so the analytics agent can
        // track time on this screen.
        ActivityStatistics.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        ActivityStatistics.onResume(this);
    }
}
