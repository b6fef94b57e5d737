/*
 * Binds friend rows that show a head picture, a name and a check box, grouped by first letter,
 * with a letter header on the first row of each group. getView finds the row's letter through
 * getSectionForPosition and where that letter first appears through getPositionForSection, and
 * shows the header only when the two positions match. The rows come from SortModel, so the list
 * must already be ordered by sortLetters for each letter to form one run.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvinix.R;
import com.jalvinix.bean.SortModel;
import com.jalvinix.utils.JsonUtils;

import java.util.List;

/**
 * 按首字母分组的好友列表（发起群聊）
 */
public class SortAdapter extends BaseListAdapter<SortModel> implements SectionIndexer {

    public SortAdapter(Context context, List<SortModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_friend, parent, false);
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.iv_friends_head = (ImageView) convertView.findViewById(R.id.iv_friends_head);
            holder.tv_friends_name = (TextView) convertView.findViewById(R.id.tv_friends_name);
            holder.cb_friends_check = (CheckBox) convertView.findViewById(R.id.cb_friends_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = mDatas.get(position);
        // The letter shows on the first row of each letter.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(model.getSortLetters());
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_friends_name.setText(model.getName());
        // The stored head path goes through JsonUtils.replace and is appended to a fixed base
        // address before Glide loads it into the row.
        String url = "http://app.example/" + JsonUtils.replace(model.getHeadUrl());
        Glide.with(mContext).load(url).into(holder.iv_friends_head);
        holder.cb_friends_check.setChecked(model.isCheck());
        return convertView;
    }

    /**
     * The section is the code of the first char, so sortLetters "B" gives 66; a null or empty
     * sortLetters throws here.
     */
    @Override
    public int getSectionForPosition(int position) {
        return mDatas.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans from the top and returns the first row whose upper-cased first char matches. With
     * letters A, A, B, section 'B' maps to 2, so row 1 gets no header.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (mDatas.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // No row starts with that letter.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public static class ViewHolder {
        TextView tv_letter;
        ImageView iv_friends_head;
        TextView tv_friends_name;
        /**
         * Public, so code holding a row's tag can read or toggle the check box.
         */
        public CheckBox cb_friends_check;
    }
}
