/*
 * Lets the user pick friends from an alphabetically indexed list and create a group with them.
 * initView first reads the friend account ids from the NIM FriendService. It then sends them to
 * the backend to get names and avatars. On success each entry becomes a SortModel grouped by the
 * first letter of its pinyin, and the sorted list is shown through SortAdapter. Tapping a row
 * toggles its checkbox and adds or removes the account id in new_list, which the create button
 * hands to TeamCreateHelper. The side bar scrolls to the first row for a touched letter, using the
 * adapter that the network callback assigns.
 */
package com.jalvinix.main.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvinix.R;
import com.jalvinix.adapter.SortAdapter;
import com.jalvinix.bean.FriendsListBean;
import com.jalvinix.bean.SortModel;
import com.jalvinix.common.ActivityManager;
import com.jalvinix.common.BaseActivity;
import com.jalvinix.main.team.TeamCreateHelper;
import com.jalvinix.retrofit.NetWork;
import com.jalvinix.utils.CharacterParser;
import com.jalvinix.utils.PinyinComparator;
import com.jalvinix.view.SideBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建群
 */

public class BuildGroupActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.img_item_title_back)
    ImageView imgItemTitleBack;
    @BindView(R.id.tv_item_title_name)
    TextView tvItemTitleName;
    @BindView(R.id.tv_item_title_set)
    TextView tvItemTitleSet;
    @BindView(R.id.lv_invite_members)
    ListView lvInviteMembers;
    @BindView(R.id.iv_no_friend)
    ImageView ivNoFriend;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;
    /**
     * Account ids of the checked rows, in the order they were checked; a check adds the id and an
     * uncheck removes it, so a row toggled twice leaves nothing behind.
     */
    List<String> new_list = new ArrayList<>();
    /**
     * Friend records from the last response whose status was 0; other responses leave it
     * unchanged.
     */
    List<FriendsListBean.DataBean> users;
    /**
     * Filled by getFriendAccounts; getFriendList builds its request from it, so it has to be set
     * before that call.
     */
    private List<String> all_accounts;
    private SortAdapter adapter;
    /**
     * Rows behind the adapter, sorted before the adapter is created, so a ListView position is
     * also the index into this list, which the item click listener relies on.
     */
    private List<SortModel> sourceDataList = new ArrayList<>();
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    Subscription subscription;


    @Override
    public void initView() {

        ActivityManager.addActivitys(this);
        mContext = this;
        ButterKnife.bind((Activity) mContext);
        initTitle();

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sidrbar.setTextView(dialog);
        // The order matters: the account list must exist before the request that sends it is
        // built.
        getFriendAccounts();
        getFriendList();
        // The jump goes through adapter, which is only assigned in the success branch of
        // getFriendList.
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with the touched letter, so the list stays where it is.
                if (position != -1) {
                    lvInviteMembers.setSelection(position);
                }
            }
        });

    }

    /*
     *获取好友聊天列表
     */
    private void getFriendList() {
        // Sends the accounts as a single List.toString string such as "[a1, a2]". The request runs
        // on the IO scheduler, and results arrive on the main thread so the callbacks can update
        // views. The Subscription is kept so onDestroy can cancel it.
        subscription = NetWork.develope().getFriendsList(all_accounts.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FriendsListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Only HTTP 500 or 404 produce a message here; other HTTP codes are
                        // silent. Connection and timeout failures get their own messages, and only
                        // the final catch-all branch also calls closeDialog.
                        if (e instanceof HttpException) {
                            int code = ((HttpException) e).code();
                            if (code == 500 || code == 404) {
                                Toast.makeText(mContext, "服务器出错", Toast.LENGTH_SHORT).show();
                            }
                        } else if (e instanceof ConnectException) {
                            Toast.makeText(mContext, "网络断开,请打开网络!", Toast.LENGTH_SHORT).show();
                        } else if (e instanceof SocketTimeoutException) {
                            Toast.makeText(mContext, "网络连接超时!!", Toast.LENGTH_SHORT).show();
                        } else {
                            closeDialog();
                            Toast.makeText(mContext, "获取好友列表失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(FriendsListBean friendsListBean) {
                        closeDialog();
                        // Status 0 counts as success and shows the list and side bar; any other
                        // status hides them and shows the no-friend image.
                        if (friendsListBean.getStatus() == 0) {
                            lvInviteMembers.setVisibility(View.VISIBLE);
                            ivNoFriend.setVisibility(View.GONE);
                            sidrbar.setVisibility(View.VISIBLE);
                            users = friendsListBean.getData();

                            for (int i = 0; i < users.size(); i++) {

                                SortModel sortModel = new SortModel();
                                sortModel.setName(users.get(i).getUsername());
                                sortModel.setAccid(users.get(i).getAccid());
                                sortModel.setHeadUrl(users.get(i).getHead_url());

                                //汉字转换成拼音
                                String pinyin = characterParser.getSelling(users.get(i).getUsername());
                                // Only the first pinyin character picks the section: a name whose
                                // pinyin starts with "z" goes under "Z", and one whose pinyin
                                // starts with a digit or symbol fails the [A-Z] check and goes
                                // under "#".
                                String sortString = pinyin.substring(0, 1).toUpperCase();

                                // 正则表达式，判断首字母是否是英文字母
                                if (sortString.matches("[A-Z]")) {
                                    sortModel.setSortLetters(sortString.toUpperCase());
                                } else {
                                    sortModel.setSortLetters("#");
                                }

                                sourceDataList.add(sortModel);
                            }

                            // 根据a-z进行排序源数据
                            Collections.sort(sourceDataList, pinyinComparator);
                            adapter = new SortAdapter(mContext, sourceDataList);
                            lvInviteMembers.setAdapter(adapter);
                            lvInviteMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The row view's tag holds the adapter's ViewHolder. The
                                    // checkbox is toggled on screen, and its new state is copied
                                    // into the SortModel at the same index.
                                    SortAdapter.ViewHolder viewHolder = (SortAdapter.ViewHolder) view.getTag();
                                    viewHolder.cb_friends_check.toggle();
                                    sourceDataList.get(i).setCheck(viewHolder.cb_friends_check.isChecked());

                                    if (viewHolder.cb_friends_check.isChecked()) {
                                        new_list.add(sourceDataList.get(i).getAccid());
                                    } else {
                                        // A String argument makes this remove(Object), which drops
                                        // the first equal id rather than removing by index.
                                        new_list.remove(sourceDataList.get(i).getAccid());
                                    }
                                }
                            });

                        } else {
                            lvInviteMembers.setVisibility(View.GONE);
                            ivNoFriend.setVisibility(View.VISIBLE);
                            sidrbar.setVisibility(View.GONE);
                        }
                    }
                });
    }


    //获取好友聊天列表
    private void getFriendAccounts() {
        FriendService service = NIMClient.getService(FriendService.class);
        all_accounts = service.getFriendAccounts();//得到好友聊天列表
    }

    private void initTitle() {
        imgItemTitleBack.setVisibility(View.VISIBLE);
        tvItemTitleName.setText("邀请好友");
        tvItemTitleSet.setVisibility(View.VISIBLE);
        tvItemTitleSet.setText("创建");
        tvItemTitleSet.setTextColor(getResources().getColor(R.color.app_color_bottom));
    }

    @OnClick({R.id.img_item_title_back, R.id.tv_item_title_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_item_title_back:
                finish();
                break;
            case R.id.tv_item_title_set:
                // At least one selected id is required. The ids are passed to TeamCreateHelper
                // with false and null, and the screen closes right after the call; with nothing
                // selected a toast asks for a contact.
                if (new_list != null && !new_list.isEmpty()) {
                    TeamCreateHelper.createNormalTeam(mContext, new_list, false, null);
                    finish();
                } else {
                    Toast.makeText(mContext, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected int isTranslucentStatus() {
        return R.color.app_color;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_build_group;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is null if getFriendList never assigned it; unsubscribing stops the pending
        // request from calling back into this destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
