/*
 * Shows FragmentMasterBean entries as rows, one per city, each with an image, the city name and
 * the value from getDarennum, with no click handling. getView follows the usual recycling pattern:
 * it inflates fragmentmasteritem only when no view is passed in, and otherwise refills the
 * recycled one. Images load through Universal Image Loader with a 300 ms fade-in. setDataChange
 * swaps the list and asks the list view to redraw.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.Bean.FragmentMasterBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class FragmentMasterAdapter extends BaseAdapter {
    Context context;
    ArrayList list;
    LayoutInflater inflater;
    private FragmentMasterBean bean;
    private RelativeLayout rl;
    private GridView gv;
    private ImageView showIv;
    private TextView tv;
    private TextView numtv;
    boolean hasFirstLoaded = false;
    private Bitmap bm;
    private View firstView = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;

    public FragmentMasterAdapter(Context context, ArrayList list){
        this.context = context;
        LayoutInflater inflater = this.inflater;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0.
        if (list == null)
            this.list = new ArrayList();
        else
            this.list = list;
        // resetViewBeforeLoading clears a recycled ImageView, so a row does not briefly show the
        // previous row's image before the default drawable and the fade-in.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.choujiang_default)
                .showImageForEmptyUri(R.drawable.choujiang_default)
                .showImageOnFail(R.drawable.choujiang_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public FragmentMasterBean getItem(int position) {
        return (FragmentMasterBean) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // bean and the view fields are adapter-wide state overwritten on every call; they only
        // hold the row currently being bound.
        bean = (FragmentMasterBean) list.get(position);
        LogUtil.log("下标", position+"");
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.fragmentmasteritem, null);
        }
        showIv = (ImageView) convertView.findViewById(R.id.fragment_master_item_iv);
        // The request URI is a fixed host prefix followed by the bean's city image path.
        String imgAdd = "http://img.photos.example" + bean.getCityImg();
        imageLoader.displayImage(imgAdd, this.showIv, this.options);
        tv = (TextView) convertView.findViewById(R.id.fragment_master_item_tv);
        tv.setText(bean.getCity());
        numtv = (TextView) convertView.findViewById(R.id.fragment_master_item_num);
        numtv.setText(bean.getDarennum());
        return convertView;
    }

    /**
     * A null list is ignored, which keeps the current rows and skips the redraw.
     */
    public void setDataChange(ArrayList list) {
        if (list != null){
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * A null observer is ignored; only non-null ones are passed to BaseAdapter.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (null != observer) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
