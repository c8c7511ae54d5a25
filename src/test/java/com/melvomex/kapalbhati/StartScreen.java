/*
 * The start of the app here: Robolectric is the device. It opens the manifest's launcher activity
 * as the host does (created, started and resumed) and prints what its screen shows.
 * Run: mvn -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.melvomex.kapalbhati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	/** Opens the activity an intent names, as the host does, and runs what it posts. */
	public static <T extends Activity> ActivityController<T> open(Intent intent)
			throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Opens the launcher activity of the manifest. */
	public static InitialActivity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		return (InitialActivity) open(context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName())).get();
	}

	/** The title, the shown texts and buttons (in brackets) and a showing dialog, a line each. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder("[" + activity.getTitle() + "]\n");
		describe(activity.findViewById(android.R.id.content), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog:\n");
			describe(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof ImageButton) {
			out.append("(").append(view.getContentDescription()).append(")\n");
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			String text = ((TextView) view).getText().toString();
			out.append(view.isClickable() ? "(" + text + ")\n" : text + "\n");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void start() throws Exception {
		System.out.println(screen(launch()));
	}
}
