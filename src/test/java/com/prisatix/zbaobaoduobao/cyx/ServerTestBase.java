package com.prisatix.zbaobaoduobao.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the server stand-in on a free loopback port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.start(0);
		ConstantsPub.SERVERURL = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, its clock kept behind real time, until cond holds (30 s at most). */
	protected static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 30000;
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
	}

	/** Logs member 1 in, as the login screen does. */
	protected static void login() {
		SharePreferenceUtil.saveToSP(RuntimeEnvironment.getApplication(), "memberId", "1");
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Asserts that the latest toast shows the reason a screen kept for its failed request. */
	protected static void assertToastShows(String userMsg) {
		assertNotNull(userMsg);
		assertEquals(userMsg, ShadowToast.getTextOfLatestToast());
	}

	/** Starts the activity that activity asked for last, asserting its class. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity activity, Class<T> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertTrue(String.valueOf(intent), intent != null && cls.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the app and opens the screen behind one of its entries. */
	protected static <T extends Activity> T open(int entry, Class<T> cls) {
		MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		main.findViewById(entry).performClick();
		return next(main, cls);
	}

	/** Sets the list refreshing and calls its refresh listener, as a finished pull does: up for the next page. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static void pull(View view, boolean up) throws Exception {
		Method setState = PullToRefreshBase.class.getDeclaredMethod("setState", PullToRefreshBase.State.class, boolean[].class);
		setState.setAccessible(true);
		setState.invoke(view, PullToRefreshBase.State.REFRESHING, new boolean[] { true });
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(view);
		if (up) {
			listener.onPullUpToRefresh((PullToRefreshBase) view);
		} else {
			listener.onPullDownToRefresh((PullToRefreshBase) view);
		}
	}
}
