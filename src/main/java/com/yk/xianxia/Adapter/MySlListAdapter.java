/*
 * Binds HomeClassBean items to recycled list rows through a MySlViewHolder kept in each row's tag,
 * filling a half-width cover image, a title, a city, a label line and a one-row POI GridView.
 * Because rows are reused, each bind resets any state an earlier bind may have changed, such as
 * the dots, the scroll touch listener and the grid adapter. Cover images come through one
 * ImageLoader whose callback is built with this adapter and the list view, and a null bitmap falls
 * back to a default background.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class MySlListAdapter extends BaseAdapter {
    ArrayList list;
    Activity conetxt;
    LayoutInflater inflater;

    private Bitmap bm;
    private ImageLoader loader;
    private ViewGroup.LayoutParams lp;

    public MySlListAdapter(Activity conetxt, ArrayList list, ListView listView) {
        this.conetxt = conetxt;
        inflater = LayoutInflater.from(conetxt);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList();
        }
        loader = new ImageLoader(conetxt, new MySlImageLoader(this, listView));
    }

    /**
     * Column width comes from the saved "windowWidth" preference, or 720 if absent: the full width
     * for one POI, half for two, a third for three or more. For example, 2 POIs at 720 give 360 px
     * columns and a 720 px grid, while 4 POIs give 240 px columns and a 960 px grid.
     */
    private void setGridView2(ArrayList list, GridView type2Gv2,
            final HomeItemTagAdapter type2Adapter, final int position) {
        int i = MyApplication.preferences.getInt("windowWidth", 720);
        int type = list.size();
        DisplayMetrics dm = new DisplayMetrics();
        conetxt.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (list.size() != 1) {
            if (list.size() == 2) {
                i = i / 2;
            } else {
                i = i / 3;
            }

        }
        type2Gv2.setLayoutParams(new LinearLayout.LayoutParams(type * i,
                LinearLayout.LayoutParams.WRAP_CONTENT)); // 设置GridView的布局参数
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MySlViewHolder holder;

        HomeClassBean bean = (HomeClassBean) list.get(position);
        // A new row is inflated only when there is none to recycle. Its holder is created once and
        // read back from the tag on later binds.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.aa_home_itme2, null);
            holder = new MySlViewHolder(this, convertView);
            convertView.setTag(holder);

        } else {
            holder = (MySlViewHolder) convertView.getTag();
        }
        lp = holder.imageView.getLayoutParams();
        // The cover height is set to half the window width on every bind, for example 360 px at
        // 720.
        lp.height = (MyApplication.windowWidth / 2);
        holder.imageView.setLayoutParams(lp);

        // The cover URL is a fixed host prefix plus the bean's picture path, and the image view is
        // tagged with it around the load call.
        String surl = "http://img.example" + bean.getSl_pic();
        holder.imageView.setTag(surl);
        bm = loader.loadBitmap(surl, MyApplication.windowWidth, MyApplication.windowHeight);
        holder.imageView.setTag(surl);

        // A null bitmap shows the default background, which also replaces any picture left on a
        // recycled view.
        if (bm != null) {
            holder.imageView.setImageBitmap(bm);
        } else {
            bm = BitmapFactory.decodeResource(conetxt.getResources(), R.drawable.def_bg);// 加载失败默认图
            holder.imageView.setImageBitmap(bm);
        }
        // getPoilist() must not be null, because its size picks the dots branch below and sets the
        // grid's column count.
        int poiSize = bean.getPoilist().size();

        holder.titleView.setText(bean.getSl_name());
        holder.subtitleView.setText(bean.getCity());

        StringBuilder builder = new StringBuilder();

        // Dots and the touch listener are set only when there are more than three POIs, which is
        // when the grid outgrows the window; otherwise they are cleared.
        if (poiSize > 3) {
            settagListeners(position, holder.photoScroll, convertView, holder);
        } else {
            holder.leftDotView.setVisibility(View.GONE);
            holder.rightDotView.setVisibility(View.GONE);
            holder.photoScroll.setOnTouchListener(null);
        }

        // Every present label, including the last, is followed by " · ". For example, basic "A"
        // and time "B" give "A · B · ", and with no labels the text is empty.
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
            builder.append(bean.getLabel_whatplay() + " · ");
        }

        holder.timeView.setText(builder);

        // A fresh tag adapter is set on each bind, so a recycled grid shows only the current
        // item's POIs.
        final HomeItemTagAdapter type2Adapter = new HomeItemTagAdapter(conetxt, bean.getPoilist());
        holder.photoGrid.setAdapter(type2Adapter);

        setGridView2(bean.getPoilist(), holder.photoGrid, type2Adapter, position);

        // The row click listener is built with this adapter and the row position, and it is
        // replaced on every bind.
        View.OnClickListener listener = new MySlItemClickListener(this, position);
        convertView.setOnClickListener(listener);

        return convertView;
    }

    /**
     * notifyDataChanged and setDataChanged both swap in the new list reference and refresh the
     * view. The new list must not be null.
     */
    public void notifyDataChanged(ArrayList list2) {
        list = list2;
        notifyDataSetChanged();
    }

    public void setDataChanged(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Called only for rows with more than three POIs. It shows the left dot, hides the right one,
     * and gives the touch listener both the holder and the row view.
     */
    public void settagListeners(int position, HorizontalScrollView hScrollView,
            View view, MySlViewHolder holder) {
        holder.leftDotView.setVisibility(View.VISIBLE);
        holder.rightDotView.setVisibility(View.GONE);
        hScrollView.setOnTouchListener(new MySlTouchListener(this, holder, view));

    }

    /**
     * The base class throws on a null observer, so a null is ignored here.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
