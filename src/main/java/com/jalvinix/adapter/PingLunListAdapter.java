/*
 * Binds comments to item_pinglun rows with avatar, username and comment text. Views are looked up
 * once per inflated row and kept in a ViewHolder tag, and each call rebinds the entry at the
 * requested position.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.NewsDetailsBean;
import com.jalvinix.utils.JsonUtils;

import java.util.List;

public class PingLunListAdapter extends BaseListAdapter<NewsDetailsBean.DataBean.CommentsBean>{

    public PingLunListAdapter(Context context, List<NewsDetailsBean.DataBean.CommentsBean> data) {
        super(context, data);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if(convertView==null){
            holder  = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pinglun,parent,false);
            holder.iv_pinglun_head = (ImageView) convertView.findViewById(R.id.iv_pinglun_head);
            holder.tv_pinglun_username = (TextView)convertView.findViewById(R.id.tv_pinglun_username);
            holder.tv_pinglun_content = (TextView)convertView.findViewById(R.id.tv_pinglun_content);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The avatar is loaded only when head_url is non-null; the value passes through
        // JsonUtils.replace and is appended to a fixed base address.
        if(mDatas.get(position).getHead_url()!=null){
            String portrait = "http://app.service.example/"+ JsonUtils.replace(mDatas.get(position).getHead_url());
            Glide.with(mContext).load(portrait).into(holder.iv_pinglun_head);
        }
        holder.tv_pinglun_username.setText(mDatas.get(position).getUsername());
        // The Base64 code_content, when present, takes precedence over the plain content; the
        // decoded bytes become a String in the platform default charset.
        if(mDatas.get(position).getCode_content()==null){
            holder.tv_pinglun_content.setText(mDatas.get(position).getContent());
        }else {
            byte[] content = Base64.decode(mDatas.get(position).getCode_content(), Base64.DEFAULT);
            holder.tv_pinglun_content.setText(new String(content));
        }
        return convertView;
    }
    /**
     * Caches the three child views of an inflated comment row.
     */
    class ViewHolder {
        ImageView iv_pinglun_head;
        TextView tv_pinglun_username;
        TextView tv_pinglun_content;
    }
}
