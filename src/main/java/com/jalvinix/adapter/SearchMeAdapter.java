package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.SearchMeBean;
import com.jalvinix.common.Constants;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.main.home.AddFriendActivityAble;
import com.jalvinix.utils.JsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.List;

/**
 * 谁搜索过我
 */
public class SearchMeAdapter extends BaseListAdapter<SearchMeBean.DataBean.ListBean> {

    AddFriendActivityAble maddFriendActivityAble;

    public SearchMeAdapter(Context context, AddFriendActivityAble addFriendActivityAble, List<SearchMeBean.DataBean.ListBean> datas) {
        super(context, datas);
        maddFriendActivityAble = addFriendActivityAble;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_friend_list, parent, false);
            viewHolder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name1);
            viewHolder.iv_item_head = (ImageView) convertView.findViewById(R.id.iv_item_head1);
            viewHolder.tv_item_phone = (TextView) convertView.findViewById(R.id.tv_item_phone1);
            viewHolder.tv_item_add_friend = (TextView) convertView.findViewById(R.id.tv_item_add_friend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_item_name.setText(mDatas.get(position).getUsername());
        viewHolder.tv_item_phone.setText(mDatas.get(position).getPhone());
        if (mDatas.get(position).getHead_url() != null) {
            String url = "http://server.example/" + JsonUtils.replace(mDatas.get(position).getHead_url());
            Glide.with(mContext).load(url).into(viewHolder.iv_item_head);
        }

        viewHolder.tv_item_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.PROBATION.equals("0")) {
                    maddFriendActivityAble.showProbationDialog();
                    return;
                }
                boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(mDatas.get(position).getPhone());
                if (isMyFriend) {
                    Toast.makeText(mContext, "该用户已经是您的战友", Toast.LENGTH_SHORT).show();
                } else {
                    FriendsDetailsActivity.start(mContext, mDatas.get(position).getPhone());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_item_name;
        private TextView tv_item_phone;
        private ImageView iv_item_head;
        private TextView tv_item_add_friend;
    }
}
