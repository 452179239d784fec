/*
 * Counts down days, hours, minutes and seconds on a TextView once per second. When the count
 * passes zero it shows the end text and reveals views held in static fields of
 * F_ZeroProInfoActivity. beginRun sets the flag and runs the first tick at once, and each tick
 * reposts itself after 1000 ms until ComputeTime clears the flag.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisatix.zbaobaoduobao.cyx.F_ZeroProInfoActivity;
import com.prisatix.zbaobaoduobao.cyx.R;

public class ZPInfoTime extends TextView implements Runnable {

	private long mday; // 天
	private long mhour; // 时
	private long mmin; // 分钟
	private long msecond;// 秒
	private long millisecond; // 毫秒
	private boolean run = false; // 是否启动了

	public ZPInfoTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Expects at least five entries: day, hour, minute, second and millisecond.
	 */
	public void setTimes(long[] times) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
	}

	private void ComputeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mhour--;
				mmin = 59;
				if (mhour < 0) {
					mday--;
					mhour = 23;
					// Clears the flag, so run() shows the end text on this tick instead of -1 天.
					if (mday < 0) {
						// 倒计时结束
						stopRun();
					}
				}
			}
		}

	}

	public boolean isRun() {
		return run;
	}

	public void beginRun() {
		run = true;
		run();
	}

	public void stopRun() {
		run = false;
	}

	@Override
	public void run() {
		if (run) {
			ComputeTime();
		}
		if (run) {
			String strTime = mday + " 天 " + mhour + " 时 " + mmin + " 分 "
					+ msecond + " 秒 ";
			setText(strTime);
			postDelayed(this, 1000);
		} else {
			setText("已结束");
			this.setTextColor(getResources().getColor(R.color.lightGray));
			// These static views must be assigned before the count ends, since they are used
			// directly here.
			F_ZeroProInfoActivity.ifendLin.setVisibility(View.VISIBLE);
			F_ZeroProInfoActivity.img1.setBackgroundResource(R.drawable.f_zero_img1_w);
			removeCallbacks(this);
		}
	}
}
