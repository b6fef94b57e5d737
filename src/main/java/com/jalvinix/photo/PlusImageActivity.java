/*
 * Pages through a list of image paths and lets the user delete the one on screen. The list and the
 * starting index come from the intent. position tracks the visible page and drives the "n/total"
 * title. Deleting removes the current entry, clamps position, rebuilds the pages and finishes once
 * the list is empty. Every exit goes through finish, which returns the remaining list.
 */
package com.jalvinix.photo;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.common.BaseActivity;

import java.util.ArrayList;

/**
 * 预览已选图片，可删除，返回时把剩下的图片交回
 */
public class PlusImageActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tvItemTitleName;
    private ArrayList<String> imgList;
    /**
     * Zero-based index of the image on screen, which the title shows plus one.
     */
    private int position;

    @Override
    public int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public void initView() {
        imgList = getIntent().getStringArrayListExtra("img_list");
        position = getIntent().getIntExtra("position", 0);
        tvItemTitleName = (TextView) findViewById(R.id.tv_item_title_name);
        ImageView back = (ImageView) findViewById(R.id.img_item_title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_plus_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by index, so duplicate paths elsewhere in the list remain.
                imgList.remove(position);
                if (imgList.size() == 0) {
                    finish();
                    return;
                }
                // Deleting the last page moves position back. For example, at position 2 of 3
                // images, 2 images remain, so position becomes 1.
                if (position >= imgList.size()) {
                    position = imgList.size() - 1;
                }
                viewPager.getAdapter().notifyDataSetChanged();
                // Setting the item explicitly, without animation, keeps the pager on the clamped
                // index after the rebuild.
                viewPager.setCurrentItem(position, false);
                showTitle();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_plus_image);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView imageView = new ImageView(PlusImageActivity.this);
                Glide.with(PlusImageActivity.this).load(imgList.get(i)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a delete.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                showTitle();
            }
        });
        // Opens directly on the requested page, and showTitle is called afterwards so the title is
        // set even if no page change fires.
        viewPager.setCurrentItem(position, false);
        showTitle();
    }

    private void showTitle() {
        // For example, position 0 in a list of 3 shows "1/3".
        tvItemTitleName.setText((position + 1) + "/" + imgList.size());
    }

    /**
     * The caller reads "img_list" from every result, so each way out returns it.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", imgList);
        setResult(RESULT_OK, intent);
        // This runs for the back button and for an emptied list alike, so the result is always
        // RESULT_OK.
        super.finish();
    }
}
