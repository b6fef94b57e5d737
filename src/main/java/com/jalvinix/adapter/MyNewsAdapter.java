/*
 * Binds one list row per post for the list shown by MyNewsListActivity, sharing the item_news_list
 * layout with the startup feed. getView inflates a row only when none is recycled, keeps its views
 * in a ViewHolder tag, and switches the media area on s_type ("0" text, "1" images, "2" video)
 * before filling the author, time, content, comment count and location. Fields holder, video1 and
 * picpath carry state between calls, so each getView and each click resets them before use. Grid
 * and single images go through the Universal Image Loader using the constructor's options, Glide
 * loads the avatar and cover, and tapping a video opens VideoPlayerActivity.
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
import com.jalvinix.bean.MyNewsBean;
import com.jalvinix.main.circle.VideoPlayerActivity;
import com.jalvinix.my.MyNewsListActivity;
import com.jalvinix.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 我的动态列表
 */

public class MyNewsAdapter extends BaseListAdapter<MyNewsBean.DataBean.ListBean> {
    /**
     * Holder of the row being bound; each getView call replaces it, so the click listener captures
     * its own copy.
     */
    ViewHolder holder;
    /**
     * Hosting activity; its Width field sets the size of the grid cells.
     */
    MyNewsListActivity mainActivity;
    /**
     * Grid cell ids in slot order, so imgview[j] is bound to ImagaId[j] and picture j shows in
     * img_j.
     */
    private int[] ImagaId = {R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8};
    /**
     * Video URL for the current video row, reset to null before each search in getView and again
     * in the click handler.
     */
    String video1;
    /**
     * Cover URL picked alongside video1; it stays null when neither path entry contains .png,
     * .jpg, .jpeg or .gif.
     */
    String picpath;

    /**
     * Cached views of one inflated row, stored in its tag so recycling skips findViewById.
     */
    class ViewHolder {
        //全部
        ImageView iv_item_news_head;// 用户头像
        TextView tv_item_news_name;// 用户名
        TextView tv_item_news_time;// 动态发布时间
        //视频
        RelativeLayout rl_videoplayer;
        ImageView item_videoplayer;
        //图片
        GridLayout item_photo_list;//gridView展示图片（九宫格）
        /**
         * Nine grid cells, filled on inflation, which caps a post at nine pictures.
         */
        ImageView[] imgview = new ImageView[9];

        ImageView iv_item_single_pic;//单张图片
        //文字
        TextView tv_item_news_content;// 动态内容
        TextView tv_item_news_pinglun;// 评论
        TextView tv_item_news_location;// 经纬度
    }

    /**
     * The context is cast to MyNewsListActivity for the grid width, so passing any other context
     * throws ClassCastException. The options are built once for all rows: one loading image stands
     * in while pending, for an empty URI and on failure, and bitmaps decode as RGB_565.
     */
    public MyNewsAdapter(Context context, List<MyNewsBean.DataBean.ListBean> datas) {
        super(context, datas);
        mainActivity = (MyNewsListActivity) context;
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
     * Converts dp to pixels rounded to nearest: at density 2.0, 80 dp gives 160.5, truncated to
     * 160, and 2 dp gives 4.
     */
    public int dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    DisplayImageOptions options;// 初始化显示图片的模式
    ImageLoader imageLoader = ImageLoader.getInstance();// 初始化显示图片类


    /**
     * A null convertView leads to inflation and view lookup; a recycled view's holder comes back
     * from its tag.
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

        // s_type picks the visible media views; any value other than "0", "1" or "2" leaves the
        // media area as the recycled view had it.
        final String s_type = mDatas.get(position).getS_type();
        if ("0".equals(s_type)) {   //文字
            holder.item_photo_list.setVisibility(View.GONE);
            holder.rl_videoplayer.setVisibility(View.GONE);
            holder.iv_item_single_pic.setVisibility(View.GONE);

        } else if ("1".equals(s_type)) {    //图片
            holder.item_photo_list.setVisibility(View.VISIBLE);
            holder.rl_videoplayer.setVisibility(View.GONE);

            // A null or empty path list skips both branches, leaving only the visibility set just
            // above.
            if (mDatas.get(position).getPath() != null)
                if (mDatas.get(position).getPath().size() == 1) {// 1张图片处理
                    holder.iv_item_single_pic.setVisibility(View.VISIBLE);
                    holder.item_photo_list.setVisibility(View.GONE);
                    imageLoader.displayImage(mDatas.get(position).getPath().get(0).getPath_source_img(), holder.iv_item_single_pic, options);

                } else if (mDatas.get(position).getPath().size() > 1) { // 多张图片网格布局展示
                    holder.iv_item_single_pic.setVisibility(View.GONE);
                    holder.item_photo_list.setVisibility(View.VISIBLE);
                    // Rows at three per row, rounded up. For 5 pictures, 5 % 3 = 2 > 0 gives 1 +
                    // 5/3 = 2 rows; for 9 pictures, 9/3 gives 3 rows.
                    int lineNum;
                    if (mDatas.get(position).getPath().size() % 3 > 0) {
                        lineNum = (1 + mDatas.get(position).getPath().size() / 3);
                    } else {
                        lineNum = (mDatas.get(position).getPath().size() / 3);
                    }
                    // A cell's side is a third of the activity width less 80 dp and 2 dp. With
                    // Width 720 at density 2.0, (720 - 160 - 4) / 3 ≈ 185.33, so three rows give a
                    // grid (int) 556.0 = 556 pixels tall.
                    float GridWidth = (mainActivity.Width - dip2px(80) - dip2px(2)) / 3.0f;
                    holder.item_photo_list.getLayoutParams().height = (int) (lineNum * GridWidth);

                    for (int j = 0; j < 9; j++) {// 重用时将图片的展示全部隐藏，如果需要则根据数据源进行展示
                        holder.imgview[j].setVisibility(View.GONE);
                    }
                    // Turns on one cell per picture after all nine were hidden; the list must not
                    // exceed nine entries because imgview has nine slots.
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

            // This branch reads entries 0 and 1, so the path list needs at least two. Either may
            // hold the video or the cover, and entry 0 is preferred when both match.
            video1 = null;
            picpath = null;
            String path_source_0 = mDatas.get(position).getPath().get(0).getPath_source();
            String path_source_1 = mDatas.get(position).getPath().get(1).getPath_source();
            String path_source_img_0 = mDatas.get(position).getPath().get(0).getPath_source_img();
            String path_source_img_1 = mDatas.get(position).getPath().get(1).getPath_source_img();


            // Substring match, so ".mp4" anywhere in the URL counts; when neither entry matches,
            // video1 stays null.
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
            // picpath may still be null here if no entry had a picture extension.
            Glide.with(mContext).load(picpath).into(holder.item_videoplayer);
            // Copies the holder into a final local so the listener acts on this row's views even
            // after later getView calls replace the holder field.
            final ViewHolder rowHolder = holder;
            holder.rl_videoplayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reapplies the video-row visibility on the captured row before the video and
                    // cover are looked up again by position.
                    rowHolder.item_photo_list.setVisibility(View.GONE);
                    rowHolder.rl_videoplayer.setVisibility(View.VISIBLE);
                    rowHolder.iv_item_single_pic.setVisibility(View.GONE);
                    video1 = null;
                    picpath = null;
                    // Reads the post again by position at click time because other rows may have
                    // overwritten video1 and picpath since binding.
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
                    // No .mp4 entry means the click only resets visibility and opens nothing.
                    if (video1 == null) {
                        return;
                    }
                    // Keeps the text after the last slash: "v/clip.mp4" gives "clip.mp4". Without
                    // a slash, -1 + 1 = 0 keeps the whole string.
                    int index = video1.lastIndexOf("/");
                    String videoName = video1.substring(index + 1);

                    // The last argument to VideoPlayerActivity is true when a file with that name
                    // exists directly under /sdcard, and false otherwise.
                    File file = new File("/sdcard/" + videoName);
                    if (file.exists()) {
                        VideoPlayerActivity.start(mContext, video1, picpath, true);
                    } else {
                        VideoPlayerActivity.start(mContext, video1, picpath, false);
                    }
                }
            });
        }


        // Set for every s_type, so a recycled row does not keep the previous post's text, avatar,
        // name or time.
        holder.tv_item_news_content.setText(mDatas.get(position).getContent());
        Glide.with(mContext).load("http://app.example/" + mDatas.get(position).getHead_url()).into(holder.iv_item_news_head);
        holder.tv_item_news_name.setText(mDatas.get(position).getUsername());
        holder.tv_item_news_time.setText(DateUtils.timedate2(mDatas.get(position).getAdd_time()));
        holder.tv_item_news_pinglun.setText(mDatas.get(position).getComment_num());

        // Only a null location hides the label; an empty string leaves it visible and blank.
        if (mDatas.get(position).getLocation() != null) {
            holder.tv_item_news_location.setVisibility(View.VISIBLE);
            holder.tv_item_news_location.setText(mDatas.get(position).getLocation());
        } else {
            holder.tv_item_news_location.setVisibility(View.GONE);
        }
        return convertView;
    }
}
