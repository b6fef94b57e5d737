/*
 * Shows one image full screen and closes when tapped. initView binds the two views, reads the
 * "url" extra and has the shared ImageLoader draw that address into the image view. A tap on
 * either the image or the surrounding layout finishes the activity.
 */
package com.jalvinix.main.circle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PictureActivity extends BaseActivity {
    String url;
    /**
     * Taken once per activity instance; getInstance hands every caller the same loader.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private Context mContext;

    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.ll_picture)
    RelativeLayout llPicture;


    @Override
    public void initView() {
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        url = getIntent().getStringExtra("url");
        imageLoader.displayImage(url, ivPicture);
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.textColorblack;
    }

    @OnClick({R.id.iv_picture, R.id.ll_picture})
    public void onViewClicked(View view) {
        // Both ids fall through to one branch, so any bound click closes the screen. An id added
        // to @OnClick without its own case here is ignored.
        switch (view.getId()) {
            case R.id.iv_picture:
            case R.id.ll_picture:
                this.finish();
                break;


        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_picture;
    }
}
