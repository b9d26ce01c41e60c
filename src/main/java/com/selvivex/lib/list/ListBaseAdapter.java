package com.selvivex.lib.list;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A BaseAdapter over the given list; subclasses make the rows.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
	protected List<T> list;

	public ListBaseAdapter(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
