/*
 * Binds a list of places shown as cards: title, price, a five-star rating, a category logo and a
 * nested grid of the place's pictures. Card views are cached per position in lmap and rebound in
 * place on each getView. For each card a new SceneDetailGvAdapter is attached to the inner grid,
 * and setGridView then sets that grid's height from its measured rows. setDataChanged swaps the
 * list and redraws.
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
import android.widget.TextView;

import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddSlTwoMainAdapter extends BaseAdapter {
	Activity conetxt;
	LayoutInflater inflater;
	ArrayList list;
	private TextView titleTv, priceTv, labelTv, allTv, detailTv;
	private ImageView startIv1, startIv2, startIv3, startIv4, startIv5, logoIv;
	private GridView gv;
	private SceneDetailGvAdapter adapter;
	private PoiBean bean;
	boolean hasFirstLoaded = false;
	private View firstView = null;
	private Bitmap bm;
	private ViewGroup.LayoutParams lp;
	private List mData = null;
	/**
	 * Maps a position to its inflated card. Entries are never removed, so a position keeps its
	 * view across data changes, and each bind must overwrite every field.
	 */
	HashMap lmap = new HashMap();

	public AddSlTwoMainAdapter(Activity conetxt, ArrayList list) {
		this.conetxt = conetxt;
		inflater = LayoutInflater.from(conetxt);
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList();
		}
	}

	/**
	 * 计算TextView填充指定文字后在给定最大宽度内的实际高度
	 * 
	 * @param text
	 *            要计算的text字串
	 * @param textSize
	 *            TextView中text的字体大小
	 * @param screenWidth
	 *            最大宽度
	 */
	private int measureTextViewHeight(String text, int textSize, int screenWidth) {
		// A throwaway TextView is measured with its width capped at screenWidth through AT_MOST
		// and its height left unspecified, so wrapped text reports its full height. textSize is
		// taken in pixels.
		TextView textView = new TextView(conetxt);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.measure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return textView.getMeasuredHeight();
	}

	// 按每行三格累加行高，设置gridview的高度
	private void setGridView(GridView gridView) {
		int totalHeight = 0;
		// Reads the adapter field, not the grid's own adapter, so getView must assign the new
		// adapter before calling this.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, gridView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each cell reports its natural
			// height.
			listItem.measure(0, 0);
			// Only the first cell of each row of three counts, plus 5 for spacing. Seven pictures
			// give rows starting at 0, 3 and 6, so a cell height of 100 gives 3 × 105 = 315.
			if (i % 3 == 0) {
				LogUtil.log("item高度", listItem.getMeasuredHeight() + "");
				totalHeight += listItem.getMeasuredHeight() + 5;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		bean = (PoiBean) list.get(position);
		View view = null;
		if (lmap.get(position) == null) {
			view = inflater.inflate(R.layout.addsl_two_main_adapter, null);
			lmap.put(position, view);
		} else {
			view = (View) lmap.get(position);
		}
		logoIv = (ImageView) view.findViewById(R.id.scene_item_tag_logo_iv);
		titleTv = (TextView) view.findViewById(R.id.scene_item_title_tv);
		gv = (GridView) view.findViewById(R.id.scene_item_inside_gv);
		startIv1 = (ImageView) view.findViewById(R.id.scene_item_score_one_iv);
		startIv2 = (ImageView) view.findViewById(R.id.scene_item_score_two_iv);
		startIv3 = (ImageView) view.findViewById(R.id.scene_item_score_three_iv);
		startIv4 = (ImageView) view.findViewById(R.id.scene_item_score_four_iv);
		startIv5 = (ImageView) view.findViewById(R.id.scene_item_score_five_iv);

		priceTv = (TextView) view.findViewById(R.id.scene_item_star_tv);
		titleTv.setText(bean.getPoi_name());
		// The price is parsed as a double and truncated, so "12.8" shows as 12. A null or
		// non-numeric price throws.
		priceTv.setText((int) Double.parseDouble(bean.getPrice()) + "");
		// Stars are truncated the same way, so "3.5" lights three stars.
		int star = (int) Double.parseDouble(bean.getStars());
		// Ratings below 1 show all stars gray; ratings above 5 leave the star images as they were.
		switch (star) {
		case 1:
			startIv1.setImageResource(R.drawable.index_startbig_yellow);
			startIv2.setImageResource(R.drawable.index_startbig_gray);
			startIv3.setImageResource(R.drawable.index_startbig_gray);
			startIv4.setImageResource(R.drawable.index_startbig_gray);
			startIv5.setImageResource(R.drawable.index_startbig_gray);
			break;
		case 2:
			startIv1.setImageResource(R.drawable.index_startbig_yellow);
			startIv2.setImageResource(R.drawable.index_startbig_yellow);
			startIv3.setImageResource(R.drawable.index_startbig_gray);
			startIv4.setImageResource(R.drawable.index_startbig_gray);
			startIv5.setImageResource(R.drawable.index_startbig_gray);
			break;
		case 3:
			startIv1.setImageResource(R.drawable.index_startbig_yellow);
			startIv2.setImageResource(R.drawable.index_startbig_yellow);
			startIv3.setImageResource(R.drawable.index_startbig_yellow);
			startIv4.setImageResource(R.drawable.index_startbig_gray);
			startIv5.setImageResource(R.drawable.index_startbig_gray);
			break;
		case 4:
			startIv1.setImageResource(R.drawable.index_startbig_yellow);
			startIv2.setImageResource(R.drawable.index_startbig_yellow);
			startIv3.setImageResource(R.drawable.index_startbig_yellow);
			startIv4.setImageResource(R.drawable.index_startbig_yellow);
			startIv5.setImageResource(R.drawable.index_startbig_gray);
			break;
		case 5:
			startIv1.setImageResource(R.drawable.index_startbig_yellow);
			startIv2.setImageResource(R.drawable.index_startbig_yellow);
			startIv3.setImageResource(R.drawable.index_startbig_yellow);
			startIv4.setImageResource(R.drawable.index_startbig_yellow);
			startIv5.setImageResource(R.drawable.index_startbig_yellow);
			break;

		default:
			if (star < 1) {
				startIv1.setImageResource(R.drawable.index_startbig_gray);
				startIv2.setImageResource(R.drawable.index_startbig_gray);
				startIv3.setImageResource(R.drawable.index_startbig_gray);
				startIv4.setImageResource(R.drawable.index_startbig_gray);
				startIv5.setImageResource(R.drawable.index_startbig_gray);
			}
			break;
		}

		// Each bind builds a new inner adapter from the place's pictures. It has to exist before
		// setGridView, which measures its cells.
		adapter = new SceneDetailGvAdapter(conetxt, bean.getPoi_pic(), gv);
        
		gv.setAdapter(adapter);
		LogUtil.log("getview", position + "");
		setGridView(gv);
		// A string switch on null throws NullPointerException, so a null type falls back to the
		// numeric typecode. Codes 1 to 6 are 美食, 商场, 休闲, 活动, 酒店 and 景点, as a place is
		// published.
		if (bean.getType() != null) {
			switch (bean.getType()) {
			case "美食":
				logoIv.setImageResource(R.drawable.index_food_tag);
				break;
			case "商场":
				logoIv.setImageResource(R.drawable.index_market_tag);
				break;
			case "休闲":
				logoIv.setImageResource(R.drawable.index_relax_tag);
				break;
			case "酒店":
				logoIv.setImageResource(R.drawable.index_hotel_tag);
				break;
			case "活动":
				logoIv.setImageResource(R.drawable.index_activity_tag);
				break;
			case "景点":
				
				logoIv.setImageResource(R.drawable.index_scenic_tag);
				break;

			default:
				// Clearing matters because a cached card could otherwise keep the logo of the item
				// it showed before.
				logoIv.setImageDrawable(null);
				break;
			}
		} else {
			// The typecode must be numeric, or parseInt throws; an unknown type or code clears the
			// logo.
			switch (Integer.parseInt(bean.getPoi_typecode())) {
			case 1:
				logoIv.setImageResource(R.drawable.index_food_tag);
				break;
			case 2:
				logoIv.setImageResource(R.drawable.index_market_tag);
				break;
			case 3:
				logoIv.setImageResource(R.drawable.index_relax_tag);
				break;
			case 4:
				logoIv.setImageResource(R.drawable.index_activity_tag);
				break;
			case 5:
				logoIv.setImageResource(R.drawable.index_hotel_tag);
				break;
			case 6:
				logoIv.setImageResource(R.drawable.index_scenic_tag);
				break;

			default:
				logoIv.setImageDrawable(null);
				break;
			}
		}

		return view;
	}

	/**
	 * The list replaces the data without a null check, and a null list makes getCount throw.
	 */
	public void setDataChanged(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Skips a null observer, which the base observable would reject with an exception.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	public List getmData() {
		return mData;
	}

	public void setmData(List mData) {
		this.mData = mData;
	}

}
