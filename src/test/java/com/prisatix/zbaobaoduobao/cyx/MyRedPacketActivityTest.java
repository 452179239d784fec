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

	@Test
	public void checkedPacketsReturnTheirIdsAndSum() {
		MyRedPacketActivity activity = start();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.redpList)).getRefreshableView();
		waitFor(() -> list.getChildCount() >= list.getHeaderViewsCount() + 3);
		// Taps the first and the third packet rows, where the list shows them.
		for (int row : new int[] { 0, 2 }) {
			int position = list.getHeaderViewsCount() + row;
			list.performItemClick(list.getChildAt(position), position, position);
		}
		activity.findViewById(R.id.sureBtn).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("301,303", result.getStringExtra("redpIds"));
		assertEquals(25, result.getIntExtra("moneys", 0));
	}

	@Test
	public void confirmingNoneAsksForOneAndPullDownReloads() throws Exception {
		MyRedPacketActivity activity = start();
		activity.findViewById(R.id.sureBtn).performClick();
		assertEquals("请选择红包", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		ArrayList<RedPacketInfo> shown = activity.rpInfoList;
		pull(activity.findViewById(R.id.redpList), false);
		waitFor(() -> activity.rpInfoList != shown && activity.rpInfoList.size() == 3);
	}
}
