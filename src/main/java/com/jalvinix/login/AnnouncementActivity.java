/*
 * Shows the agreement screen reached during registration. The back arrow and the refuse button
 * both close it. Agreeing stores a true "is_login" flag through SPUtil, opens SessionActivity and
 * then closes this screen. The view fields are filled by ButterKnife in initView, so they are null
 * before that call.
 */
package com.jalvinix.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.friend.SessionActivity;
import com.jalvinix.utils.SPUtil;

/**
 * 公约activity
 */

public class AnnouncementActivity extends BaseActivity {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.tv_an_refused)
    TextView tvAnRefused;
    @BindView(R.id.tv_an_agree)
    TextView tvAnAgree;
    private Context mContext;


    @Override
    public void initView() {
        // Registers this screen with ActivityManager. Binding must then happen before initTitle
        // touches any view field.
        ActivityManager.addActivitys(this);
        mContext = this;
        // Fills the @BindView fields and wires onViewClicked to the three clickable views;
        // initTitle depends on this having run.
        ButterKnife.bind((Activity) mContext);
        initTitle();
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("注册");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_announcement;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @OnClick({R.id.img_item_title_back, R.id.tv_an_refused, R.id.tv_an_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
            // Refusing is handled exactly like the back arrow: the screen closes and no flag is
            // written.
            case R.id.tv_an_refused:
                finish();
                break;
            case R.id.tv_an_agree:
                showToast(mContext, "登录成功");
                // The flag is stored before SessionActivity starts, and finish() after
                // startActivity removes this screen from the back stack.
                SPUtil.putAndApply(mContext, "is_login", true);
                startActivity(mContext, SessionActivity.class);
                finish();
                break;
        }
    }
}
