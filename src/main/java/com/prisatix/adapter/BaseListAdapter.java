package com.prisatix.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The part every list adapter here shares: a row for each entry of the list it is handed.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
