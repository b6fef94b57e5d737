/*
 * Shows a screen for sending a friend verification request through the NIM FriendService. start
 * packs a name, an avatar URL and a phone number into the Intent extras. initView registers the
 * activity, binds views, sets up the title bar, then fills the name, avatar and phone from those
 * extras. Tapping the title-bar send action submits an AddFriendData built from the phone, the
 * VERIFY_REQUEST type and the trimmed note. On success the screen closes; on failure or exception
 * it stays open with a toast. The phone field is set in getData and read by the click handler, so
 * initView has to run before a send.
 */
package com.jalvinix.main.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

/**
 * 请求为好友
 */
public class AddVerifyActivity extends BaseActivity {

    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.tv_item_title_set)
    TextView tvItemTitleSet;
    @BindView(R.id.iv_add_verify_head)
    ImageView ivAddVerifyHead;
    @BindView(R.id.tv_add_verify_name)
    TextView tvAddVerifyName;
    @BindView(R.id.tv_add_verify_phone)
    TextView tvAddVerifyPhone;
    @BindView(R.id.et_add_verify_content)
    EditText etAddVerifyContent;
    /**
     * Filled from the Intent extras in getData; phone is later passed as the account in the friend
     * request.
     */
    String user_name,head_url;
    String phone;
    /**
     * Holds the trimmed note captured at send time, kept in a field so the success callback can
     * log the same text.
     */
    String msg;
    private Context mContext;

    /**
     * Each request sent from this screen uses this verification type.
     */
    final VerifyType verifyType = VerifyType.VERIFY_REQUEST; // 发起好友验证请求
    /**
     * The extra keys written here must match those read in getData; a key left out comes back as
     * null there.
     */
    public static void start(Context context,String user_name,String head_url,String phone){
        Intent intent=new Intent();
        intent.setClass(context,AddVerifyActivity.class);
        intent.putExtra("user_name",user_name);
        intent.putExtra("head_url",head_url);
        intent.putExtra("phone",phone);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_add_verify;
    }
    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color ;
    }

    @Override
    public void initView() {
        ActivityManager.addActivitys(this);
        mContext=this;
        // Binding has to happen before initTitle and getData, because both write to the bound
        // views.
        ButterKnife.bind((Activity) mContext);

        initTitle();
        getData();
    }

    private void getData() {
        Intent intent=getIntent();
        user_name=intent.getStringExtra("user_name");
        head_url=intent.getStringExtra("head_url");
        phone=intent.getStringExtra("phone");
        Log.e("phone",phone);
        tvAddVerifyName.setText(user_name);
        // Glide loads the avatar asynchronously into the image view, so the image may appear after
        // the screen is shown.
        Glide.with(mContext).load(head_url).into(ivAddVerifyHead);
        tvAddVerifyPhone.setText(phone);
    }

    private void initTitle() {
        tvItemTitleName.setText("添加战友");
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleSet.setText("发送");
        tvItemTitleSet.setVisibility(View.VISIBLE);
    }

    /**
     * The back icon and the send text share one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.img_item_title_back, R.id.tv_item_title_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.tv_item_title_set:
                // The dialog is shown before the request goes out. It is closed in onSuccess, in
                // onFailed and in onException.
                showDialog();
                // The note is read when the user taps send, so edits made up to that moment are
                // included; a blank field becomes an empty string.
                msg = etAddVerifyContent.getText().toString().trim();
                // The phone number from the extras is used as the target account of the request.
                NIMClient.getService(FriendService.class).addFriend(new AddFriendData(phone, verifyType, msg))
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                closeDialog();
                                Log.e("成功",phone+" "+verifyType+" "+msg );
                                showToast(mContext,"发送成功");
                                // The screen closes only in the success branch.
                                finish();
                            }
                            @Override
                            public void onFailed(int code) {
                                Log.e("123",code+"");
                                closeDialog();
                                showToast(mContext,"发送失败");
                                // The screen stays open and the send text is made clickable, so
                                // the user can retry with the same note.
                                tvItemTitleSet.setClickable(true);
                            }
                            @Override
                            public void onException(Throwable exception) {
                                closeDialog();
                                showToast(mContext,"发送失败");
                                tvItemTitleSet.setClickable(true);
                            }
                        });
                break;
        }
    }
}
