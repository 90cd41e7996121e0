/*
 * Lets the user compose a semicolon-separated tag string by tapping tags in two grids or by
 * typing. setupViews reads the "type" extra, defaulting to "一个人", and prefills the text field from
 * AddSlTwoActivity.SelLabel. initialized queries tags for that type, marks as checked those
 * already in the text, and sorts them into the two grids by label type. Each tap rebuilds the
 * string from the field, so typed edits are kept. Confirming copies the text back into
 * AddSlTwoActivity.SelLabel; going back discards it.
 */
package com.yk.xianxia.Activity;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.R;
import com.yk.xianxia.Adapter.AddPoiSelLaberGvAdapter;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.AddPoiLabelBean;
import com.yk.xianxia.account.TagQueryCallback;
import com.yk.xianxia.account.TagQueryRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddSlSelLabelActivity extends BaseActivity {
    private RelativeLayout backRl;
    EditText selStrEt;
    GridView gv1, gv2;
    AddPoiSelLaberGvAdapter adapter1, adapter2;
    private RelativeLayout relaseRl;
    private String seltype;
    /**
     * Working copy of the tag string, reread from the text field at the start of every tap.
     */
    String selStr = "";
    private ArrayList sellist = new ArrayList();
    /**
     * Tags with label type "5"; showlist2 holds those with type "4". Tags of any other type are
     * shown in neither grid.
     */
    ArrayList showlist1 = new ArrayList();
    ArrayList showlist2 = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.addsl_select_label;
    }

    @Override
    protected void setupViews() {
        if (getIntent().hasExtra("type")) {
            seltype = getIntent().getExtras().getString("type", "一个人");
        } else {
            seltype = "一个人";
        }
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        selStrEt = (EditText) findViewById(R.id.sel_string_et);
        gv1 = (GridView) findViewById(R.id.gv_1);
        gv2 = (GridView) findViewById(R.id.gv_2);
        // A ColorDrawable of color 0 is fully transparent, so tapped cells get no highlight and
        // the checked state alone shows the selection.
        gv1.setSelector(new ColorDrawable(0));
        gv2.setSelector(new ColorDrawable(0));
        relaseRl = (RelativeLayout) findViewById(R.id.relase_rl);
        // The text is set here so that the tag callback can later pre-check the tags it names.
        selStrEt.setText(AddSlTwoActivity.SelLabel);
        setListeners();
    }

    private void setListeners() {
        backRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relaseRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Full-width semicolons are turned into ";" so the stored string uses one
                // separator; commas are left as they are.
                AddSlTwoActivity.SelLabel = selStrEt.getText().toString().replaceAll("；", ";");
                finish();
            }
        });
        gv1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selStr = selStrEt.getText().toString();
                // Checking appends the label, adding ";" only when the string is not empty.
                // Example: "a" plus tag b gives "a;b"; an empty field plus b gives "b".
                if (!((AddPoiLabelBean) showlist1.get((int) id)).isIscheck()) {
                    ((AddPoiLabelBean) showlist1.get((int) id)).setIscheck(true);
                    if (selStr.length() == 0) {
                        selStr = selStr + ((AddPoiLabelBean) showlist1.get((int) id)).getDic_poi_label();
                    } else {
                        selStr = selStr + ";" + ((AddPoiLabelBean) showlist1.get((int) id)).getDic_poi_label();
                    }
                } else {
                    ((AddPoiLabelBean) showlist1.get((int) id)).setIscheck(false);
                    // Unchecking splits on ";" or "," and removes the first matching label, then rejoins.
                    // For example, "a;b;c" without b gives "a;c;", and the trim below turns that
                    // into "a;c".
                    List<String> list = Arrays.asList(selStr.split("[;,]"));
                    ArrayList<String> arr = new ArrayList<String>(list);
                    // Only the first matching label is removed. Because the string is rebuilt with
                    // ";", a typed comma is rewritten, so "a,b" without b becomes "a".
                    arr.remove(((AddPoiLabelBean) showlist1.get((int) id)).getDic_poi_label());
                    selStr = "";
                    for (String s : arr) {
                        selStr = selStr + s + ";";
                    }
                    if (selStr.length() > 0)
                        selStr = selStr.substring(0, selStr.length() - 1);
                }
                // Refreshes the checked marks in the grid and shows the rebuilt string in the
                // field.
                adapter1.notifyDateChange(showlist1);
                selStrEt.setText(selStr);
            }
        });
        // Same toggle logic as the first grid, applied to showlist2 and adapter2.
        gv2.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selStr = selStrEt.getText().toString();
                if (!((AddPoiLabelBean) showlist2.get((int) id)).isIscheck()) {
                    ((AddPoiLabelBean) showlist2.get((int) id)).setIscheck(true);
                    if (selStr.length() == 0) {
                        selStr = selStr + ((AddPoiLabelBean) showlist2.get((int) id)).getDic_poi_label();
                    } else {
                        selStr = selStr + ";" + ((AddPoiLabelBean) showlist2.get((int) id)).getDic_poi_label();
                    }
                } else {
                    ((AddPoiLabelBean) showlist2.get((int) id)).setIscheck(false);
                    List<String> list = Arrays.asList(selStr.split("[;,]"));
                    ArrayList<String> arr = new ArrayList<String>(list);
                    // The removal matches the whole label exactly; a label typed with extra spaces
                    // stays in the string.
                    arr.remove(((AddPoiLabelBean) showlist2.get((int) id)).getDic_poi_label());
                    selStr = "";
                    for (String s : arr) {
                        selStr = selStr + s + ";";
                    }
                    if (selStr.length() > 0)
                        selStr = selStr.substring(0, selStr.length() - 1);

                }
                adapter2.notifyDateChange(showlist2);
                selStrEt.setText(selStr);
            }
        });


    }

    @Override
    protected void initialized() {
        TagQueryRequest lRequest = new TagQueryRequest(AddSlSelLabelActivity.this);
        lRequest.queryTags(seltype + "", new TagQueryCallback() {
                               @Override
                               public void isSuccess(boolean isSuccess, ArrayList list) {
                                   // Pre-checks a tag only when its label exactly equals one item
                                   // of the field text split on ";" or ",".
                                   List existing = Arrays.asList(selStrEt.getText().toString().split("[;,]"));
                                   for (AddPoiLabelBean l : (ArrayList<AddPoiLabelBean>) list) {
                                       if (existing.contains(l.getDic_poi_label())) {
                                           l.setIscheck(true);
                                       }
                                       // Label type decides the grid: "5" goes to the first, "4"
                                       // to the second.
                                       if ("5".equals(l.getLabel_type())) {
                                           showlist1.add(l);
                                       } else if ("4".equals(l.getLabel_type())) {
                                           showlist2.add(l);
                                       }
                                   }
                                   // The grids get their adapters only here, so they show no
                                   // items, and take no taps, until the query returns.
                                   adapter1 = new AddPoiSelLaberGvAdapter(AddSlSelLabelActivity.this,
                                           showlist1);
                                   adapter2 = new AddPoiSelLaberGvAdapter(AddSlSelLabelActivity.this,
                                           showlist2);
                                   gv1.setAdapter(adapter1);
                                   gv2.setAdapter(adapter2);
                                   // The height is set after the adapters are attached, since
                                   // measuring asks each adapter for its views.
                                   setGridView(gv1, adapter1);
                                   setGridView(gv2, adapter2);
                               }
                           }

        );
    }

    /**
     * Sets the grid height so that every row is visible, counting one row per four items and using
     * the first item of each row. Example: 9 items 40 tall give rows at 0, 4 and 8, so 3 × (40 +
     * 10) = 150.
     */
    final void setGridView(GridView gv, AddPoiSelLaberGvAdapter adapter) {
        int verticalSpace = 10;    //纵向间距
        int totalHeight = 0;   //gridview总高度
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, gv);
            // Measuring with 0 (UNSPECIFIED) specs lets each cell take its natural size.
            item.measure(0, 0);
            if (i % 4 == 0) {
                //需要加上每行的纵向间距
                LogUtil.log("item高度", "" + item.getMeasuredHeight());
                totalHeight += item.getMeasuredHeight() + verticalSpace;
            }
        }
        LogUtil.log("gridview高度", "" + totalHeight);
        ViewGroup.LayoutParams p = gv.getLayoutParams();
        p.height = totalHeight;
        gv.setLayoutParams(p);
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
