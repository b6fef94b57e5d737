/*
 * Shows a user's avatar at full size and closes when its background is tapped. initView binds the
 * views, then calls getIntentDate. That method builds a full image address from the "url_head"
 * extra, strips any thumbnail suffix so the original image loads, and hands the address to Glide.
 * The activity reuses PictureActivity's layout, but only the surrounding layout is wired to close.
 */
package com.jalvinix.main.circle;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.utils.JsonUtils;

/**
 * Description :    查看头像大图
 */

public class PictureHeadActivity extends BaseActivity {
    /**
     * url holds the raw extra; picture_url is the address actually loaded.
     */
    String url, picture_url;
    private Context mContext;

    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.ll_picture)
    RelativeLayout llPicture;


    @Override
    public void initView() {
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        getIntentDate();
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.textColorblack;
    }

    /*
    * 去掉缩略图后缀，加载原图
    * */
    private void getIntentDate() {
        url = getIntent().getStringExtra("url_head");
        picture_url = "http://images.example/" + JsonUtils.replace(url);
        // Only the suffix is removed, the extension stays: "a/b_thumb.jpg" becomes "a/b.jpg".
        // Names ending in other extensions pass through unchanged.
        picture_url = picture_url.replace("_thumb.png", ".png");
        // Each replace, including the one above, changes every occurrence anywhere in the string,
        // not just at the end: "d_thumb.png/a_thumb.png" gives "d.png/a.png". No pattern occurs
        // inside another, since "_thumb.jpg" is not found in "_thumb.jpeg", so the order of these
        // lines does not matter.
        picture_url = picture_url.replace("_thumb.jpg", ".jpg");
        picture_url = picture_url.replace("_thumb.jpeg", ".jpeg");
        picture_url = picture_url.replace("_thumb.gif", ".gif");
        picture_url = picture_url.replace("_thumb.webp", ".webp");
        // Glide is tied to this activity's context, so the load follows the activity's lifecycle.
        Glide.with(mContext)
                .load(picture_url)
                .into(ivPicture);
    }

    @OnClick({R.id.ll_picture})
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_picture;
    }
}
