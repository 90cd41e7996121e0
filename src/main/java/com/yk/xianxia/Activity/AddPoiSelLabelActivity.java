/*
 * Lets the user pick place labels from two server-supplied grids and collects them as a
 * semicolon-separated string in an editable text box. setupViews reads the "type" extra and fills
 * the box from AddPoiActivity.SelLabel. initialized then queries tags for that type, ticks the
 * ones already named in the box, splits them between the two grids by label type and sizes each
 * grid to its rows. Tapping a grid item toggles its check flag and adds or removes its label in
 * the box text. The release button writes the box text back to AddPoiActivity.SelLabel and
 * finishes.
 */
package com.yk.xianxia.Activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.analytics.agent.ActivityStatistics;
import com.yk.xianxia.Adapter.AddPoiSelLaberGvAdapter;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.Bean.AddPoiLabelBean;
import com.yk.xianxia.R;
import com.yk.xianxia.account.PoiTagQueryCallback;
import com.yk.xianxia.account.PoiTagQueryRequest;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddPoiSelLabelActivity extends BaseActivity {

    private RelativeLayout backRl;
    EditText selStrEt;
    /**
     * Working copy of the box text; each grid click reloads it from the EditText first, so labels
     * typed by hand are kept.
     */
    String selStr = "";
    private ArrayList sellist = new ArrayList();
    private RelativeLayout relaseRl;
    GridView gv1;
    GridView gv2;
    AddPoiSelLaberGvAdapter adapter1;
    AddPoiSelLaberGvAdapter adapter2;
    ArrayList showlist1 = new ArrayList();
    ArrayList showlist2 = new ArrayList();
    /**
     * Tag type sent to the query, taken from the int "type" extra.
     */
    private int seltype;

    // 读取gridview的每一项大小，计算整个gridview应该的大小
    final void setGridView(GridView gridview, AddPoiSelLaberGvAdapter adapter) {
        // Sums one measured item height plus the row gap per row and sets the total as the grid's
        // layout height, so the grid is as tall as all its rows.
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, gridview);
            // measure(0, 0) passes unspecified specs, so each item reports its natural height.
            item.measure(0, 0);
            // Only every fourth item is counted, one per row of a four-column grid; for example 9
            // items of height 60 give rows at i = 0, 4 and 8, so height = 3 * (60 + 10) = 210.
            if (i % 4 == 0) {
                LogUtil.log("item高度", item.getMeasuredHeight() + "");
                height += item.getMeasuredHeight() + 10;// 10是每一行之间的间隙
            }
        }
        LogUtil.log("gridview高度", height + "");
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = height;
        gridview.setLayoutParams(params);
    }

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
                // Full-width semicolons typed by the user are turned into ";" so the stored string
                // uses one separator.
                AddPoiActivity.SelLabel = selStrEt.getText().toString()
                        .replaceAll("；", ";");
                finish();
            }
        });
        gv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selStr = selStrEt.getText().toString();
                // The click id is used as the index into showlist1, and the bean's check flag
                // decides whether this tap adds or removes its label.
                if (!((AddPoiLabelBean) showlist1.get((int) id)).isIscheck()) {
                    ((AddPoiLabelBean) showlist1.get((int) id)).setIscheck(true);
                    // No leading separator when the box is empty, so adding "A" then "B" gives
                    // "A;B".
                    if (selStr.length() == 0) {
                        selStr += ((AddPoiLabelBean) showlist1.get((int) id)).getDic_poi_label();
                    } else {
                        selStr += ";" + ((AddPoiLabelBean) showlist1.get((int) id)).getDic_poi_label();
                    }
                } else {
                    ((AddPoiLabelBean) showlist1.get((int) id)).setIscheck(false);
                    // Removal splits on both ";" and ",", drops the first matching entry and
                    // rejoins with ";" only, so "A;B,C" minus "B" becomes "A;C;" and then "A;C"
                    // once the trailing separator is cut; an empty box splits to one empty entry
                    // and stays empty.
                    String[] strArray = selStr.split("[;,]");
                    List strList = Arrays.asList(strArray);
                    ArrayList list2 = new ArrayList(strList);
                    list2.remove(((AddPoiLabelBean) showlist1.get((int) id)).getDic_poi_label());
                    selStr = "";
                    for (Object str : list2) {
                        selStr += (String) str + ";";
                    }
                    if (selStr.length() > 0) {
                        selStr = selStr
                                .substring(0, selStr.length() - 1);
                    }
                }
                adapter1.notifyDateChange(showlist1);
                selStrEt.setText(selStr);
            }
        });
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Same toggle as the first grid, working on showlist2 and adapter2.
                selStr = selStrEt.getText().toString();
                if (!((AddPoiLabelBean) showlist2.get((int) id)).isIscheck()) {
                    ((AddPoiLabelBean) showlist2.get((int) id)).setIscheck(true);
                    if (selStr.length() == 0) {
                        selStr += ((AddPoiLabelBean) showlist2.get((int) id)).getDic_poi_label();
                    } else {
                        selStr += ";" + ((AddPoiLabelBean) showlist2.get((int) id)).getDic_poi_label();
                    }
                } else {
                    ((AddPoiLabelBean) showlist2.get((int) id)).setIscheck(false);
                    String[] strArray = selStr.split("[;,]");
                    List strList = Arrays.asList(strArray);
                    ArrayList list2 = new ArrayList(strList);
                    list2.remove(((AddPoiLabelBean) showlist2.get((int) id)).getDic_poi_label());
                    selStr = "";
                    for (Object str : list2) {
                        selStr += (String) str + ";";
                    }
                    if (selStr.length() > 0) {
                        selStr = selStr
                                .substring(0, selStr.length() - 1);
                    }
                }
                adapter2.notifyDateChange(showlist2);
                selStrEt.setText(selStr);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addpoiselebeactivity_layout;
    }

    @Override
    protected void initialized() {

        // seltype is sent as a string; the adapters only exist after this callback runs, so the
        // grid click handlers always work on items it created.
        new PoiTagQueryRequest(this).queryTags(seltype + "", new PoiTagQueryCallback() {
            @Override
            public void isSuccess(boolean isSuccess, ArrayList poitaglist) {
                // Labels already in the box, split on ";" or ",", start ticked, so reopening the
                // screen with "A;B" shows A and B checked.
                List existing = Arrays.asList(selStrEt.getText().toString().split("[;,]"));
                for (AddPoiLabelBean item : (ArrayList<AddPoiLabelBean>) poitaglist) {
                    if (existing.contains(item.getDic_poi_label())) {
                        item.setIscheck(true);
                    }
                    // Label type "1" goes to the first grid and "2" to the second; beans of any
                    // other type are not shown.
                    if ("1".equals(item.getLabel_type())) {
                        showlist1.add(item);
                    } else if ("2".equals(item.getLabel_type())) {
                        showlist2.add(item);
                    }
                }
                adapter1 = new AddPoiSelLaberGvAdapter(AddPoiSelLabelActivity.this, showlist1);
                adapter2 = new AddPoiSelLaberGvAdapter(AddPoiSelLabelActivity.this, showlist2);
                gv1.setAdapter(adapter1);
                gv2.setAdapter(adapter2);
                // Heights are computed after the adapters are attached, since setGridView builds
                // item views from each adapter.
                setGridView(gv1, adapter1);
                setGridView(gv2, adapter2);
            }
        });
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
        Bundle b = getIntent().getExtras();
        seltype = b.getInt("type");
        backRl = (RelativeLayout) findViewById(R.id.back_rl);
        selStrEt = (EditText) findViewById(R.id.et);
        gv1 = (GridView) findViewById(R.id.addpoiselebelactivity_gv1);
        gv2 = (GridView) findViewById(R.id.addpoiselebelactivity_gv2);
        gv1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        relaseRl = (RelativeLayout) findViewById(R.id.addselmore_back_rl);
        // Fills the box from the value the release button last stored; the tag callback reads this
        // text to pre-tick tags.
        selStrEt.setText(AddPoiActivity.SelLabel);
        setListeners();
    }

}
