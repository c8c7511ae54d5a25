/*
 * Robolectric tests that drive the round screens with the main looper's simulated clock: run(n)
 * advances it n seconds so that posted timers fire. The progress bar hiding runs on a separate
 * thread, so it needs real sleeps instead. Short settings are saved before each test. round opens
 * a screen at a given round number through the intent extra. next follows the intent a finishing
 * screen started and destroys the old screen, so a whole session can be walked round by round.
 */
package com.melvomex.kapalbhati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melvomex.kapalbhati.db.HistoryDao;
import com.melvomex.kapalbhati.db.HistoryItem;
import com.melvomex.kapalbhati.ui.AppUtils;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A guided session, round by round, and the controls of its round screens. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Keeps every round to a few simulated seconds; a test that saves its own value overrides
	 * these for that test only.
	 */
	@Before
	public void shortSettings() {
		// the host's part: this device can play the clips
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		AppUtils.saveInt(context, "NO_OF_ROUNDS", 2);
		AppUtils.saveInt(context, "KAPALBHATI_TIME", 30);
		AppUtils.saveInt(context, "REST_TIME", 5);
		AppUtils.saveInt(context, "HOLD_TIME", 15);
	}

	/**
	 * Advances the main looper's simulated clock by the given seconds, running each task posted
	 * for that span.
	 */
	private static void run(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Opens the screen that a finished one started, and closes the finished one as the host does. */
	private static <T extends Activity> ActivityController<T> next(ActivityController<?> from)
			throws Exception {
		// Only a screen that has called finish has handed over to a next screen.
		assertTrue(from.get().isFinishing());
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		// Closes the old screen the way the platform would after finish, before the next one
		// opens.
		from.pause().stop().destroy();
		return StartScreen.open(intent);
	}

	private <T extends Activity> ActivityController<T> round(Class<T> screen, int round)
			throws Exception {
		// The extra sets the round the screen is on, so a test can start mid-session without
		// walking the earlier rounds.
		return StartScreen.open(new Intent(context, screen).putExtra("CURRENT_KAPALBHATI_ROUND", round));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean enabled(Activity activity, int id) {
		return activity.findViewById(id).isEnabled();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wholeSessionRunsFromStartExerciseToTheHistoryLine() throws Exception {
		InitialActivity start = StartScreen.launch();
		start.findViewById(R.id.startExerciseButton).performClick();
		ActivityController<MainActivity> first = StartScreen.open(shadowOf(start).getNextStartedActivity());
		assertEquals("Kapal Round 1 of 2", first.get().getTitle());
		// 29 of the 30 seconds leave 00:01 on the timer. Round 1 starts counting with no rest, and
		// one more second ends it.
		run(29);
		assertEquals("00:01", text(first.get(), R.id.timerValue));
		run(1);

		// The first round leads to a hold screen. With 2 rounds there is 1 hold, so the title
		// reads 1 of 1.
		ActivityController<HoldActivity> hold = next(first);
		assertEquals("Hold Round 1 of 1", hold.get().getTitle());
		// The 5 s rest counts down to 0 first, with the 15 s hold still full. Only then does the
		// hold count down.
		run(5);
		assertEquals(0, hold.get().restTime);
		assertEquals(15, hold.get().holdTime);
		run(15);
		assertEquals(0, hold.get().holdTime);
		run(1);

		ActivityController<KapalActivity> second = next(hold);
		KapalActivity kapal = second.get();
		assertEquals("Kapal Round 2 of 2", kapal.getTitle());
		// The last round opens with a 5 s rest, during which its pause and speed buttons are off.
		// They turn on when the rest ends.
		assertFalse(enabled(kapal, R.id.pauseButton) || enabled(kapal, R.id.plusButton));
		run(5);
		assertTrue(enabled(kapal, R.id.pauseButton) && enabled(kapal, R.id.plusButton));
		assertFalse(enabled(kapal, R.id.startButton));
		// 30 s later the last round finishes and logs exactly one line, made from the date, the
		// time and the session settings.
		run(30);
		assertTrue(kapal.isFinishing());
		List<HistoryItem> history = new HistoryDao(context).getAllHistory();
		assertEquals(1, history.size());
		assertTrue(history.get(0).toString(), history.get(0).toString()
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d Rounds=2 Each Round=30"));
	}

	@Test
	public void aRoundBeforeTheLastOpensTheNextHoldScreen() throws Exception {
		// With 3 rounds, round 2 is not the last one. After 5 s of rest and 30 s of run it opens
		// Hold Round 2 of 2 and logs nothing.
		AppUtils.saveInt(context, "NO_OF_ROUNDS", 3);
		ActivityController<KapalActivity> second = round(KapalActivity.class, 2);
		run(35);
		ActivityController<HoldActivity> hold = next(second);
		assertEquals("Hold Round 2 of 2", hold.get().getTitle());
		assertTrue(new HistoryDao(context).getAllHistory().isEmpty());
	}

	@Test
	public void pauseStartAndStartOverOnBothRoundScreens() throws Exception {
		// Round 1 runs at once and round 2 first rests 5 s, so both are counting once run(5) ends.
		Activity[] screens = { round(MainActivity.class, 1).get(), round(KapalActivity.class, 2).get() };
		run(5);
		for (Activity screen : screens) {
			run(3);
			click(screen, R.id.pauseButton);
			// Pausing freezes the timer text; 4 more seconds must leave it unchanged, and start
			// becomes enabled.
			String left = text(screen, R.id.timerValue);
			run(4);
			assertEquals(left, text(screen, R.id.timerValue));
			assertTrue(enabled(screen, R.id.startButton));

			click(screen, R.id.startButton);
			assertFalse(enabled(screen, R.id.startButton));
			// After start, 2 seconds must move the timer away from the paused value.
			run(2);
			assertFalse(left.equals(text(screen, R.id.timerValue)));

			// Start over puts back the saved 30 s as 00:30. The timer then stays there, because
			// nothing restarts it until start is pressed.
			click(screen, R.id.startOverButton);
			assertEquals("00:30", text(screen, R.id.timerValue));
			assertTrue(enabled(screen, R.id.startButton));
			run(3);
			assertEquals("00:30", text(screen, R.id.timerValue));
		}
	}

	@Test
	public void speedButtonsStepWithinTheRangeAndShowTheBarForThreeSeconds() throws Exception {
		for (Class<? extends Activity> type : new Class[] { MainActivity.class, KapalActivity.class }) {
			// Progress 1900 with speed 100 is one step below the top. One plus press moves them by
			// 100 to 2000 and 0 and disables plus. In each case here the two values sum to 2000.
			AppUtils.saveInt(context, "PROGRESS_VALUE_SAVE", 1900);
			AppUtils.saveInt(context, "CURRENTBREATHINGSPEED_VALUE_SAVE", 100);
			Activity screen = round(type, 2).get();
			click(screen, R.id.pauseButton);
			click(screen, R.id.plusButton);
			assertEquals(2000, AppUtils.loadInt(context, "PROGRESS_VALUE_SAVE", -1));
			assertEquals(0, AppUtils.loadInt(context, "CURRENTBREATHINGSPEED_VALUE_SAVE", -1));
			assertFalse(enabled(screen, R.id.plusButton));
			assertTrue(enabled(screen, R.id.minusButton));
			// A further plus press at the top changes nothing.
			click(screen, R.id.plusButton);
			assertEquals(2000, AppUtils.loadInt(context, "PROGRESS_VALUE_SAVE", -1));

			// The mirror case at the bottom: minus moves progress from 100 to 0 and speed from
			// 1900 to 2000, and disables minus.
			AppUtils.saveInt(context, "PROGRESS_VALUE_SAVE", 100);
			AppUtils.saveInt(context, "CURRENTBREATHINGSPEED_VALUE_SAVE", 1900);
			screen = round(type, 2).get();
			click(screen, R.id.pauseButton);
			click(screen, R.id.minusButton);
			assertEquals(0, AppUtils.loadInt(context, "PROGRESS_VALUE_SAVE", -1));
			assertEquals(2000, AppUtils.loadInt(context, "CURRENTBREATHINGSPEED_VALUE_SAVE", -1));
			assertFalse(enabled(screen, R.id.minusButton));
			assertTrue(enabled(screen, R.id.plusButton));

			// The speed press showed the bar. It is hidden only after a real 3 s sleep on a
			// separate thread, so the test sleeps 3.3 s of real time and then runs the posted
			// hiding.
			View bar = screen.findViewById(R.id.progressBar);
			assertEquals(View.VISIBLE, bar.getVisibility());
			Thread.sleep(3300);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.INVISIBLE, bar.getVisibility());
		}
	}

	@Test
	public void theBeatAlternatesOneAndTwoWithTheirClips() throws Exception {
		MainActivity first = round(MainActivity.class, 1).get();
		KapalActivity second = round(KapalActivity.class, 2).get();
		// 6 seconds pass round 2's 5 s rest, so both beats are running.
		run(6);
		shadowOf(first.drawingView).clearWasInvalidated();
		shadowOf(second.drawingView).clearWasInvalidated();
		// One more simulated second must let the beat runnable invalidate both views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(shadowOf(first.drawingView).wasInvalidated());
		assertTrue(shadowOf(second.drawingView).wasInvalidated());
		// Drawing onto a bitmap canvas runs each view's drawing directly. Each draw moves that
		// view's beat on by one, so the state read here depends on how many draws the view has
		// had.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		first.drawingView.draw(canvas);
		second.drawingView.draw(canvas);
		first.drawingView.draw(canvas);
		second.drawingView.draw(canvas);
		assertEquals("2", first.lastState);
		assertEquals("2", second.lastState);
		assertTrue(first.soundOne.isPlaying() && second.soundOne.isPlaying());
		first.drawingView.draw(canvas);
		second.drawingView.draw(canvas);
		assertEquals("1", first.lastState);
		assertTrue(first.soundTwo.isPlaying() && second.soundTwo.isPlaying());
	}

	@Test
	public void volumeKeysChangeTheMusicStream() throws Exception {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		Activity[] screens = { round(MainActivity.class, 1).get(), round(HoldActivity.class, 2).get(),
				round(KapalActivity.class, 2).get() };
		for (Activity screen : screens) {
			// Each screen starts from volume 5. Up gives 6, and two downs give 4, one step per key
			// on the music stream.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
			// True means the screen consumed the key, so the system does not handle it as well.
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
			assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
			assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	@Test
	public void rotationKeepsTimeSpeedRestAndTheStartedState() throws Exception {
		ActivityController<MainActivity> first = round(MainActivity.class, 1);
		// 3 s into round 1, pause and one plus press. With steps of 100, progress goes from 1000
		// to 1100 and speed from 1000 to 900, while the timer reads 00:27.
		run(3);
		click(first.get(), R.id.pauseButton);
		click(first.get(), R.id.plusButton);
		// After recreate, the paused time and both speeds survive and start is enabled. 3 more
		// seconds leave the timer still, because the round stays paused.
		first.recreate();
		assertEquals("00:27", text(first.get(), R.id.timerValue));
		assertEquals(1100, first.get().progressValue);
		assertEquals(900, first.get().breathingSpeed);
		assertTrue(enabled(first.get(), R.id.startButton));
		run(3);
		assertEquals("00:27", text(first.get(), R.id.timerValue));

		ActivityController<KapalActivity> second = round(KapalActivity.class, 2);
		// Round 2 recreated 2 s into its 5 s rest resumes with 3 s of rest left and pause still
		// off.
		run(2);
		second.recreate();
		assertEquals(3, second.get().restTimeLeft);
		assertFalse(enabled(second.get(), R.id.pauseButton));
		run(3);
		// Once the rest ends the round counts as started. A second recreate keeps it running, so 2
		// more seconds take 00:30 to 00:28.
		assertTrue(second.get().startButtonClicked);
		second.recreate();
		run(2);
		assertEquals("00:28", text(second.get(), R.id.timerValue));
	}
}
