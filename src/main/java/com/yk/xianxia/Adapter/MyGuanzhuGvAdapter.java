/*
 * Binds UserInfoBean items to grid cells that show a name and a round head image. Images load
 * through one ImageLoader whose callback is built with this adapter, the grid and the context.
 * Each cell is inflated fresh, tagged with its head URL, sized to a square a quarter of the window
 * width less 50 px, and given a click listener holding its bean.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.UserInfoBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class MyGuanzhuGvAdapter extends BaseAdapter {
    ArrayList list;
    Context context;
    LayoutInflater inflater;
    private ImageLoader loader;
    private Bitmap bm;

    /**
     * A null list becomes an empty one, so getCount works before any data arrives.
     */
    public MyGuanzhuGvAdapter(Context context, ArrayList list, GridView gridView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList();
        }
        loader = new ImageLoader(context, new MyGuanzhuGvImageLoader(this, gridView, context));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserInfoBean getItem(int position) {
        return (UserInfoBean) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfoBean bean = (UserInfoBean) list.get(position);
        View view;
        view = inflater.inflate(R.layout.aa_guanzhu_gridview_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.nameTv);
        textView.setText(bean.getUser_name());
        ImageView headImage = (ImageView) view.findViewById(R.id.guanzhuHeadIv);
        String url = bean.getUser_head_img();
        headImage.setTag(url);
        // Head images are requested at 500×500. A loaded bitmap is cropped to a centered square
        // before rounding, while the default head drawable is only rounded.
        bm = loader.loadBitmap(url, 500, 500);
        if (bm != null) {
            bm = BitmapUtils.cropCenterSquare(bm, bm.getWidth() - 1);
            bm = BitmapUtils.toRoundBitmap(bm);
            headImage.setImageBitmap(bm);
        } else {
            bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head);
            bm = BitmapUtils.toRoundBitmap(bm);
            headImage.setImageBitmap(bm);
        }

        // The listener receives the bean rather than the position, so each cell's click is bound
        // to the user it shows.
        View.OnClickListener listener = new MyGuanzhuClickListener(this, bean);
        view.setOnClickListener(listener);

        // Cell side is (windowWidth − 50) / 4, so 720 gives 167. This is applied only when the
        // view already has layout params, which inflating against the parent supplies.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = (MyApplication.windowWidth - 50) / 4;
            params.height = (MyApplication.windowWidth - 50) / 4;
            view.setLayoutParams(params);
        }

        return view;

    }

    /**
     * Swaps in the new list reference and refreshes the grid. The new list must not be null,
     * because getCount reads its size.
     */
    public void notifyDateChange(ArrayList list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The base class throws on a null observer, so a null is ignored rather than passed on.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
