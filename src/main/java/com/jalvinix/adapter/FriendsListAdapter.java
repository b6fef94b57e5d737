/*
 * Binds friend profiles to rows that show each friend's name and avatar, reusing recycled rows
 * through a tagged holder.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class FriendsListAdapter extends BaseListAdapter<NimUserInfo> {

    /**
     * Takes a raw List; getView casts each item to NimUserInfo when it reads it, so the list must
     * hold only NimUserInfo.
     */
    public FriendsListAdapter(Context context, List datas) {
        super(context, datas);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list, parent, false);
            holder.tv_item_name = convertView.findViewById(R.id.tv_item_name);
            holder.iv_item_head = convertView.findViewById(R.id.iv_item_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_item_name.setText(mDatas.get(position).getName().toString());
        // A null or empty avatar shows the app logo as the background instead of loading an image,
        // clearing the image a recycled row loaded.
        if (TextUtils.isEmpty(mDatas.get(position).getAvatar())) {
            Glide.clear(holder.iv_item_head);
            holder.iv_item_head.setBackgroundResource(R.mipmap.ic_logo);
        } else {
            // A non-empty avatar is a relative path appended to the app's base address and loaded
            // by Glide into the head view.
            String head = "http://app.example/" + mDatas.get(position).getAvatar();
            Glide.with(mContext).load(head).into(holder.iv_item_head);
        }

        return convertView;
    }

    /**
     * Row views found once at inflation and reused through the row's tag.
     */
    class ViewHolder {

        private ImageView iv_item_head;
        private TextView tv_item_name;

    }
}
