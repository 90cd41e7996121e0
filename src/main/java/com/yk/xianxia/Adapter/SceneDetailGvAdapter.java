/*
 * Supplies the square thumbnails of a grid from a list of image path strings. Each path is turned
 * into the URL of its small variant, loaded through an ImageLoader whose callback fills the grid
 * view tagged with that URL, and sized to about a third of the screen width. The view for position
 * 0 is built once and kept, so later calls for position 0 return that same view with only its
 * image refreshed.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.R;
import com.yk.xianxia.image.ImageLoader;

import java.util.ArrayList;

public class SceneDetailGvAdapter extends BaseAdapter {
    Context context;
    ArrayList list;
    LayoutInflater inflater;
    private ImageLoader loader;
    private Bitmap bm;
     private ViewGroup.LayoutParams lp;
    /**
     * Set when position 0 is first built; after that, getView returns firstView for position 0
     * instead of inflating a new view.
     */
    boolean  hasFirstLoaded=false;
    private View firstView=null;
    ArrayList bigIvList=new ArrayList();
    public SceneDetailGvAdapter(Context context, ArrayList list, GridView gridView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty list, so getCount returns 0.
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList();
        }
        this.loader = new ImageLoader(context, new SceneGvImageCallback(this,gridView));
    }

    public int getCount() {
        return list.size();
    }

    public String getItem(int position) {
        return (String) list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if(position==0&&hasFirstLoaded){
            String str=(String)list.get(position);
            String imageurl="http://img.example"+str;
            // Inserts "/small" before the file name, so a path ending ".../a/b.jpg" becomes
            // ".../a/small/b.jpg".
            int index=imageurl.lastIndexOf("/");
            String smallurl=imageurl.substring(0,index)+"/small";
            String url=smallurl+imageurl.substring(index,imageurl.length());
            // Only the image is rebound here; the touch listener attached on the first build stays
            // on the reused view.
            ImageView iv= (ImageView) (firstView.findViewById(R.id.iv));
            iv.setTag(url);
            bm = loader.loadBitmap(url,100,100);
            //动态改变图片大小
            lp = iv.getLayoutParams();
            // Each cell gets a third of the screen width after 20 px of margins, less 5 px of
            // spacing. On a 1080 px screen, 1060 / 3 - 5 gives about 348 px.
            lp.width=(int) (( MyApplication.windowWidth - 20 )/ 3 -5);
            lp.height=(int) (( MyApplication.windowWidth - 20 )/ 3 -5);
            iv.setLayoutParams(lp);
            if(bm!=null) {
                iv.setImageBitmap(bm);
            }
            else{
                iv.setImageResource(R.drawable.default_image_small);
            }
            view=firstView;
        }
        else{
            String str=(String)list.get(position);
            String imageurl="http://img.example"+str;
            int index=imageurl.lastIndexOf("/");
            String smallurl=imageurl.substring(0,index)+"/small";//small中小图
            String url=smallurl+imageurl.substring(index,imageurl.length());
            view=inflater.inflate(R.layout.masonry_item_small,null);
            final ImageView iv= (ImageView) (view.findViewById(R.id.iv));
            iv.setTag(url);
            bm = loader.loadBitmap(url,100,100);
            //动态改变图片大小
            lp = iv.getLayoutParams();
            lp.width=(int) (( MyApplication.windowWidth - 20 )/ 3 -5);
            lp.height=(int) (( MyApplication.windowWidth - 20 )/ 3 -5);
            iv.setLayoutParams(lp);
            if(bm!=null) {
                iv.setImageBitmap(bm);
            }
            else{
                iv.setImageResource(R.drawable.default_image_small);
            }
            if(position==0){
                hasFirstLoaded=true;
                this.firstView=view;
            }
            // Each newly built cell gets its own touch listener holding its position.
            view.setOnTouchListener(new SceneGvPictureTouchListener(this,position));
        }
        return view;
    }

    /**
     * Replaces the list reference without copying it and tells observers to redraw.
     */
    public void notifyDateChange(ArrayList list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
