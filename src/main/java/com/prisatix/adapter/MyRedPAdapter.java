package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisatix.eneity.RedPacketInfo;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyRedPAdapter extends BaseAdapter {

	public static HashMap<Integer, Boolean> isSelected;

	private Context context;
	private ArrayList<RedPacketInfo> list;

	public MyRedPAdapter(Context context, ArrayList<RedPacketInfo> list) {
		this.context = context;
		this.list = list;
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static Map<Integer, Boolean> getIsSelected() {
		return isSelected;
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
		holder.checkBox.setChecked(isSelected.get(position));
		return convertView;
	}

	public static class Holder {
		public CheckBox checkBox;
		public TextView nameTV, moneyTV, timeTV;
	}
}
