/*
 * Runs the first breathing round with no rest phase: on a fresh launch it marks the session
 * started, so onResume immediately posts CountdownTickRunnable on timerHandler every second and
 * RedrawRunnable on breathingCueHandler at breathingSpeed milliseconds. The listener classes read
 * and write this activity's package-private fields, and the speed, countdown and started flag
 * survive recreation through onSaveInstanceState. onPause cancels both handlers; onResume reposts
 * them only while startButtonClicked is set.
 */
package com.melvomex.kapalbhati;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvomex.kapalbhati.ui.AppUtils;

public class MainActivity extends Activity {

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
	private MediaPlayer idleSound = null;
	LinearLayout drawingLayout = null;
	BreathingView drawingView =  null;
	Handler uiHandler = new Handler();
	private AudioManager audioManager;
	/**
	 * Same 0..2000 speed scale as in KapalActivity, stored under the same preference keys, so a
	 * speed change here carries into later rounds.
	 */
	int progressValue  = -1;
	int breathingSpeed = -1;
	TextView timerView;
	ProgressBar progressBar;
	Button startButton;
	private Button pauseButton;
	Button plusButton;
	Button minusButton;
	private Button startOverButton;
	
	private TextView kapalTextView;
	
	
	
	private Runnable timerTickRunnable = new CountdownTickRunnable(this);
	private Runnable breathingCueRunnable = new RedrawRunnable(this);
	
	
	MediaPlayer.OnCompletionListener completionListener = new PlayerReleaseListener(this);
	
	
	
	
	
	
	
	
	/**
	 * Posts both runnables unconditionally, so onResume checks startButtonClicked before calling
	 * it; calling it twice without stopTimers would leave two pending posts of each.
	 */
	final void startTimers() {
		timerHandler.postDelayed(timerTickRunnable, 1000);
		breathingCueHandler.postDelayed(breathingCueRunnable, breathingSpeed);
	}
	
	
	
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The round number is fixed at 1 here; the total uses default 3 when unset.
		this.setTitle("Kapal Round 1 of " + AppUtils.loadInt(getApplicationContext(), "NO_OF_ROUNDS", 3));
		if(savedInstanceState != null) {
			currentTimer = savedInstanceState.getInt("CURRENTTIMER_SAVE");
			startButtonClicked = savedInstanceState.getBoolean("STARTBUTTONCLICKED_SAVE");
			progressValue = savedInstanceState.getInt("PROGRESS_VALUE_SAVE");
			breathingSpeed = savedInstanceState.getInt("CURRENTBREATHINGSPEED_VALUE_SAVE");
		}
		else {
			// A fresh start takes the round length and speed from the saved settings, defaulting
			// speed and progress to the midpoint 1000.
			currentTimer = AppUtils.loadInt(getApplicationContext(), "KAPALBHATI_TIME", -1);
			startButtonClicked = false;
			progressValue = AppUtils
					.loadInt(getApplicationContext(), "PROGRESS_VALUE_SAVE", 1000);
			breathingSpeed = AppUtils
					.loadInt(getApplicationContext(), "CURRENTBREATHINGSPEED_VALUE_SAVE", 1000);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		soundOne = MediaPlayer.create(this,R.raw.one);
		soundTwo = MediaPlayer.create(this,R.raw.two);
		soundOne.setVolume(1, 1);
		soundOne.setLooping(false);
		soundTwo.setVolume(1, 1);
		soundTwo.setLooping(false);
		
		setContentView(R.layout.activity_main);
		drawingLayout = (LinearLayout) this.findViewById(R.id.drawingLayout);
		
		drawingView =  new BreathingView(this, MainActivity.this);
		drawingLayout.addView(drawingView);

		timerView = (TextView) findViewById(R.id.timerValue);
		// Example: 60 seconds gives 01:00.
		int minutes = currentTimer / 60;
		int seconds = currentTimer % 60;
		timerView.setText(String.format("%02d:%02d", minutes, seconds));
		
		startButton = (Button) findViewById(R.id.startButton);
		startButton.setOnClickListener(new FirstRoundStartListener(MainActivity.this));
		// A fresh launch counts as already started, so Start is disabled and onResume, which
		// follows onCreate, starts the timers without a tap; after recreation the saved flag is
		// kept, so a stopped session stays stopped.
		if(savedInstanceState == null) {
			startButtonClicked =true;
		}
		if(startButtonClicked) {
			startButton.setEnabled(false);
		} else {
			startButton.setEnabled(true);
		}
		
		pauseButton = (Button) findViewById(R.id.pauseButton);
		pauseButton.setOnClickListener(new StopClickListener(MainActivity.this));
	
		plusButton = (Button) findViewById(R.id.plusButton);
		plusButton.setOnClickListener(new IncreaseSpeedListener(MainActivity.this));

		minusButton = (Button) findViewById(R.id.minusButton);
		minusButton.setOnClickListener(new DecreaseSpeedListener(MainActivity.this));
		
		startOverButton = (Button) findViewById(R.id.startOverButton);
		startOverButton.setOnClickListener(new ResetClickListener(MainActivity.this));
		
		
		kapalTextView = (TextView) findViewById(R.id.kapalTextId);
		kapalTextView.setText(Html.fromHtml("Synchronize your inhalation and exhalation with the numbers. Inhale/exhale with number 1 and exhale/inhale with number 2. Repeat.<br/>Increase/decrease speed by pressing +/- buttons above."));
		
		
		// Only the bounds override the layout's enabled states; any value between them leaves both
		// buttons as the layout defines them.
		if(progressValue == 0) {
			plusButton.setEnabled(true);
			minusButton.setEnabled(false);
		} else if(progressValue == 2000) {
			plusButton.setEnabled(false);
			minusButton.setEnabled(true);
		}
		initProgressBar();
	}
	
	
	
	
	
	/**
	 * Releases the two preloaded players and the latest cue player; earlier cue players are
	 * released by completionListener.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(soundOne != null) {
			if(soundOne.isPlaying()) {
				soundOne.stop();
			}
			soundOne.release();
			soundOne = null;
		}
		if(soundTwo != null) {
			if(soundTwo.isPlaying()) {
				soundTwo.stop();
			}
			soundTwo.release();
			soundTwo = null;
		}
		if(cueSound!= null) {
			cueSound.release();
			cueSound = null;
		}
	}
	
	
	
	/**
	 * Volume keys change the music stream used by the cue players and are consumed; flag 1 is
	 * FLAG_SHOW_UI.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if( keyCode == KeyEvent.KEYCODE_VOLUME_UP )
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 1);
			return true; // consume.
		}
		else if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN )
		{
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 1);
			return true; // consume.
		}
		else
		{
			return super.onKeyDown( keyCode, event );
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		stopTimers();
	}
	
	
	
	/**
	 * Resumes only a running session, since startTimers itself does not check the flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(startButtonClicked) {
			startTimers();
		}
	}

	/**
	 * Shows the bar at the current speed and starts DelayedHideRunnable on a new thread.
	 */
	public void startProgress() {
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(progressValue);
		new Thread(new DelayedHideRunnable(this)).start();
	}
	
	/**
	 * Each call creates a fresh player that completionListener releases when the clip ends;
	 * cueSound only points at the newest.
	 */
	public void playSound(int id) {
		cueSound = MediaPlayer.create(this,id);
		cueSound.setVolume(1, 1);
		cueSound.setLooping(false);
		cueSound.start();
		cueSound.setOnCompletionListener(completionListener);
	}
	
	/**
	 * No rest time is saved because this activity has no rest phase.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("CURRENTTIMER_SAVE", currentTimer);
		outState.putBoolean("STARTBUTTONCLICKED_SAVE", startButtonClicked);
		outState.putInt("PROGRESS_VALUE_SAVE", progressValue);
		outState.putInt("CURRENTBREATHINGSPEED_VALUE_SAVE", breathingSpeed);
		super.onSaveInstanceState(outState);
	}
}
