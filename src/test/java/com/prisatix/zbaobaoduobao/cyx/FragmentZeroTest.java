/*
 * Covers the 0元夺宝 tab: paging the ongoing list, failed loads for both the draw list and the
 * shared-wins list, the past draws and shared wins, and how each countdown ends in a row and on
 * F_ZeroProInfoActivity. start taps the tab and waits for 4 ongoing draws; row skips the list's
 * header rows, so index 0 is the first draw.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentZeroTest extends ServerTestBase {

	private FragmentZero start() {
		MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		activity.findViewById(R.id.zeroBtn).performClick();
		FragmentZero zero = activity.fragmentZero;
		waitFor(() -> zero.zInfoList.size() == 4);
		return zero;
	}

	private static View row(FragmentZero zero, int listId, int index) {
		ListView list = ((PullToRefreshListView) zero.getView().findViewById(listId)).getRefreshableView();
		return list.getChildAt(list.getHeaderViewsCount() + index);
	}

	@Test
	public void ongoingPagesOnPullUp() throws Exception {
		FragmentZero zero = start();
		// A pull up adds the next page, taking the list from 4 to 6.
		pull(zero.getView().findViewById(R.id.zeroList), true);
		waitFor(() -> zero.zInfoList.size() == 6);
	}

	@Test
	public void failedLoadsOfBothListsCloseTheDialogAndShowWhy() throws Exception {
		FragmentZero zero = start();
		server.stop();
		PullToRefreshListView zeroList = zero.getView().findViewById(R.id.zeroList);
		pull(zeroList, false);
		waitFor(() -> !zero.progressDialog.isShowing() && !zeroList.isRefreshing());
		assertToastShows(zero.userMsg);

		// The shared-wins load also runs with the server down, and its failure must still close
		// the dialog.
		zero.getView().findViewById(R.id.sunRel).performClick();
		waitFor(() -> !zero.progressDialog.isShowing());
	}

	@Test
	public void pastShowsEndedDrawsAndSharedWinsPage() throws Exception {
		FragmentZero zero = start();
		// The past list replaces zInfoList with 3 ended draws; their rows read 已结束, and the button
		// offers details instead of joining.
		zero.getView().findViewById(R.id.pastRel).performClick();
		waitFor(() -> zero.zInfoList.size() == 3);
		waitFor(() -> "已结束".equals(text(row(zero, R.id.zeroList, 0), R.id.timeTV)));
		assertEquals("查看详情", text(row(zero, R.id.zeroList, 0), R.id.indianaBtn));

		// Tapping sunRel shows sunList, which loads 5 shared wins; a pull up adds 2 more.
		zero.getView().findViewById(R.id.sunRel).performClick();
		assertEquals(View.VISIBLE, zero.getView().findViewById(R.id.sunList).getVisibility());
		waitFor(() -> zero.sInfoList.size() == 5);
		pull(zero.getView().findViewById(R.id.sunList), true);
		waitFor(() -> zero.sInfoList.size() == 7);
	}

	@Test
	public void countdownsEndAndTheDetailsLeadToTheJoinPage() {
		FragmentZero zero = start();
		View first = row(zero, R.id.zeroList, 0);
		assertEquals("立即夺宝", text(first, R.id.indianaBtn));
		// The row's button opens the draw's detail screen, where ifendLin stays hidden and timeTV
		// counts down in seconds until the end.
		first.findViewById(R.id.indianaBtn).performClick();
		F_ZeroProInfoActivity info = next(zero.getActivity(), F_ZeroProInfoActivity.class);
		assertEquals(View.GONE, F_ZeroProInfoActivity.ifendLin.getVisibility());
		assertTrue(text(info, R.id.timeTV).contains("秒"));

		// The detail screen and the row each reach zero on their own timers; both end at 已结束, and
		// the row's button changes to 查看详情.
		waitFor(() -> F_ZeroProInfoActivity.ifendLin.getVisibility() == View.VISIBLE);
		assertEquals("已结束", text(info, R.id.timeTV));
		waitFor(() -> "已结束".equals(text(first, R.id.timeTV)));
		assertEquals("查看详情", text(first, R.id.indianaBtn));

		info.findViewById(R.id.joinBtn).performClick();
		next(info, NowJoinActivity.class);
	}

	@Test
	public void rowCountdownGoesFromSecondsStraightToEnded() {
		View first = row(start(), R.id.zeroList, 0);
		// One tick a second on the main looper's clock, each shown text checked before the next.
		for (int i = 0; i < 10 && !"已结束".equals(text(first, R.id.timeTV)); i++) {
			// No shown text may contain -1, so the countdown must go from its last second straight
			// to 已结束; the loop gives it at most 10 ticks.
			assertFalse(text(first, R.id.timeTV), text(first, R.id.timeTV).contains("-1"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("已结束", text(first, R.id.timeTV));
	}
}
