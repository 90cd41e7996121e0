/*
 * Binds HomeClassBean items to list rows. Each getView call inflates a fresh row, loads a small
 * head image and a large cover through two ImageLoader instances, and lays the POIs out in a
 * one-row GridView sized by setGridView2. Widget fields are reassigned on every bind, so
 * settagListeners works on the row bound last and must run inside getView after the dot views are
 * looked up. Clicks on the row, the head image and the follow icon go to listener objects built
 * with this adapter and the row's position or bean.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class MyFavListAdapter extends BaseAdapter {
    /**
     * Holds the HomeClassBean items. It is never null after construction, but setDataChanged
     * stores whatever list it is given.
     */
    ArrayList list;
    Activity conetxt;
    LayoutInflater inflater;

    private ImageView mainIv;

    private Bitmap bm;
    private ImageLoader loader;
    private ImageLoader loader2;
    private ViewGroup.LayoutParams lp;
    private ImageView mainPicIv;
    private ImageView headiv;
    private TextView nickTv;
    private TextView tripTv;
    private ImageView guanzhuTv;
    private TextView titleTv;
    private TextView cityTv;
    private TextView tagTv;
    private GridView type2Gv;
    private HorizontalScrollView hScrollView;
    RelativeLayout lDotView;
    RelativeLayout rDotView;
    private HomeType3GvAdapter type3Adapter;
    private GridView type3Gv;
    private ArrayList tagList;

    public MyFavListAdapter(Activity conetxt, ArrayList list, ListView listView) {
        this.conetxt = conetxt;
        inflater = LayoutInflater.from(conetxt);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList();
        }
        // loader fetches cover pictures and loader2 fetches head images. Each has its own callback
        // object, built with this adapter and the list view.
        loader = new ImageLoader(conetxt, new MyFavImageLoader(this, listView));
        loader2 = new ImageLoader(conetxt, new MyFavImageLoaderFallback(this, listView));
    }

    private void setGridView() {
        int totalHeight = 0;
        for (int i = 0; i < type3Adapter.getCount(); i++) {
            View listItem = type3Adapter.getView(i, null, type3Gv);
            listItem.measure(0, 0);
            if (i % 4 == 0) {
                LogUtil.log("item高度", listItem.getMeasuredHeight() + "");
                // 获取item的高度和
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        LogUtil.log("gridview高度", totalHeight + "");
        ViewGroup.LayoutParams params = type3Gv.getLayoutParams();
        params.height = totalHeight;
        type3Gv.setLayoutParams(params);
    }

    /**
     * Column width comes from the saved "windowWidth" preference, or 720 if none is saved, and the
     * grid width is that column width times the item count.
     */
    private void setGridView2(ArrayList list, GridView type2Gv2,
            final HomeItemTagAdapter type2Adapter, final int position) {
        int i = MyApplication.preferences.getInt("windowWidth", 720);
        int type = list.size();
        DisplayMetrics dm = new DisplayMetrics();
        conetxt.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // One item takes the full width, two take half each, and three or more take a third each.
        // For example, 5 POIs at 720 give 240 px columns and a 1200 px grid, which is wider than
        // the window.
        if (list.size() != 1) {
            if (list.size() == 2) {
                i = i / 2;
            } else {
                i = i / 3;
            }
        }
        type2Gv2.setLayoutParams(new LinearLayout.LayoutParams(type * i,
                LinearLayout.LayoutParams.WRAP_CONTENT)); // 设置GridView的布局参数
        // With no stretching and a column count equal to the item count, every POI stays on a
        // single row at the computed width.
        type2Gv2.setColumnWidth(i); // 列宽
        type2Gv2.setStretchMode(GridView.NO_STRETCH); // 拉伸模式
        type2Gv2.setNumColumns(type); // 显示列数
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeClassBean getItem(int position) {
        return (HomeClassBean) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // A new row is inflated on every call and contentView is not used, so each row starts from
        // the layout's defaults.
        HomeClassBean bean = (HomeClassBean) list.get(position);

        View view = inflater.inflate(R.layout.aa_home_itme, null);
        headiv = (ImageView) view.findViewById(R.id.headIv);
        nickTv = (TextView) view.findViewById(R.id.nickTv);
        tripTv = (TextView) view.findViewById(R.id.tripTv);
        guanzhuTv = (ImageView) view.findViewById(R.id.guanzhuIv);
        mainPicIv = (ImageView) view.findViewById(R.id.mainPicIv);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        cityTv = (TextView) view.findViewById(R.id.cityTv);
        tagTv = (TextView) view.findViewById(R.id.tagTv);
        type2Gv = (GridView) view.findViewById(R.id.type2Gv);

        // The head image is requested at 50×50. A null result falls back to the default head
        // drawable below, and the head view is tagged with the URL it requested.
        bm = loader2.loadBitmap(bean.getUser_head_img(), 50, 50);
        headiv.setTag(bean.getUser_head_img());
        hScrollView = (HorizontalScrollView) view.findViewById(R.id.hScrollView);
        lDotView = (RelativeLayout) view.findViewById(R.id.hScroll_leftDot);
        rDotView = (RelativeLayout) view.findViewById(R.id.hScroll_rightDot);

        // The follow icon shows only when getIsatt() is exactly "0". Any other value, including
        // null, hides it.
        if ("0".equals(bean.getIsatt())) {
            guanzhuTv.setVisibility(View.VISIBLE);
        } else {
            guanzhuTv.setVisibility(View.GONE);
        }
        if (bm != null) {
            headiv.setImageBitmap(bm);
        } else {
            bm = BitmapFactory.decodeResource(conetxt.getResources(), R.drawable.default_head);// 加载失败默认头像
            headiv.setImageBitmap(bm);
        }
        lp = mainPicIv.getLayoutParams();
        // The cover height is half the window width, for example 360 px for a 720 px window.
        lp.height = (MyApplication.windowWidth / 2);
        mainPicIv.setLayoutParams(lp);

        // The cover URL is a fixed host prefix followed by the bean's picture path. The image view
        // is tagged with it both before and after the load call.
        String surl = "http://img.example" + bean.getSl_pic();
        mainPicIv.setTag(surl);
        bm = loader.loadBitmap(surl, MyApplication.windowWidth, MyApplication.windowHeight);
        mainPicIv.setTag(surl);

        if (bm != null) {
            mainPicIv.setImageBitmap(bm);
        } else {
            bm = BitmapFactory.decodeResource(conetxt.getResources(), R.drawable.def_bg);// 加载失败默认图
            mainPicIv.setImageBitmap(bm);
        }

        nickTv.setText(bean.getUser_name());
        // getPoilist() must not be null, because its size drives the trip count text, the scroll
        // listener choice and the grid layout.
        int poiSize = bean.getPoilist().size();
        tripTv.setText(poiSize + "个行程");
        titleTv.setText(bean.getSl_name());
        cityTv.setText(bean.getCity());
        StringBuilder builder = new StringBuilder();
        // Only rows with more than three POIs get the dots and the touch listener. Since rows are
        // never reused, shorter rows simply keep the layout's default dot visibility.
        if (poiSize > 3) {
            settagListeners(position, hScrollView, view);
        }

        // Each non-empty label is appended in a fixed order (basic, time, level, what-to-play),
        // and the first three are followed by " · ".
        if ((bean.getLabel_basic() != null) && (bean.getLabel_basic().length() > 0)) {
            builder.append(bean.getLabel_basic() + " · ");
        }
        if ((bean.getLabel_time() != null) && (bean.getLabel_time().length() > 0)) {
            builder.append(bean.getLabel_time() + " · ");
        }
        if ((bean.getLabel_level() != null) && (bean.getLabel_level().length() > 0)) {
            builder.append(bean.getLabel_level() + " · ");
        }
        if ((bean.getLabel_whatplay() != null) && (bean.getLabel_whatplay().length() > 0)) {
            builder.append(bean.getLabel_whatplay());
        }
        // This drops the separator left behind when what-to-play is empty. For example, basic "A"
        // and level "B" build "A · B · ", which ends as "A · B".
        if (builder.toString().endsWith(" · ")) {
            builder.setLength(builder.length() - " · ".length());
        }
        tagTv.setText(builder);

        final HomeItemTagAdapter type2Adapter = new HomeItemTagAdapter(conetxt, bean.getPoilist());
        type2Gv.setAdapter(type2Adapter);

        setGridView2(bean.getPoilist(), type2Gv, type2Adapter, position);

        // The row click carries the position, the head click carries both the position and the
        // bean, and the follow click carries the bean alone.
        View.OnClickListener listener = new MyFavItemClickListener(this, position);
        view.setOnClickListener(listener);

        View.OnClickListener headlistener = new MyFavTimeaxisClickListener(this, position, bean);
        headiv.setOnClickListener(headlistener);

        View.OnClickListener guanzhuListener = new MyFavFollowClickListener(this, bean);
        guanzhuTv.setOnClickListener(guanzhuListener);

        view.setTag("2");
        return view;
    }

    /**
     * Replaces the list reference and refreshes the view. Unlike the constructor, this does not
     * replace a null list, and a null list would fail in getCount.
     */
    public void setDataChanged(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Uses the lDotView and rDotView fields, which getView assigns for the current row just before
     * this call. The left dot starts visible, the right dot starts hidden, and the touch listener
     * receives the row view.
     */
    public void settagListeners(int position, HorizontalScrollView hScrollView, View view) {
        lDotView.setVisibility(View.VISIBLE);
        rDotView.setVisibility(View.GONE);
        hScrollView.setOnTouchListener(new MyFavTouchListener(this, view));

    }

    /**
     * The base class throws on a null observer, so a null is skipped here instead.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
