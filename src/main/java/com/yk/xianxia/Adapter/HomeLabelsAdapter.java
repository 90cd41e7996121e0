/*
 * Lists SlLabelBean entries as rows with an image, a title and a RelativeLayout that is hidden on
 * the last row. Each row opens SlLabelDetailActivity with the label id and title on click. The row
 * for position 0 is built once and kept in firstView, and later calls for position 0 return it
 * unchanged until setDataChange clears hasFirstLoaded. Other positions refill the recycled view
 * unless it is that cached first row. Row height is a fifth of the window width stored in
 * preferences.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.Activity.SlLabelDetailActivity;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.SlLabelBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

/**
 * @类描述：标签
 */
public class HomeLabelsAdapter extends BaseAdapter {
	Context context;
	ArrayList list;
	LayoutInflater inflater;
	private RelativeLayout rl;
	private GridView gv;
	private ImageView showIv;
	private TextView tv;
	boolean hasFirstLoaded = false;
	private Bitmap bm;
	private View firstView = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

    public HomeLabelsAdapter(Context context, ArrayList list) {
		this.context = context;
		LayoutInflater inflater = this.inflater;
		this.inflater = LayoutInflater.from(context);
		if (list == null)
			this.list = new ArrayList();
		else
			this.list = list;
		// No placeholder drawables are set, so the ImageView is simply cleared before each load
		// and the new image fades in over 300 ms.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SlLabelBean getItem(int i) {
		return (SlLabelBean) list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final SlLabelBean bean = (SlLabelBean) list.get(i);
		// The cached first row is returned untouched, so its image, text and listener still
		// reflect the bean it was built from.
		if (i == 0 && hasFirstLoaded)
			view = firstView;
		else {
            LogUtil.log("下标", i + "");
            // The cached first row is not rebound for another position, since position 0 would
            // then return a row showing other data.
            if (view == null || view == firstView) {
                view = inflater.inflate(R.layout.homelabelitem, null);
            }
            showIv = (ImageView) view.findViewById(R.id.label_item_iv);
            String imgAdd = "http://img.photos.example" + bean.getImgurl();
            imageLoader.displayImage(imgAdd, showIv, this.options);
            rl = (RelativeLayout) view.findViewById(R.id.label_item_rl);
            // Only the last row hides label_item_rl. Other rows set it back to visible because a
            // recycled view keeps its previous visibility.
            if (i == list.size() - 1)
                rl.setVisibility(View.GONE);
            else
                rl.setVisibility(View.VISIBLE);
            tv = (TextView) view.findViewById(R.id.label_item_tv);
            tv.setText(bean.getMainTitle());
            // Row height is a fifth of the width saved under windowWidth, which falls back to 720
            // when missing: 720 / 5 = 144 pixels.
            int weight = MyApplication.preferences.getInt("windowWidth", 720);
            AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, weight / 5);
            view.setLayoutParams(linearParams);
            if (i == 0) {
                hasFirstLoaded = true;
                firstView = view;
            }
            // A new listener is set on every bind and captures this call's bean, so a recycled row
            // opens the label it now shows.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context,
                            SlLabelDetailActivity.class);
                    intent.putExtra("currentId", bean.getId());
                    intent.putExtra("tvText", bean.getMainTitle());
                    context.startActivity(intent);

                }
            });
        }

		return view;
	}

	/**
	 * Clearing hasFirstLoaded makes the next getView for position 0 rebuild the first row from the
	 * new list. A null list is ignored.
	 */
	public void setDataChange(ArrayList list) {
		if (list != null){
            this.list = list;
            hasFirstLoaded = false;
            notifyDataSetChanged();
        }
	}

	/**
	 * A null observer is ignored; only non-null ones reach BaseAdapter.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (null != observer) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
