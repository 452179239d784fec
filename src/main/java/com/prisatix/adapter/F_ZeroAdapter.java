/*
 * Builds the rows of a free-draw list. Each ZeroInfo gets its name, a join-count line and a
 * countdown to its end time, taken from ConstantsPub.leftTimes and handed to the row's
 * TimerTextViewAll together with the Holder. Rows with time left get the running look and start
 * counting if they are not running already. The button on every row opens F_ZeroProInfoActivity
 * with the entry as the "zeroInfo" extra.
 */
package com.prisatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisatix.countdown.TimerTextViewAll;
import com.prisatix.eneity.ZeroInfo;
import com.prisatix.pub.ConstantsPub;
import com.prisatix.zbaobaoduobao.cyx.F_ZeroProInfoActivity;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.util.ArrayList;

/**
 * 0元夺宝: each row counts down to its end in a TimerTextViewAll, which shows the ended look.
 */
public class F_ZeroAdapter extends BaseListAdapter<ZeroInfo> {
	public F_ZeroAdapter(Context context, ArrayList<ZeroInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.f_zero_item, parent, false);
			holder = new Holder();
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.indianaBtn = (Button) convertView.findViewById(R.id.indianaBtn);
			holder.nameTV = (TextView) convertView.findViewById(R.id.nameTV);
			holder.joinTV = (TextView) convertView.findViewById(R.id.joinTV);
			holder.timeTV = (TimerTextViewAll) convertView.findViewById(R.id.timeTV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ZeroInfo info = list.get(position);
		holder.nameTV.setText(info.getProductName());
		holder.joinTV.setText("已参与" + info.getJoinCount() + "人次");
		// A new listener is set on each call, so a reused row's button opens the entry the row now
		// shows, not the one it showed first.
		holder.indianaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, F_ZeroProInfoActivity.class);
				intent.putExtra("zeroInfo", info);
				context.startActivity(intent);
			}
		});
		// times is {d, h, m, s, ms}. An end time one hour and five seconds away gives {0, 1, 0, 5,
		// ms} and takes the else branch. An end time that has passed, or one that can't be read,
		// gives all zeros and takes the first branch.
		long[] times = ConstantsPub.leftTimes(info.getEndTime());
		holder.timeTV.setTimes(times, holder);
		if (times[0] + times[1] + times[2] + times[3] + times[4] == 0) {
			// Already ended: a stopped countdown shows the ended look at once.
			holder.timeTV.stopRun();
			holder.timeTV.run();
		} else {
			holder.img1.setBackgroundResource(R.drawable.f_zero_img1);
			holder.indianaBtn.setText("立即夺宝");
			holder.timeTV.setTextColor(context.getResources().getColor(R.color.darkRed));
			if (!holder.timeTV.isRun()) {
				holder.timeTV.beginRun();
			}
		}
		return convertView;
	}

	public static class Holder {
		public ImageView img1;
		public Button indianaBtn;
		TextView nameTV, joinTV;
		TimerTextViewAll timeTV;
	}
}
