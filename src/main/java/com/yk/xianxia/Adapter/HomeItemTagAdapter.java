/*
 * Turns a list of PoiBean entries into tag cells for a GridView. Each cell shows the poi name and
 * an icon picked from the poi's numeric type code. Each cell's height comes from the stored window
 * width divided by one, two or three, depending on how many entries the list holds. setDataChange
 * swaps in a new list and triggers a redraw.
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
import android.widget.TextView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class HomeItemTagAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList list;
	private PoiBean bean;   
	private ImageView showIv;//显示图标
	private TextView tv;
	private Bitmap bm;
	private ImageLoader loader;
	boolean hasFirstLoaded = false;
	private View firstView = null;
	private GridView gv;
    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing.
     */
    public HomeItemTagAdapter(Context context,ArrayList list) {
    	this.context = context;
    	inflater = LayoutInflater.from(context);
		if (list == null) {
			this.list = new ArrayList();
		}else {
			this.list = list;
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PoiBean getItem(int position) {
		return (PoiBean)list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The bean field is overwritten on every call, so it only holds the row bound most
		// recently.
		bean = (PoiBean) list.get(position);
		//数据加载下标
		LogUtil.log("下标", position+"");
		
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.home_listitem_tag, null);
		}
		showIv = (ImageView) convertView.findViewById(R.id.home_itemtag_iv);
		tv = (TextView) convertView.findViewById(R.id.home_itemtag_tv);
		tv.setText(bean.getPoi_name());
		// parseInt throws NumberFormatException for a null or non-numeric type code. Codes outside
		// 1 to 6 set no icon, so a recycled cell keeps its previous image.
		switch (Integer.parseInt(bean.getPoi_typecode())) {
		case 1://住宿
			showIv.setImageResource(R.drawable.story_zhuzi);
			break;
		case 2://娱乐
			showIv.setImageResource(R.drawable.story_yule);
			break;
		case 3://美食
			showIv.setImageResource(R.drawable.story_meishi);
			break;
		case 4://途径
			showIv.setImageResource(R.drawable.story_tujing);
			break;
		case 5://景点
			showIv.setImageResource(R.drawable.story_jingdian);
			break;
		case 6://交通
			showIv.setImageResource(R.drawable.story_jiaotong);
			break;
		default:
			break;
		}
		// The second LayoutParams argument is the height. With the default width of 720: one entry
		// gives 720, two give 720/2 = 360 each, three or more give 720/3 = 240 each.
		if (list.size()==1) {//如果只有一个item，占满gridview
			int width = MyApplication.preferences.getInt("windowWidth", 720);
			convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, width));
		}else if (list.size()==2) {//如果只有两个item，各占一半
			int width = MyApplication.preferences.getInt("windowWidth", 720);
			convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, width/2));
		}else {
			//大于两个，占小item
			int width = MyApplication.preferences.getInt("windowWidth", 720);
			convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, width/3));
			
		}
		return convertView;
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed on to BaseAdapter.
		if (observer!=null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	/**
	 * A null list is ignored, and the current data stays shown.
	 */
	public void setDataChange(ArrayList list){
		if (list!=null) {
			this.list = list;
			this.notifyDataSetChanged();
		}
	}
}
