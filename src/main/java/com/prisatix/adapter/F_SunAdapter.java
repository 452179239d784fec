/*
 * Fills one row from sun_item for each SunInfo, showing nickname, product name, content and add
 * time as given. A recycled row brings its Holder in its tag, so the four text views are found
 * only when a row is first inflated.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatix.eneity.SunInfo;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.List;

/**
 * 晒单分享: a row for each shared win.
 */
public class F_SunAdapter extends BaseListAdapter<SunInfo> {
	public F_SunAdapter(Context context, List<SunInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sun_item, parent, false);
			holder = new Holder();
			holder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			holder.proTV = (TextView) convertView.findViewById(R.id.proTV);
			holder.contentTV = (TextView) convertView.findViewById(R.id.contentTV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.timeTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every field is set on each call, so a reused row never keeps text from the entry it
		// showed before.
		SunInfo info = list.get(position);
		holder.nameTV.setText(info.getNickname());
		holder.proTV.setText(info.getProductName());
		holder.contentTV.setText(info.getContent());
		holder.timeTV.setText(info.getAddtime());
		return convertView;
	}

	static class Holder {
		TextView nameTV, proTV, contentTV, timeTV;
	}
}
