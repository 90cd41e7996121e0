/*
 * Binds PoiBean items to rows through a per-position view cache, with a SceneDetailHolder2 stored
 * as each cached view's tag so child lookups happen once per position. getView fills the name,
 * reason, label, whole-number price and star icons, and builds a nested picture grid sized by
 * setGridView. It decides whether to show the expand/collapse toggle from the reason's measured
 * pixel height: the whole row is measured at the exact screen width first. The toggle gets a click
 * listener holding the adapter and position, and the bean's checked flag picks expanded or
 * collapsed.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.yk.xianxia.R;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneDetailAdapter2 extends BaseAdapter {
	private SceneDetailGvAdapter adapter;
	private Bitmap bitmap;
	Activity conetxt;
	ArrayList<PoiBean> list;
	private ViewGroup.LayoutParams layoutParams;
	LayoutInflater inflater;
	boolean hasFirstLoaded = false;
	private PoiBean bean;
	private View firstView = null;
	private List mData = null;
	/**
	 * Integer position to cached row view; entries are never removed and survive setDataChanged,
	 * so new data for a position is written into its old view.
	 */
	HashMap lmap = new HashMap();

	public SceneDetailAdapter2(Activity context, ArrayList list1) {
		conetxt = context;
		inflater = LayoutInflater.from(context);
		if (list1 != null)
			list = list1;
		else
			list = new ArrayList();
	}

	/**
	 * Returns the height a TextView with this text and pixel size would need within the given
	 * width, with unlimited height.
	 */
	private int measureTextViewHeight(String string, int size, int width) {

		TextView temp = new TextView(conetxt);

		temp.setText(string);

		temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

		temp.measure(MeasureSpec.makeMeasureSpec(width,

		MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0,

		MeasureSpec.UNSPECIFIED));

		return temp.getMeasuredHeight();

	}

	/**
	 * Sets the grid's height to the sum of one item height per three-item row plus 5 px each.
	 * Example: 4 pictures at 120 px count indices 0 and 3, giving 250. It reads the adapter field
	 * set just before it is called.
	 */
	private void setGridView(GridView gridView) {
		int totalHeight = 0;

		for (int i = 0; i < adapter.getCount(); i++) {

			// 获取gridview的每一个item

			View listItem = adapter.getView(i, null, gridView);

			// 测量每一个item的高度

			listItem.measure(0, 0);

			if (i % 3 == 0) {

				LogUtil.log("item高度", listItem.getMeasuredHeight() + "");

				totalHeight += listItem.getMeasuredHeight() + 5;// 5 为item的上下间距

			}

		}

		LogUtil.log("gridview高度", totalHeight + "");
		ViewGroup.LayoutParams params = gridView.getLayoutParams();

		params.height = totalHeight;

		gridView.setLayoutParams(params);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PoiBean getItem(int position) {
		return (PoiBean) list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		bean = (PoiBean) list.get(position);
		View mView;
		SceneDetailHolder2 holder;
		// The first bind of a position inflates the row and attaches a holder as its tag; later
		// binds take both from the cache.
		if (lmap.get(position) == null) {
			mView = inflater.inflate(R.layout.scene_detail_adapter, null);
			holder = new SceneDetailHolder2(this, mView);
			mView.setTag(holder);
			lmap.put(position, mView);

		} else {
			mView = (View) lmap.get(position);
			holder = (SceneDetailHolder2) mView.getTag();
		}

		holder.titleText.setText(bean.getPoi_name());
		holder.tagText.setText(bean.getRecom_reason());
		holder.infoText.setText(bean.getPoi_label());
		// Truncates the parsed price, e.g. "99.5" shows 99; a non-numeric string throws
		// NumberFormatException.
		int price = (int) Double.parseDouble(bean.getPrice());
		holder.nameText.setText(price + "");
		// The whole row is measured at exactly the screen width with unbounded height, so the
		// reason wraps as it would on screen before its height is read.
		int ww = View.MeasureSpec.makeMeasureSpec(conetxt.getResources()
				.getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
		int hh = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mView.measure(ww, hh);
		int height = holder.tagText.getMeasuredHeight();
		LogUtil.log("高度", height + "");
		// The reason's measured height is compared with 70 px. For a cached view bound again, the
		// measurement includes whatever line limit the previous bind set, such as six lines.
		if (height < 70) {
			holder.priceText.setVisibility(View.GONE);
		} else {
			holder.priceText.setVisibility(View.VISIBLE);
			if (bean.isChecked()) {
				holder.tagText.setMaxLines(999);
				holder.priceText.setText("收起");
			} else {
				holder.tagText.setLines(6);
				holder.priceText.setText("全文");
			}
			holder.priceText.getParent().requestDisallowInterceptTouchEvent(
					true);
			// Tapping the toggle goes to a click listener built with this adapter and the row's
			// position.
			holder.priceText
					.setOnClickListener(new PoiClickListener(this, position));
		}
		// Star count is the truncated value of the stars string; only 1 to 5 change the icons, and
		// any other value leaves them as they were.
		switch ((int) Double.parseDouble(bean.getStars())) {
		case 1:
			holder.photo1.setImageResource(R.drawable.star3);
			holder.photo2.setImageResource(R.drawable.nostar3);
			holder.photo3.setImageResource(R.drawable.nostar3);
			holder.photo4.setImageResource(R.drawable.nostar3);
			holder.photo5.setImageResource(R.drawable.nostar3);
			break;
		case 2:
			holder.photo1.setImageResource(R.drawable.star3);
			holder.photo2.setImageResource(R.drawable.star3);
			holder.photo3.setImageResource(R.drawable.nostar3);
			holder.photo4.setImageResource(R.drawable.nostar3);
			holder.photo5.setImageResource(R.drawable.nostar3);
			break;
		case 3:
			holder.photo1.setImageResource(R.drawable.star3);
			holder.photo2.setImageResource(R.drawable.star3);
			holder.photo3.setImageResource(R.drawable.star3);
			holder.photo4.setImageResource(R.drawable.nostar3);
			holder.photo5.setImageResource(R.drawable.nostar3);
			break;
		case 4:
			holder.photo1.setImageResource(R.drawable.star3);
			holder.photo2.setImageResource(R.drawable.star3);
			holder.photo3.setImageResource(R.drawable.star3);
			holder.photo4.setImageResource(R.drawable.star3);
			holder.photo5.setImageResource(R.drawable.nostar3);
			break;
		case 5:
			holder.photo1.setImageResource(R.drawable.star3);
			holder.photo2.setImageResource(R.drawable.star3);
			holder.photo3.setImageResource(R.drawable.star3);
			holder.photo4.setImageResource(R.drawable.star3);
			holder.photo5.setImageResource(R.drawable.star3);
			break;
		default:
			break;
		}

		// A fresh picture adapter is assigned to the field before setGridView, which measures its
		// items.
		adapter = new SceneDetailGvAdapter(conetxt, bean.getPoi_pic(),
				holder.gridView);
		holder.gridView.setAdapter(adapter);
		LogUtil.log("getview", position + "");
		setGridView(holder.gridView);
		return mView;
	}

	public List getmData() {
		return mData;
	}

	public void setDataChanged(ArrayList list1) {
		list = list1;
		notifyDataSetChanged();
	}

	public void setmData(List mData) {
		this.mData = mData;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
