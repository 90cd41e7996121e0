/*
 * Binds PoiBean items to rows, keeping one inflated view per position in a map instead of
 * recycling convertView, so each position keeps its own view for the life of the adapter. On each
 * bind getView looks up the child views into instance fields and fills in the name, reason, label
 * and whole-number price. It then sets five star icons, an expand/collapse toggle for long reasons
 * driven by the bean's checked flag, and a nested picture GridView. Its height is computed by
 * setGridView from the grid adapter that getView has just assigned. The toggle and title touch
 * listeners receive the adapter and the row position.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.R;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneDetailAdapter extends BaseAdapter {
	private SceneDetailGvAdapter adapter;
	private Bitmap bitmap;
	/**
	 * These view fields are overwritten on every getView call and point into the row bound most
	 * recently.
	 */
	private TextView detailTv, priceTv, labelTv, allTv, titleTv;
	private GridView gv;
	private RelativeLayout titleRl;
	private ImageView startIv2, startIv1, startIv3, startIv4, startIv5;
	Activity conetxt;
	ArrayList<PoiBean> list;
	private ViewGroup.LayoutParams layoutParams;
	LayoutInflater inflater;
	boolean hasFirstLoaded = false;
	private PoiBean bean;
	private View firstView = null;
	private List mData = null;
	/**
	 * Maps an Integer position to its inflated row view. Entries are only ever added, and
	 * setDataChanged does not clear the map, so after new data a position reuses its earlier view
	 * and the bind writes the new content over it.
	 */
	HashMap lmap = new HashMap();

	public SceneDetailAdapter(Activity context, ArrayList list1) {
		conetxt = context;
		inflater = LayoutInflater.from(context);
		if (list1 != null)
			list = list1;
		else
			list = new ArrayList();
	}

	/**
	 * Measures a throwaway TextView at a pixel text size, bounded by the given width and unbounded
	 * in height, and returns the height the text would need.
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
	 * Adds up the heights of the items at indices 0, 3, 6 and so on, one per row of a three-column
	 * grid, plus 5 px spacing each. Example: 7 pictures each 100 px tall use indices 0, 3 and 6,
	 * giving 315. No pictures gives height 0. The method reads the adapter field, so that field
	 * must be assigned first.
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// The bean field is replaced on every call and refers only to the position bound last.
		bean = (PoiBean) list.get(position);
		View mView;
		if (lmap.get(position) == null) {
			mView = inflater.inflate(R.layout.scene_detail_adapter, null);
			lmap.put(position, mView);
		} else {
			mView = (View) lmap.get(position);
		}

		// There is no holder here, so every bind looks up each child view again with findViewById.
		titleTv = (TextView) mView
				.findViewById(R.id.scene_detail_adapter_content_tv1);
		titleRl = (RelativeLayout) mView
				.findViewById(R.id.scene_detail_adapter_content_titlerl);
		gv = (GridView) mView.findViewById(R.id.scene_detail_adapter_content_gv);
		startIv1 = (ImageView) mView
				.findViewById(R.id.scene_detail_adapter_content_iv4);
		startIv2 = (ImageView) mView
				.findViewById(R.id.scene_detail_adapter_content_iv5);
		startIv3 = (ImageView) mView
				.findViewById(R.id.scene_detail_adapter_content_iv6);
		startIv4 = (ImageView) mView
				.findViewById(R.id.scene_detail_adapter_content_iv7);
		startIv5 = (ImageView) mView
				.findViewById(R.id.scene_detail_adapter_content_iv8);
		priceTv = (TextView) mView
				.findViewById(R.id.scene_detail_adapter_content_tv);
		labelTv = (TextView) mView
				.findViewById(R.id.scene_detail_adapter_content_tv3);
		detailTv = (TextView) mView
				.findViewById(R.id.scene_detail_adapter_content_tv5);
		allTv = (TextView) mView.findViewById(R.id.scene_detail_adapter_tv01);
		titleTv.setText(bean.getPoi_name());
		detailTv.setText(bean.getRecom_reason());
		// Commas in the label list are shown as "|" separators.
		String label = bean.getPoi_label().replaceAll(",", "|");
		labelTv.setText(label);
		// The price string is parsed as a double and truncated: "12.9" shows as 12. A string that
		// is not a number throws NumberFormatException.
		int price = (int) Double.parseDouble(bean.getPrice());
		priceTv.setText(price + "");
		// The reason text is measured with no width limit; the height is only logged and plays no
		// part in the decision below.
		int ww = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int hh = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		detailTv.measure(ww, hh);
		LogUtil.log("高度", "" + detailTv.getMeasuredHeight());
		// The choice uses character count: reasons under 100 characters hide the toggle. Longer
		// ones open to 999 lines when the bean is checked and are held to four lines otherwise.
		if (bean.getRecom_reason().length() < 100) {
			allTv.setVisibility(View.GONE);
		} else {
			allTv.setVisibility(View.VISIBLE);
			if (bean.isChecked()) {
				detailTv.setMaxLines(999);
				allTv.setText("收起");
			} else {
				detailTv.setLines(4);
				allTv.setText("全文");
			}
			// Asks the parent layouts not to intercept touch events, so the toggle and the title
			// bar receive them.
			allTv.getParent().requestDisallowInterceptTouchEvent(true);
			titleRl.getParent().requestDisallowInterceptTouchEvent(true);
			allTv.setOnTouchListener(new PoiTouchListener(this, position));
		}
		titleRl.setOnTouchListener(new MapLineTouchListener(this, position));
		// Stars are truncated to an int, so "3.5" fills three icons. Values outside 1 to 5 hit the
		// default branch and leave whatever icons the cached view already showed.
		switch ((int) Double.parseDouble(bean.getStars())) {
		case 1:
			startIv1.setImageResource(R.drawable.star3);
			startIv2.setImageResource(R.drawable.nostar3);
			startIv3.setImageResource(R.drawable.nostar3);
			startIv4.setImageResource(R.drawable.nostar3);
			startIv5.setImageResource(R.drawable.nostar3);
			break;
		case 2:
			startIv1.setImageResource(R.drawable.star3);
			startIv2.setImageResource(R.drawable.star3);
			startIv3.setImageResource(R.drawable.nostar3);
			startIv4.setImageResource(R.drawable.nostar3);
			startIv5.setImageResource(R.drawable.nostar3);
			break;
		case 3:
			startIv1.setImageResource(R.drawable.star3);
			startIv2.setImageResource(R.drawable.star3);
			startIv3.setImageResource(R.drawable.star3);
			startIv4.setImageResource(R.drawable.nostar3);
			startIv5.setImageResource(R.drawable.nostar3);
			break;
		case 4:
			startIv1.setImageResource(R.drawable.star3);
			startIv2.setImageResource(R.drawable.star3);
			startIv3.setImageResource(R.drawable.star3);
			startIv4.setImageResource(R.drawable.star3);
			startIv5.setImageResource(R.drawable.nostar3);
			break;
		case 5:
			startIv1.setImageResource(R.drawable.star3);
			startIv2.setImageResource(R.drawable.star3);
			startIv3.setImageResource(R.drawable.star3);
			startIv4.setImageResource(R.drawable.star3);
			startIv5.setImageResource(R.drawable.star3);
			break;
		default:
			break;
		}

		// A new picture adapter is stored in the field before setGridView runs, because that
		// method sizes the grid from this field.
		adapter = new SceneDetailGvAdapter(conetxt, bean.getPoi_pic(), gv);
		gv.setAdapter(adapter);
		LogUtil.log("getview", position + "");
		setGridView(gv);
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
