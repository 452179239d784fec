/*
 * Binds each NoticeInfo in the list to a row inflated from cen_notice_item, showing its title and
 * its add time. A row handed back for reuse carries its two text views in a Holder tag, so they
 * are looked up only when a row is first inflated.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatix.eneity.NoticeInfo;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.ArrayList;

/**
 * 公告 / 消息 列表: a row shows the title and the time.
 */
public class Cen_NoticeAdapter extends BaseListAdapter<NoticeInfo> {
	public Cen_NoticeAdapter(Context context, ArrayList<NoticeInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// views are found this once.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cen_notice_item, parent, false);
			holder = new Holder();
			holder.titleTV = (TextView) convertView.findViewById(R.id.titleTV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.timeTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NoticeInfo info = list.get(position);
		holder.titleTV.setText(info.getTitle());
		holder.timeTV.setText(info.getAddtime());
		return convertView;
	}

	static class Holder {
		TextView titleTV, timeTV;
	}
}
