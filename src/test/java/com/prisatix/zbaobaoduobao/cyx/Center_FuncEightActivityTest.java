/*
 * Drives Center_FuncEightActivity against the test server: paging and reloading the notice list, a
 * reload that fails after the server stops, the login gate on the message entries, the unread
 * badges, and the no-network toast. Each test waits on the activity's own lists or on toasts,
 * because replies arrive after the call that asked for them.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisatix.help.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class Center_FuncEightActivityTest extends ServerTestBase {

	@Test
	public void noticesPageReloadAndOpenTheTappedOne() throws Exception {
		Center_FuncEightActivity activity = Robolectric.buildActivity(Center_FuncEightActivity.class).setup().get();
		// The first page holds 10 notices, and pulling for more brings the list to 12 with this
		// server's data.
		waitFor(() -> activity.nInfoList.size() == 10);
		PullToRefreshListView messList = activity.findViewById(R.id.messList);
		ListView list = messList.getRefreshableView();
		pull(messList, true);
		waitFor(() -> activity.nInfoList.size() == 12);
		pull(messList, false);
		// The list is told at once that the reload emptied its rows.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		// The reload starts again from the first page, so the list drops back to 10.
		waitFor(() -> activity.nInfoList.size() == 10);

		// The first notice row is at the list's first position after its header row.
		int first = list.getHeaderViewsCount();
		// The opened page must show the title of nInfoList index 0, which holds only if the tap on
		// the first row after the header maps to that index.
		list.performItemClick(list.getChildAt(first), first, 0);
		Center_NoticeWebActivity web = next(activity, Center_NoticeWebActivity.class);
		assertEquals(activity.nInfoList.get(0).getTitle(), text(web, R.id.titleTV));
		assertTrue(text(web, R.id.contentTV).length() > 0);
	}

	@Test
	public void aFailedReloadEndsTheRefreshAndShowsWhy() throws Exception {
		login();
		Center_FuncEightActivity activity = open(R.id.funcBtn, Center_FuncEightActivity.class);
		waitFor(() -> activity.nInfoList.size() == 10);
		// With the server stopped, the next reload fails; the failure path must still end the
		// refresh and toast the stored userMsg.
		server.stop();
		PullToRefreshListView messList = activity.findViewById(R.id.messList);
		pull(messList, false);
		waitFor(() -> !messList.isRefreshing());
		assertToastShows(activity.userMsg);
	}

	@Test
	public void messagesAskForLoginThenListTheMembersMessages() {
		Center_FuncEightActivity activity = Robolectric.buildActivity(Center_FuncEightActivity.class).setup().get();
		// Without a login, the start-up load answers 请先登录, and the test waits for that before
		// tapping.
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		activity.findViewById(R.id.messBtn).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin).getVisibility());
		// A logged-out tap on a message entry goes to the login screen instead of a list.
		activity.findViewById(R.id.winmessLin).performClick();
		Center_LoginActivity login = next(activity, Center_LoginActivity.class);
		((android.widget.EditText) login.findViewById(R.id.nameET)).setText("test");
		((android.widget.EditText) login.findViewById(R.id.pwdET)).setText("123456");
		login.findViewById(R.id.loginBtn).performClick();
		waitFor(login::isFinishing);
		// The test server's account test/123456 has memberId 1.
		assertEquals("1", SharePreferenceUtil.getFromSP(login, "memberId"));

		// The same activity, now logged in, opens the delivery messages; that entry passes type 2,
		// and the server holds two such messages.
		activity.findViewById(R.id.deliverLin).performClick();
		Center_MessListActivity mess = next(activity, Center_MessListActivity.class);
		assertEquals("2", mess.typeId);
		waitFor(() -> mess.nInfoList.size() == 2);
	}

	@Test
	public void badgesShowUnreadCountsAndHideZero() {
		login();
		Center_FuncEightActivity activity = Robolectric.buildActivity(Center_FuncEightActivity.class).setup().get();
		// The badges show only after the counts arrive; a zero count hides its badge instead of
		// showing 0.
		waitFor(() -> activity.findViewById(R.id.num1TV).getVisibility() == View.VISIBLE);
		assertEquals("2", text(activity, R.id.num1TV));
		assertEquals("1", text(activity, R.id.num2TV));
		assertEquals(View.GONE, activity.findViewById(R.id.num3TV).getVisibility());
	}

	@Test
	public void withoutNetworkAsksToTurnItOn() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the toast is checked without waiting, and nInfoList stays empty
		// because no request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		Center_FuncEightActivity activity = Robolectric.buildActivity(Center_FuncEightActivity.class).setup().get();
		assertEquals("请打开网络", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.nInfoList.isEmpty());
	}
}
