/*
 * Runs the app end to end against the replacement servers so its screens can be inspected by hand.
 * The servers read records from start.data or stubs/data, the splash runs for 3 s, and the home it
 * starts is launched, printed and drawn to a PNG. For a tab home, each tab's target screen is
 * listed. When start.tab is set, that tab's screen is opened the way the home would open it:
 * through the grid button, through the tab spec, or through the More list for indexes past
 * moreTabIndex. That screen is then printed and saved too. launch and settle drive the shared main
 * looper so that loading dialogs finish before each screen is shown.
 */
package android.pidex.application.appvap.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.pelsalin.application.appvap.support.AppState;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import replacement.ReplacementServer;

/**
 * The start, run only by ./start: the replacement servers on the sample records, the splash, the home
 * screen it opens, and with -Dstart.tab=N tab N opened as the home screen opens it. Each screen is
 * printed (visible views: class, id name, text) and saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ReplacementServer.start(new File(System.getProperty("start.data", "stubs/data")));
		ActivityGroups.allow();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds of looper time lets the splash start the home.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Activity home = launch(shadowOf(splash).getNextStartedActivity());
		show(home, "home");
		if (home instanceof AppMainTabActivity) {
			// Robolectric's TabHost keeps the tabs without drawing them
			TabHost tabs = ((AppMainTabActivity) home).getTabHost();
			// Every tab past moreTabIndex maps to one tag, so the loop stops at moreTabIndex + 1,
			// where that tag's spec is printed once. For example, with moreTabIndex 3 it visits
			// indexes 0 to 4.
			for (int i = 0; i < AppState.getInstance().tabs.size() && i <= AppState.moreTabIndex + 1; i++) {
				TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tag(i));
				if (spec != null) {
					// substring(3) drops the "tab" prefix, leaving the tab's text or the More key.
					System.out.println("tab " + tag(i).substring(3) + ": " + shadowOf(spec).getContentAsIntent().getComponent().getClassName());
				}
			}
		}
		// Without start.tab, the run ends after the home.
		String tab = System.getProperty("start.tab", "");
		if (tab.length() == 0) {
			return;
		}
		int index = Integer.parseInt(tab);
		Intent opened = null;
		// Grid buttons are found by using the tab index as the view id, as the splash test also
		// does.
		if (home instanceof AppMainActivity) {
			View button = home.findViewById(index);
			if (button != null) {
				button.performClick();
				opened = shadowOf(home).getNextStartedActivity();
			}
		} else {
			// A tab home starts nothing on a click; its spec holds the intent the tab would show.
			TabHost.TabSpec spec = shadowOf(((AppMainTabActivity) home).getTabHost()).getSpecByTag(tag(index));
			opened = spec == null ? null : shadowOf(spec).getContentAsIntent();
		}
		// A null intent, or one with no component, has no screen to launch, so the tab's type is
		// printed instead.
		if (opened == null || opened.getComponent() == null) {
			System.out.println("tab " + index + " (" + AppState.getInstance().tabs.get(index).getTabType() + ") opens "
					+ (opened == null ? "no screen from this home" : opened));
			return;
		}
		Activity screen = launch(opened);
		// An index past moreTabIndex opens the More screen. There, the row at index - moreTabIndex
		// - 1 is clicked; with moreTabIndex 3, tab 5 is row 1. If More then starts a full screen,
		// that screen is launched; otherwise More itself is shown.
		if (screen instanceof MoreTabs) {
			MoreTabs more = (MoreTabs) screen;
			Activity list = more.getLocalActivityManager().getActivity("MoreTabsList");
			// The list is given More as its parent, so the next step reads the screen its row
			// click starts from More.
			shadowOf(list).setParent(more);
			shadowOf((ListView) list.findViewById(R.id.lstMoreTabs)).performItemClick(index - AppState.moreTabIndex - 1);
			Intent full = shadowOf(more).getNextStartedActivity();
			screen = full != null ? launch(full) : more;
			settle();
		}
		show(screen, "tab" + index);
	}

	/* The tag of the tab home's tab that opens tab index */
	private static String tag(int index) throws Exception {
		// Tab tags are "tab" plus the tab's TabText, except for tabs past moreTabIndex, which all
		// map to the one More tab's key.
		return "tab" + (index > AppState.moreTabIndex ? AppState.moreTabKey
				: new JSONObject(AppState.getInstance().tabs.get(index).getTabData()).getString("TabText"));
	}

	private static Activity launch(Intent intent) throws Exception {
		// The class named in the intent is loaded and must be an Activity, or asSubclass throws.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/* Lets the screen's loading finish: until no dialog has shown for a second, at most 20 s */
	private static void settle() throws InterruptedException {
		// quiet counts consecutive 200 ms rounds with no busy dialog showing, so five rounds make
		// one quiet second; 100 rounds cap the wait at 20 s. A showing ProgressDialog, or any
		// showing dialog that is not an AlertDialog, resets the count, so an alert left open does
		// not hold the loop.
		int quiet = 0;
		for (int i = 0; i < 100 && quiet < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(200);
			Dialog dialog = ShadowDialog.getLatestDialog();
			quiet = dialog != null && dialog.isShowing() && (dialog instanceof ProgressDialog || !(dialog instanceof android.app.AlertDialog)) ? 0 : quiet + 1;
		}
	}

	private static void show(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + ": " + activity.getClass().getName());
		print(root, "");
		// Each side is at least 1 because createBitmap rejects zero sizes, which a root that was
		// never laid out can have.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// mkdirs creates target/screens when needed, and the stream replaces any earlier PNG of
		// the same name.
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/screens/" + name + ".png");
	}

	private static void print(View view, String indent) {
		// A view that is invisible or gone is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		// An id that has no resource entry makes getResourceEntryName throw, so it is printed as
		// its number after "#".
		if (view.getId() > 0) {
			try {
				id = " @" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = " #" + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Children are printed two spaces deeper than their parent.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
