/*
 * Shows red packets from my_red_packet_item, with the name, the amount after ¥ and the end time
 * after 有效期至. Each row also has a check box whose state is read from a static map of position to
 * selected. Building an adapter resets every position in that map to false.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisatix.eneity.RedPacketInfo;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyRedPAdapter extends BaseListAdapter<RedPacketInfo> {

	/**
	 * The field is static, so one map is shared by every instance, and each new adapter replaces
	 * it; getIsSelected hands out this same map.
	 */
	public static HashMap<Integer, Boolean> isSelected;

	public MyRedPAdapter(Context context, ArrayList<RedPacketInfo> list) {
		super(context, list);
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_red_packet_item, parent, false);
			holder = new Holder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			holder.moneyTV = (TextView) convertView.findViewById(R.id.moneyTV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.timeTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RedPacketInfo info = list.get(position);
		holder.nameTV.setText(info.getName());
		holder.moneyTV.setText("¥" + info.getMoney());
		holder.timeTV.setText("有效期至 " + info.getEndTime());
		// The map needs a key for each position shown, because unboxing a missing entry would
		// throw. It holds keys 0 to size-1 of the list as it was at construction.
		holder.checkBox.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class Holder {
		public CheckBox checkBox;
		public TextView nameTV, moneyTV, timeTV;
	}
}
