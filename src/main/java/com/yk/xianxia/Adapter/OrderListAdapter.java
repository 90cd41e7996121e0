/*
 * Shows sort options as LabelBean rows, each with its name and a type icon. A checked row gets
 * orange text, a visible marker and the "1" variant of its icon; an unchecked row gets grey text,
 * a hidden marker and the plain icon. Each row's click handler gets this adapter and the row
 * position, and notifyDateChange pushes a new list.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.R;
import com.yk.xianxia.Bean.LabelBean;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
 
	private Context context;
	 
	private LayoutInflater inflater;
 
	/**
	 * Package-private list of LabelBean items; getItem and getView cast each element.
	 */
	ArrayList list;
	
	private TextView nameTv;
	
	private ImageView iv,typeIv;
	
	public OrderListAdapter(Context context,ArrayList labellist) {
		
		this.context = context;
		
		this.inflater = LayoutInflater.from(context);
		
		if(labellist!=null){
			
			this.list =labellist;
			
		}else{
			
			// A null list becomes an empty one, so the adapter shows no rows.
			list = new ArrayList<LabelBean>();
		}
		
	}
	
	
	 
	@Override
	public int getCount() {
 
		return list.size();
	}
 
	@Override
	public LabelBean getItem(int position) {
 
		return (LabelBean) list.get(position);
	}
 
	@Override
	public long getItemId(int position) {
 
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Every call inflates a new row, so text colour, marker and icon are all set again from
		// the bean.
		View v = inflater.inflate(R.layout.order_listview_item, null);
		
		LabelBean labelbean = (LabelBean) list.get(position);
		
		nameTv = (TextView) v.findViewById(R.id.controller_order_detail_right_rl1_name_tv);
		iv = (ImageView) v.findViewById(R.id.order_item_label_iv);
		typeIv = (ImageView) v.findViewById(R.id.order_item_label_type_iv);
		
		
		// A null label shows as empty text, but the string switches below throw
		// NullPointerException on it.
		nameTv.setText(labelbean.getSl_label());
		
		//选中或未选中
		if(labelbean.isChecked()){
			
			nameTv.setTextColor(context.getResources().getColor(R.color.orange));
			iv.setVisibility(View.VISIBLE);
			// The four labels pick the highlighted icons; any other label keeps the layout's icon,
			// since there is no default case.
			switch (labelbean.getSl_label()) {//图片 人气最高 评价最好 距离最近 智能排序
			case "智能排序":
				
				typeIv.setImageResource(R.drawable.zn1);
				
				break;
			case "距离最近":
				
				typeIv.setImageResource(R.drawable.jl1);
				
				break;
			case "人气最高":
				
				typeIv.setImageResource(R.drawable.rq1);
				
				break;
			case "评价最好":
				
				typeIv.setImageResource(R.drawable.pj1);
				
				break;
				
			}
			
		}else{
			// The unchecked branch mirrors the checked one with the plain icons, so checking a row
			// swaps only the icon variant, colour and marker.
			nameTv.setTextColor(Color.parseColor("#666666"));
			iv.setVisibility(View.GONE);
			
			switch (labelbean.getSl_label()) {//图片 人气最高 评价最好 距离最近 智能排序
			case "智能排序":
				
				typeIv.setImageResource(R.drawable.zn);
				
				break;
			case "距离最近":
				
				typeIv.setImageResource(R.drawable.jl);
				
				break;
			case "人气最高":
				
				typeIv.setImageResource(R.drawable.rq);
				
				break;
			case "评价最好":
				
				typeIv.setImageResource(R.drawable.pj);
				
				break;
				
			}
			
		}
		
		//标签点击
		v.setOnClickListener(new OrderLabelClickListener(this, position));
		
		
		
		
		// The click handler gets the position, not the bean, so it resolves the row against
		// whatever list the adapter holds at click time.
		return v;
	}
 
	

	/**
	 * 更新ListView
	 */
	public void notifyDateChange(ArrayList list){
		// Replaces the list reference with no null check; a null list makes getCount throw.
		this.list=list;
		notifyDataSetChanged();
	}
	
	
	 @Override
	    public void unregisterDataSetObserver(DataSetObserver observer) {
	      // Null observers are skipped to avoid the IllegalArgumentException thrown by
	      // Observable.unregisterObserver.
	      if (observer != null) {
	          super.unregisterDataSetObserver(observer);
	      }
	    }
	
	 
}
