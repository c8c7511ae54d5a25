/*
 * Loads the four session settings from AppUtils, formats them into itemValues for RowAdapter
 * beside their labels, and opens a NumberPickerDialog when a row is tapped. Each picker gets the
 * preference key, the current value, the bounds and step, and this activity as its callback; the
 * chosen value comes back through consumeValue, which saves it, reloads the fields and refreshes
 * the list. The keys are the ones KapalActivity and MainActivity read, so a change applies from
 * their next fresh start.
 */
package com.melvomex.kapalbhati;

import android.app.ListActivity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.melvomex.kapalbhati.billing.RowAdapter;
import com.melvomex.kapalbhati.ui.AppUtils;
import com.melvomex.kapalbhati.ui.NumberPickerDialog;

/**
 * Lists the four session settings and persists each value picked from NumberPickerDialog, received
 * through consumeValue.
 */
public class ShowSettingsActivity extends ListActivity implements
ConsumeCallback {

	private RowAdapter settingsAdapter;
	/**
	 * Order must match the index constants below; the ranges in the labels match the picker bounds
	 * in onListItemClick, e.g. 30 to 300 seconds for the time.
	 */
	private String[] items = new String[] { "No. of Rounds (2-5)",
			"Kapalbhati Time  (30 Seconds -5 Minutes)",
			"Rest Time  (5-60) Seconds", "Hold Breath (15-60) Seconds", };

	private static int roundsIndex = 0;
	private static int timeIndex = 1;
	private static int restIndex = 2;
	private static int holdIndex = 3;
	

	private int numberOfRounds;
	private int kapalbhatiTime;
	private int restTime;
	private int holdTime;
	/**
	 * Passed to RowAdapter in onCreate and then updated in place by consumeValue before
	 * notifyDataSetChanged.
	 */
	private String[] itemValues = new String[4];
	
	/**
	 * Defaults 3, 60, 15 and 30 apply until a value is saved; KapalActivity reads KAPALBHATI_TIME
	 * with default -1 instead.
	 */
	private void loadSettings() {
		numberOfRounds = AppUtils.loadInt(getApplicationContext(),
				"NO_OF_ROUNDS", 3);
		kapalbhatiTime = AppUtils.loadInt(getApplicationContext(),
				"KAPALBHATI_TIME", 60);
		restTime = AppUtils.loadInt(getApplicationContext(),
				"REST_TIME", 15);
		holdTime = AppUtils.loadInt(getApplicationContext(),
				"HOLD_TIME", 30);
	}
	
	
	
	/**
	 * Saves first, then reloads so the field passed to the next picker is the new value. Example:
	 * KAPALBHATI_TIME 75 gives 1 and 15, shown as 01:15; rounds show as a plain number. An unknown
	 * key is still saved before the message is shown.
	 */
	@Override
	 public void consumeValue(String key, int value) {
		 AppUtils.saveInt(getApplicationContext(), key, value);
		 loadSettings();
	    	if(key.equals("KAPALBHATI_TIME")) { 
	    		int minutes = value / 60;
				int seconds = value % 60;
	    		itemValues[timeIndex] = String.format("%02d:%02d", minutes, seconds);
	    	} else if (key.equals("NO_OF_ROUNDS")) {
	    		itemValues[roundsIndex] = String.valueOf(value);
	    	} else if (key.equals("REST_TIME")) {
	    		int minutes = value / 60;
				int seconds = value % 60;
	    		itemValues[restIndex] = String.format("%02d:%02d", minutes, seconds);
	    	} else if(key.equals("HOLD_TIME")) {
	    		int minutes = value / 60;
				int seconds = value % 60;
	    		itemValues[holdIndex] = String.format("%02d:%02d", minutes, seconds);
	    	} else {
	    		AppUtils.showMessage("Invalid key passed in updateResult", ShowSettingsActivity.this);
	    	}
	    	settingsAdapter.notifyDataSetChanged();
	    }
	
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.show_settings_layout);
		
		PreferenceManager
				.getDefaultSharedPreferences(this);
		loadSettings();
		itemValues[roundsIndex] = String.valueOf(numberOfRounds);
		// Example: the default 60 seconds shows as 01:00.
		int minutes = kapalbhatiTime / 60;
		int seconds = kapalbhatiTime % 60;
		itemValues[timeIndex] = String.format("%02d:%02d", minutes, seconds);
		
		int restMinutes = restTime / 60;
		int restSeconds = restTime % 60;
		itemValues[restIndex] = String.format("%02d:%02d", restMinutes, restSeconds);
		
		
		int holdMinutes = holdTime / 60;
		int holdSeconds = holdTime % 60;
		itemValues[holdIndex] = String.format("%02d:%02d", holdMinutes, holdSeconds);
		
		settingsAdapter = new RowAdapter(this, items, itemValues);
		setListAdapter(settingsAdapter);
	}
	
	
	
	/**
	 * Each configure call passes key, current value, minimum, maximum and step, e.g. REST_TIME
	 * from 5 to 60 in steps of 5; positions outside 0 to 3 do nothing.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (position == roundsIndex) {
			// Number of Rounds
			NumberPickerDialog picker = new NumberPickerDialog(
					ShowSettingsActivity.this);
			picker.configure("NO_OF_ROUNDS",
					numberOfRounds, 2, 5, 1, "Number of Rounds", false,ShowSettingsActivity.this);
			picker.show();
		} else if (position == timeIndex) {
			// Kapalbhati Stage Time
			NumberPickerDialog picker = new NumberPickerDialog(
					ShowSettingsActivity.this);
			picker.configure("KAPALBHATI_TIME",
					kapalbhatiTime, 30, 300, 5, "Kapalbhati Time\n   (Each Round)", false,ShowSettingsActivity.this);
			picker.show();
		} else if (position == restIndex) {
			// Rest Time
			NumberPickerDialog picker = new NumberPickerDialog(
					ShowSettingsActivity.this);
			picker.configure("REST_TIME",
					restTime, 5, 60, 5, "Rest Time", false, ShowSettingsActivity.this);
			picker.show();
		} else if(position == holdIndex) {
			NumberPickerDialog picker = new NumberPickerDialog(
					ShowSettingsActivity.this);
			picker.configure("HOLD_TIME",
					holdTime, 15, 60, 5, "HoldTime", false,  ShowSettingsActivity.this);
			picker.show();
		}
	}

}
