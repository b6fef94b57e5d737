/*
 * Lists friend-request system messages, or shows an empty-state image when there are none or the
 * query fails. initView binds the views, registers the activity with ActivityManager and
 * MyApplication, stores a read flag in shared preferences, and sets the title. It then builds the
 * message-type filter and starts an asynchronous query. The query's callbacks switch visibility
 * between lvNotice and ivNoContent and, on results, create the adapter. The layout id and
 * status-bar colour are returned through the base-class hooks at the bottom.
 */
package com.jalvinix.main.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.adapter.FriendNoticeAdapter;
import com.jalvinix.application.MyApplication;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.utils.SPUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.lv_notice)
    ListView lvNotice;
    @BindView(R.id.iv_no_content)
    ImageView ivNoContent;
    /**
     * Holds the most recent successful result page, which is handed to the adapter.
     */
    List<SystemMessage> new_list;
    /**
     * Filter for the query; it is filled with AddFriend only.
     */
    List<SystemMessageType> types;
    private Context mContext;
    FriendNoticeAdapter adapter;

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext = this;
        // Binding must come before initTitle and getList, because both touch the bound views.
        ButterKnife.bind((Activity) mContext);
        MyApplication.addDestoryActivity(this, "NoticeActivity");
        // The notices are marked read as soon as the screen opens, before the query returns or
        // even if it fails.
        SPUtil.putAndApply(mContext,"is_read_notice",1);
        initTitle();

        types = new ArrayList<>();
        types.add(SystemMessageType.AddFriend);
        // types must already be filled here, because getList passes it to the query.
        getList();
    }

    private void getList() {
        // Offset 0 and limit 10 request only the first ten matching messages.
        NIMClient.getService(SystemMessageService.class).querySystemMessageByType(types, 0, 10).setCallback(new RequestCallback<List<SystemMessage>>() {
            @Override
            public void onSuccess(List<SystemMessage> param) {
                // closeDialog runs in all three callbacks, so every outcome ends the dialog.
                closeDialog();
                // With zero messages the list is hidden and the empty-state image is shown
                // instead.
                if (param.size() > 0) {
                    lvNotice.setVisibility(View.VISIBLE);
                    ivNoContent.setVisibility(View.GONE);
                    new_list = param;
                    // A new adapter is built on each successful load rather than the old one being
                    // refreshed.
                    adapter = new FriendNoticeAdapter(mContext, new_list);
                    lvNotice.setAdapter(adapter);
                } else {
                    lvNotice.setVisibility(View.GONE);
                    ivNoContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code) {
                // A failure code shows the same empty state as an empty result.
                closeDialog();
                lvNotice.setVisibility(View.GONE);
                ivNoContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is treated the same way as a failure code.
                closeDialog();
                lvNotice.setVisibility(View.GONE);
                ivNoContent.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("通知");
    }

    @OnClick(R.id.img_item_title_back)
    public void onViewClicked() {
        // The back image simply closes this screen.
        finish();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }
}
