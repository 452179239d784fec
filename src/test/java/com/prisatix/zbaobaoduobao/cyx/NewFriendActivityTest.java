/*
 * Covers the invite-friends screen: totals from the server, the three friend levels in fragmentOne
 * that open one list at a time and page, the two rule pages and the share chooser, the invite
 * ranking in fragmentTwo, failed list loads, and the logged-out reply. The ranking and rule tests
 * run without a login, and their content still loads.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewFriendActivityTest extends ServerTestBase {

	@Test
	public void headerAndLevelCountsAreSummedByTheServer() {
		login();
		NewFriendActivity activity = open(R.id.friendBtn, NewFriendActivity.class);
		waitFor(() -> text(activity, R.id.numsTV).length() > 0);
		// The income and the friend count arrive as numbers and are only formatted here; the
		// per-level counts 6, 6 and 3 add up to the 15 shown.
		assertEquals("累计邀请收益： 261", text(activity, R.id.numsTV));
		assertEquals("成功邀请： 15位", text(activity, R.id.frisTV));
		View one = activity.fragmentOne.getView();
		waitFor(() -> text(one, R.id.oneNumsTV).equals("6个"));
		assertEquals("6个", text(one, R.id.twoNumsTV));
		assertEquals("3个", text(one, R.id.threeNumsTV));
	}

	@Test
	public void levelsOpenOneAtATimeAndPage() throws Exception {
		login();
		FragmentOne fragment = open(R.id.friendBtn, NewFriendActivity.class).fragmentOne;
		View one = fragment.getView();
		// Opening level one shows listLin and loads 5 friends; a pull up adds one more, whose
		// td_id is 8.
		one.findViewById(R.id.oneSeeTV).performClick();
		assertEquals(View.VISIBLE, one.findViewById(R.id.listLin).getVisibility());
		waitFor(() -> fragment.finfoList.size() == 5);
		pull(one.findViewById(R.id.friList), true);
		waitFor(() -> fragment.finfoList.size() == 6);
		assertEquals("8", fragment.finfoList.get(5).getTd_id());

		// Opening level two resets level one's label, replaces the list with level two's 5 friends
		// starting at td_id 9, and a second tap collapses the list to unseeLin.
		one.findViewById(R.id.twoSeeTV).performClick();
		assertEquals("[点击查看]", text(one, R.id.oneSeeTV));
		assertEquals("[点击收起]", text(one, R.id.twoSeeTV));
		waitFor(() -> fragment.finfoList.size() == 5 && "9".equals(fragment.finfoList.get(0).getTd_id()));
		one.findViewById(R.id.twoSeeTV).performClick();
		assertEquals(View.GONE, one.findViewById(R.id.listLin).getVisibility());
		assertEquals(View.VISIBLE, one.findViewById(R.id.unseeLin).getVisibility());
	}

	@Test
	public void rulePagesShowTheServersContentAndShareOpensTheChooser() {
		// Built here rather than opened so the test keeps this home screen: showShare starts its
		// chooser from the last created one, and the test reads it from this instance's shadow.
		MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		main.findViewById(R.id.friendBtn).performClick();
		NewFriendActivity activity = next(main, NewFriendActivity.class);
		View one = activity.fragmentOne.getView();
		int[] rules = { R.id.oneRel, R.id.twoRel };
		String[] titles = { "好友返利", "邀请更多好友" };
		for (int i = 0; i < rules.length; i++) {
			one.findViewById(rules[i]).performClick();
			Center_Set_WebActivity web = next(activity, Center_Set_WebActivity.class);
			assertEquals(titles[i], text(web, R.id.titleTV));
			waitFor(() -> text(web, R.id.contentTV).length() > 0);
		}

		one.findViewById(R.id.shareBtn).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
	}

	@Test
	public void rankingListsMembersByFriendsInvitedAndPages() throws Exception {
		NewFriendActivity activity = open(R.id.friendBtn, NewFriendActivity.class);
		// The ranking tab hides fragmentOne; its first member, 测试用户, has 6 invites, and paging
		// adds one more, bringing the list to 11.
		activity.findViewById(R.id.twoBtn).performClick();
		FragmentTwo two = activity.fragmentTwo;
		waitFor(() -> two.finfoList.size() == 10);
		assertTrue(activity.fragmentOne.isHidden());
		assertEquals("测试用户", two.finfoList.get(0).getNickname());
		assertEquals("6", two.finfoList.get(0).getNumber());
		pull(two.getView().findViewById(R.id.rankList), true);
		waitFor(() -> two.finfoList.size() == 11);
	}

	@Test
	public void failedListLoadsCloseTheDialogAndShowWhy() {
		login();
		NewFriendActivity activity = open(R.id.friendBtn, NewFriendActivity.class);
		FragmentOne one = activity.fragmentOne;
		waitFor(() -> text(one.getView(), R.id.oneNumsTV).length() > 0);
		server.stop();
		// With the server down, the level-one list load fails and must close its dialog;
		// fragmentTwo's first load, made when its tab opens, fails the same way.
		one.getView().findViewById(R.id.oneSeeTV).performClick();
		waitFor(() -> !one.progressDialog.isShowing());
		assertToastShows(one.userMsg);

		activity.findViewById(R.id.twoBtn).performClick();
		FragmentTwo two = activity.fragmentTwo;
		// progressDialog stays null until fragmentTwo creates it, so the wait checks that it
		// exists first.
		waitFor(() -> two.progressDialog != null && !two.progressDialog.isShowing());
		assertToastShows(two.userMsg);
	}

	@Test
	public void loggedOutTheServerAsksForLoginAndNothingBreaks() {
		NewFriendActivity activity = open(R.id.friendBtn, NewFriendActivity.class);
		// The header load and fragmentOne's level load both get 请先登录; the header text stays empty
		// and getFriendAll stays null.
		waitFor(() -> "请先登录".equals(activity.userMsg) && "请先登录".equals(activity.fragmentOne.userMsg));
		assertEquals("", text(activity, R.id.numsTV));
		assertNull(activity.inviteFriInfo.getFriendAll());
	}
}
