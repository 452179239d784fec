/*
 * Covers the wallet: a logged-in member's balance of 88, the recharge screen's empty-amount toast
 * and its hand-off to the pay result screen, the texts for each pay code, and what a logged-out
 * member sees. The second test builds the result screen directly, with the response type and error
 * code put in as extras under the WXAPIFactory keys.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.prisatix.zbaobaoduobao.cyx.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyWalletActivityTest extends ServerTestBase {

	@Test
	public void walletShowsTheBalanceAndRechargeEndsUnpaid() {
		login();
		MyWalletActivity wallet = open(R.id.walletBtn, MyWalletActivity.class);
		waitFor(() -> text(wallet, R.id.moneyTV).equals("我的夺宝币：88"));

		wallet.findViewById(R.id.submitBtn).performClick();
		H_RechargeActivity recharge = next(wallet, H_RechargeActivity.class);
		recharge.findViewById(R.id.payBtn).performClick();
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) recharge.findViewById(R.id.moneyET)).setText("10");
		recharge.findViewById(R.id.payBtn).performClick();

		// Sending the pay request lands on WXPayEntryActivity, here with a cancelled result; it
		// stays open at first and has closed after 4 seconds of looper time.
		WXPayEntryActivity pay = next(recharge, WXPayEntryActivity.class);
		assertEquals("用户取消了支付", text(pay, R.id.resultTV));
		assertFalse(pay.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void payResultShowsSuccessAndFailureCodes() {
		// Code 0 must read 支付成功 and -1 支付失败, each sent with response type 5.
		int[] codes = { 0, -1 };
		String[] texts = { "支付成功", "支付失败" };
		for (int i = 0; i < codes.length; i++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
					.putExtra(WXAPIFactory.RESP_TYPE, 5).putExtra(WXAPIFactory.RESP_ERRCODE, codes[i]);
			WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
			assertEquals(texts[i], text(pay, R.id.resultTV));
		}
	}

	@Test
	public void loggedOutWalletShowsTheServersMessage() {
		MyWalletActivity wallet = open(R.id.walletBtn, MyWalletActivity.class);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// With no member, the balance text stays empty.
		assertEquals("", text(wallet, R.id.moneyTV));
	}
}
