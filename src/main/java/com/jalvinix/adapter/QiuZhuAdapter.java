/*
 * Lists help requests with their review state, requested item, review message and submission time.
 * Each row view is inflated once and its four text views are cached in a ViewHolder tag; every
 * call overwrites all four texts, so nothing from a previous entry survives recycling.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvinix.R;
import com.jalvinix.bean.GetQiuzhu;
import com.jalvinix.utils.DateUtils;

import java.util.List;

public class QiuZhuAdapter extends BaseListAdapter<GetQiuzhu.DataBean> {

    public QiuZhuAdapter(Context context, List<GetQiuzhu.DataBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qiuzhu, parent, false);
            holder.tv_item_qiuzhu_state = (TextView) convertView.findViewById(R.id.tv_item_qiuzhu_state);
            holder.tv_item_qiuzhu_project = (TextView) convertView.findViewById(R.id.tv_item_qiuzhu_project);
            holder.tv_item_qiuzhu_content = (TextView) convertView.findViewById(R.id.tv_item_qiuzhu_content);
            holder.tv_item_qiuzhu_time = (TextView) convertView.findViewById(R.id.tv_item_qiuzhu_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Status "0" shows the under-review label and "1" the approved label; any other value,
        // including null, shows the review-failed label.
        if ("0".equals(mDatas.get(position).getStatus())) {
            holder.tv_item_qiuzhu_state.setText("正在审核");
        } else if ("1".equals(mDatas.get(position).getStatus())) {
            holder.tv_item_qiuzhu_state.setText("通过审核");
        } else {
            holder.tv_item_qiuzhu_state.setText("审核失败");

        }
        // Both lines put a fixed label in front of the raw value; by string concatenation, a null
        // content or verify_msg appears as the text "null".
        holder.tv_item_qiuzhu_project.setText("求助项目："+mDatas.get(position).getContent());
        holder.tv_item_qiuzhu_content.setText("审核结果："+mDatas.get(position).getVerify_msg());
        // add_time goes through the same DateUtils.timedate3 formatter that ReportAdapter uses, so
        // both lists show times the same way.
        String timedate = DateUtils.timedate3(mDatas.get(position).getAdd_time());
        holder.tv_item_qiuzhu_time.setText(timedate);

        return convertView;
    }

    /**
     * Caches the four text views of one inflated row.
     */
    class ViewHolder {

        TextView tv_item_qiuzhu_content;
        TextView tv_item_qiuzhu_project;
        TextView tv_item_qiuzhu_state;
        TextView tv_item_qiuzhu_time;

    }
}
