/*
 * Base for list adapters that hold their items in an editable list and refresh the view after each
 * change. Subclasses only supply getView and read mDatas directly. Add methods skip null input.
 * Replacing the whole list happens inside a lock on the adapter.
 */
package com.jalvinix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> mDatas;
	protected Context mContext;

	/**
	 * The caller's list is stored as-is rather than copied, so later changes made through either
	 * reference are shared. A null list becomes an empty list, so mDatas starts non-null.
	 */
	public BaseListAdapter(Context context, List<T> datas) {
		mContext = context;
		if (datas == null) {
			mDatas = new ArrayList<T>();
		} else {
			mDatas = datas;
		}
	}

	public void addData(List<T> datas) {
		// Null items are skipped one by one. The view is refreshed even when nothing was added.
		if (datas != null && datas.size() > 0) {
			for (T data : datas) {
				if (data != null) {
					mDatas.add(data);
				}
			}

		}
		notifyDataSetChanged();
	}

	public void addData(T datas) {
		if (datas != null) {
			mDatas.add(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * The position must lie between 0 and the size, or the list throws.
	 */
	public void addData(T datas, int position) {
		if (datas != null) {
			mDatas.add(position, datas);
		}
		notifyDataSetChanged();
	}

	public void addData(final List<T> datas, final int position) {
		// Unlike the single-list add, this one keeps null elements and returns without refreshing
		// when the input is empty.
		if (datas == null || datas.isEmpty()) {
			return;
		}
		mDatas.addAll(position, datas);
		notifyDataSetChanged();
	}

	public void removeAllData() {
		if (mDatas == null || mDatas.isEmpty()) {
			return;
		}
		mDatas.clear();
		notifyDataSetChanged();
	}

	public void removeData(T data) {
		if (data == null) {
			return;
		}
		mDatas.remove(data);
		notifyDataSetChanged();
	}

	public void removeData(int position) {
		mDatas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public void notifyDataSetChanged(final List<T> infos) {
		synchronized (this) {
			mDatas = infos == null ? new ArrayList<T>() : infos;
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int index) {
		// The item id is just the position, so ids change whenever items are inserted or removed
		// before it.
		return index;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
