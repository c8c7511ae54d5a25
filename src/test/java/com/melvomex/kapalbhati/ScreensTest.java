/*
 * Robolectric tests that reach the settings, history and help screens by clicking buttons on the
 * launched start screen, then check what those screens show and store. openFromStart follows the
 * intent the click started and opens it through StartScreen. idle drains the main looper so that
 * posted work runs. Settings checks read shared preferences, and history checks go through
 * HistoryDao on the same application context. The progress dialog check needs real sleeps, because
 * its filling runs on a separate thread.
 */
package com.melvomex.kapalbhati;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melvomex.kapalbhati.db.HistoryDao;
import com.melvomex.kapalbhati.ui.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The settings, history and help screens, opened from the start screen, and the progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * The application context the activities also use, so preferences and databases touched here
	 * are the ones the screens read.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Clicks a start screen button and opens whatever activity that click started. It returns the
	 * controller so a caller can recreate the activity.
	 */
	private static <T extends Activity> ActivityController<T> openFromStart(int button)
			throws Exception {
		InitialActivity start = StartScreen.launch();
		start.findViewById(button).performClick();
		return StartScreen.open(shadowOf(start).getNextStartedActivity());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a settings row and returns the picker from the latest alert dialog, which is the one
	 * that click opened.
	 */
	private static NumberPicker tapRow(ShowSettingsActivity settings, int row) {
		shadowOf(settings.getListView()).performItemClick(row);
		return (NumberPicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	@Test
	public void aPickedSettingReachesTheRowThePreferencesAndTheNextSession() throws Exception {
		ShowSettingsActivity settings = (ShowSettingsActivity) openFromStart(R.id.settingsButton).get();
		assertTrue(StartScreen.screen(settings).contains("No. of Rounds (2-5)\n3\n"
				+ "Kapalbhati Time  (30 Seconds -5 Minutes)\n01:00\nRest Time  (5-60) Seconds\n00:15\n"
				+ "Hold Breath (15-60) Seconds\n00:30\n"));

		// Index 3 on the Kapalbhati time picker is 30 + 3 * 5 = 45 seconds. So the saved value,
		// the row text 00:45 and the next round's timer must all show 45.
		tapRow(settings, 1).setValue(3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(45, AppUtils.loadInt(context, "KAPALBHATI_TIME", -1));
		assertTrue(StartScreen.screen(settings).contains("(30 Seconds -5 Minutes)\n00:45\n"));

		// Gives every media player a 300 ms clip with no preparation delay, so the round screen
		// can load its sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		MainActivity round = (MainActivity) openFromStart(R.id.startExerciseButton).get();
		assertEquals("00:45", ((TextView) round.findViewById(R.id.timerValue)).getText().toString());
	}

	@Test
	public void eachSettingsRowPicksWithinItsRange() throws Exception {
		ShowSettingsActivity settings = (ShowSettingsActivity) openFromStart(R.id.settingsButton).get();
		// Each row's first, second and last label. The gap between the first two is the step, e.g.
		// 30 and 35 mean steps of 5 up to 300.
		String[][] ranges = { { "2", "3", "5" }, { "30", "35", "300" }, { "5", "10", "60" }, { "15", "20", "60" } };
		String[] keys = { "NO_OF_ROUNDS", "KAPALBHATI_TIME", "REST_TIME", "HOLD_TIME" };
		int[] saved = { 3, 60, 15, 30 };
		for (int row = 0; row < ranges.length; row++) {
			NumberPicker picker = tapRow(settings, row);
			String[] values = picker.getDisplayedValues();
			assertArrayEquals(ranges[row], new String[] { values[0], values[1], values[values.length - 1] });
			// The picker must open on the saved default.
			assertEquals(String.valueOf(saved[row]), values[picker.getValue()]);
			// Cancel must leave the saved value as it was.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertEquals(saved[row], AppUtils.loadInt(context, keys[row], -1));
		}
	}

	@Test
	public void historyListsStoredSessionsDeletesTheFirstAndReturns() throws Exception {
		// Two lines are stored before the screen opens, so the list is built from them.
		HistoryDao store = new HistoryDao(context);
		store.addHistory("2026-12-01 07:00 Rounds=3 Each Round=60");
		store.addHistory("2026-12-02 07:05 Rounds=2 Each Round=30");
		HistoryDisplayActivity history = (HistoryDisplayActivity) openFromStart(R.id.logButton).get();
		// Rows appear in insertion order after the Done and Delete buttons.
		assertTrue(StartScreen.screen(history).endsWith("(Done)\n(Delete)\n"
				+ "2026-12-01 07:00 Rounds=3 Each Round=60\n2026-12-02 07:05 Rounds=2 Each Round=30\n"));

		// Delete removes the first listed row, both on screen and in the store.
		history.findViewById(R.id.delete).performClick();
		idle();
		assertTrue(StartScreen.screen(history).endsWith("(Delete)\n2026-12-02 07:05 Rounds=2 Each Round=30\n"));
		assertEquals("[2026-12-02 07:05 Rounds=2 Each Round=30]", store.getAllHistory().toString());
		store.close();

		// Done finishes the history screen and starts the start screen again.
		history.findViewById(R.id.done).performClick();
		assertTrue(history.isFinishing());
		assertEquals(InitialActivity.class.getName(),
				shadowOf(history).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noHistoryShowsItsTextInPlaceOfTheList() throws Exception {
		String screen = StartScreen.screen(openFromStart(R.id.logButton).get());
		// With no rows, the empty history text ends the screen in place of list rows.
		assertTrue(screen, screen.endsWith("]\nNo exercise history yet.\n"));
	}

	@Test
	public void helpShowsAboutFirstAndEachTopicSurvivesARotation() throws Exception {
		ActivityController<HelpActivity> help = openFromStart(R.id.helpButton);
		int[] buttons = { R.id.btnBenefits, R.id.btnHowToDo, R.id.btnDisclaimer, R.id.btnAbout };
		String[] starts = { "Benefits\n\nThe brain is influenced positively.\n\nBrings about a glow",
				"How to Do\nKapalbhati should be practiced", "Disclaimer\n\nAlways consult your physician",
				"About\n\nThe word Kapalbhati" };
		// About is the topic shown when help opens, before any button is pressed.
		assertTrue(helpText(help).startsWith(starts[3]));
		for (int i = 0; i < buttons.length; i++) {
			help.get().findViewById(buttons[i]).performClick();
			String shown = helpText(help);
			assertTrue(shown, shown.startsWith(starts[i]));
			// recreate goes through a configuration change; the same topic text must still be
			// shown afterwards.
			help.recreate();
			assertEquals(shown, helpText(help));
		}
		// The How to Do text keeps its paragraph breaks.
		help.get().findViewById(R.id.btnHowToDo).performClick();
		assertTrue(helpText(help).contains("spine straight.\n\nTake in a deep breath"));
	}

	private static String helpText(ActivityController<HelpActivity> help) {
		return ((TextView) help.get().findViewById(R.id.helpTextId)).getText().toString();
	}

	@Test
	public void theBarDialogFillsToItsMaxAndCloses() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		KapalActivity round = (KapalActivity) StartScreen.open(new Intent(context, KapalActivity.class)).get();
		// launchBarDialog fills the dialog from a separate thread, so real time must pass. The
		// loop sleeps 50 ms and idles up to 100 times, about 5 seconds, until the dialog closes.
		round.launchBarDialog(null);
		assertTrue(round.progressDialog.isShowing());
		for (int wait = 0; wait < 100 && round.progressDialog.isShowing(); wait++) {
			Thread.sleep(50);
			idle();
		}
		// The posted increments must have brought progress to 20 before the dialog closed.
		assertEquals(20, round.progressDialog.getProgress());
		assertFalse(round.progressDialog.isShowing());
	}
}
