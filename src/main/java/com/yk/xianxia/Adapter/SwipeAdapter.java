/*
 * Binds scene detail records to swipeable rows. Each row has a left content area that fills the
 * row and a right menu of the width given at construction, and each part gets its own click
 * listener. The content shows the first basic label, the creation date, the scene name, the POI
 * names and the description. Below that comes either a local cover image decoded from a file path
 * or a grid of the first picture of each POI; the grid uses a new SceneDetailGvAdapter on each
 * bind, and setGridView then sets the grid's height by hand from measured items.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.PoiBean;
import com.yk.xianxia.Bean.SceneDetailBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.DateUtils;
import com.yk.xianxia.image.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwipeAdapter extends BaseAdapter {
    List list;
    Context mContext=null;
    private Bitmap bm;
    private SceneDetailBean bean;
    /**
     * Holds the grid adapter built by the latest getView call; setGridView reads this field, so it
     * must be assigned before setGridView runs.
     */
    private SceneDetailGvAdapter adapter;
    private int mRightWidth=0;  //右侧编辑和删除布局的宽度
    SwipeItemListener mListener = null;//监听
    public SwipeAdapter(Context context, List list,int rightWidth) {
        this.mContext = context;
        this.list = list;
        this.mRightWidth=rightWidth;
    }
    /**
     * Sums the measured height of the first item in each row of three, adds 5 px of spacing per
     * row, and sets the total as the grid's height. With 7 items, indexes 0, 3 and 6 are measured,
     * so at 110 px each the height is 3 × 115 = 345.
     */
    private void setGridView(GridView gridView){
        int totalHeigt=0;
        for (int i=0;i<adapter.getCount();i++){
            // Each item is built afresh with a null convertView and measured unconstrained, since
            // measure(0,0) passes UNSPECIFIED for both dimensions.
            View v=adapter.getView(i,null,gridView);
            v.measure(0,0);
            if(i%3==0){
                LogUtil.log("item高度",""+ v.getMeasuredHeight());
                totalHeigt+= v.getMeasuredHeight()+5;
            }
        }
        LogUtil.log("gridview高度",""+ totalHeigt);
        ViewGroup.LayoutParams lp=gridView.getLayoutParams();
        lp.height=totalHeigt;
        gridView.setLayoutParams(lp);
    }


    public int getCount() {
        return list.size();
    }

    public SceneDetailBean getItem(int position) {
        return (SceneDetailBean)list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MixedItemHolder holder;
        bean=(SceneDetailBean)list.get(position);
        // A new row is inflated only when there is nothing to recycle; the holder stored as the
        // tag keeps its views for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detail_list_item, parent,false);
            holder = new MixedItemHolder();
            holder.leftLayout=(RelativeLayout)convertView.findViewById(R.id.left_menu);
            holder.rightLayout=(RelativeLayout)convertView.findViewById(R.id.right_menu);
            holder.titleText=(TextView)convertView.findViewById(R.id.item_title);
            holder.subtitleText=(TextView)convertView.findViewById(R.id.item_subtitle);
            holder.timeText=(TextView)convertView.findViewById(R.id.item_time);
            holder.authorText=(TextView)convertView.findViewById(R.id.item_weburl);
            holder.contentText=(TextView)convertView.findViewById(R.id.item_content);
            holder.gridView=(GridView)convertView.findViewById(R.id.gridview_problem_picture);
            holder.coverImage=(ImageView)convertView.findViewById(R.id.cover_image);
            convertView.setTag(holder);
        }else{
            holder = (MixedItemHolder)convertView.getTag();
        }
        // The left part takes the full row width and the right part exactly mRightWidth; both are
        // set on every bind, recycled rows included.
        LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        holder.leftLayout.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(mRightWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        holder.rightLayout.setLayoutParams(lp2);
        // Listeners are created on each bind so they carry the row's current position.
        holder.rightLayout.setOnClickListener(new SwipeRightClickListener(this,position));
        //填充item数据
        if(bean.getLabel_basic()!=null) {
            // Only the first comma-separated label is shown, so "sea,night" shows "sea"; a null
            // label hides the title but keeps its space.
            String[] labels = bean.getLabel_basic().split(",");
            if(labels.length>0){
                holder.titleText.setText(labels[0]);
                holder.titleText.setVisibility(View.VISIBLE);
            }
            else {
                holder.titleText.setVisibility(View.INVISIBLE);
            }
        }
        else {
            holder.titleText.setVisibility(View.INVISIBLE);
        }

        // getCdate must hold a numeric timestamp string, or Long.parseLong throws
        // NumberFormatException.
        String str= DateUtils.formatTimestamp(Long.parseLong(bean.getCdate()));
        holder.subtitleText.setText(""+str);
        if(bean.getSl_name()!=null&&bean.getSl_name().length()>0) {
            holder.timeText.setText(bean.getSl_name());
        }
        else {
            holder.timeText.setText("");
        }
        if(bean.getPoilist()!=null){
            ArrayList poilist=bean.getPoilist();
            StringBuilder sb=new StringBuilder();
            // POI names are joined as "· name  ", so POIs A and B give "· A  · B  ".
            for(Iterator it=poilist.iterator();it.hasNext();){
                PoiBean poibean=(PoiBean)it.next();
                sb.append("· "+poibean.getPoi_name()+"  ");
            }
            holder.authorText.setText(sb.toString());
        }
        else {
            holder.authorText.setText("");
        }
        holder.contentText.setText(bean.getSl_desc());

        // A non-null getBm is a local file path. The grid is hidden and the cover is decoded,
        // sampled to the screen width, but only if the file exists.
        if(bean.getBm()!=null){//本地数据
            holder.gridView.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);
            File file=new File(bean.getBm());
            if(file.exists()) {
                bm= BitmapUtils.decodeFileSampled(file, MyApplication.windowWidth,MyApplication.windowWidth);//根据手机屏幕宽度计算缩放比
                holder.coverImage.setImageBitmap(bm);
            }
        }
        else {
            holder.coverImage.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.VISIBLE);
            if(bean.getPoilist()!=null){
                ArrayList userList=bean.getPoilist();
                ArrayList poiPicList=new ArrayList();
                // Takes the first picture of each POI, so every PoiBean here must have at least
                // one picture or get(0) throws.
                for(Iterator it=userList.iterator();it.hasNext();){
                    PoiBean user=(PoiBean)it.next();
                    poiPicList.add(user.getPoi_pic().get(0));
                }
                // A new grid adapter is made on each bind; setGridView must come after both this
                // assignment and setAdapter, because it sizes the grid from this adapter.
                adapter=new SceneDetailGvAdapter(mContext,poiPicList,holder.gridView);
                holder.gridView.setAdapter(adapter);
                LogUtil.log("getview",""+position);
                setGridView(holder.gridView);
            }
            else {
                // Without POIs the grid's adapter is cleared, so a recycled row shows no old
                // pictures.
                holder.gridView.setAdapter(null);
            }
        }

        convertView.setOnClickListener(new SwipeEditClickListener(this,position));
        return convertView;
    }
    /**
     * Replaces the list reference without copying it and redraws.
     */
    public void setDataChanged(ArrayList list){
        this.list=list;
        notifyDataSetChanged();
    }
    public void setOnRightItemClickListener(SwipeItemListener listener){
        mListener = listener;
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
