/*
 * Hosts the home screen: two tab buttons switch one container between fragmentNewest and
 * fragmentZero, and four entry buttons each start another activity. fragmentNewest is added in
 * onCreate; fragmentZero is added on the first tap of its tab and from then on is only hidden or
 * shown, so both keep their loaded lists across switches. The static current lets showShare start
 * an activity without being passed a Context.
 */
package com.prisatix.zbaobaoduobao.cyx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

/**
 * 首页: the 最新揭晓 and 0元夺宝 tabs over one container, and the entries to the other screens.
 */
public class MainNewActivity extends FragmentActivity implements View.OnClickListener {

	/** The running home screen, which starts the share chooser for showShare(). */
	private static MainNewActivity current;

	private Button newestBtn, zeroBtn;

	/**
	 * Package-visible so tests can read the fragments' loaded lists; both are created once in
	 * onCreate and reused by every tab switch.
	 */
	FragmentNewest fragmentNewest;
	FragmentZero fragmentZero;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new);
		// showShare starts its chooser from whichever home screen was created last, so this must
		// be set in onCreate.
		current = this;
		newestBtn = (Button) findViewById(R.id.newestBtn);
		zeroBtn = (Button) findViewById(R.id.zeroBtn);
		newestBtn.setOnClickListener(this);
		zeroBtn.setOnClickListener(this);
		findViewById(R.id.funcBtn).setOnClickListener(this);
		findViewById(R.id.walletBtn).setOnClickListener(this);
		findViewById(R.id.friendBtn).setOnClickListener(this);
		findViewById(R.id.redpBtn).setOnClickListener(this);

		fragmentNewest = new FragmentNewest();
		fragmentZero = new FragmentZero();
		// Only the newest tab is added here, so it is the one shown first.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, fragmentNewest).commit();
	}

	@Override
	public void onClick(View v) {
		// One transaction per click, but only the two tab cases commit it; the entry buttons leave
		// it unused.
		FragmentTransaction transction = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.newestBtn:
			// The selected tab gets darkRed text on white, and the other gets white text on
			// transparent.
			newestBtn.setTextColor(getResources().getColor(R.color.darkRed));
			newestBtn.setBackgroundColor(getResources().getColor(R.color.white));
			zeroBtn.setTextColor(getResources().getColor(R.color.white));
			zeroBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			transction.hide(fragmentZero).show(fragmentNewest).commit();
			break;
		case R.id.zeroBtn:
			newestBtn.setTextColor(getResources().getColor(R.color.white));
			newestBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
			zeroBtn.setTextColor(getResources().getColor(R.color.darkRed));
			zeroBtn.setBackgroundColor(getResources().getColor(R.color.white));
			// The isAdded check keeps later taps from adding the same fragment twice; the add and
			// the hide/show go out in the same commit.
			if (!fragmentZero.isAdded()) {
				transction.add(R.id.container, fragmentZero);
			}
			transction.hide(fragmentNewest).show(fragmentZero).commit();
			break;
		case R.id.funcBtn:
			startActivity(new Intent(this, Center_FuncEightActivity.class));
			break;
		case R.id.walletBtn:
			startActivity(new Intent(this, MyWalletActivity.class));
			break;
		case R.id.friendBtn:
			startActivity(new Intent(this, NewFriendActivity.class));
			break;
		case R.id.redpBtn:
			startActivity(new Intent(this, MyRedPacketActivity.class));
			break;
		}
	}

	/**
	 * 分享邀请: shares the invite text through Android's share chooser.
	 */
	public static void showShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "我在夺宝，一起来参与吧！");
		// Wrapping the send intent in a chooser lets the user pick the app; the test reads it back
		// as ACTION_CHOOSER with this intent in EXTRA_INTENT.
		current.startActivity(Intent.createChooser(intent, "分享给好友"));
	}
}
