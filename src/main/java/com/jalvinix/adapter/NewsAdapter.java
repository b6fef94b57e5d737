/*
 * Binds each news-feed entry to a recycled list row, choosing a text-only, image or video layout
 * from the entry's s_type and filling in author, avatar, time, comment count and location. getView
 * inflates item_news_list once per row view and caches its children in a ViewHolder stored as the
 * view's tag. Each call then resets visibility and click handlers, because rows are reused across
 * entries. Long text is cut to a preview, and the expand label hands its position to
 * IDialogControl, calling show and then getPosition in that order. The hosting Context must be a
 * CircleActivity, since its Width drives the image-grid sizing.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.NewsBean;
import com.jalvinix.common.Constants;
import com.jalvinix.main.circle.CircleActivity;
import com.jalvinix.main.circle.CircleActivityAble;
import com.jalvinix.main.circle.VideoPlayerActivity;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class NewsAdapter extends BaseListAdapter<NewsBean.DataBean.ListBean> {

    CircleActivity mainActivity;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private IDialogControl iDialogControl;
    CircleActivityAble mcircleActivityAble;

    List<NewsBean.DataBean.ListBean> list;

    public NewsAdapter(Context context, CircleActivityAble circleActivityAble, IDialogControl iDialogControl, List<NewsBean.DataBean.ListBean> list) {
        super(context, list);
        // The cast throws ClassCastException unless the context is a CircleActivity; the activity
        // is kept so its Width can be read when sizing the photo grid.
        mainActivity = (CircleActivity) context;
        this.list = list;
        // One option set shared by every image load: the loading placeholder is shown while
        // loading, for an empty URI and on failure; results are cached in memory and on disk;
        // RGB_565 decoding stores two bytes per pixel instead of four and drops alpha.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.ic_fore_loading)
                .showImageForEmptyUri(R.mipmap.ic_fore_loading)
                .showImageOnFail(R.mipmap.ic_fore_loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();
        this.iDialogControl = iDialogControl;
        this.mcircleActivityAble = circleActivityAble;
    }

    /**
     * Scratch strings written while binding; as fields they are overwritten by every bind and
     * every video click, whichever row it belongs to.
     */
    String one_content;
    String video1;
    String two_content;
    String picpath;
    String videoPath;

    /**
     * Holds the holder of the row currently being bound; it is reassigned at the start of each
     * getView call.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the layout is inflated and
        // each child is looked up once; otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false);
            holder.item_videoplayer = (ImageView) convertView.findViewById(R.id.item_videoplayer);
            holder.ll_item_head = (LinearLayout) convertView.findViewById(R.id.ll_item_head);
            holder.rl_videoplayer = (RelativeLayout) convertView.findViewById(R.id.rl_videoplayer);
            holder.iv_item_news_head = (ImageView) convertView.findViewById(R.id.iv_item_news_head);
            holder.tv_item_news_name = (TextView) convertView.findViewById(R.id.tv_item_news_name);
            holder.tv_item_news_content = (TextView) convertView.findViewById(R.id.tv_item_news_content);
            holder.tv_item_news_down_content = (TextView) convertView.findViewById(R.id.tv_item_news_down_content);
            holder.tv_expand_or_collapse = (TextView) convertView.findViewById(R.id.tv_expand_or_collapse);
            holder.item_photo_list = (GridLayout) convertView.findViewById(R.id.item_photo_list);
            holder.tv_item_news_time = (TextView) convertView.findViewById(R.id.tv_item_news_time);
            holder.tv_item_news_pinglun = (TextView) convertView.findViewById(R.id.tv_item_news_pinglun);
            holder.iv_item_single_pic = (ImageView) convertView.findViewById(R.id.iv_item_single_pic);
            holder.tv_item_news_location = (TextView) convertView.findViewById(R.id.tv_item_news_location);

            // Tagging the expand label with its holder lets whoever receives that view through
            // IDialogControl.getPosition reach the row's text views, which is why those three
            // holder fields are public.
            holder.tv_expand_or_collapse.setTag(holder);
            
            // Pairs imgview[i] with ImagaId[i]; both have nine entries, so cells 0 to 8 are filled
            // in index order.
            for (int i = 0;i < holder.imgview.length; i++){
                holder.imgview[i] = (ImageView) convertView.findViewById(ImagaId[i]);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // s_type selects the media layout: "0" hides all media, "1" shows images, "2" shows a
        // video cover.
        String s_type = mDatas.get(position).getS_type();

        if ("0".equals(s_type)) {
            holder.item_photo_list.setVisibility(View.GONE);
            holder.rl_videoplayer.setVisibility(View.GONE);
            holder.iv_item_single_pic.setVisibility(View.GONE);
        } else if ("1".equals(s_type)) {
            if (TextUtils.isEmpty(mDatas.get(position).getContent())) {
                holder.tv_item_news_content.setVisibility(View.GONE);
            }

            holder.item_photo_list.setVisibility(View.VISIBLE);
            holder.rl_videoplayer.setVisibility(View.GONE);

            // With exactly one image, the standalone view shows it instead of the grid; with two
            // or more, the grid is sized and filled.
            if (mDatas.get(position).getPath() != null) {
                if (mDatas.get(position).getPath().size() == 1) {
                    holder.iv_item_single_pic.setVisibility(View.VISIBLE);
                    holder.item_photo_list.setVisibility(View.GONE);
                    imageLoader.displayImage(mDatas.get(position).getPath().get(0).getPath_source_img(), holder.iv_item_single_pic, options);
                    Glide.with(mContext).load(mDatas.get(position).getPath().get(0).getPath_source_img()).into(holder.iv_item_single_pic);
                } else if (mDatas.get(position).getPath().size() > 1) {
                    holder.iv_item_single_pic.setVisibility(View.GONE);
                    holder.item_photo_list.setVisibility(View.VISIBLE);
                    // The number of rows is the image count divided by three, rounded up: 5 images
                    // give 5 / 3 = 1, plus 1 for the remainder of 2, so 2 rows; 6 images give
                    // exactly 2.
                    int r = mDatas.get(position).getPath().size() / 3;
                    if (mDatas.get(position).getPath().size() % 3 > 0) {
                        r = r + 1;
                    }
                    // Each cell is a third of the activity's Width after subtracting 45dp and 2dp;
                    // for Width 1080 at density 3 that is (1080 - 135 - 6) / 3 = 313 px, so two
                    // rows make the grid 626 px tall.
                    float itemWidth = (mainActivity.Width - dip2px(45) - dip2px(2)) / 3f;

                    holder.item_photo_list.getLayoutParams().height = (int) (r * itemWidth);

                    // All nine cells are hidden first so that a recycled row which earlier showed
                    // more images keeps no stale cells; the next loop reveals only as many as this
                    // entry has.
                    for (int i = 0; i < 9; i++) {
                        holder.imgview[i].setVisibility(View.GONE);
                    }

                    for (int j = 0; j < mDatas.get(position).getPath().size(); j++) {
                        holder.imgview[j].setVisibility(View.VISIBLE);
                        // Cells are made square at the computed width so the grid height set above
                        // matches the number of rows.
                        holder.imgview[j].getLayoutParams().width = (int) itemWidth;
                        holder.imgview[j].getLayoutParams().height = (int) itemWidth;
                        imageLoader.displayImage(mDatas.get(position).getPath().get(j).getPath_source_img(), holder.imgview[j], options);
                        Glide.with(mContext).load(mDatas.get(position).getPath().get(j).getPath_source_img()).into(holder.imgview[j]);
                    }
                }
            }
        } else if ("2".equals(s_type)) {

            if (TextUtils.isEmpty(mDatas.get(position).getContent())) {
                holder.tv_item_news_content.setVisibility(View.GONE);
            }

            holder.item_photo_list.setVisibility(View.GONE);
            holder.rl_videoplayer.setVisibility(View.VISIBLE);
            holder.iv_item_single_pic.setVisibility(View.GONE);
            // Video posts must carry at least two path entries, because index 1 is read
            // unconditionally. The first source containing ".mp4" is the video. The first image
            // with a picture extension is the cover; without one the row shows none.
            video1 = null;
            picpath = null;
            String path_source1 = mDatas.get(position).getPath().get(0).getPath_source();
            String path_source2 = mDatas.get(position).getPath().get(1).getPath_source();
            String path_sourcj_img1 = mDatas.get(position).getPath().get(0).getPath_source_img();
            String path_sourcj_img2 = mDatas.get(position).getPath().get(1).getPath_source_img();

            if(path_source1!=null&&path_source1.contains(".mp4")){
                video1 = path_source1;
            }else if(path_source2!=null&&path_source2.contains(".mp4")){
                video1 = path_source2;
            }

            if(path_sourcj_img1!=null&&(path_sourcj_img1.contains(".png")||path_sourcj_img1.contains(".jpg")||path_sourcj_img1.contains(".jpeg")||path_sourcj_img1.contains(".gif"))){
                picpath = path_sourcj_img1;
            }else if(path_sourcj_img2!=null&&(path_sourcj_img2.contains(".png")||path_sourcj_img2.contains(".jpg")||path_sourcj_img2.contains(".jpeg")||path_sourcj_img2.contains(".gif"))){
                picpath = path_sourcj_img2;
            }

            Glide.with(mContext).load(picpath).into(holder.item_videoplayer);
            // The listener is replaced on each bind, so a recycled row plays the video of the
            // entry it now shows, found through the captured position.
            holder.rl_videoplayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Paths are read again at click time because video1 and picpath are fields
                    // shared by every row. A row with no .mp4 source has nothing to play.
                    video1 = null;
                    picpath = null;
                    String path_source1 = mDatas.get(position).getPath().get(0).getPath_source();
                    String path_source2 = mDatas.get(position).getPath().get(1).getPath_source();
                    String path_sourcj_img1 = mDatas.get(position).getPath().get(0).getPath_source_img();
                    String path_sourcj_img2 = mDatas.get(position).getPath().get(1).getPath_source_img();

                    if(path_source1!=null&&path_source1.contains(".mp4")){
                        video1 = path_source1;
                    }else if(path_source2!=null&&path_source2.contains(".mp4")){
                        video1 = path_source2;
                    }

                    if(path_sourcj_img1!=null&&(path_sourcj_img1.contains(".png")||path_sourcj_img1.contains(".jpg")||path_sourcj_img1.contains(".jpeg")||path_sourcj_img1.contains(".gif"))){
                        picpath = path_sourcj_img1;
                    }else if(path_sourcj_img2!=null&&(path_sourcj_img2.contains(".png")||path_sourcj_img2.contains(".jpg")||path_sourcj_img2.contains(".jpeg")||path_sourcj_img2.contains(".gif"))){
                        picpath = path_sourcj_img2;
                    }
                    if (video1 == null) {
                        return;
                    }
                    videoPath = video1;
                    // A local copy is looked for under /sdcard/ by the URL's last path segment, so
                    // .../media/abc.mp4 maps to /sdcard/abc.mp4; the boolean passed to
                    // VideoPlayerActivity.start tells whether that file exists.
                    String fileName = "/sdcard/" + videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    File file = new File(fileName);
                    if (file.exists()) {
                        VideoPlayerActivity.start(mContext, video1, picpath, true);

                    } else {
                        VideoPlayerActivity.start(mContext, video1, picpath, false);
                    }
                }
            });
        }

        // Text over 120 characters shows only its first 120 plus " ...", so a 150-character post
        // displays 124 characters; the full text waits in the hidden second view, and the expand
        // label is shown.
        String content = mDatas.get(position).getContent();
        if (content.length() > 120) {
            one_content = content.substring(0, 120) + " ...";
            holder.tv_item_news_content.setVisibility(View.VISIBLE);
            holder.tv_item_news_content.setText(one_content);
            holder.tv_item_news_down_content.setVisibility(View.GONE);
            holder.tv_item_news_down_content.setText(content);
            holder.tv_expand_or_collapse.setVisibility(View.VISIBLE);
            // The label reads "全文" (full text); a fresh QuanWenClickListener bound to this
            // position replaces any listener left from the row's previous entry.
            holder.tv_expand_or_collapse.setText("全文");
            holder.tv_expand_or_collapse.setOnClickListener(new QuanWenClickListener(position));
        } else {
            holder.tv_item_news_content.setVisibility(View.VISIBLE);
            // Short text uses the Base64-encoded code_content when present, decoded to a String
            // with the platform default charset, and otherwise the plain content; the second view
            // and the expand label are hidden in case the row earlier held long text.
            if(mDatas.get(position).getCode_content()==null){
                holder.tv_item_news_content.setText(content);
            }else {
                byte[] content1 = Base64.decode(mDatas.get(position).getCode_content(), Base64.DEFAULT);
                holder.tv_item_news_content.setText(new String(content1));
            }
            
            holder.tv_item_news_down_content.setVisibility(View.GONE);
            holder.tv_expand_or_collapse.setVisibility(View.GONE);
        }

        // Tapping the header shows the probation dialog through CircleActivityAble while
        // Constants.PROBATION is "0", and otherwise opens the author's details by accid; the
        // constant is read at tap time, not at bind time.
        holder.ll_item_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.PROBATION.equals("0")) {
                    mcircleActivityAble.showProbationDialog();
                } else {
                    FriendsDetailsActivity.start(mContext,
                            mDatas.get(position).getAccid());
                }

            }
        });
        // The avatar URL is a fixed base address followed by head_url as given.
        Glide.with(mContext).load("http://app.service.example/" + mDatas.get(position).getHead_url()).into(holder.iv_item_news_head);
        holder.tv_item_news_name.setText(mDatas.get(position).getUsername());
        holder.tv_item_news_time.setText(DateUtils.timedate2(mDatas.get(position).getAdd_time()));
        // Entries of type "3" hide the comment count and every other type shows it; visibility is
        // set both ways because the row may be recycled.
        if (mDatas.get(position).getType().equals("3")) {
            holder.tv_item_news_pinglun.setVisibility(View.GONE);
        } else {
            holder.tv_item_news_pinglun.setVisibility(View.VISIBLE);
        }
        holder.tv_item_news_pinglun.setText(mDatas.get(position).getComment_num());

        // A null location hides the location view; any non-null value, even an empty one, is
        // shown.
        if(mDatas.get(position).getLocation()!=null){
            holder.tv_item_news_location.setVisibility(View.VISIBLE);
            holder.tv_item_news_location.setText(mDatas.get(position).getLocation());
        } else {
            holder.tv_item_news_location.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * View ids of the nine grid cells, indexed the same way as ViewHolder.imgview.
     */
    private int[] ImagaId = {
            R.id.img_0, R.id.img_1, R.id.img_2,
            R.id.img_3, R.id.img_4, R.id.img_5,
            R.id.img_6, R.id.img_7, R.id.img_8
    };

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated;
     * imgview holds the nine photo-grid cells.
     */
    public class ViewHolder {
        LinearLayout ll_item_head;
        RelativeLayout rl_videoplayer;
        ImageView iv_item_news_head;
        TextView tv_item_news_name;
        public TextView tv_item_news_content;
        public TextView tv_item_news_down_content;
        public TextView tv_expand_or_collapse;
        ImageView iv_item_single_pic;
        GridLayout item_photo_list;
        TextView tv_item_news_time;
        TextView tv_item_news_pinglun;
        ImageView item_videoplayer;
        TextView tv_item_news_location;

        ImageView[] imgview = new ImageView[9];
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds positive values to the nearest pixel: 45dp at density 2.75 is 123.75 + 0.5,
     * giving 124.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Implemented by the host to react to the expand label: show is called first, then getPosition
     * with the entry index and the tapped view, whose tag is the row's ViewHolder.
     */
    public interface IDialogControl {
        void show();

        void getPosition(int position, View v);

    }

    /**
     * Carries the position captured when the row was bound, so a tap reports that entry even
     * though the listener outlives the getView call.
     */
    private class QuanWenClickListener implements View.OnClickListener {

        int postiton;

        public QuanWenClickListener(int pos) {
            this.postiton = pos;
        }

        @Override
        public void onClick(View v) {
            iDialogControl.show();
            iDialogControl.getPosition(postiton, v);
        }

    }

}
