/*
 * Binds ReCommendBean comments to ListView rows, recycling views through a SceneCommendHolder kept
 * as the tag. For each row it converts the commenter's head-image URL with
 * BitmapUtils.toLargeImageUrl and asks the ImageLoader for a 200×200 bitmap, falling back to a
 * default head. It then builds the text "commenter 回复 target : comment" and colours the
 * commenter's and the target's names with foreground spans.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yk.xianxia.R;
import com.yk.xianxia.Bean.ReCommendBean;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;

public class SceneDetailCommendAdapter extends BaseAdapter {
	Activity context;
	ArrayList list;
	private ReCommendBean bean;
	/**
	 * Holds the loader's last result; it is cast to Bitmap before use.
	 */
	private Object image;
	private ImageLoader imageLoader;

	// 用户头像链接
	private String headurl;

	LayoutInflater inflater;

	public SceneDetailCommendAdapter(Activity context1, ArrayList list1,
			ListView listView) {
		this.context = context1;
		inflater = LayoutInflater.from(context1);
		if (list1 != null)
			list = list1;
		else
			list = new ArrayList();
		imageLoader = new ImageLoader(context1,
				new SceneCommendImageCallback(this, listView));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ReCommendBean getItem(int position) {
		return (ReCommendBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SceneCommendHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scene_detail_commend_item,
					null);
			holder = new SceneCommendHolder(this, convertView);
			convertView.setTag(holder); // 为view设置标签
		} else {
			holder = (SceneCommendHolder) convertView.getTag(); // 取出holder
		}
		bean = (ReCommendBean) list.get(position);
		headurl = bean.getUser_head_img();
		headurl = BitmapUtils.toLargeImageUrl(headurl);
		// Appending "" turns a null URL into the string "null", so the tag and the load request
		// always get a non-null key.
		holder.cover.setTag(headurl + "");
		image = imageLoader.loadBitmap(headurl + "", 200, 200);
		LogUtil.log("头像", headurl);
		if (image != null) {
			holder.cover.setImageBitmap((Bitmap) image);
		} else {
			holder.cover.setImageResource(R.drawable.default_head);
		}
		String name = bean.getComment_user_name();
		String name2 = bean.getTo_user_name();
		// The names and comment are appended to the TextView first, and that plain text is then
		// copied into a builder so spans can be applied.
		holder.name.setText(name);
		if (name2 != null && name2.length() > 0) {
			holder.name.append(" 回复 ");
			holder.name.append(name2);
		}
		holder.name.append(" : ");
		holder.name.append(bean.getComments());
		SpannableStringBuilder builder = new SpannableStringBuilder(holder.name
				.getText().toString());
		// ForegroundColorSpan为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan item1 = new ForegroundColorSpan(context
				.getResources().getColor(R.color.homepage_text));
		ForegroundColorSpan item2 = new ForegroundColorSpan(context
				.getResources().getColor(R.color.homepage_text));
		// Colours the commenter's name, which always starts at index 0.
		builder.setSpan(item1, 0, name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 只有回复他人时才标出被回复者的名字
		if (name2 != null && name2.length() > 0) {
			// The target name starts after the commenter's name plus the four characters of " 回复
			// ". Example: names "ab" and "cde" put the span over indices 6 to 9.
			builder.setSpan(item2, name.length() + 4, name.length() + 4
					+ name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.name.setText(builder);

		return convertView;
	}

	public void setDataChanged(ArrayList list1) {
		list = list1;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
