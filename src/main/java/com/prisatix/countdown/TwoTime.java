/*
 * Counts down hours, minutes and seconds on a TextView once per second. On reaching zero it shows
 * a win line fetched by GainWin.gainProInfo(where, pid) and swaps the row's time views. setTimes
 * supplies the counts, ids and holder and must come before beginRun, since the end branch of run()
 * uses all three. run() reposts itself every 1000 ms until ComputeTime clears the flag.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisatix.adapter.NewestOneAdapter;
import com.prisatix.pub.GainWin;
import com.prisatix.zbaobaoduobao.cyx.R;

public class TwoTime extends TextView implements Runnable {

	private long mday; // 天
	private long mhour; // 时
	private long mmin; // 分钟
	private long msecond;// 秒
	private long millisecond; // 毫秒
	private boolean run = false; // 是否启动了
	/**
	 * pid and where are passed only to GainWin.gainProInfo when the count ends.
	 */
	String pid, where, winName;
	NewestOneAdapter.Holder holderC;

	public TwoTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reads indices 0 to 4 of times, so the array needs at least five elements.
	 */
	public void setTimes(long[] times, String pidC, 
			NewestOneAdapter.Holder holder, String whereC) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
		holderC = holder;
		pid = pidC;
		where = whereC;
	}

	private void ComputeTime() {
		// Zero is checked before decrementing: {0,0,0,2,0} shows 0 : 0 : 1, 0 : 0 : 0, then the
		// win text, which run() shows on the tick that finds zero.
		if (mhour == 0 && mmin == 0 && msecond == 0) {
			stopRun();
		} else {
			msecond--;
			if (msecond < 0) {
				mmin--;
				msecond = 59;
				if (mmin < 0) {
					mhour--;
					mmin = 59;
					if (mhour < 0) {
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
			final String strTime = 
					mhour+ " : " + mmin + " : "
					+ msecond;
			setText(strTime);
			// The flag is checked again on the next tick, so calling stopRun between ticks ends
			// the count at that tick.
			postDelayed(this, 1000);
		} else {
			setText("中奖 - " + GainWin.gainProInfo(where, pid));
			// Hides time1TV and shows timeTV in the title colour on a transparent background, in
			// place of the countdown.
			holderC.time1TV.setVisibility(View.GONE);
			holderC.timeTV.setVisibility(View.VISIBLE);
			holderC.timeTV.setTextColor(getResources().getColor(R.color.titleColor));
			holderC.timeTV.setBackgroundColor(getResources().getColor(R.color.transparent));
			
			removeCallbacks(this);

		}
	}
}
