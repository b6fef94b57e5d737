/*
 * Binds friend-search results into list rows that show name, phone and avatar, each with an add
 * button. Rows reuse a ViewHolder kept in the view's tag, and all data is read from the list held
 * by BaseListAdapter. Tapping add first checks the probation flag and asks the host screen to show
 * its dialog. Otherwise it asks the NIM friend service whether the phone is already a friend.
 * Known friends get a toast, and anyone else opens the friend details screen for that phone.
 */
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
import com.jalvinix.bean.SearchFirendBean;
import com.jalvinix.common.Constants;
import com.jalvinix.main.friend.FriendsDetailsActivity;
import com.jalvinix.main.home.AddFriendActivityAble;
import com.jalvinix.utils.JsonUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.List;

public class AddFriendAdapter extends BaseListAdapter<SearchFirendBean.DataBean.ListBean> {


    /**
     * The host screen that receives the probation-dialog request. It is passed in the constructor
     * and is not null-checked.
     */
    AddFriendActivityAble maddFriendActivityAble;

    public AddFriendAdapter(Context context, AddFriendActivityAble addFriendActivityAble, List<SearchFirendBean.DataBean.ListBean> datas) {
        super(context, datas);
        maddFriendActivityAble = addFriendActivityAble;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available to reuse, so the layout is inflated once
        // and its child views are stored in a new holder. Recycled rows skip the findViewById
        // calls.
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

        // The avatar loads only when a head URL exists; the path goes through JsonUtils.replace
        // before being appended to the server base. Without one, a recycled row's avatar is cleared.
        if (mDatas.get(position).getHead_url() != null) {
            String url = "http://server.example/" + JsonUtils.replace(mDatas.get(position).getHead_url());
            Glide.with(mContext).load(url).into(viewHolder.iv_item_head);
        } else {
            Glide.clear(viewHolder.iv_item_head);
        }

        // A new listener is set on every bind, so a recycled row never keeps the previous item's
        // position. The captured position must still be valid in mDatas when the tap happens.
        viewHolder.tv_item_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the probation flag is "0", only the dialog is shown, and the friend check
                // and navigation are skipped.
                if (Constants.PROBATION.equals("0")){
                    maddFriendActivityAble.showProbationDialog();
                    return;
                }

                FriendService friendService = NIMClient.getService(FriendService.class);
                // The phone string is passed as the account id for the friendship lookup, and the
                // same phone is passed to the details screen.
                boolean isMyFriend = friendService.isMyFriend(mDatas.get(position).getPhone());
                if (isMyFriend){
                    Toast.makeText(mContext, "该用户已经是您的战友", Toast.LENGTH_SHORT).show();
                }else {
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
