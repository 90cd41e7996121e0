/*
 * Binds a list of HomeClassBean entries to ListView rows. Each row shows an avatar and a cover
 * picture, several text fields, a joined label line, a follow icon, and a nested GridView of the
 * entry's POI list sized to a fixed column width. Rows are recycled through a MyXianXiaListHolder
 * kept as the view's tag. Two ImageLoader instances, each built with its own callback object
 * holding this adapter and the ListView, serve the avatar and the cover. The row click, follow
 * click and scroll-view touch listeners are rebuilt on every bind with the current position.
 * setDataChanged swaps the backing list and notifies observers.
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

import com.yk.xianxia.R;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.HomeClassBean;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class MyXianXiaListAdapter extends BaseAdapter {
	Activity conetxt;
	/**
	 * Raw list of HomeClassBean; the constructor puts an empty list in place of null, so getCount
	 * returns 0 rather than throwing.
	 */
	ArrayList list;
	/**
	 * Scratch field reused within getView for the avatar and then the cover, so after a bind it
	 * holds whichever bitmap was set last.
	 */
	private Bitmap bitmap;
	LayoutInflater inflater;
	private ImageLoader photoLoader, avatarLoader;
	private ViewGroup.LayoutParams layoutParams;

	public MyXianXiaListAdapter(Activity context, ArrayList list1,
			ListView listView) {
		conetxt = context;
		inflater = LayoutInflater.from(context);
		if (list1 != null)
			list = list1;
		else
			list = new ArrayList();
		// The cover loader and the avatar loader are separate instances, each with its own
		// callback object given this adapter and the list view.
		photoLoader = new ImageLoader(context, new MyXianXiaImageLoader(this,
				listView));
		avatarLoader = new ImageLoader(context,
				new MyXianXiaImageLoaderFallback(this, listView));
	}

	/**
	 * Column width is the stored window width (720 if none was saved), halved for two items, kept
	 * whole for one, and divided by three otherwise; the grid is as wide as all its columns
	 * together. Example: width 720 with 5 POIs gives 240 per column and a grid 1200 wide, wider
	 * than the screen. An empty list also takes the divide-by-three branch and gives width 0.
	 */
	private void setGridView2(ArrayList list, GridView notesGridView,
			HomeItemTagAdapter adapter, int position) {
		// 获取item宽度
		int mWindowWidth = MyApplication.preferences.getInt("windowWidth", 720);
		int size = list.size(); // 获取列数
		DisplayMetrics dm2 = new DisplayMetrics();
		conetxt.getWindowManager().getDefaultDisplay().getMetrics(dm2);
		if (list.size() == 2) {
			mWindowWidth = mWindowWidth / 2;
		} else if (list.size() != 1)
			mWindowWidth = mWindowWidth / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mWindowWidth * size, ViewGroup.LayoutParams.WRAP_CONTENT); // 整体宽度;
		notesGridView.setLayoutParams(params);
		notesGridView.setColumnWidth(mWindowWidth);// 设置列表项宽
		// NO_STRETCH keeps each column at exactly the computed width instead of spreading columns
		// to fill the grid.
		notesGridView.setStretchMode(GridView.NO_STRETCH);
		notesGridView.setNumColumns(size); // 设置列数量=列表集合数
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyXianXiaListHolder holder;
		HomeClassBean bean = (HomeClassBean) list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_class_adapter_content,
					null);
			holder = new MyXianXiaListHolder(this, convertView);
			convertView.setTag(holder); // 为view设置标签
		} else {
			holder = (MyXianXiaListHolder) convertView.getTag(); // 取出holder
		}
		// 下载用户头像
		bitmap = avatarLoader.loadBitmap(bean.getUser_head_img(), 50, 50);
		// The tag records the URL this row currently wants, so a recycled view's tag always
		// reflects the row being bound.
		holder.avatar.setTag(bean.getUser_head_img());
		if (bitmap != null) {
			holder.avatar.setImageBitmap(bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(conetxt.getResources(),
					R.drawable.default_head);
			holder.avatar.setImageBitmap(bitmap);
		}

		// 设置图片参数
		layoutParams = holder.badgeView.getLayoutParams(); // 取控件当前的布局参数
		// The cover is made half as tall as the screen is wide, e.g. 540 for a width of 1080.
		layoutParams.height = MyApplication.windowWidth / 2;// 高度为屏幕宽度的一半
		holder.badgeView.setLayoutParams(layoutParams); // 使设置好的布局参数应用到控件
		// 加载头城图片
		final String imageUrl = "http://img.example" + bean.getSl_pic();
		holder.badgeView.setTag(imageUrl);
		bitmap = photoLoader.loadBitmap(imageUrl, MyApplication.windowWidth,
				MyApplication.windowHeight);
		holder.badgeView.setTag(imageUrl);
		if (bitmap != null) {
			holder.badgeView.setImageBitmap(bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(conetxt.getResources(),
					R.drawable.img_home_loading3);
			holder.badgeView.setImageBitmap(bitmap);
		}
		holder.nameText.setText(bean.getUser_name());
		int number = bean.getPoilist().size();
		holder.timeText.setText(bean.getPublishnum() + "个行程");
		holder.contentText.setText(bean.getSl_name());
		holder.detailText.setText(bean.getCity());
		StringBuilder builder = new StringBuilder();
		// With more than three POIs the left indicator and the touch listener are set up.
		// Otherwise both indicators are hidden and the listener is cleared, so a recycled row does
		// not keep one from an earlier entry.
		if (number > 3) {
			settagListeners(position, holder.scrollView, convertView, holder);
		} else {
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.scrollView.setOnTouchListener(null);
		}
		// Each non-empty label is followed by " · ", which leaves a trailing separator to strip
		// later.
		if (bean.getLabel_basic() != null
				&& bean.getLabel_basic().length() > 0) {
			builder.append(bean.getLabel_basic() + " · ");
		}
		if (bean.getLabel_time() != null && bean.getLabel_time().length() > 0) {
			builder.append(bean.getLabel_time() + " · ");
		}
		if (bean.getLabel_level() != null && bean.getLabel_level().length() > 0) {
			builder.append(bean.getLabel_level() + " · ");
		}
		if (bean.getLabel_whatplay() != null
				&& bean.getLabel_whatplay().length() > 0) {
			builder.append(bean.getLabel_whatplay() + " · ");
		}

		// Only the exact string "0" selects the default follow icon; any other value, null
		// included, shows the attention icon.
		if ("0".equals(bean.getIsatt())) {
			holder.photoView.setImageResource(R.drawable.img_default_gz);
		} else {
			holder.photoView.setImageResource(R.drawable.img_atten_gz);
		}

		if (builder.length() > 0) {
			// Removes the last three characters, the final " · ". Example: "A · B · " becomes "A ·
			// B".
			builder.delete(builder.length() - 3, builder.length());
		}

		// Commas inside label values are turned into the same " · " separator.
		holder.countText.setText(builder.toString().replaceAll(",", " · "));

		HomeItemTagAdapter adapter = new HomeItemTagAdapter(conetxt,
				bean.getPoilist());
		holder.gridView.setAdapter(adapter);
		setGridView2(bean.getPoilist(), holder.gridView, adapter, position);
		// Listeners carry the position of this bind, so a recycled view never reports the position
		// of the row it showed before.
		convertView.setOnClickListener(new MyXianXiaItemClickListener(this,
				position));
		holder.photoView.setOnClickListener(new MyXianXiaFollowClickListener(
				this, position));
		return convertView;
	}

	public void setDataChanged(ArrayList list1) {
		list = list1;
		notifyDataSetChanged();
	}

	/**
	 * Shows the left indicator, hides the right one, and gives the scroll view a touch listener
	 * that holds the adapter, the holder and the row view.
	 */
	public void settagListeners(int position,
			HorizontalScrollView horizontalScrollView, View view,
			MyXianXiaListHolder myViewcache) {
		myViewcache.leftLayout.setVisibility(View.VISIBLE);
		myViewcache.rightLayout.setVisibility(View.GONE);
		horizontalScrollView.setOnTouchListener(new MyXianXiaTouchListener(
				this, myViewcache, view));
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to BaseAdapter.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
