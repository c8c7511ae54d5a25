/*
 * Runs the rest-and-hold phase between rounds. It adds a HoldCountView drawing view to the layout
 * and reads hold time, rest time and round count from preferences. A countdown tick is driven by
 * posting HoldCountdownRunnable on a Handler; the tick is posted in onResume and removed in
 * onPause, so the countdown stops while the screen is not in front. The remaining restTime and
 * holdTime survive recreation through the instance-state bundle, and sounds play through a
 * MediaPlayer that is released in onDestroy.
 */
package com.melvomex.kapalbhati;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvomex.kapalbhati.ui.AppUtils;

public class HoldActivity extends Activity
{
	HoldCountView animationView = null;

	LinearLayout holdLayout = null;

	int defaultHoldTime = -1;

	/**
	 * Initialised from defaultHoldTime while that is still -1. The real hold and rest times arrive
	 * from preferences in onCreate.
	 */
	int holdTime = defaultHoldTime;

	int defaultRestTime = -1;

	int restTime = defaultRestTime;

	String holdMessage;

	private boolean running = true;

	Handler handler = new Handler();
	/**
	 * Milliseconds before the first tick after each resume.
	 */
	long tickDelay = 1000;
	private MediaPlayer mediaPlayer = null;
	
	int currentRound = -1;

	/**
	 * One listener instance is shared by every player created in playSound.
	 */
	MediaPlayer.OnCompletionListener completionListener = new HoldPlayerReleaseListener(
			this);
	private AudioManager audioManager;
	private TextView restText;
    
    /**
     * this method plays an audio file from the resource folder
     * 
     * @param resId
     */
    public void playSound(int resId) 
    {
    	// Every call creates a new player and stores it in the field. The shared completion
    	// listener is attached only after playback has started.
    	mediaPlayer = MediaPlayer.create(HoldActivity.this, resId);
	    mediaPlayer.setVolume(1.0f, 1.0f);
    	mediaPlayer.setLooping(false);
	    mediaPlayer.start();
	    mediaPlayer.setOnCompletionListener(completionListener);
    }
    
    @Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hold);
		audioManager = (AudioManager) getSystemService (AUDIO_SERVICE);
		// find the top level layout
		holdLayout = (LinearLayout) findViewById(R.id.drawingHoldLayout);
		animationView = new HoldCountView(this, this);
		// add the drawing view to the layout
		holdLayout.addView(animationView);

		// read preference values
		defaultHoldTime = AppUtils.loadInt(
				getApplicationContext(), "HOLD_TIME", 30);
		holdTime = defaultHoldTime;
		// Built from the preference value before any saved state is read, so the message always
		// shows the configured hold time rather than a restored remainder.
		holdMessage = "Hold breath for " + holdTime + " seconds.";
		defaultRestTime = AppUtils.loadInt(
				getApplicationContext(), "REST_TIME", 15);
		restTime = defaultRestTime;
		
		Bundle data = getIntent().getExtras();
		if ( data != null )
		{
			// -1 marks the extra as absent, which leaves currentRound at its initial -1.
			int currentRoundValue = data.getInt("CURRENT_KAPALBHATI_ROUND", -1);
			if ( currentRoundValue != -1 )
			{
				currentRound = currentRoundValue;
			}
		}
		int noOfRounds = AppUtils.loadInt(
				getApplicationContext(), "NO_OF_ROUNDS", 3);
		// Both numbers are shown one less than their stored values. With currentRound 2 and three
		// rounds, the title reads "Hold Round 1 of 2".
		setTitle("Hold Round " + (currentRound - 1) + " of " + (noOfRounds - 1));
		
		if ( savedInstanceState != null )
		{
			// Restored values overwrite the preference-based times, so a recreated screen
			// continues the countdown from where it stopped.
			restTime = savedInstanceState.getInt("RESTTIME_SAVE");
			holdTime = savedInstanceState.getInt("HOLDTIME_SAVE");
		}
		restText = (TextView) findViewById(R.id.restTextId);
		restText.setText(Html.fromHtml(
				"<b><u>Rest</u></b><br/>" + 
				"<b>Breathe Normally</b><br/>After rest, Inhale and hold your breath."));
		// Keeps the display switched on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// release the media player
		if ( mediaPlayer != null )
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private Runnable tickRunnable = new HoldCountdownRunnable(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean eventConsumed = true;
	    // Volume keys adjust the music stream with the system volume UI shown and report the event
	    // as consumed. Every other key goes to the default handling.
	    if ( keyCode == KeyEvent.KEYCODE_VOLUME_UP)
	    {
	    	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	    }
	    else if ( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
	    {
	    	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	    }
	    else
	    {
	    	eventConsumed = super.onKeyDown(keyCode, event);
	    }
	    return eventConsumed;
	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(tickRunnable);
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Only one tick is posted here; any further ticks depend on the runnable posting itself
		// again.
		handler.postDelayed(tickRunnable, tickDelay);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// These keys must match the ones read back in onCreate.
		outState.putInt("RESTTIME_SAVE", restTime);
		outState.putInt("HOLDTIME_SAVE", holdTime);
		super.onSaveInstanceState(outState);
	}
}
