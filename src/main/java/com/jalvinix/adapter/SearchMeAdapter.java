package com.jalvinix.adapter;

import android.content.Context;

import com.jalvinix.bean.SearchMeBean;
import com.jalvinix.main.home.AddFriendActivityAble;

import java.util.List;

/**
 * 谁搜索过我: rows and add button as in a friend search.
 */
public class SearchMeAdapter extends AddFriendAdapter {

    public SearchMeAdapter(Context context, AddFriendActivityAble addFriendActivityAble, List<SearchMeBean.DataBean.ListBean> datas) {
        super(context, addFriendActivityAble, datas);
    }
}
