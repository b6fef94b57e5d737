/*
 * Shows a news item's photos in a list, one image per row, loaded from each PathBean's source URL.
 * Rows reuse a ViewHolder kept in the view's tag. The URL is given to Glide, and then to Universal
 * Image Loader with the shared display options built below.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.NewsDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailsPhotoAdapter extends BaseListAdapter<NewsDetailsBean.DataBean.PathBean>{

    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The loading placeholder is shown while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of
     * 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.ic_fore_loading)
            .showImageForEmptyUri(R.mipmap.ic_fore_loading).showImageOnFail(R.mipmap.ic_fore_loading).cacheInMemory(true)
            .cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();


    public DetailsPhotoAdapter(Context context, List<NewsDetailsBean.DataBean.PathBean> datas) {
        super(context, datas);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and looks up its image view only when no view is available to recycle.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_details_photo, parent, false);
            viewHolder.iv_item_details_photo = (ImageView) convertView.findViewById(R.id.iv_item_details_photo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The URL is read without a null check, so an empty or null path is handled by the
        // loaders' own rules.
        String url = mDatas.get(position).getPath_source_img();
        Glide.with(mContext).load(url).into(viewHolder.iv_item_details_photo);
        imageLoader.displayImage(url,viewHolder.iv_item_details_photo,options);

        return convertView;
    }


    class ViewHolder {
        ImageView iv_item_details_photo;
    }
}
