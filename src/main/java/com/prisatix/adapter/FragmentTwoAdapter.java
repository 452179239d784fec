/*
 * Lists FragmentTwoInfo entries as ranked rows from fragment_two_item: the nickname, a rank taken
 * from the row's place, and the invite count wrapped as 邀请…人.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatix.eneity.FragmentTwoInfo;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.ArrayList;

public class FragmentTwoAdapter extends BaseListAdapter<FragmentTwoInfo> {
	public FragmentTwoAdapter(Context context, ArrayList<FragmentTwoInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_two_item, parent, false);
			holder = new Holder();
			holder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			holder.rankTV = (TextView) convertView.findViewById(R.id.rankTV);
			holder.numTV = (TextView) convertView.findViewById(R.id.numTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		FragmentTwoInfo info = list.get(position);
		holder.nameTV.setText(info.getNickname());
		// The rank comes from the row's place, not from the entry: position 0 shows "1" and
		// position 4 shows "5". The + "" turns the int into text.
		holder.rankTV.setText(position + 1 + "");
		holder.numTV.setText("邀请" + info.getNumber() + "人");
		return convertView;
	}

	static class Holder {
		TextView nameTV, rankTV, numTV;
	}
}
