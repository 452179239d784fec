/*
 * Tests choosing red packets: start logs in, opens the packet screen from home, and waits for 3
 * packets and the adapter. tick taps rows by their place after the header, and assertReturned
 * confirms and reads the result intent, where redpIds lists the chosen ids joined by commas and
 * moneys is their sum.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisatix.eneity.RedPacketInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyRedPacketActivityTest extends ServerTestBase {

	private MyRedPacketActivity start() {
		login();
		MyRedPacketActivity activity = open(R.id.redpBtn, MyRedPacketActivity.class);
		waitFor(() -> activity.rpInfoList.size() == 3 && activity.myRedPAdapter != null);
		return activity;
	}

	/** Taps the packet rows at these places, where the list shows them. */
	private void tick(MyRedPacketActivity activity, int... rows) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.redpList)).getRefreshableView();
		// getChildAt counts from the first visible row, so the test waits until the third packet
		// row is laid out before tapping.
		waitFor(() -> list.getLastVisiblePosition() >= list.getHeaderViewsCount() + 2);
		for (int row : rows) {
			int position = list.getHeaderViewsCount() + row;
			// Subtracting the first visible position turns the list position into a child index;
			// position also serves as the id.
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		}
	}

	private void assertReturned(MyRedPacketActivity activity, String ids, int moneys) {
		activity.findViewById(R.id.sureBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals(ids, result.getStringExtra("redpIds"));
		assertEquals(moneys, result.getIntExtra("moneys", 0));
	}

	@Test
	public void checkedPacketsReturnTheirIdsAndSum() {
		MyRedPacketActivity activity = start();
		tick(activity, 0, 2);
		// Rows 0 and 2 are packets 301 and 303, worth 25 together.
		assertReturned(activity, "301,303", 25);
	}

	@Test
	public void pullDownReloadsUncheckedAndConfirmingNoneAsksForOne() throws Exception {
		MyRedPacketActivity activity = start();
		tick(activity, 0);
		ArrayList<RedPacketInfo> shown = activity.rpInfoList;
		PullToRefreshListView redpList = activity.findViewById(R.id.redpList);
		pull(redpList, false);
		// While the reload is in flight the list shows no rows, and confirming chooses none.
		ListView list = redpList.getRefreshableView();
		assertEquals(list.getAdapter().getCount(), list.getCount());
		activity.findViewById(R.id.sureBtn).performClick();
		assertEquals("请选择红包", ShadowToast.getTextOfLatestToast());
		// The wait needs a new list object, not just size 3, so that it sees the reloaded data and
		// not the list it started with.
		waitFor(() -> activity.rpInfoList != shown && activity.rpInfoList.size() == 3);

		// The reloaded rows show unchecked, so the tick made before the reload no longer counts.
		activity.findViewById(R.id.sureBtn).performClick();
		assertEquals("请选择红包", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Rows 1 and 2 are packets 302 and 303, worth 30; the tick on row 0 from before the reload
		// is not in the result.
		tick(activity, 1, 2);
		assertReturned(activity, "302,303", 30);
	}

	@Test
	public void aFailedReloadEndsTheRefreshAndShowsWhy() throws Exception {
		MyRedPacketActivity activity = start();
		server.stop();
		PullToRefreshListView redpList = activity.findViewById(R.id.redpList);
		pull(redpList, false);
		waitFor(() -> !redpList.isRefreshing());
		assertToastShows(activity.userMsg);
	}
}
