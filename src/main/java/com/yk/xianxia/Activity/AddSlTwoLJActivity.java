/*
 * Shows a downloaded cover image, lets the user preview it through one of nine image filters
 * picked from a gallery strip, and hands the chosen bitmap back as the cover. setupViews loads the
 * picture into bm, builds the filter gallery and wires the buttons. Each gallery tap starts a
 * background task that filters bm and stores the output in current. Commit copies current, or bm
 * if no filter has finished yet, into AddSlTwoActivity.fengmianBm before closing; back and cancel
 * close without touching it.
 */
package com.yk.xianxia.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.R;
import com.yk.xianxia.Base.BaseActivity;
import com.yk.xianxia.image.ImageLoadListener;
import com.yk.xianxia.image.ImageLoader;

import app.filter.GrayscaleFilter;
import app.filter.ImageFilter;
import app.filter.JitterFilter;
import app.filter.FilterPipeline;
import app.filter.PixelBuffer;
import app.filter.PosterizeFilter2;
import app.filter.RadialBrightenFilter;
import app.filter.SaturationFilter;
import app.filter.SketchFilter;
import app.filter.SoftenFilter;
import app.filter.VignetteFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 为封面图选择滤镜
 */
public class AddSlTwoLJActivity extends BaseActivity {

	// 图片轮播
	private Gallery hlv;

	private RelativeLayout backRl;
	private RelativeLayout cancelRl;
	/**
	 * The unfiltered cover. Every filter run starts from this bitmap, so effects never stack on an
	 * earlier result.
	 */
	Bitmap bm;
	private RelativeLayout commitRl;
	ImageView mainIv;
	/**
	 * Last filtered result, null until a filter task completes with a bitmap.
	 */
	Bitmap current;
	private ImageLoader mainloader;
	String url;

	/**
	 * Builds the filter strip. A tap maps the tapped position to its filter through the adapter
	 * and runs it off the UI thread.
	 */
	private void LoadImageFilter() {
		final Gallery gallery = (Gallery) findViewById(R.id.galery);
		ImageFilterAdapter adapter = new ImageFilterAdapter(this);
		gallery.setAdapter(new ImageFilterAdapter(this));
		// Starts the strip on the third entry, position 2. This only moves the highlight and
		// applies no filter.
		gallery.setSelection(2);
		gallery.setAnimationDuration(3000);

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				ImageFilter filter = (ImageFilter) adapter.getItem(position);
				new processImageTask(AddSlTwoLJActivity.this, filter).execute();
			}
		});
	}

	private void setListeners() {
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancelRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// The chosen cover is passed back through a static field rather than a result intent.
		commitRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (current == null) {
					AddSlTwoActivity.fengmianBm = bm;
				} else {
					AddSlTwoActivity.fengmianBm = current;
				}
				finish();
			}
		});
	}

	/**
	 * Runs one filter on bm in the background and shows the output in the main image on the UI
	 * thread.
	 */
	public class processImageTask extends AsyncTask<Void, Void, Bitmap> {

		private Activity activity = null;
		private ImageFilter filter;

		public processImageTask(Activity c, ImageFilter f) {
			filter = f;
			activity = c;
		}

		@Override
		public Bitmap doInBackground(Void... params) {
			PixelBuffer buffer = null;
			try {
				// A null filter, which getItem returns for an out-of-range position, leaves the
				// buffer unprocessed before it is converted back.
				buffer = new PixelBuffer(bm);
				if (filter != null) {
					buffer = filter.apply(buffer);
					buffer.process();
				}
				return buffer.toBitmap();
			} catch (Exception e) {
				if (buffer != null && !buffer.destination.isRecycled()) {
					buffer.destination.recycle();
					buffer.destination = null;
					System.gc();
				}
			} finally {
				if (buffer != null && buffer.source.isRecycled()) {
					buffer.source.recycle();
					buffer.source = null;
					System.gc();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result leaves both the displayed image and current as they were.
			if (result != null) {
				super.onPostExecute(result);
				mainIv.setImageBitmap(result);
				current = result;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Supplies the gallery with nine entries, each pairing a preview drawable, a filter instance
	 * and a caption; getItem yields the filter itself.
	 */
	public class ImageFilterAdapter extends BaseAdapter {

		class FilterInfo {
			public FilterInfo(int id, ImageFilter f, String name) {
				filterID = id;
				filter = f;
				this.name = name;
			}

			public int filterID;
			public ImageFilter filter;
			public String name;
		}

		private List filterArray = new ArrayList();
		private Context mContext;

		public ImageFilterAdapter(Context c) {
			super();
			mContext = c;

			filterArray.add(new FilterInfo(R.drawable.j0, new SaturationFilter(), "原画"));
			filterArray.add(new FilterInfo(R.drawable.j1, new GrayscaleFilter(), "黑白"));
			filterArray.add(new FilterInfo(R.drawable.j2, new SketchFilter(), "铅笔"));
			filterArray.add(new FilterInfo(R.drawable.j3, new SoftenFilter(), "仙境"));
			filterArray.add(new FilterInfo(R.drawable.j4, new RadialBrightenFilter(), "光照"));
			filterArray.add(new FilterInfo(R.drawable.j5, new JitterFilter(), "油画"));
			filterArray.add(new FilterInfo(R.drawable.j6, new VignetteFilter(), "清新"));
			filterArray.add(new FilterInfo(R.drawable.j7, new PosterizeFilter2(), "爽朗"));
			filterArray.add(new FilterInfo(R.drawable.j8, new FilterPipeline(), "仙境"));
		}

		@Override
		public int getCount() {
			return filterArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the list size give null instead of throwing.
			return (position < filterArray.size()) ? ((FilterInfo) filterArray.get(position)).filter : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View inView = getLayoutInflater().inflate(R.layout.adapter_addpic_filte, null);
			Bitmap i = BitmapFactory.decodeResource(mContext.getResources(), ((FilterInfo) filterArray.get(position)).filterID);
			i.recycle();
			ImageView ii = (ImageView) inView.findViewById(R.id.addpic_filters_is);
			ii.setImageResource(((FilterInfo) filterArray.get(position)).filterID);
			ii.setScaleType(ImageView.ScaleType.CENTER_CROP);
			TextView tvIv = (TextView) inView.findViewById(R.id.addpic_filter_tv);
			tvIv.setText(((FilterInfo) filterArray.get(position)).name);
			return inView;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.add_sl_two_lj;
	}

	@Override
	protected void initialized() {

	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.ActivityStatistics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.ActivityStatistics.onResume(this);
	}

	@Override
	protected void setupViews() {
		// Throws if the starting intent carries no extras. The "url" extra is a path that gets the
		// image host prepended below.
		url = getIntent().getExtras().getString("url");
		backRl = (RelativeLayout) findViewById(R.id.addsl_two_back);
		mainIv = (ImageView) findViewById(R.id.addsl_two_mainiv);
		hlv = (Gallery) findViewById(R.id.galery);
		cancelRl = (RelativeLayout) findViewById(R.id.addsl_two_cancel);
		commitRl = (RelativeLayout) findViewById(R.id.addsl_two_commit);
		mainloader = new ImageLoader(this, new ImageLoadListener() {

			@Override
			public void imageLoaded(String imageUrl, Bitmap bitmap) {
				if (bitmap != null) {
					mainIv.setImageBitmap(bitmap);
					bm = bitmap;
				} else {
					mainIv.setImageResource(R.drawable.img_default_moren);
				}
			}
		});
		url = "http://img.example" + url;
		// A bitmap returned here is shown at once. Otherwise the placeholder stays until the
		// listener above delivers one, which also sets bm.
		bm = mainloader.loadBitmap(url, 1000, 1000);
		if (bm != null) {
			mainIv.setImageBitmap(bm);
		} else {
			mainIv.setImageResource(R.drawable.img_default_moren);
		}

		// Both calls rely on the view fields found above.
		LoadImageFilter();
		setListeners();
	}

}
