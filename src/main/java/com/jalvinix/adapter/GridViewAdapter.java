/*
 * Feeds a grid of picked images that ends with one extra add cell until nine images are reached.
 * Image cells load their path with Glide, and the add cell shows a fixed drawable.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context;
    private List<String> imgList;

    public GridViewAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // Examples: a null list gives 1 cell; 3 images give 4; 8 give 9 with the add cell last; 9
        // give 10, which is over 9, so the count drops to 9 and no add cell shows.
        int count = 1;
        //根据图片数，动态生成界面的数目
        if (imgList != null) {
            count = 1 + imgList.size(); //多出一格用于显示添加按钮
        }
        //图片数达到9张及以上时，不再显示添加按钮
        if (count > 9) {
            count = imgList.size();
        }
        return count;


    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item, parent,false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.pic_iv);

        // Positions past the end of the list, or any position when the list is null, are the add
        // cell.
        if(imgList != null && position < imgList.size()) {
            String listStr = imgList.get(position);
            Glide.with(context).load(listStr).into(imageView);
        }else {
            imageView.setImageResource(R.mipmap.zj);
        }

        return convertView;
    }
}
