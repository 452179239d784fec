/*
 * Counts down days, hours, minutes and seconds on a TextView, then switches itself and a list row
 * holder to an ended look. setTimes must come before beginRun, because the end branch of run()
 * reads the holder. beginRun sets the flag and runs the first tick at once, and each tick reposts
 * itself every 1000 ms while the flag holds.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisatix.adapter.F_ZeroAdapter;
import com.prisatix.zbaobaoduobao.cyx.R;

public class TimerTextViewAll extends TextView implements Runnable {

	private long mday; // 天
	private long mhour; // 时
	private long mmin; // 分钟
	private long msecond;// 秒
	private long millisecond; // 毫秒
	private boolean run = false; // 是否启动了

	F_ZeroAdapter.Holder holderC;

	public TimerTextViewAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads indices 0 to 4 as day, hour, minute, second and millisecond, so the array needs at
	 * least five elements.
	 */
	public void setTimes(long[] times, F_ZeroAdapter.Holder holder) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
		holderC = holder;
	}

	/**
	 * Borrows like a clock, so {0,1,0,0} becomes 0 天 0 时 59 分 59 秒.
	 */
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
					+ msecond + " 秒 " ;

			setText(strTime);
			postDelayed(this, 1000);
		} else {
			setText("已结束");
			this.setTextColor(getResources().getColor(R.color.lightGray));
			holderC.img1.setBackgroundResource(R.drawable.f_zero_img1_w);
			holderC.indianaBtn.setText("查看详情");
			// Drops any tick still queued, so the ended text is not overwritten.
			removeCallbacks(this);
		}
	}

}
