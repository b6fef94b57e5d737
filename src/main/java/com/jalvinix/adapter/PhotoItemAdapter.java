/*
 * Shows a list of image sources as grid cells, one item_grid_photo view per string. Each string is
 * handed to Glide as the load source for the cell's ImageView, and recycled views reuse the holder
 * cached in their tag, so only the image is rebound.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;

import java.util.List;

public class PhotoItemAdapter extends BaseListAdapter<String> {

    public PhotoItemAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_photo, parent, false);
            holder.iv_grid_photo = (ImageView) convertView.findViewById(R.id.iv_grid_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(mDatas.get(position)).into(holder.iv_grid_photo);

        return convertView;
    }

    class ViewHolder {
        ImageView iv_grid_photo;
    }

}
