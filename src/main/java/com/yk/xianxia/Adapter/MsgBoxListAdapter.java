/*
 * Binds MsgBean messages into message_listitem rows, showing content, sender name, an action
 * phrase chosen from the message type, a relative time, a round avatar and a related picture.
 * loader2, with the MsgBoxImageLoader callback, loads avatars at 500×500 from URLs rewritten by
 * BitmapUtils.toLargeImageUrl. loader, with the MsgBoxImageCallback callback, loads pictures at
 * window size. The single bm field is reused for both images within one bind.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.MsgBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.DateUtils;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class MsgBoxListAdapter extends BaseAdapter {
	Bitmap bm;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList list;
	private ImageLoader loader;
	private ImageLoader loader2;
    /**
     * A null list becomes an empty one, so getCount returns 0.
     */
    public MsgBoxListAdapter(Context context,ArrayList list,ListView listView) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (list!=null) {
			this.list = list;
		}else {
			this.list = new ArrayList();
		}
		loader = new ImageLoader(context, new MsgBoxImageCallback(this,listView,context));
		loader2  = new ImageLoader(context,new MsgBoxImageLoader(this, listView, context));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MsgBean getItem(int position) {
		return (MsgBean)list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgBean messageBean = (MsgBean) list.get(position);
		MsgBoxViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_listitem, null);
			// The view lookups happen once per inflated view. By the IDs, countView shows the
			// relative time and timeView shows the action phrase.
			holder = new MsgBoxViewHolder(this);
			holder.countView = (TextView) convertView.findViewById(R.id.msg_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.msg_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.msg_tip);
			holder.contentView = (TextView) convertView.findViewById(R.id.msg_content);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.msg_head);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.msg_main_pic);
			convertView.setTag(holder);
		}else {
			holder = (MsgBoxViewHolder) convertView.getTag();
		}
		
		holder.contentView.setText(messageBean.getContent());
		//用户昵称
		holder.nameView.setText(messageBean.getUser_name());
		String tipStr = messageBean.getMessage_type();
		// A switch on a null String throws NullPointerException. An unknown type sets no text, so
		// a recycled row keeps its previous phrase.
		switch (tipStr) {
		case "赞":
			holder.timeView.setText("赞了");
			break;
		case "评论":
			holder.timeView.setText("给你评论");
			break;
		case "收藏":
			holder.timeView.setText("收藏了");
			break;
		case "审核未通过":
			holder.timeView.setText("审核未通过");
			break;
		case "审核通过":
			holder.timeView.setText("审核通过");
			break;
		case "关注":
			holder.timeView.setText("关注了你");
			break;

		default:
			break;
		}
		//几分钟/几天前
		String time = DateUtils.formatTimeAgo(messageBean.getCdate());
		holder.countView.setText(time);
		
		//头像
		String headUrl = BitmapUtils.toLargeImageUrl(messageBean.getUser_head_img());
		bm = loader2.loadBitmap(headUrl, 500, 500);
		holder.avatarView.setTag(headUrl);
		if (bm!=null) {
			// Both a loaded avatar and the default head are passed through toRoundBitmap, so a new
			// round bitmap is made on each bind.
			bm = BitmapUtils.toRoundBitmap(bm);
			holder.avatarView.setImageBitmap(bm);
		}else {
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head);
			bm = BitmapUtils.toRoundBitmap(bm);
			holder.avatarView.setImageBitmap(bm);
		}
		//图片
		String picUrl = "http://img.example"+messageBean.getRel_pic();
		holder.pictureView.setTag(picUrl);
		bm = loader.loadBitmap(picUrl, MyApplication.windowWidth, MyApplication.windowHeight);
		holder.pictureView.setTag(picUrl);
		if (bm!=null) {
			holder.pictureView.setImageBitmap(bm);
		}else {
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_main_pic);
			holder.pictureView.setImageBitmap(bm);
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
	 * Stores the list as given, with no null substitution as in the constructor, and asks the
	 * ListView to rebind.
	 */
	public void notifyDateChange(ArrayList list){
		this.list = list;
		this.notifyDataSetChanged();
	}

}
