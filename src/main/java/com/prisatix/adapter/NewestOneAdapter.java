package com.prisatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatix.countdown.TwoTime;
import com.prisatix.eneity.WinningInfo;
import com.prisatix.pub.ConstantsPub;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.ArrayList;

/**
 * 最新揭晓: a revealed draw shows its winner, one still to be revealed counts down in a TwoTime.
 */
public class NewestOneAdapter extends BaseListAdapter<WinningInfo> {
	public NewestOneAdapter(Context context, ArrayList<WinningInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newest_item, parent, false);
			holder = new Holder();
			holder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			holder.termTV = (TextView) convertView.findViewById(R.id.termTV);
			holder.time1TV = (TextView) convertView.findViewById(R.id.time1TV);
			holder.timeTV = (TwoTime) convertView.findViewById(R.id.timeTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		WinningInfo info = list.get(position);
		holder.nameTV.setText(info.getProductName());
		holder.termTV.setText("第" + info.getTermNumber() + "期");
		// The server names the winner only once the draw is revealed.
		if (info.getGainNickname() != null) {
			// A reused row may still be counting down for another draw.
			holder.timeTV.stopRun();
			holder.timeTV.removeCallbacks(holder.timeTV);
			holder.time1TV.setVisibility(View.GONE);
			holder.timeTV.setText("中奖 - " + info.getGainNickname());
			holder.timeTV.setTextColor(context.getResources().getColor(R.color.titleColor));
			holder.timeTV.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		} else {
			holder.time1TV.setVisibility(View.VISIBLE);
			holder.timeTV.setTextColor(context.getResources().getColor(R.color.white));
			holder.timeTV.setBackgroundColor(context.getResources().getColor(R.color.titleColor));
			long[] t = ConstantsPub.leftTimes(info.getGainDate());
			// TwoTime counts hours only, so the days go into the hours.
			holder.timeTV.setTimes(new long[] { 0, t[0] * 24 + t[1], t[2], t[3], t[4] },
					info.getP_Term_id(), holder, "0");
			if (!holder.timeTV.isRun()) {
				holder.timeTV.beginRun();
			}
		}
		return convertView;
	}

	public static class Holder {
		public TextView time1TV;
		public TwoTime timeTV;
		TextView nameTV, termTV;
	}
}
