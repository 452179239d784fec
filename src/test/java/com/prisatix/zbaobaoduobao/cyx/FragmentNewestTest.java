/*
 * Covers the 最新揭晓 grid in the home screen's first tab: paging and reloading, a failed reload, each
 * cell's countdown ending with the winner the server names, and taps that open
 * ProductInfoActivity. start waits for the first page of 10, so each test begins from loaded
 * cells.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FragmentNewestTest extends ServerTestBase {

	private MainNewActivity start() {
		MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		waitFor(() -> activity.fragmentNewest.wInfoList.size() == 10);
		return activity;
	}

	@Test
	public void gridPagesAndReloads() throws Exception {
		MainNewActivity activity = start();
		View newestList = activity.findViewById(R.id.newestList);
		// Pulling for more adds the next page, 10 to 12; pulling the other way reloads back to 10.
		pull(newestList, true);
		waitFor(() -> activity.fragmentNewest.wInfoList.size() == 12);
		pull(newestList, false);
		waitFor(() -> activity.fragmentNewest.wInfoList.size() == 10);
	}

	@Test
	public void aFailedReloadClosesTheDialogEndsTheRefreshAndShowsWhy() throws Exception {
		FragmentNewest newest = start().fragmentNewest;
		server.stop();
		PullToRefreshGridView newestList = newest.getView().findViewById(R.id.newestList);
		pull(newestList, false);
		// The failure path must close both the progress dialog and the pull-to-refresh state.
		waitFor(() -> !newest.progressDialog.isShowing() && !newestList.isRefreshing());
		assertToastShows(newest.userMsg);
	}

	@Test
	public void countdownEndsWithTheWinnerTheServerNames() {
		MainNewActivity activity = start();
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.newestList)).getRefreshableView();
		View row = grid.getChildAt(0);
		// The first cell starts within seconds of its end, so its text reads 0 : 0 : n and time1TV
		// is shown.
		assertTrue(text(row, R.id.timeTV).matches("0 : 0 : \\d"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.time1TV).getVisibility());
		waitFor(() -> text(row, R.id.timeTV).startsWith("中奖"));
		// When the countdown reaches zero, the cell shows the server's winner and hides time1TV;
		// cell 3 is read after that wait and shows its own winner.
		assertEquals("中奖 - 小明", text(row, R.id.timeTV));
		assertEquals(View.GONE, row.findViewById(R.id.time1TV).getVisibility());
		assertEquals("中奖 - 小红", text(grid.getChildAt(3), R.id.timeTV));
	}

	@Test
	public void tapOpensTheTermsDetailsWithTheWinnerOnceRevealed() {
		MainNewActivity activity = start();
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.newestList)).getRefreshableView();
		// Cell 3 is a revealed term, so winTV shows the winner; cell 1 is not revealed yet, and
		// its winTV stays GONE.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		ProductInfoActivity info = next(activity, ProductInfoActivity.class);
		waitFor(() -> info.proDetailsInfo != null);
		assertEquals("耳机", text(info, R.id.nameTV));
		assertTrue(text(info, R.id.winTV).contains("小红"));
		assertEquals(View.VISIBLE, info.findViewById(R.id.winTV).getVisibility());

		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The grid still belongs to the first activity, so next returns the second
		// ProductInfoActivity started from it.
		ProductInfoActivity unrevealed = next(activity, ProductInfoActivity.class);
		waitFor(() -> unrevealed.proDetailsInfo != null);
		assertEquals("电脑", text(unrevealed, R.id.nameTV));
		assertEquals(View.GONE, unrevealed.findViewById(R.id.winTV).getVisibility());
	}
}
