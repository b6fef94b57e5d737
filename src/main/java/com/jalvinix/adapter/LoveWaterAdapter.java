/*
 * Shows a help item's comments as donation rows, each with the donor's username and the amount
 * given.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvinix.R;
import com.jalvinix.bean.HelpDetailsBean;

import java.util.List;

public class LoveWaterAdapter extends BaseListAdapter<HelpDetailsBean.DataBean.CommentsBean> {
    public LoveWaterAdapter(Context context, List<HelpDetailsBean.DataBean.CommentsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_love_water, parent, false);
            holder.tv_item_love_name = convertView.findViewById(R.id.tv_item_love_name);
            holder.tv_item_love_money = convertView.findViewById(R.id.tv_item_love_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item_love_name.setText(mDatas.get(position).getUsername());
        // The amount sits between the words for "donated" and "yuan", so a money value of 50 reads
        // 捐出50元.
        holder.tv_item_love_money.setText("捐出" + mDatas.get(position).getMoney() + "元");
        return convertView;
    }

    /**
     * Holds the two text views of one row, stored in its tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView tv_item_love_name;
        TextView tv_item_love_money;

    }
}
