/*
 * Binds PoiBean items to editable list rows that show a name, a reason, labels, a truncated price,
 * a five-star rating and a picture GridView. Rows are cached in lmap by position and fully rebound
 * on every getView call, so a position always gets the same row view whatever view the list passes
 * in. Each row's grid gets a fresh SceneDetailGvAdapter and is then resized by setGridView, which
 * reads the adapter field just assigned, so that order must hold. Edit clicks go to a listener
 * built with this adapter and the row position.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPoiListAdapter extends BaseAdapter {
    ArrayList list;
    Activity conetxt;
    LayoutInflater inflater;
    private ImageView startIv1;
    private ImageView startIv2;
    private ImageView startIv3;
    private ImageView startIv4;
    private ImageView startIv5;
    private TextView priceTv;
    private TextView labelTv;
    private TextView detailTv;
    private TextView titleTv;
    private Bitmap bm;
    private ViewGroup.LayoutParams lp;
    private GridView gv;
    private SceneDetailGvAdapter adapter;
    private ImageView editiv;
    private PoiBean bean;
    boolean hasFirstLoaded = false;
    private View firstView = null;
    private List mData = null;
    // Item views cached by position
    HashMap lmap = new HashMap();

    public List getmData() {
        return mData;
    }

    public void setmData(List mData) {
        this.mData = mData;
    }

    public MyPoiListAdapter(Activity conetxt, ArrayList list) {
        this.conetxt = conetxt;
        inflater = LayoutInflater.from(conetxt);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList();
        }
    }

    /**
     * Returns the height str would take at textSize pixels when wrapped to at most width pixels.
     * It measures a TextView that has no parent.
     */
    private int measureTextViewHeight(String str, int textSize, int width) {
        TextView textView = new TextView(conetxt);
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }

    /**
     * Adds up the measured heights of items 0, 3, 6 and so on (one per row of three), plus 5 px
     * each, then fixes the grid to that total so every row shows inside the list row. For example,
     * 7 pictures each 100 px tall give 3 × 105 = 315 px, and an empty adapter gives 0.
     */
    private void setGridView(GridView type2Gv2) {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, type2Gv2);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            listItem.measure(0, 0);
            if (i % 3 == 0) {
                LogUtil.log("item高度", listItem.getMeasuredHeight() + "");
                totalHeight += listItem.getMeasuredHeight() + 5;
            }
            // 获取item的高度和
        }
        LogUtil.log("gridview高度", totalHeight + "");
        ViewGroup.LayoutParams params = type2Gv2.getLayoutParams();
        params.height = totalHeight;
        type2Gv2.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PoiBean getItem(int position) {
        return (PoiBean) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // bean and all widget fields are overwritten on each call and refer only to the row
        // currently being bound.
        bean = (PoiBean) list.get(position);
        View view;
        // The cache ignores contentView. The first call for a position inflates and stores a row,
        // and later calls reuse it. Entries are keyed by boxed Integer positions and survive list
        // replacement, which is why every field below is set again on each bind.
        if (lmap.get(position) == null) {
            view = inflater.inflate(R.layout.aa_scene_detail_editlist_item, null);
            lmap.put(position, view);
        } else {
            view = (View) lmap.get(position);
        }
        titleTv = (TextView) view.findViewById(R.id.poiTitleTv);
        gv = (GridView) view.findViewById(R.id.gv);
        startIv1 = (ImageView) view.findViewById(R.id.startIv1);
        startIv2 = (ImageView) view.findViewById(R.id.startIv2);
        startIv3 = (ImageView) view.findViewById(R.id.startIv3);
        startIv4 = (ImageView) view.findViewById(R.id.startIv4);
        startIv5 = (ImageView) view.findViewById(R.id.startIv5);
        priceTv = (TextView) view.findViewById(R.id.priceTv);
        labelTv = (TextView) view.findViewById(R.id.labelTv);
        detailTv = (TextView) view.findViewById(R.id.detailTv);

        titleTv.setText(bean.getPoi_name());
        detailTv.setText(bean.getRecom_reason());

        editiv = (ImageView) view.findViewById(R.id.editIv);
        // Commas in the label become "|", so "a,b" shows as "a|b". getPoi_label() must not be
        // null.
        String tempLable = bean.getPoi_label().replaceAll(",", "|");

        labelTv.setText(tempLable);
        // The price must parse as a double and is truncated toward zero for display, so "12.9"
        // shows 12. A non-numeric string throws NumberFormatException.
        priceTv.setText(((int) Double.parseDouble(bean.getPrice())) + "");
        // detailTv is measured with unbounded width and height only so its height can be logged;
        // the result does not affect layout.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        detailTv.measure(widthMeasureSpec, heightMeasureSpec);
        LogUtil.log("高度", detailTv.getMeasuredHeight() + "");
        // Stars are truncated, so 3.7 fills three. Values outside 1–5, including 0, hit the
        // default case and clear all five star images.
        switch ((int) Double.parseDouble(bean.getStars())) {
        case 1:
            startIv1.setImageResource(R.drawable.scene_detail_star_true);
            startIv2.setImageResource(R.drawable.scene_detail_star_false);
            startIv3.setImageResource(R.drawable.scene_detail_star_false);
            startIv4.setImageResource(R.drawable.scene_detail_star_false);
            startIv5.setImageResource(R.drawable.scene_detail_star_false);
            break;
        case 2:
            startIv1.setImageResource(R.drawable.scene_detail_star_true);
            startIv2.setImageResource(R.drawable.scene_detail_star_true);
            startIv3.setImageResource(R.drawable.scene_detail_star_false);
            startIv4.setImageResource(R.drawable.scene_detail_star_false);
            startIv5.setImageResource(R.drawable.scene_detail_star_false);
            break;
        case 3:
            startIv1.setImageResource(R.drawable.scene_detail_star_true);
            startIv2.setImageResource(R.drawable.scene_detail_star_true);
            startIv3.setImageResource(R.drawable.scene_detail_star_true);
            startIv4.setImageResource(R.drawable.scene_detail_star_false);
            startIv5.setImageResource(R.drawable.scene_detail_star_false);
            break;
        case 4:
            startIv1.setImageResource(R.drawable.scene_detail_star_true);
            startIv2.setImageResource(R.drawable.scene_detail_star_true);
            startIv3.setImageResource(R.drawable.scene_detail_star_true);
            startIv4.setImageResource(R.drawable.scene_detail_star_true);
            startIv5.setImageResource(R.drawable.scene_detail_star_false);
            break;
        case 5:
            startIv1.setImageResource(R.drawable.scene_detail_star_true);
            startIv2.setImageResource(R.drawable.scene_detail_star_true);
            startIv3.setImageResource(R.drawable.scene_detail_star_true);
            startIv4.setImageResource(R.drawable.scene_detail_star_true);
            startIv5.setImageResource(R.drawable.scene_detail_star_true);
            break;
        default:
            startIv1.setImageResource(R.drawable.scene_detail_star_false);
            startIv2.setImageResource(R.drawable.scene_detail_star_false);
            startIv3.setImageResource(R.drawable.scene_detail_star_false);
            startIv4.setImageResource(R.drawable.scene_detail_star_false);
            startIv5.setImageResource(R.drawable.scene_detail_star_false);
            break;
        }
        // A new picture adapter is built on each bind and stored in the adapter field, which
        // setGridView then reads to measure the grid.
        adapter = new SceneDetailGvAdapter(conetxt, bean.getPoi_pic(), gv);
        gv.setAdapter(adapter);
        LogUtil.log("getview", position + "");
        setGridView(gv);

        // The edit icon's listener receives the row position rather than the bean.
        View.OnClickListener editListener = new MyPoiClickListener(this, position);
        editiv.setOnClickListener(editListener);
        return view;
    }

    /**
     * Replaces the list reference and refreshes the view. A null list would fail in getCount, and
     * lmap keeps rows keyed by the old positions.
     */
    public void setDataChanged(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The base class throws on a null observer, so a null is skipped here.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Does the same as setDataChanged, with the same non-null requirement.
     */
    public void notifyDataChanger(ArrayList list2) {
        list = list2;
        notifyDataSetChanged();

    }
}
