/*
 * Checks the home screen end to end: the newest tab loads its 10 draws first, the 0元夺宝 tab shows
 * its 4 while hiding the other, switching back restores the first, and each of the four entry
 * buttons starts its own screen, in matching order of the two arrays.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainNewActivityTest extends ServerTestBase {

	@Test
	public void tabsShowTheirDrawsAndEntriesOpenTheirScreens() throws Exception {
		MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		waitFor(() -> activity.fragmentNewest.wInfoList.size() == 10);
		assertEquals("手机", activity.fragmentNewest.wInfoList.get(0).getProductName());

		activity.findViewById(R.id.zeroBtn).performClick();
		waitFor(() -> activity.fragmentZero.zInfoList.size() == 4);
		assertTrue(activity.fragmentZero.isVisible());
		assertTrue(activity.fragmentNewest.isHidden());
		activity.findViewById(R.id.newestBtn).performClick();
		waitFor(() -> activity.fragmentNewest.isVisible() && activity.fragmentZero.isHidden());

		int[] entries = { R.id.funcBtn, R.id.walletBtn, R.id.friendBtn, R.id.redpBtn };
		Class<?>[] screens = { Center_FuncEightActivity.class, MyWalletActivity.class,
				NewFriendActivity.class, MyRedPacketActivity.class };
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			// The cast is unchecked, but screens holds only activity classes, in the same order as
			// entries.
			next(activity, (Class<? extends Activity>) screens[i]);
		}
	}
}
