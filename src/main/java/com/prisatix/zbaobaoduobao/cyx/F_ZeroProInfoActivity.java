package com.prisatix.zbaobaoduobao.cyx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatix.countdown.ZPInfoTime;
import com.prisatix.eneity.ZeroInfo;
import com.prisatix.pub.ConstantsPub;

/**
 * 0元夺宝详情: the draw handed in as "zeroInfo", counting down to its end in a ZPInfoTime.
 */
public class F_ZeroProInfoActivity extends Activity implements View.OnClickListener {

	/** The views ZPInfoTime changes when the draw ends. */
	public static LinearLayout ifendLin;
	public static ImageView img1;

	private ZPInfoTime timeTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_zero_pro_info);
		ifendLin = (LinearLayout) findViewById(R.id.ifendLin);
		img1 = (ImageView) findViewById(R.id.img1);
		timeTV = (ZPInfoTime) findViewById(R.id.timeTV);
		findViewById(R.id.returnBtn).setOnClickListener(this);
		findViewById(R.id.joinBtn).setOnClickListener(this);

		ZeroInfo info = (ZeroInfo) getIntent().getSerializableExtra("zeroInfo");
		((TextView) findViewById(R.id.nameTV)).setText(info.getProductName());
		((TextView) findViewById(R.id.joinTV)).setText("已参与" + info.getJoinCount() + "人次");
		long[] times = ConstantsPub.leftTimes(info.getEndTime());
		timeTV.setTimes(times);
		if (times[0] + times[1] + times[2] + times[3] + times[4] == 0) {
			// Already ended: a countdown that is not running shows the end at once.
			timeTV.run();
		} else {
			timeTV.beginRun();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.joinBtn:
			startActivity(new Intent(this, NowJoinActivity.class));
			break;
		case R.id.returnBtn:
			finish();
			break;
		}
	}
}
