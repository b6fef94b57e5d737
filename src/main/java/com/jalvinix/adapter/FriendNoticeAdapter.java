/*
 * Turns friend-request system messages into list rows and lets the current user answer them.
 * getView parses each message's attachment and checks the message target against the account
 * stored in preferences. For matching rows it shows either an answered label or the agree/refuse
 * buttons, and starts an asynchronous profile lookup for the sender. A button tap sets the shared
 * is_agree flag and then calls addFriend. On success, addFriend stores a custom status on the
 * message, which later getView calls read back as the answered state.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvinix.R;
import com.jalvinix.application.MyApplication;
import com.jalvinix.bean.VtTypeBean;
import com.jalvinix.utils.SPUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendNoticeAdapter extends BaseListAdapter<SystemMessage> {
    /**
     * Holds whichever row holder getView handled last; each call reassigns it before using it.
     */
    ViewHolder holder = null;

    public FriendNoticeAdapter(Context context, List<SystemMessage> datas) {
        super(context, datas);
    }

    /**
     * type, tagetId, accid and fuyan are overwritten on every getView call and read only within
     * that call.
     */
    private String type;
    private String tagetId;
    private String accid;
    private String fuyan;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_notice_list, parent, false);
            holder.iv_item_notice_head = convertView.findViewById(R.id.iv_item_notice_head);
            holder.tv_item_notice_name = convertView.findViewById(R.id.tv_item_notice_name);
            holder.tv_item_notice_fuyan = convertView.findViewById(R.id.tv_item_notice_fuyan);
            holder.tv_item_notice_agree = convertView.findViewById(R.id.tv_item_notice_agree);
            holder.tv_item_notice_refused = convertView.findViewById(R.id.tv_item_notice_refused);
            holder.tv_item_notice_result = convertView.findViewById(R.id.tv_item_notice_result);
            holder.ll_agree_or_refused = convertView.findViewById(R.id.ll_agree_or_refused);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //消息类型 验证消息 {"vt":2} 同意验证 {"vt":3} 拒绝验证 {"vt":4}
        type = mDatas.get(position).getAttach();
        tagetId = mDatas.get(position).getTargetId();
        String from_accid = mDatas.get(position).getFromAccount();
        final long messageId = mDatas.get(position).getMessageId();
        // Gson maps the attachment onto VtTypeBean; the branches below read only its vt value.
        VtTypeBean bean = new Gson().fromJson(type, VtTypeBean.class);

        // Rows are bound only when the stored account, read with an empty-string default, equals
        // the message target; other rows are returned as inflated or recycled, without rebinding.
        accid = (String) SPUtil.get(mContext, "accid", "");
        if (accid.equals(tagetId)) {
            // A row counts as agreed either by its vt value or by the extension3 status that
            // addFriend stores after a successful agree; an enum's toString is its constant name,
            // so the string comparison matches that status. vt 4 or extension4 marks refusal the
            // same way, and vt 2 without either status shows the buttons.
            if (bean.getVt() == 3 || mDatas.get(position).getStatus().toString().equals("extension3")
            ) {
                holder.ll_agree_or_refused.setVisibility(View.GONE);
                holder.tv_item_notice_result.setVisibility(View.VISIBLE);
                holder.tv_item_notice_result.setText("已同意");
            } else if (bean.getVt() == 4 || mDatas.get(position).getStatus().toString().equals("extension4")
            ) {
                holder.ll_agree_or_refused.setVisibility(View.GONE);
                holder.tv_item_notice_result.setVisibility(View.VISIBLE);
                holder.tv_item_notice_result.setText("已拒绝");
            } else if (bean.getVt() == 2) {
                holder.ll_agree_or_refused.setVisibility(View.VISIBLE);
                holder.tv_item_notice_result.setVisibility(View.GONE);
            }

            // Collects the sender of every message in the list, not just this row, so one lookup
            // covers them all; the callback keeps only the entry whose account equals this row's
            // sender.
            List<String> accids = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                accids.add(mDatas.get(i).getFromAccount());
            }
            // the callback fills the row this getView call was made for, with its sender's
            // profile, unless the row shows another message by then
            final ViewHolder itemHolder = holder;
            itemHolder.messageId = messageId;
            NIMClient.getService(UserService.class).fetchUserInfo(accids)
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> param) {
                            if (param != null && itemHolder.messageId == messageId) {
                                for (NimUserInfo info : param) {
                                    if (!info.getAccount().equals(from_accid)) {
                                        continue;
                                    }
                                    itemHolder.tv_item_notice_name.setText(info.getName());
                                    // The avatar is a relative path appended to the app's base
                                    // address, and the image is loaded only when the avatar is
                                    // non-null.
                                    String url = "http://app.example/" + info.getAvatar();
                                    if (info.getAvatar() != null) {
                                        Log.e("url", info.getAvatar());
                                        Glide.with(mContext).load(url).into(itemHolder.iv_item_notice_head);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });

            fuyan = mDatas.get(position).getContent();
            // Notes of 10 or more characters are cut to their first 10 plus "...": a 12-character
            // note shows 10 characters and the ellipsis, and a note of exactly 10 also gets one
            // because the test is >=.
            if (fuyan.length() >= 10) {
                String tmp = fuyan.substring(0, 10);
                holder.tv_item_notice_fuyan.setText(tmp + "...");
            } else {
                holder.tv_item_notice_fuyan.setText(fuyan);
            }
            // Both buttons capture this row's sender and message id. is_agree must be set before
            // addFriend because addFriend reads the flag instead of taking it as an argument. The
            // notice screen is closed as soon as the request is sent, without waiting for its
            // result.
            holder.tv_item_notice_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_agree = true;
                    addFriend(from_accid, messageId);
                    MyApplication.destoryActivity("NoticeActivity");
                }
            });

            holder.tv_item_notice_refused.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_agree = false;
                    addFriend(from_accid, messageId);
                    MyApplication.destoryActivity("NoticeActivity");
                }
            });
        }

        return convertView;
    }

    /**
     * Answer flag written by the button handlers and read by addFriend, both when it sends the
     * request and in its success callback.
     */
    boolean is_agree;

    /**
     * Sends the accept or refuse answer for account's request. On success it stores extension3
     * (agreed) or extension4 (refused) as the message status and shows a toast; on failure or
     * exception nothing changes.
     */
    private void addFriend(String account, long messageId) {
        NIMClient.getService(FriendService.class)
                .ackAddFriendRequest(account, is_agree)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (is_agree) {
                            NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(messageId, SystemMessageStatus.extension3);
                            Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                        } else {
                            NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(messageId, SystemMessageStatus.extension4);
                            Toast.makeText(mContext, "已拒绝", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Views of one inflated row, kept in the row's tag; messageId records the message the row
     * currently shows.
     */
    class ViewHolder {
        private ImageView iv_item_notice_head;
        private TextView tv_item_notice_name;
        private TextView tv_item_notice_fuyan;
        private Button tv_item_notice_agree;
        private Button tv_item_notice_refused;
        private TextView tv_item_notice_result;
        private LinearLayout ll_agree_or_refused;
        private long messageId;

    }
}
