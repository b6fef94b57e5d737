/*
 * Binds one list row per post for the list shown by MyChuangYeActivity. getView inflates
 * item_news_list only when no recycled view is offered, and caches its views in a ViewHolder
 * stored as the view's tag. It then switches the media area on s_type ("0" text only, "1" images,
 * "2" video) before filling the author, time, content, comment count and location that every row
 * shows. The holder, video1 and picpath fields are reused across calls, so each getView and each
 * click sets them again before reading them. Grid and single images load through the Universal
 * Image Loader with the constructor's options, while the avatar and video cover load through
 * Glide; a click on the video area opens VideoPlayerActivity.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.MyChuangyeBean;
import com.jalvinix.main.circle.VideoPlayerActivity;
import com.jalvinix.my.MyChuangYeActivity;
import com.jalvinix.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 创业动态列表
 */
public class MyChuanyeAdapter extends BaseListAdapter<MyChuangyeBean.DataBean.ListBean> {
    /**
     * Video URL chosen for the current video row; getView and the click handler both reset it to
     * null before searching, so a value left by another row is not reused.
     */
    String video1;
    /**
     * Cover image URL, picked alongside video1 with the same reset-then-search steps; it stays
     * null when neither path entry contains a picture extension.
     */
    String picpath;
    /**
     * Holder of the row being bound; every getView call overwrites it, so only the current call
     * can rely on it.
     */
    ViewHolder holder;
    /**
     * Hosting activity, whose Width field sizes the cells of the picture grid.
     */
    MyChuangYeActivity mainActivity;

    /**
     * Layout ids of the nine grid cells in slot order: imgview[j] is looked up with ImagaId[j], so
     * the first picture goes into img_0.
     */
    private int[] ImagaId = {R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8};


    /**
     * Caches a row's views so a recycled row skips findViewById; there is one instance per
     * inflated view, kept in its tag.
     */
    class ViewHolder {
        //全部
        ImageView iv_item_news_head;// 用户头像
        TextView tv_item_news_name;// 用户名
        TextView tv_item_news_time;// 动态发布时间
        TextView tv_item_news_content;// 动态内容
        GridLayout item_photo_list;//gridView展示图片（九宫格）
        /**
         * Nine grid cells, filled from ImagaId when the row is inflated, so a post can show at
         * most nine pictures.
         */
        ImageView[] imgview = new ImageView[9];
        TextView tv_item_news_pinglun;// 评论
        TextView tv_item_news_location;// 经纬度
        //视频
        RelativeLayout rl_videoplayer;
        ImageView item_videoplayer;
        //单张
        ImageView iv_item_single_pic;//单张图片


    }

    /**
     * The context must be a MyChuangYeActivity because it is cast to that type for the grid width;
     * any other context throws ClassCastException here. The image options are built once and
     * shared by all rows: the same loading image covers the pending, empty-URI and failed cases,
     * and bitmaps decode as RGB_565.
     */
    public MyChuanyeAdapter(Context context, List<MyChuangyeBean.DataBean.ListBean> datas) {
        super(context, datas);
        mainActivity = (MyChuangYeActivity) context;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.ic_fore_loading)  // 在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.mipmap.ic_fore_loading)  // image连接地址为空时
                .showImageOnFail(R.mipmap.ic_fore_loading)  // image加载失败
                .cacheInMemory(true)  // 加载图片时会在内存中加载缓存
                .cacheOnDisc(true)  // 加载图片时会在磁盘中加载缓存
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)    //设置图片的解码类型
                .build();

    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 3.0, 2 dp gives 2*3 + 0.5 =
     * 6.5, which truncates to 6, and 80 dp gives 240.
     */
    public int dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    DisplayImageOptions options;// 初始化显示图片的模式
    ImageLoader imageLoader = ImageLoader.getInstance();// 初始化显示图片类



    /**
     * Reuses convertView when one is given and otherwise inflates a new row; the returned view
     * carries its holder in the tag for the next reuse.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false);

            holder.item_videoplayer = (ImageView) convertView.findViewById(R.id.item_videoplayer);
            holder.rl_videoplayer = (RelativeLayout) convertView.findViewById(R.id.rl_videoplayer);
            holder.iv_item_news_head = (ImageView) convertView.findViewById(R.id.iv_item_news_head);//头像
            holder.tv_item_news_name = (TextView) convertView.findViewById(R.id.tv_item_news_name);//名称
            holder.tv_item_news_content = (TextView) convertView.findViewById(R.id.tv_item_news_content);//内容
            holder.item_photo_list = (GridLayout) convertView.findViewById(R.id.item_photo_list);
            holder.tv_item_news_time = (TextView) convertView.findViewById(R.id.tv_item_news_time);//3分钟前
            holder.tv_item_news_pinglun = (TextView) convertView.findViewById(R.id.tv_item_news_pinglun);//评论
            holder.iv_item_single_pic = (ImageView) convertView.findViewById(R.id.iv_item_single_pic);    //单张图片
            holder.tv_item_news_location = (TextView) convertView.findViewById(R.id.tv_item_news_location);//经纬度
            for (int j = 0; j < 9; j++)  // 获取9张图片的展示图
            {
                holder.imgview[j] = (ImageView) convertView.findViewById(ImagaId[j]);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // s_type decides which media views are visible; a value other than "0", "1" or "2" leaves
        // the media area as the recycled view last had it.
        final String s_type = mDatas.get(position).getS_type();
        if ("0".equals(s_type)) {   //文字
            holder.item_photo_list.setVisibility(View.GONE);
            holder.rl_videoplayer.setVisibility(View.GONE);
            holder.iv_item_single_pic.setVisibility(View.GONE);

        } else if ("1".equals(s_type)) {    //图片
            holder.item_photo_list.setVisibility(View.VISIBLE);
            holder.rl_videoplayer.setVisibility(View.GONE);

            // With a null or empty path list neither branch below runs, so only the visibility set
            // just above applies.
            if (mDatas.get(position).getPath() != null)
                if (mDatas.get(position).getPath().size() == 1) {// 1张图片处理
                    holder.iv_item_single_pic.setVisibility(View.VISIBLE);
                    holder.item_photo_list.setVisibility(View.GONE);
                    imageLoader.displayImage(mDatas.get(position).getPath().get(0).getPath_source_img(), holder.iv_item_single_pic, options);

                } else if (mDatas.get(position).getPath().size() > 1) { // 多张图片网格布局展示
                    holder.iv_item_single_pic.setVisibility(View.GONE);
                    holder.item_photo_list.setVisibility(View.VISIBLE);
                    // Rows needed at three cells per row, rounded up. For 4 pictures, 4 % 3 = 1 >
                    // 0 gives 1 + 4/3 = 2 rows; for 6 pictures, 6/3 gives 2 rows.
                    int lineNum;
                    if (mDatas.get(position).getPath().size() % 3 > 0) {
                        lineNum = (1 + mDatas.get(position).getPath().size() / 3);
                    } else {
                        lineNum = (mDatas.get(position).getPath().size() / 3);
                    }

                    // Each square cell is a third of the activity width less 80 dp and 2 dp. With
                    // Width 1080 at density 3.0, (1080 - 240 - 6) / 3 = 278, so two rows make the
                    // grid 556 pixels tall.
                    float GridWidth = (mainActivity.Width - dip2px(80) - dip2px(2)) / 3.0f;
                    holder.item_photo_list.getLayoutParams().height = (int) (lineNum * GridWidth);

                    for (int j = 0; j < 9; j++) {// 重用时将图片的展示全部隐藏，如果需要则根据数据源进行展示
                        holder.imgview[j].setVisibility(View.GONE);
                    }
                    // Shows and loads only as many cells as there are pictures; the list must hold
                    // at most nine entries because imgview has nine slots.
                    for (int j = 0; j < mDatas.get(position).getPath().size(); j++) {
                        holder.imgview[j].setVisibility(View.VISIBLE);
                        holder.imgview[j].getLayoutParams().width = (int) GridWidth;
                        holder.imgview[j].getLayoutParams().height = (int) GridWidth;
                        imageLoader.displayImage(mDatas.get(position).getPath().get(j).getPath_source_img(), holder.imgview[j], options);

                    }
                }

        } else if ("2".equals(s_type)) {    //视频
            holder.item_photo_list.setVisibility(View.GONE);
            holder.rl_videoplayer.setVisibility(View.VISIBLE);
            holder.iv_item_single_pic.setVisibility(View.GONE);
            // This branch reads entries 0 and 1, so the path list must hold at least two. Either
            // entry may carry the video or the cover, and entry 0 wins when both match.
            video1 = null;
            picpath = null;
            String path_source_0 = mDatas.get(position).getPath().get(0).getPath_source();
            String path_source_1 = mDatas.get(position).getPath().get(1).getPath_source();
            String path_source_img_0 = mDatas.get(position).getPath().get(0).getPath_source_img();
            String path_source_img_1 = mDatas.get(position).getPath().get(1).getPath_source_img();


            // The match is by substring, not suffix, so ".mp4" anywhere in the URL counts; if
            // neither entry matches, video1 stays null.
            if (path_source_0 != null && path_source_0.contains(".mp4")) {
                video1 = path_source_0; //视频路径
            } else if (path_source_1 != null && path_source_1.contains(".mp4")) {
                video1 = path_source_1; //视频路径
            }
            if (path_source_img_0 != null && (path_source_img_0.contains(".png") || path_source_img_0.contains(".jpg") || path_source_img_0.contains(".jpeg") || path_source_img_0.contains(".gif"))) {
                picpath = path_source_img_0;    // 配图路径
            } else if (path_source_img_1 != null && (path_source_img_1.contains(".png") || path_source_img_1.contains(".jpg") || path_source_img_1.contains(".jpeg") || path_source_img_1.contains(".gif"))) {
                picpath = path_source_img_1;    // 配图路径
            }
            // picpath can still be null here when no entry had a picture extension.
            Glide.with(mContext).load(picpath).into(holder.item_videoplayer);
            // The handler looks the post up again by position when clicked rather than trusting
            // the fields, since later getView calls for other rows may have overwritten video1 and
            // picpath.
            holder.rl_videoplayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video1 = null;
                    picpath = null;
                    String path_source_0 = mDatas.get(position).getPath().get(0).getPath_source();
                    String path_source_1 = mDatas.get(position).getPath().get(1).getPath_source();
                    String path_source_img_0 = mDatas.get(position).getPath().get(0).getPath_source_img();
                    String path_source_img_1 = mDatas.get(position).getPath().get(1).getPath_source_img();
                    if (path_source_0 != null && path_source_0.contains(".mp4")) {
                        video1 = path_source_0; //视频路径
                    } else if (path_source_1 != null && path_source_1.contains(".mp4")) {
                        video1 = path_source_1; //视频路径
                    }
                    if (path_source_img_0 != null && (path_source_img_0.contains(".png") || path_source_img_0.contains(".jpg") || path_source_img_0.contains(".jpeg") || path_source_img_0.contains(".gif"))) {
                        picpath = path_source_img_0;    // 配图路径
                    } else if (path_source_img_1 != null && (path_source_img_1.contains(".png") || path_source_img_1.contains(".jpg") || path_source_img_1.contains(".jpeg") || path_source_img_1.contains(".gif"))) {
                        picpath = path_source_img_1;    // 配图路径
                    }
                    // Without a .mp4 entry the click does nothing.
                    if (video1 == null) {
                        return;
                    }
                    // Keeps what follows the last slash: "v/abc.mp4" gives "abc.mp4". With no
                    // slash, lastIndexOf returns -1 and the whole string is kept.
                    int index = video1.lastIndexOf("/");
                    String videoName = video1.substring(index + 1);

                    // VideoPlayerActivity receives true when a file of that name already exists
                    // directly under /sdcard and false otherwise.
                    File file = new File("/sdcard/" + videoName);
                    if (file.exists()) {
                        VideoPlayerActivity.start(mContext, video1, picpath, true);
                    } else {
                        VideoPlayerActivity.start(mContext, video1, picpath, false);
                    }
                }
            });
        }


        // These fields are set for every s_type, so a recycled row does not keep the previous
        // post's text, avatar or time.
        holder.tv_item_news_content.setText(mDatas.get(position).getContent());
        Glide.with(mContext).load("http://app.example/" + mDatas.get(position).getHead_url()).into(holder.iv_item_news_head);
        holder.tv_item_news_name.setText(mDatas.get(position).getUsername());
        holder.tv_item_news_time.setText(DateUtils.timedate2(mDatas.get(position).getAdd_time()));
        holder.tv_item_news_pinglun.setText(mDatas.get(position).getComment_num());

        // Only a null location hides the label; an empty string still shows it, blank.
        if (mDatas.get(position).getLocation() != null) {
            holder.tv_item_news_location.setVisibility(View.VISIBLE);
            holder.tv_item_news_location.setText(mDatas.get(position).getLocation());
        } else {
            holder.tv_item_news_location.setVisibility(View.GONE);
        }
        return convertView;
    }
}
