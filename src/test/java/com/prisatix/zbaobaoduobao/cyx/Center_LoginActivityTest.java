/*
 * Checks that login refuses an empty password with a toast before any request is made, and that a
 * wrong password comes back from the server as 密码错误 while the screen stays open and no memberId is
 * stored.
 */
package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.prisatix.help.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class Center_LoginActivityTest extends ServerTestBase {

	@Test
	public void emptyFieldOrWrongPasswordShowsWhyAndStoresNothing() {
		Center_LoginActivity login = Robolectric.buildActivity(Center_LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.nameET)).setText("test");
		login.findViewById(R.id.loginBtn).performClick();
		// Asserted without waiting, because the empty-field check happens before any network call.
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.pwdET)).setText("wrong");
		login.findViewById(R.id.loginBtn).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertEquals("", SharePreferenceUtil.getFromSP(login, "memberId"));
	}
}
