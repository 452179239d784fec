// The README's start command: the host's part for running the app here. It starts the server
// stand-in, points the "serverurl" setting at it, launches MainNewActivity under Robolectric and,
// once the server's answers have arrived, prints the texts that the screen shows, for each of its two tabs.

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisatix.zbaobaoduobao.cyx.MainNewActivity;
import com.prisatix.zbaobaoduobao.cyx.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) {
		StubServer server = StubServer.start(0);
		System.setProperty("serverurl", server.url());
		Result result = JUnitCore.runClasses(StartApp.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		server.stop();
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws InterruptedException {
		MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		await(((PullToRefreshGridView) activity.findViewById(R.id.newestList)).getRefreshableView());
		print(root);
		System.out.println("----");
		activity.findViewById(R.id.zeroBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		await(((PullToRefreshListView) activity.findViewById(R.id.zeroList)).getRefreshableView());
		print(root);
	}

	/** Runs the main looper until the list shows rows (10 s at most). */
	private static void await(AbsListView list) throws InterruptedException {
		for (int i = 0; i < 200 && list.getChildCount() <= list.getCount() - list.getAdapter().getCount(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
