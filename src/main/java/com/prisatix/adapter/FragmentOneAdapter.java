/*
 * Shows a row from fragment_one_item for each FragmentOneInfo, with its nickname, register time
 * and number. Rows are reused through a Holder kept in each row's tag.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatix.eneity.FragmentOneInfo;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.ArrayList;

public class FragmentOneAdapter extends BaseListAdapter<FragmentOneInfo> {
	public FragmentOneAdapter(Context context, ArrayList<FragmentOneInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a freshly inflated row looks up its views. A reused row takes them from its tag,
		// which must therefore always hold a Holder of this class.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_one_item, parent, false);
			holder = new Holder();
			holder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.timeTV);
			holder.numTV = (TextView) convertView.findViewById(R.id.numTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		FragmentOneInfo info = list.get(position);
		holder.nameTV.setText(info.getNickname());
		holder.timeTV.setText(info.getRegister_time());
		holder.numTV.setText(info.getNumber());
		return convertView;
	}

	static class Holder {
		TextView nameTV, timeTV, numTV;
	}
}
