/*
 * Renders a timeline of TimeaxisBean entries in a ListView. An entry that starts a day shows a
 * header with a friendly date. An entry flagged "S" shows a compact share layout with the user's
 * avatar, name and scene name; every other entry shows the avatar, names, main picture, a label
 * summary, the avatars of users who liked it and its comments. Avatars load through headloader and
 * the main picture through loader, each with its own callback class; every image view is tagged
 * with its URL before loadBitmap and shows a default drawable when null is returned.
 */
package com.yk.xianxia.Adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yk.xianxia.Bean.CommendBean;
import com.yk.xianxia.Bean.GoodBean;
import com.yk.xianxia.Bean.TimeaxisBean;
import com.yk.xianxia.Bean.UserInfoBean;
import com.yk.xianxia.R;
import com.yk.xianxia.image.BitmapUtils;
import com.yk.xianxia.image.DateUtils;
import com.yk.xianxia.image.ImageLoader;
import com.yk.xianxia.image.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class TimeaxisAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so a null list passed to the constructor still gives a count of 0.
     */
    ArrayList list=new ArrayList();
    UserInfoBean userbean=new UserInfoBean();
    Activity context;
    LayoutInflater inflater;
    private ImageLoader loader;
    private ImageLoader headloader;
    /**
     * The fields from bm down to mainurl are overwritten during each getView and hold only the
     * last views and values built.
     */
    private Bitmap bm;
    private ImageView iv;
    private TextView commendTv;
    private ImageView commendIv;
    private View commendI;
    private View headview;
    private View commendView;
    private String mainurl;
    public TimeaxisAdapter(Activity context, ArrayList list, UserInfoBean ubean,ListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        }
        if(ubean!=null){
            this.userbean=ubean;
        }
        loader =new ImageLoader(context, new TimeaxisImageCallback(this,listView));
        headloader=new ImageLoader(context,new TimeaxisImageCallback2(this,listView));
    }

    public int getCount() {
        return list.size();
    }

    public TimeaxisBean getItem(int position) {
        return (TimeaxisBean)list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.log("position",position+"");
        TimeaxisHolder holder;
        // Inflates a new row only when none is recycled; the TimeaxisHolder kept as the tag finds
        // the row's views once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.timeaxis_list_item, null);
            holder=new TimeaxisHolder(this,convertView);
            convertView.setTag(holder);
        }else{
            holder = (TimeaxisHolder)convertView.getTag();
        }

        TimeaxisBean bean=(TimeaxisBean)list.get(position);
        // Formats getCdate, which is read with the pattern yyyy-MM-dd HH:mm:ss, into a friendly
        // date.
        String str= DateUtils.formatFriendlyDate(bean.getCdate(),"yyyy-MM-dd HH:mm:ss");
        if(bean.isFirstDay()){
            // Text containing "[-]" is set at an absolute size of 28 dp over its whole length;
            // other text keeps the view's own size.
            if(!str.contains("[-]")){
                holder.titleText.setText(str);
            }
            else{
                SpannableString sp = new SpannableString(str);
                sp.setSpan(new AbsoluteSizeSpan(BitmapUtils.dpToPx(context, 28.0F)),0,str.length(),33);
                holder.titleText.setText(sp);
            }
            holder.headerLayout.setVisibility(View.VISIBLE);
        }
        else{
            // Entries that do not start a day clear the title and hide the header, since a
            // recycled row may have shown one.
            holder.titleText.setText("");
            holder.headerLayout.setVisibility(View.GONE);
        }
        // Both branches set the visibility of the body, extra, tag and footer layouts (the last
        // two inside the likes and comments checks), so a recycled row of the other kind shows no
        // leftover sections.
        if("S".equals(bean.getFlag())){
            holder.bodyLayout.setVisibility(View.GONE);
            holder.tagLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.GONE);
            holder.extraLayout.setVisibility(View.VISIBLE);
            holder.shareText.setText(bean.getSl_name());
            // Concatenating with "" turns a null URL into the text "null" rather than a null tag.
            String headerUrl=BitmapUtils.toLargeImageUrl(bean.getUser_head_img());
            holder.coverImage.setTag(""+headerUrl);
            bm=headloader.loadBitmap(""+headerUrl,200,200);
            if(bm!=null){
                holder.coverImage.setImageBitmap(bm);
            }
            else{
                holder.coverImage.setImageResource(R.drawable.default_header);
            }
            holder.replyText.setText(bean.getUser_name());
        }else{
            holder.bodyLayout.setVisibility(View.VISIBLE);
            holder.extraLayout.setVisibility(View.GONE);
            String headerUrl=BitmapUtils.toLargeImageUrl(bean.getUser_head_img());
            holder.avatarImage.setTag(""+headerUrl);
            bm=headloader.loadBitmap(""+headerUrl,200,200);
            if(bm!=null){
                holder.avatarImage.setImageBitmap(bm);
            }
            else{
                holder.avatarImage.setImageResource(R.drawable.default_header);
            }

            holder.dateText.setText(bean.getUser_name());
            holder.timeText.setText(bean.getSl_name());
            mainurl="http://img.example"+bean.getSl_pic();
            holder.photoImage.setTag(""+ mainurl);
            bm = loader.loadBitmap(""+ mainurl,200,200);
            if(bm!=null){
                holder.photoImage.setImageBitmap(bm);
            }
            else{
                holder.photoImage.setImageResource(R.drawable.default_image_small);
            }

            StringBuilder sb=new StringBuilder();
            // Builds the label summary from each non-empty basic, time and level label, then every
            // comma-separated whatplay entry, each followed by " | ". getLabel_whatplay must not
            // be null.
            if(bean.getLabel_basic()!=null&&bean.getLabel_basic().length()>0){
                sb.append(bean.getLabel_basic()+" | ");
            }
            if(bean.getLabel_time()!=null&&bean.getLabel_time().length()>0){
                sb.append(bean.getLabel_time()+" | ");
            }
            if(bean.getLabel_level()!=null&&bean.getLabel_level().length()>0){
                sb.append(bean.getLabel_level() + " | ");
            }
            String[] labelwhatplays=bean.getLabel_whatplay().split(",");
            for(int i=0;i<labelwhatplays.length;i++){
                sb.append(labelwhatplays[i]).append(" | ");
            }
            if(sb.length()>0) {
                // Removes the last "|" but keeps the spaces around it: basic "A" and whatplay
                // "x,y" give "A | x | y | ", which is shown as "A | x | y  ".
                sb.deleteCharAt(sb.length() - 2);
            }
            holder.countText.setText(sb.toString());

            // A non-empty liker list switches the badge to the good icon and shows one avatar per
            // liker; otherwise the plain badge is shown and the tag area is hidden.
            if(bean.getPriseusers()!=null&&bean.getPriseusers().size()>0) {
                holder.badgeImage.setImageResource(R.drawable.timeaxis_good);
                holder.tagLayout.setVisibility(View.VISIBLE);
                // Clears avatars left from an earlier bind of this recycled row before adding this
                // entry's avatars.
                holder.leftBar.removeAllViews();
                ArrayList goodlist = bean.getPriseusers();
                for(Iterator it=goodlist.iterator();it.hasNext();){
                    GoodBean goodBean=(GoodBean)it.next();
                    headview=inflater.inflate(R.layout.tag_item,null);
                    iv=(ImageView)headview.findViewById(R.id.icon_iv);
                    holder.leftBar.addView(headview);
                    headerUrl=BitmapUtils.toLargeImageUrl(goodBean.getUser_head_img());
                    iv.setTag(""+headerUrl);
                    bm=headloader.loadBitmap(""+headerUrl,200,200);
                    LogUtil.log("头像",headerUrl);
                    if(bm!=null){
                        iv.setImageBitmap(bm);
                    }
                    else{
                        iv.setImageResource(R.drawable.default_header);
                    }
                }
            }
            else{
                holder.badgeImage.setImageResource(R.drawable.timeaxis_badge);
                holder.tagLayout.setVisibility(View.GONE);
            }
            holder.likeText.setText(bean.getPrisenum());
            if(bean.getComments()!=null&&bean.getComments().size()>0){
                holder.footerLayout.setVisibility(View.VISIBLE);
                // Clears comment views the same way, so a recycled row does not collect them.
                holder.rightBar.removeAllViews();
                ArrayList comments=bean.getComments();

                holder.rightBar.removeAllViews();
                for(Iterator it=comments.iterator();it.hasNext();){
                    CommendBean commendBean=(CommendBean)it.next();
                    commendView=inflater.inflate(R.layout.comment_item,null);
                    commendIv=(ImageView)commendView.findViewById(R.id.icon_iv);
                    commendTv=(TextView)commendView.findViewById(R.id.content_tv);
                    holder.rightBar.addView(commendView);
                    headerUrl=BitmapUtils.toLargeImageUrl(commendBean.getUser_head_img());
                    commendIv.setTag(""+headerUrl);
                    bm=headloader.loadBitmap(""+headerUrl,200,200);
                    LogUtil.log("头像",headerUrl);
                    if(bm!=null){
                        commendIv.setImageBitmap(bm);
                    }
                    else{
                        commendIv.setImageResource(R.drawable.default_header);
                    }
                    // Each comment reads "name : text".
                    String content=commendBean.getUser_name()+" : "+commendBean.getComments();
                    commendTv.setText(content);
                }
                // The action area appears only with more than four comments: five comments show
                // it, four hide it.
                if(comments.size()>4){
                    holder.actionLayout.setVisibility(View.VISIBLE);
                }
                else{
                    holder.actionLayout.setVisibility(View.GONE);
                }
            }
            else{
                holder.footerLayout.setVisibility(View.GONE);
            }
        }
        // The listener captures the bound bean itself rather than its position.
        convertView.setOnClickListener(new TimeaxisClickListener(this,bean));
        return convertView;
    }
    /**
     * Replaces the list reference and redraws; the user bean is replaced only when the new one is
     * non-null, otherwise the previous one is kept.
     */
    public void setDataChanged(ArrayList datalist,UserInfoBean bean){
        this.list=datalist;
        if(bean!=null){
            this.userbean=bean;
        }
        notifyDataSetChanged();
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if(observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
