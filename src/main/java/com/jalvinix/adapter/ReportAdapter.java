/*
 * Shows report entries in item_my_report rows: the target username behind a fixed label, and
 * add_time formatted by DateUtils.timedate3. The two text views are cached in a ViewHolder tag on
 * first inflation and both are rewritten on every call, so recycled rows carry no previous values.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvinix.R;
import com.jalvinix.bean.ReportBean;
import com.jalvinix.utils.DateUtils;

import java.util.List;

public class ReportAdapter extends BaseListAdapter<ReportBean.DataBean.ListBean>{
    public ReportAdapter(Context context, List<ReportBean.DataBean.ListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder ;
        if(convertView==null){
            holder =new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_report,parent,false);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_time = (TextView)convertView.findViewById(R.id.tv_item_time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item_name.setText("举报对象："+mDatas.get(position).getUsername());
        String timedate = DateUtils.timedate3(mDatas.get(position).getAdd_time());
        holder.tv_item_time.setText(timedate);

        return convertView;
    }
    /**
     * Caches the name and time views of one row.
     */
    class ViewHolder{
        TextView tv_item_name;
        TextView tv_item_time;
    }
}
