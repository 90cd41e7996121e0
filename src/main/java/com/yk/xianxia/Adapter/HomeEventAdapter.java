/*
 * Supplies event cards to a SwipeFlingAdapterView. Each card is built from an EventBean and shows
 * a title, a line of dates and personal labels, an image and, on the first two positions, one or
 * two animated tag markers. Lists of one to five entries are padded by repetition to five entries
 * in showlist, while empty lists and lists of more than five are used as given; the constructor
 * and setDataChanged both apply this rule. getView inflates a fresh homeeventitem on every call
 * and fills it. The ImageDataLoader callback finds a view in the swipe view by tag and sets a
 * bitmap or a fallback icon.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yk.xianxia.Bean.EventBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.Utils.ImageDataLoader;
import com.yk.xianxia.Utils.TimeUtil;
import com.yk.xianxia.image.LogUtil;

import flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;

/**
 * @类描述：活动
 */
public class HomeEventAdapter extends BaseAdapter {

    Activity context;
    LayoutInflater inflater;
    /**
     * Backing data for getCount and getItem. It may be the caller's own list (empty or longer than
     * five) or a padded copy.
     */
    public ArrayList showlist = new ArrayList();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private RelativeLayout tagRl;
    private TextView titleTv;
    private TextView bodyTv;
    private ImageView eventIv;
    private RelativeLayout eventRl;
    private View tagview;
    private View tagview2;
    private Bitmap bitmap;
    SwipeFlingAdapterView sw;
    private ImageView iv;
    private TextView tv;
    private ImageView iv2;
    private TextView tv2;
    private final ImageDataLoader loader;

    public HomeEventAdapter(final Activity context, ArrayList list,
                            SwipeFlingAdapterView swipeFlingAdapterView) {
        this.sw = swipeFlingAdapterView;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Empty lists and lists longer than five are kept by reference. A null list leaves
        // showlist as the initial empty list.
        if (list != null && (list.size() > 5 || list.size() == 0))
            showlist = list;
        else if (list != null) {
            // pad short lists up to five entries by repeating them
            for (int i = 0; i < 5; i++) {
                // For [A, B], indices 0 and 1 copy A and B, then 2 % 2, 3 % 2 and 4 % 2 give A, B,
                // A, so showlist becomes [A, B, A, B, A]. For [A], every extra slot is A.
                if (i < list.size()) {
                    showlist.add(list.get(i));
                } else {
                    if (list.size() == 1)
                        showlist.add(list.get(0));
                    else if (list.size() == 2)
                        showlist.add(list.get(i % 2));
                    else if (list.size() == 3)
                        showlist.add(list.get(i % 3));
                    else if (list.size() == 4)
                        showlist.add(list.get(i % 4));
                    else if (list.size() == 5)
                        showlist.add(list.get(i % 5));
                }
            }
        }
        // The callback touches the view only when one with the showlist entry at requestCode as
        // its tag is found. It stretches a loaded bitmap with FIT_XY, or falls back to ic_launcher
        // when the bitmap is null.
        loader = new ImageDataLoader(context,
                new ImageDataLoader.ImageCallBack() {

                    @Override
                    public void setImage(Bitmap bitmap, int requestCode) {
                        ImageView iv = (ImageView) sw
                                .findViewWithTag(showlist.get(requestCode));
                        if (bitmap != null && iv != null) {
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv.setImageBitmap(bitmap);
                        } else if (iv != null) {
                            iv.setImageResource(R.drawable.ic_launcher);
                        }
                    }
                });
        // The same placeholder drawable covers loading, an empty URI and failure. Images are
        // cached in memory and on disk, decoded as RGB_565 and scaled with EXACTLY, with no
        // fade-in or reset set.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.choujiang_default)
                .showImageForEmptyUri(R.drawable.choujiang_default)
                .showImageOnFail(R.drawable.choujiang_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        LogUtil.log("showlist", showlist.size() + "");
    }

    @Override
    public int getCount() {
        return showlist.size();
    }

    @Override
    public EventBean getItem(int i) {
        return (EventBean) showlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.log("getitem", showlist.size() + "");
        final EventBean bean = (EventBean) showlist.get(position);
        // A new card is inflated on every call and convertView is not reused, so the tag views
        // added to tagRl below never accumulate on a recycled card.
        convertView = inflater.inflate(R.layout.homeeventitem, parent, false);
        tagRl = (RelativeLayout) convertView
                .findViewById(R.id.homeeventitem_rl_tag);
        titleTv = (TextView) convertView.findViewById(R.id.homeeventitem_title);
        bodyTv = (TextView) convertView.findViewById(R.id.homeeventitem_body);
        eventRl = (RelativeLayout) convertView
                .findViewById(R.id.homeeventitem_rl_tag);
        eventIv = (ImageView) convertView.findViewById(R.id.homeeventitem_iv);
        titleTv.setText(bean.getAct_name());
        StringBuilder sb = new StringBuilder();
        // The date range is built only when a start time is present. Start and end are parsed as
        // long values, so a non-numeric start or end throws NumberFormatException.
        if(bean.getStart_time()!=null&&bean.getStart_time().length()>0){
            String start = TimeUtil.formatDate(Long.parseLong(bean.getStart_time()));
            String end = TimeUtil.formatDate(Long.parseLong(bean.getEnd_time()));
            sb.append(start).append(" - ").append(end);
        }
        // Each personal label is appended after a " · " separator, so a range with labels "x,y"
        // gives "start - end · x · y".
        String[] labelArray = bean.getLabel_personal().split(",");
        for (int i = 0; i < labelArray.length; i++) {
            sb.append(" · ").append(labelArray[i]);
        }
        // without a time range, drop the leading " · " separator
        if((bean.getStart_time()==null||bean.getStart_time().length()==0)
                && sb.length()>0){
            // The three deletions remove exactly the space, dot and space of the first separator:
            // " · x · y" becomes "x · y".
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
            sb.deleteCharAt(0);
        }
        bodyTv.setText(sb.toString());
        String imgRoot = "http://img.photos.example";
        // The card image URI is a fixed host prefix followed by the bean's picture path.
        imageLoader.displayImage(imgRoot + bean.getSl_pic(), eventIv, options);
        String[] tg = bean.getLabel_display().split(",");
        // An empty label_display splits into one empty string, so the length check on the raw
        // string is what skips tags in that case.
        if (tg != null && tg.length > 0 && bean.getLabel_display().length() > 0) {
            tagview = inflater.inflate(R.layout.item_tag, null);
            tagview2 = inflater.inflate(R.layout.item_tag, null);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams params2 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv = (TextView) tagview
                    .findViewById(R.id.item_tag_tv);
            iv = (ImageView) tagview
                    .findViewById(R.id.item_tag_iv);
            tv2 = (TextView) tagview2
                    .findViewById(R.id.item_tag_tv);
            iv2 = (ImageView) tagview2
                    .findViewById(R.id.item_tag_iv);
            // The parity of the numeric aid picks one of two placements for the two tags, so cards
            // with even and odd ids place them differently. A non-numeric aid throws
            // NumberFormatException.
            if (Integer.parseInt(bean.getAid()) % 2 == 0) {
                params.leftMargin = BitmapUtils.dpToPx(context, 150);
                params.topMargin = BitmapUtils.dpToPx(context, 100);
                params2.leftMargin = BitmapUtils.dpToPx(context, 200);
                params2.topMargin = BitmapUtils.dpToPx(context, 50);
            } else {
                params.leftMargin = BitmapUtils.dpToPx(context, 150);
                params.topMargin = BitmapUtils.dpToPx(context, 120);
                params2.leftMargin = BitmapUtils.dpToPx(context, 210);
                params2.topMargin = BitmapUtils.dpToPx(context, 80);
            }
            // Tags are drawn only on positions 0 and 1. With a single label its top margin is
            // overridden to 90 dp, and only the first tag view is added.
            if (tg.length == 1 && (position == 0 || position == 1)) {
                params.leftMargin = BitmapUtils.dpToPx(context, 150);
                params.topMargin = BitmapUtils.dpToPx(context, 90);
                tv.setText(tg[0]);
                tagview.setLayoutParams(params);
                tagRl.addView(tagview);
                iv.setImageBitmap(null);
                iv.setBackgroundResource(R.drawable.dot_animation);
                AnimationDrawable ad = (AnimationDrawable) iv.getBackground();
                // Stopping before starting restarts the dot animation from its first frame,
                // because start has no effect on an AnimationDrawable that is already running.
                ad.stop();
                ad.start();
            } else if (tg.length > 1 && (position == 0 || position == 1)) {
                tv.setText(tg[0]);
                tv2.setText(tg[1]);
                tagview.setLayoutParams(params);
                tagview2.setLayoutParams(params2);
                tagRl.addView(tagview);
                tagRl.addView(tagview2);
                iv.setImageBitmap(null);
                iv.setBackgroundResource(R.drawable.dot_animation);
                AnimationDrawable ad = (AnimationDrawable) iv.getBackground();
                ad.stop();
                ad.start();
                iv2.setImageBitmap(null);
                iv2.setBackgroundResource(R.drawable.dot_animation);
                AnimationDrawable ad2 = (AnimationDrawable) iv2.getBackground();
                ad2.stop();
                ad2.start();
            }
        }
        return convertView;
    }

    /**
     * Applies the same padding rule as the constructor, then redraws. Here the list must not be
     * null, and a new showlist replaces the old one before padding.
     */
    public void setDataChanged(ArrayList list) {
        if (list.size() > 5 || list.size() == 0) {
            this.showlist = list;
        } else {
            // A new showlist is built, so a list passed in earlier (the over-five or empty case)
            // is never emptied.
            showlist = new ArrayList();
            for (int i = 0; i < 5; i++) {
                if (i < list.size()) {
                    showlist.add(list.get(i));
                } else {
                    if (list.size() == 1)
                        showlist.add(list.get(0));
                    else if (list.size() == 2)
                        showlist.add(list.get(i % 2));
                    else if (list.size() == 3)
                        showlist.add(list.get(i % 3));
                    else if (list.size() == 4)
                        showlist.add(list.get(i % 4));
                    else if (list.size() == 5)
                        showlist.add(list.get(i % 5));
                }
            }
        }
        notifyDataSetChanged();
    }

}
