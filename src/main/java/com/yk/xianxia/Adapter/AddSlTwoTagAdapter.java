/*
 * Feeds a grid of selectable labels. Each cell shows a label's text coloured by its checked state
 * and answers clicks through a LabelCheckListener. Cells follow the view-holder pattern: a
 * recycled view keeps its TagViewHolder in its tag, so only new cells are inflated and searched.
 * notifyDateChange swaps the list and redraws.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

public class AddSlTwoTagAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    ArrayList list;
    public AddSlTwoTagAdapter(Context context,ArrayList list){
        inflater = LayoutInflater.from(context);
        if(list!=null){
            this.list=list;
        }else{
            this.list=new ArrayList();
        }
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LabelBean getItem(int position) {
        return  (LabelBean) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TagViewHolder viewHolder;
        final LabelBean bean = (LabelBean) list.get(position);
        // Only a new cell is inflated and has its text view looked up, once. A recycled cell's
        // holder is read back from its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.addsl_tag_gv_adapter, null);
            viewHolder = new TagViewHolder(this);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.addpoi_modify_rv_item_tag_name_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (TagViewHolder)convertView.getTag();
        }

        viewHolder.textView.setText(bean.getSl_label());
        // Colours are reset on every bind, because a recycled cell still shows the state of the
        // label it held before.
        showChecked(viewHolder.textView, bean.isChecked());
        // A fresh listener replaces the old one on each bind, so a recycled cell reacts for its
        // current label and position.
        convertView.setOnClickListener(new LabelCheckListener(this,bean,position));
        return convertView;
    }


    /**
     * Paints a label of a chooser grid: white text on green when checked, grey text on white when
     * not. The label grids of the other screens show their choices the same way.
     */
    @SuppressWarnings("deprecation")
    static void showChecked(TextView label, boolean checked) {
        if (!checked) {
            label.setBackgroundColor(Color.parseColor("#ffffff"));
            label.setTextColor(Color.parseColor("#666666"));
        } else {
            // The checked background comes from a colour resource read with the deprecated
            // getColor(int), hence the suppression.
            label.setBackgroundColor(label.getResources().getColor(R.color.login_green));
            label.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * The new list is stored without a null check, so it must not be null.
     */
    public void notifyDateChange(ArrayList list){
       this.list=list;
       notifyDataSetChanged();
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Skips a null observer, which the base observable would reject with an exception.
        if(observer != null)
        {
            super.unregisterDataSetObserver(observer);
        }
    }

}
