/*
 * Lists funding records as rows of user name, amount and time, reusing rows through a ViewHolder
 * kept in the view's tag.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvinix.R;
import com.jalvinix.bean.GetZizhu;
import com.jalvinix.utils.DateUtils;

import java.util.List;

/**
 * 我的资助：资助了谁、多少钱、什么时候
 */
public class ZizhuAdapter extends BaseListAdapter<GetZizhu.DataBean> {

    public ZizhuAdapter(Context context, List<GetZizhu.DataBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated, and recycled rows take them from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zizhu, parent, false);
            holder.tv_item_zizhu_name = (TextView) convertView.findViewById(R.id.tv_item_zizhu_name);
            holder.tv_item_zizhu_money = (TextView) convertView.findViewById(R.id.tv_item_zizhu_money);
            holder.tv_item_zizhu_time = (TextView) convertView.findViewById(R.id.tv_item_zizhu_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item_zizhu_name.setText(mDatas.get(position).getUsername());
        // The raw money string is wrapped in the words for "funded" and "yuan", so "50" reads
        // 资助50元, with no number formatting.
        holder.tv_item_zizhu_money.setText("资助" + mDatas.get(position).getMoney() + "元");
        // add_time is a string, and DateUtils.timedate3 renders it for display.
        holder.tv_item_zizhu_time.setText(DateUtils.timedate3(mDatas.get(position).getAdd_time()));
        return convertView;
    }

    class ViewHolder {
        TextView tv_item_zizhu_name;
        TextView tv_item_zizhu_money;
        TextView tv_item_zizhu_time;
    }
}
