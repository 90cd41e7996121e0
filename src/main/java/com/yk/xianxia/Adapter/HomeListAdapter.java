/*
 * Binds HomeClassBean rows into one of three layouts chosen by ti_type. Types "1", "4" and "5" get
 * a single picture, "3" gets an icon grid, and every other value gets a full card with author,
 * picture, labels and a horizontal POI grid. Each inflated view is tagged "1", "3" or "2" for its
 * layout, and a recycled view is reused only when its tag matches. The fields holding views,
 * bitmaps and sub-adapters are overwritten on each getView call. setGridView and settagListeners
 * read those fields, so they must run inside the same bind that set them.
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

public class HomeListAdapter extends BaseAdapter {
	Activity conetxt;
	LayoutInflater inflater;
	ArrayList list;
	private HorizontalScrollView hScrollView;
	private ImageView mainIv;
	private ImageView headiv;
	private TextView nickTv,tripTv,titleTv,cityTv,tagTv;
	private GridView type3Gv;
	private ImageView guanzhuTv,mainPicIv;
	RelativeLayout lDotView,rDotView;
	private ArrayList tagList;
	private Bitmap bm;
	private ImageLoader loader;
	private ImageLoader loader2;
	private GridView type2Gv;
	private ViewGroup.LayoutParams lp;
	private HomeType3GvAdapter type3Adapter;
    /**
     * loader fetches the large pictures and loader2 the head images. Both callbacks receive this
     * adapter and the ListView.
     */
    public HomeListAdapter(Activity conetxt,ArrayList list,ListView listView) {
    	this.conetxt = conetxt;
    	inflater = LayoutInflater.from(conetxt);
		if (list!=null) {
			this.list = list;
		}else {
			this.list = new ArrayList();
		}
		loader = new ImageLoader(conetxt, new HomeImageCallback(this, listView));
		loader2 = new ImageLoader(conetxt, new HomeImageFallbackCallback(this,listView));
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomeClassBean getItem(int position) {
		return (HomeClassBean)list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeClassBean bean = (HomeClassBean) list.get(position);
		if ("1".equals(bean.getTi_type())||("4".equals(bean.getTi_type())||("5".equals(bean.getTi_type())))) {
			// The tag is set only after binding, at the end of the branch, so a view inflated for
			// another type is never reused here.
			if (convertView==null || !"1".equals(convertView.getTag())) {
				convertView = inflater.inflate(R.layout.home_listitem_type1, null);
			}
			//适配图片
			mainIv = (ImageView) convertView.findViewById(R.id.home_item_pic_iv);
			String mainUrl = "http://img.example"+bean.getImgurl();
			mainIv.setTag(mainUrl);
			// When loadBitmap returns null, the default picture is decoded and shown instead.
			bm = loader.loadBitmap(mainUrl, MyApplication.windowWidth, MyApplication.windowHeight);
			LogUtil.log("图片宽高", "" + MyApplication.windowWidth
					+ MyApplication.windowHeight);
			if (bm!=null) {
				mainIv.setImageBitmap(bm);
			}else {
				bm = BitmapFactory.decodeResource(conetxt.getResources(), R.drawable.default_main_pic);
				mainIv.setImageBitmap(bm);
			}
			convertView.setTag("1");
		}else if ("3".equals(bean.getTi_type())) {
			if (convertView==null || !"3".equals(convertView.getTag())) {
				convertView = inflater.inflate(R.layout.home_listitem_type3, null);
			}
			tagList = bean.getTagList();
			type3Gv = (GridView) convertView.findViewById(R.id.home_item_type3_gv);
			// A new HomeType3GvAdapter is built on every bind. setGridView depends on type3Adapter
			// and type3Gv being assigned just before it runs.
			type3Adapter = new HomeType3GvAdapter(conetxt, tagList);
			type3Gv.setAdapter(type3Adapter);
			setGridView();//动态设置gridview的高度
			convertView.setTag("3");
		}else {
			if (convertView==null || !"2".equals(convertView.getTag())) {
				convertView = inflater.inflate(R.layout.home_listitem_type2, null);
			}
			headiv = (ImageView) convertView.findViewById(R.id.home_item_head_iv);
			nickTv = (TextView) convertView.findViewById(R.id.home_item_name_tv);
			tripTv = (TextView) convertView.findViewById(R.id.home_item_trip_tv);
			guanzhuTv = (ImageView) convertView.findViewById(R.id.home_item_guanzhu_tv);
			mainPicIv = (ImageView) convertView.findViewById(R.id.home_item_mainpic);//用户上传的图片
			titleTv = (TextView) convertView.findViewById(R.id.home_item_title_tv);
			cityTv = (TextView) convertView.findViewById(R.id.home_item_date_tv);
			tagTv = (TextView) convertView.findViewById(R.id.home_item_tag_tv);
			type2Gv = (GridView) convertView.findViewById(R.id.home_item_type2_gv);
			// Head images go through loader2 at 50×50 using the raw head URL. The other pictures
			// get the host prefixed to their path.
			bm = loader2.loadBitmap(bean.getUser_head_img(), 50, 50);
			headiv.setTag(bean.getUser_head_img());
			hScrollView = (HorizontalScrollView) convertView.findViewById(R.id.home_itemtag_hsv);
			lDotView = (RelativeLayout) convertView.findViewById(R.id.home_dot_left_v);
			rDotView = (RelativeLayout) convertView.findViewById(R.id.home_dot_right_v);
			// An isatt of "0" shows the have_guanzhu icon. Any other value, null included, shows
			// no_guanzhu.
			if ("0".equals(bean.getIsatt())) {
				guanzhuTv.setImageResource(R.drawable.have_guanzhu);
			}else {
				guanzhuTv.setImageResource(R.drawable.no_guanzhu);
			}
			if (bm!=null) {
				headiv.setImageBitmap(bm);
			}else {
				bm = BitmapFactory.decodeResource(conetxt.getResources(), R.drawable.default_head);
				headiv.setImageBitmap(bm);
			}
			//设置用户上传图片的高度·动态设置图片的高度
			int windowWidth = MyApplication.windowWidth;
			lp = mainPicIv.getLayoutParams();
			// The picture height is half the window width, for example 720 gives 360.
			lp.height = windowWidth/2;
			
			mainPicIv.setLayoutParams(lp);
			String url2 = "http://img.example"+bean.getSl_pic();
			mainPicIv.setTag(url2);
			bm = loader.loadBitmap(url2, MyApplication.windowWidth, MyApplication.windowHeight);
			mainPicIv.setTag(url2);
			if (bm!=null) {
				mainPicIv.setImageBitmap(bm);
			}else {
				bm = BitmapFactory.decodeResource(conetxt.getResources(), R.drawable.default_main_pic);
				mainPicIv.setImageBitmap(bm);
			}
			nickTv.setText(bean.getUser_name());
			// getPoilist must not be null here.
			int poiCount = bean.getPoilist().size();
			if (poiCount>3) {
				//超过三个poi时，显示可滚动的提示
				settagListeners(position, hScrollView, convertView);
			}else {
				// Both dots are hidden and the touch listener is cleared, so a recycled card does
				// not keep the previous row's scroll hint.
				lDotView.setVisibility(View.GONE);
				rDotView.setVisibility(View.GONE);
				hScrollView.setOnTouchListener(null);
			}
			tripTv.setText(bean.getPublishnum()+"个行程");
			titleTv.setText(bean.getSl_name());
			cityTv.setText(bean.getCity());
			StringBuilder tagBuilder=new StringBuilder();
			// Each non-empty label is appended with the 3-character separator " · ".
			if (bean.getLabel_basic()!=null&&bean.getLabel_basic().length()>0) {
				tagBuilder.append(bean.getLabel_basic()+" · ");
			}
			if (bean.getLabel_time()!=null&&bean.getLabel_time().length()>0) {
				tagBuilder.append(bean.getLabel_time()+" · ");
			}
			if (bean.getLabel_level()!=null&&bean.getLabel_level().length()>0) {
				tagBuilder.append(bean.getLabel_level()+" · ");
			}
			if (bean.getLabel_whatplay()!=null&&bean.getLabel_whatplay().length()>0) {
				tagBuilder.append(bean.getLabel_whatplay()+" · ");
			}
			
			if (tagBuilder.length()>0) {
				// Deleting the last 3 characters drops the trailing separator. For example, basic
				// "A" and time "B" give "A · B · ", which becomes "A · B".
				tagBuilder.delete(tagBuilder.length()-3,tagBuilder.length());
			}
			// Commas inside labels also become separators, so "x,y" is shown as "x · y".
			tagTv.setText(tagBuilder.toString().replaceAll(",", " · "));
			HomeItemTagAdapter gvAdapter = new HomeItemTagAdapter(conetxt, bean.getPoilist());
			type2Gv.setAdapter(gvAdapter);
			setGridView2(bean.getPoilist(), type2Gv, gvAdapter,position);
			// Click listeners are rebuilt on each bind so they capture the current position and
			// bean.
			convertView.setOnClickListener(new HomeItemClickListener(this,position));
			headiv.setOnClickListener(new TimeaxisClickListener2(this, position, bean));
			
			guanzhuTv.setOnClickListener(new FollowClickListener(this, bean));
			convertView.setTag("2");
		}
		
		return convertView;
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer!=null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	/**
	 * The list is stored exactly as given. Unlike the constructor, a null list is not replaced by
	 * an empty one.
	 */
	public void setDataChanged(ArrayList list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	//动态显示ListView中每个item中的GridView的数据的列布局
	private void setGridView2(ArrayList list2, GridView gv,HomeItemTagAdapter adapter,int position) {
		int width = MyApplication.preferences.getInt("windowWidth", 720);
		int right;
		int length2 = list2.size();
		DisplayMetrics displayMetrics = new DisplayMetrics();
        conetxt.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        if (list2.size()==1) {//如果只有一个item，占满gridview
			right = width;
		}else if (list2.size()==2) {//如果只有两个item，各占一半
			right = width/2;
		}else {
			//大于两个，占小item
			right = width/3;
		}
        int totalWidth = right*(length2);
        // The grid's parent must accept LinearLayout.LayoutParams.
        gv.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        gv.setColumnWidth(right);
        gv.setStretchMode(GridView.NO_STRETCH);
        // Setting as many columns as there are items forces everything onto one row.
        gv.setNumColumns(length2);
		
         
	}
	//动态设置显示图标好的类型的GridView的高度 
	private void setGridView(){ 
		int radioHeight = 0;
		//测量每个item的高度
		for (int i = 0; i < type3Adapter.getCount(); i++) { 
			View listItem = type3Adapter.getView(i, null, type3Gv); 
			listItem.measure(0, 0); 
			if (i%4==0) {//每行取一个item的高度相加
				LogUtil.log("item高度", "" + listItem.getMeasuredHeight());
				radioHeight += listItem.getMeasuredHeight(); // 累加高度
			}
		}  
		LogUtil.log("gridview高度", "" + radioHeight);
		ViewGroup.LayoutParams params = type3Gv.getLayoutParams(); 
		params.height = radioHeight; 
		type3Gv.setLayoutParams(params); 
	} 
	
	/**
	 * Shows only the left dot at first and attaches DotsScrollListener. It uses the lDotView and
	 * rDotView fields, so it must be called right after getView looked them up for this
	 * convertView.
	 */
	public void settagListeners(int position,HorizontalScrollView hScrollView,View convertView){
		lDotView.setVisibility(View.VISIBLE);
		rDotView.setVisibility(View.GONE);
		hScrollView.setOnTouchListener(new DotsScrollListener(this, convertView));
	}

}
