/*
 * Runs one breathing round: an optional rest countdown first, then a per-second countdown of
 * currentTimer driven by TimerTickRunnable on timerHandler, with breathing cues from
 * BreathCountRunnable on breathingCueHandler at breathingSpeed millisecond intervals. The button
 * listeners and runnables read and write this activity's package-private fields directly, so those
 * fields are the shared state of the round. Settings come from AppUtils and the round number from
 * the launching intent. onPause cancels both handlers, and onResume calls startTimers, which
 * decides from restTimeLeft and startButtonClicked what to restart.
 */
package com.melvomex.kapalbhati;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvomex.kapalbhati.db.HistoryDao;
import com.melvomex.kapalbhati.ui.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class KapalActivity extends Activity {

	Paint paint = new Paint();
	boolean startButtonClicked = false;
	String lastState = "-1";
	Handler timerHandler = new Handler();
	Handler breathingCueHandler = new Handler();
	int currentTimer = -1;
	float touchDownX, touchUpX;
	float touchDownY, touchUpY;
	MediaPlayer soundOne = null;
	MediaPlayer soundTwo = null;
	private MediaPlayer cueSound = null;
	LinearLayout drawingLayout = null;
	KapalCountView drawingView = null;
	Handler uiHandler = new Handler();
	private AudioManager audioManager;
	/**
	 * Speed value shown on progressBar, kept in 0..2000 by the plus/minus listeners in steps of
	 * 100; they move breathingSpeed the opposite way, so when both start at their 1000 defaults a
	 * progressValue of 1500 pairs with a 500 ms cue delay.
	 */
	int progressValue = -1;
	int breathingSpeed = -1;
	int initialRestTime = -1;
	/**
	 * Evaluated when the field is initialised, so it is -1 until onCreate assigns it; a positive
	 * value means the rest phase is still running.
	 */
	int restTimeLeft = initialRestTime;
	TextView timerView;
	ProgressBar progressBar;
	Button startButton;
	private Button pauseButton;
	Button plusButton;
	Button minusButton;
	private Button startOverButton;
	ProgressDialog progressDialog;
	private HistoryDao historyDao = null;
	int currentRound = -1;

	Runnable breathingCueRunnable = new BreathCountRunnable(this);

	private Runnable timerTickRunnable = new TimerTickRunnable(this);
	MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);

	/**
	 * Used while resting so nothing can be pressed until TimerTickRunnable calls
	 * updateButtonStates at rest end.
	 */
	private void disableButtons() {
		startButton.setEnabled(false);
		pauseButton.setEnabled(false);
		startOverButton.setEnabled(false);
		plusButton.setEnabled(false);
		minusButton.setEnabled(false);
	}

	/**
	 * Start is only re-enabled when no session is running; plus and minus are disabled at their
	 * bounds, e.g. progressValue 2000 leaves only minus active.
	 */
	final void updateButtonStates() {
		if (!startButtonClicked) {
			startButton.setEnabled(true);
		}
		pauseButton.setEnabled(true);
		startOverButton.setEnabled(true);
		if (progressValue == 0) {
			plusButton.setEnabled(true);
			minusButton.setEnabled(false);
		} else if (progressValue == 2000) {
			plusButton.setEnabled(false);
			minusButton.setEnabled(true);
		} else {
			plusButton.setEnabled(true);
			minusButton.setEnabled(true);
		}
	}

	/**
	 * Rest over and started posts both the tick and the cue; still resting posts only the tick,
	 * and TimerTickRunnable posts the cue when rest reaches 0; rest over but not started posts
	 * nothing, so a paused round waits for Start.
	 */
	final void startTimers() {
		if (restTimeLeft == 0 && startButtonClicked) {
			timerHandler.postDelayed(timerTickRunnable, 1000);
			breathingCueHandler.postDelayed(breathingCueRunnable, breathingSpeed);
		} else if (restTimeLeft > 0) {
			// still resting: only the countdown runs
			timerHandler.postDelayed(timerTickRunnable, 1000);
		}
	}
	
	/**
	 * Removes any pending post of either runnable; TimerTickRunnable only continues by reposting
	 * itself, so this halts the countdown.
	 */
	final void stopTimers() {
		timerHandler.removeCallbacks(timerTickRunnable);
		breathingCueHandler.removeCallbacks(breathingCueRunnable);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	private void initProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setProgress(1000);
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Reads the settings again rather than using fields and builds one line: a minute-precision
	 * timestamp followed by, e.g., Rounds=3 Each Round=60. Clearing the field afterwards keeps
	 * onDestroy from closing the DAO a second time.
	 */
	final void logSession() {
		historyDao = new HistoryDao(KapalActivity.this);
		int noOfRounds = AppUtils.loadInt(getApplicationContext(),
				"NO_OF_ROUNDS", -1);
		int kapalbhatiTime = AppUtils.loadInt(getApplicationContext(),
				"KAPALBHATI_TIME", -1);
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String startDateStr = dateFormat.format(calendar.getTime());
		String historyValue = startDateStr + " Rounds=" + noOfRounds + " Each Round=" + kapalbhatiTime;
		historyDao.addHistory(historyValue);
		historyDao.close();
		historyDao = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int round = extras.getInt("CURRENT_KAPALBHATI_ROUND", -1);
			// A missing extra or -1 leaves currentRound at -1, which is also what the title then
			// shows.
			if (round != -1) {
				currentRound = round;
			}

		}
		int noOfRounds = AppUtils.loadInt(getApplicationContext(),
				"NO_OF_ROUNDS", 3);
		setTitle("Kapal Round " + currentRound + " of " + noOfRounds);
		// The restore path keeps the live countdowns and speed; initialRestTime is not saved, so
		// it stays -1 and TimerTickRunnable will not replay the rest-start cue.
		if (savedInstanceState != null) {
			restTimeLeft = savedInstanceState.getInt("RESTTIME_SAVE");
			currentTimer = savedInstanceState.getInt("CURRENTTIMER_SAVE");
			startButtonClicked = savedInstanceState.getBoolean("STARTBUTTONCLICKED_SAVE");
			progressValue = savedInstanceState.getInt("PROGRESS_VALUE_SAVE");
			breathingSpeed = savedInstanceState.getInt("CURRENTBREATHINGSPEED_VALUE_SAVE");
		} else {
			currentTimer = AppUtils.loadInt(getApplicationContext(),
					"KAPALBHATI_TIME", -1);
			startButtonClicked = false;
			progressValue = AppUtils.loadInt(getApplicationContext(),
					"PROGRESS_VALUE_SAVE", 1000);
			breathingSpeed = AppUtils.loadInt(getApplicationContext(),
					"CURRENTBREATHINGSPEED_VALUE_SAVE", 1000);
			initialRestTime = AppUtils.loadInt(getApplicationContext(),
					"REST_TIME", 15);
			restTimeLeft = initialRestTime;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		soundOne = MediaPlayer.create(this, R.raw.one);
		soundTwo = MediaPlayer.create(this, R.raw.two);
		soundOne.setVolume(1, 1);
		soundOne.setLooping(false);
		soundTwo.setVolume(1, 1);
		soundTwo.setLooping(false);

		setContentView(R.layout.activity_main);
		drawingLayout = (LinearLayout) this.findViewById(R.id.drawingLayout);
		drawingView = new KapalCountView(this, KapalActivity.this);
		drawingLayout.addView(drawingView);

		timerView = (TextView) findViewById(R.id.timerValue);
		int minutes = currentTimer / 60;
		int seconds = currentTimer % 60;
		timerView.setText(String.format("%02d:%02d", minutes, seconds));

		startButton = (Button) findViewById(R.id.startButton);
		startButton.setOnClickListener(new StartClickListener(
				KapalActivity.this));
		if (startButtonClicked) {
			startButton.setEnabled(false);
		} else {
			startButton.setEnabled(true);
		}

		pauseButton = (Button) findViewById(R.id.pauseButton);
		pauseButton.setOnClickListener(new PauseClickListener(
				KapalActivity.this));

		plusButton = (Button) findViewById(R.id.plusButton);
		plusButton.setOnClickListener(new PlusClickListener(KapalActivity.this));

		minusButton = (Button) findViewById(R.id.minusButton);
		minusButton.setOnClickListener(new MinusClickListener(
				KapalActivity.this));

		startOverButton = (Button) findViewById(R.id.startOverButton);
		startOverButton.setOnClickListener(new StartOverClickListener(
				KapalActivity.this));
		// Only the bounds change the layout's default enabled states here; updateButtonStates
		// handles the general case later.
		if (progressValue == 0) {
			plusButton.setEnabled(true);
			minusButton.setEnabled(false);
		} else if (progressValue == 2000) {
			plusButton.setEnabled(false);
			minusButton.setEnabled(true);
		}
		
		initProgressBar();
		// While resting every control is disabled; TimerTickRunnable re-enables them when
		// restTimeLeft reaches 0.
		if(restTimeLeft > 0 ) {
			disableButtons();
		}
	}
	
	/**
	 * Stops and frees the two preloaded players and the most recent cue player; earlier cue
	 * players are freed by completionListener when their clip ends.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundOne != null) {
			if (soundOne.isPlaying()) {
				soundOne.stop();
			}
			soundOne.release();
			soundOne = null;
		}
		if (soundTwo != null) {
			if (soundTwo.isPlaying()) {
				soundTwo.stop();
			}
			soundTwo.release();
			soundTwo = null;
		}
		if (cueSound != null) {
			cueSound.release();
			cueSound = null;
		}
		// historyDao is non-null here only if logSession stopped before reaching its own close.
		if (historyDao != null ) {
			historyDao.close();
			historyDao = null;
		}
	}

	/**
	 * Volume keys adjust the music stream, which MediaPlayer uses by default, and return true so
	 * the system does not handle them; flag 1 is FLAG_SHOW_UI, which shows the volume slider.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 1);
			return true; // consume.
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 1);
			return true; // consume.
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stopTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		startTimers();
	}

	/**
	 * Shows the bar at the new speed value and starts ProgressHideRunnable on a separate thread.
	 */
	public void startProgress() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(progressValue);
		new Thread(new ProgressHideRunnable(this)).start();
	}

	/**
	 * A new player per cue; completionListener releases it when the clip ends, and cueSound keeps
	 * only the latest one.
	 */
	public void playSound(int id) {
		cueSound = MediaPlayer.create(this, id);
		cueSound.setVolume(1, 1);
		cueSound.setLooping(false);
		cueSound.start();
		cueSound.setOnCompletionListener(completionListener);
	}

	/**
	 * The dialog runs from 0 to 20; each ProgressIncrementRunnable adds 2, so ten of them fill it.
	 */
	public void launchBarDialog(View v) {
		progressDialog = new ProgressDialog(KapalActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(20);
		progressDialog.show();
		new Thread(new ProgressDialogRunnable(this)).start();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("RESTTIME_SAVE", restTimeLeft);
		outState.putInt("CURRENTTIMER_SAVE", currentTimer);
		outState.putBoolean("STARTBUTTONCLICKED_SAVE", startButtonClicked);
		outState.putInt("PROGRESS_VALUE_SAVE", progressValue);
		outState.putInt("CURRENTBREATHINGSPEED_VALUE_SAVE", breathingSpeed);
		super.onSaveInstanceState(outState);
	}
}
