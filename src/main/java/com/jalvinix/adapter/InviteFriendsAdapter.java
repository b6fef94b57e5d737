/*
 * Lists friends for an invite picker; each row has an avatar, a name and a checkbox whose state
 * comes from the item's isCheck flag.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.FriendsListBean;

import java.util.List;

public class InviteFriendsAdapter extends BaseListAdapter<FriendsListBean.DataBean> {
    public InviteFriendsAdapter(Context context, List<FriendsListBean.DataBean> list) {
        super(context, list);
    }

    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_invite_friend, parent, false);
            holder.iv_friends_head = convertView.findViewById(R.id.iv_friends_head);
            holder.tv_friends_name = convertView.findViewById(R.id.tv_friends_name);
            holder.cb_friends_check = convertView.findViewById(R.id.cb_friends_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checkbox ignores taps, so its ticked state changes only when the item's isCheck
        // value changes and the row is bound again.
        holder.cb_friends_check.setClickable(false);
        // head_url is a relative path appended to the app's base address before Glide loads it.
        String url = "http://app.example/" + mDatas.get(position).getHead_url();
        Glide.with(mContext).load(url).into(holder.iv_friends_head);
        holder.tv_friends_name.setText(mDatas.get(position).getUsername());
        holder.cb_friends_check.setChecked(mDatas.get(position).isCheck());
        return convertView;
    }

    /**
     * Public views of one row, stored in the row's tag so recycled rows skip the lookups.
     */
    public class ViewHolder {
        public ImageView iv_friends_head;
        public TextView tv_friends_name;
        public CheckBox cb_friends_check;


    }
}
