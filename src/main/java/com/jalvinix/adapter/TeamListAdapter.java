/*
 * Shows each team as a plain list row with its name and the app logo. A new row has its views
 * looked up once and stored in a ViewHolder tag, and a recycled row reads them back from that tag.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvinix.R;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 群组列表
 */
public class TeamListAdapter extends BaseListAdapter<Team> {

    public TeamListAdapter(Context context, List<Team> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list, parent, false);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.iv_item_head = (ImageView) convertView.findViewById(R.id.iv_item_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item_name.setText(mDatas.get(position).getName());
        // Every row gets the same logo, so the team supplies only the name.
        holder.iv_item_head.setImageResource(R.mipmap.ic_logo);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_item_head;
        private TextView tv_item_name;
    }
}
