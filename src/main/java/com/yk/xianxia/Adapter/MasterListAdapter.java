/*
 * Binds MasterListBean rows into master_listitem views. A MasterListViewHolder kept in each view's
 * tag avoids repeated lookups. One ImageLoader, whose callback holds this adapter and the
 * ListView, loads both the 100×100 head image and the main picture. Default drawables stand in for
 * any bitmap that is not yet available. Each bind attaches fresh click listeners for the row and
 * for the follow icon.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MasterListBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class MasterListAdapter extends BaseAdapter {
	Activity context;
	LayoutInflater inflater;
	ArrayList list;
	private MasterListBean bean;
	private Bitmap mainBm;
	private Bitmap headBm;
	private ImageLoader loader;
	private ViewGroup.LayoutParams lp;
    public MasterListAdapter(Activity context,ArrayList list,ListView lv) {
    	this.context = context;
    	inflater = LayoutInflater.from(context);
		if (list!=null) {
			this.list = list;
		}else {
			this.list = new ArrayList();
		}
		loader = new ImageLoader(context, new MasterImageCallback(this, lv));
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MasterListBean getItem(int position) {
		return (MasterListBean)list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MasterListViewHolder holder;
		// The holder is created once per inflated view, and recycled views get it back from their
		// tag.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.master_listitem, null);
			holder = new MasterListViewHolder(this,convertView);
			convertView.setTag(holder);
		}else {
			holder = (MasterListViewHolder) convertView.getTag();
		}
		bean = (MasterListBean) list.get(position);
		//头像
		headBm = loader.loadBitmap(bean.getUser_head_img(), 100, 100);
		// The avatar tag is set to the head URL, and a null bitmap falls back to default_head.
		holder.avatarIv.setTag(bean.getUser_head_img());
		if (headBm!=null) {
			holder.avatarIv.setImageBitmap(headBm);
		}else {
			holder.avatarIv.setImageResource(R.drawable.default_head);
		}
		//用户名称
		holder.nameTv.setText(bean.getUser_name());
		//行程数
		holder.timeTv.setText(bean.getPublishnum()+"个行程");
		//标签
		holder.tagTv.setText(bean.getDr_label());
		// The badge shows only for a non-empty label; null or "" hides it.
		if (bean.getDr_label()!=null&&bean.getDr_label().length()>0) {
			holder.badgeIv.setVisibility(View.VISIBLE);
		}else {
			holder.badgeIv.setVisibility(View.GONE);
		}
		//内容
		holder.contentTv.setText(bean.getSl_name());
		//图片
		String mainUrl = "http://img.example"+bean.getSl_pic();
		
		holder.verifyIv.setTag(mainUrl);
		//动态设置图片的高度
		lp = holder.verifyIv.getLayoutParams();
		// The picture height is half the window width, for example 720 gives 360.
		lp.height = MyApplication.windowWidth/2;
		holder.verifyIv.setLayoutParams(lp);
		mainBm = loader.loadBitmap(mainUrl, MyApplication.windowWidth, MyApplication.windowHeight);
		if (mainBm!=null) {
			holder.verifyIv.setImageBitmap(mainBm);
		}else {
			holder.verifyIv.setImageResource(R.drawable.default_main_pic);
		}
		//点击事件
		convertView.setOnClickListener(new MasterListClickListener(this, position));
		
		// genderIv acts as the follow toggle: isatt "0" shows have_guanzhu, and any other value
		// shows no_guanzhu.
		if ("0".equals(bean.getIsatt())) {
			holder.genderIv.setImageResource(R.drawable.have_guanzhu);
		}else {
			holder.genderIv.setImageResource(R.drawable.no_guanzhu);
		}
		holder.genderIv.setOnClickListener(new AttentionClickListener(this, position));
		return convertView;
	}
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer!=null) {
			super.unregisterDataSetObserver(observer);
			
		}
	}
	/**
	 * The list is stored as given, with no null substitution as in the constructor.
	 */
	public void setDataChange(ArrayList list){
		this.list = list;
		this.notifyDataSetChanged();
	}

}
