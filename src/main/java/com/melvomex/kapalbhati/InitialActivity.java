/*
 * Acts as the app's start screen and controls access through a trial period. onCreate loads or
 * creates an install record in InstallDao and makes sure default preferences exist. It then shows
 * the exercise buttons in most cases. For an unpaid install past day 8, it starts in-app billing
 * setup through BillingHelper when a network is present, or shows an expiry dialog when offline
 * past day 21. checkTrial maps elapsed days to warning, grace and expiry dialogs, while
 * launchPurchase, recordPurchase and the listener fields connect the purchase flow back to the
 * install record.
 */
package com.melvomex.kapalbhati;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvomex.kapalbhati.billing.BillingHelper;
import com.melvomex.kapalbhati.billing.util.OnConsumeFinishedListener;
import com.melvomex.kapalbhati.billing.util.OnIabPurchaseFinishedListener;
import com.melvomex.kapalbhati.billing.util.OnQueryInventoryFinishedListener;
import com.melvomex.kapalbhati.billing.util.Purchase;
import com.melvomex.kapalbhati.db.InstallDao;
import com.melvomex.kapalbhati.db.InstallInfo;
import com.melvomex.kapalbhati.ui.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InitialActivity extends FragmentActivity {
	
	BillingHelper billingHelper = null;
	private String licenseKey = null;
	private InstallDao trialDatabase = null; // Install date database

	private InstallInfo trialRecord = null; // Install data record
	/**
	 * Equals 24 × 60 × 60 × 1000 milliseconds, used to turn a date difference into whole days.
	 */
	private final int millisPerDay = 86400000;
	private static final int LAUNCH_SETTINGS_ACTIVITY_CODE = 1;
	private Button exitButton = null;
	private Button helpButton = null;
	private ImageButton startExerciseButton = null;
	private Button logButton = null;
	private AlertDialog trialDialog = null;
	private Button settingsButton = null;
	private boolean purchaseInProgress = false;

	void setPurchaseInProgress(boolean inProgress) {
		purchaseInProgress = inProgress;
	}

	/**
	 * Makes the start button visible and the exit button gone, then attaches new listeners to the
	 * start, log, settings and help buttons. Calling it again just replaces those listeners.
	 */
	final void showMainButtons() 
	{
		setExerciseButtonsVisible(true);
		startExerciseButton = (ImageButton) findViewById(R.id.startExerciseButton);
		startExerciseButton.setOnClickListener(new StartExerciseClickListener(
				this));
		logButton = (Button) findViewById(R.id.logButton);
		logButton.setOnClickListener(new LogClickListener(this));
		
		// set up settings button
		settingsButton = (Button) findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new OpenSettingsListener(this));
		// set up help button
		helpButton = (Button) findViewById(R.id.helpButton);
		helpButton.setOnClickListener(new OpenHelpListener(this));
	}
	
	/**
	 * Day ranges from getTrialDaysElapsed: 0 to 8 show the main buttons directly; 9 to 14 show a
	 * warning with Buy and Buy Later; 15 to 21 show a grace-period notice; above 21 shows an
	 * expiry dialog whose only other button is Cancel. The dialogs themselves never call
	 * showMainButtons; what follows depends on their listener classes.
	 */
	final void checkTrial() 
	{
		int daysSinceInstallDate = getTrialDaysElapsed();
		if (daysSinceInstallDate > 21) // trial over
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					InitialActivity.this);
			builder.setMessage(
							 "Your free trial has expired. Please buy the application to continue using it.")
					.setTitle("Trial Expired");
			// add button 1
			builder.setPositiveButton("Buy",
					new ExitDialogConfirmListener(this));
			builder.setNegativeButton("Cancel",
					new NoOpDialogListener(this));
			trialDialog = builder.create();
			trialDialog.show();
		} 
		else if (daysSinceInstallDate > 14) // give extra time with warning
		{
			// daysLeft runs from 6 down to 0 here. Day 16 gives 5 "courtsey days left", day 20
			// gives 1 "courtsey day left", and day 21 gives 0, the "expire today" text.
			int daysLeft = 21 - daysSinceInstallDate;
			AlertDialog.Builder builder = new AlertDialog.Builder(
					InitialActivity.this);
			if (daysLeft == 7) 
			{
				builder.setMessage(
								"Your free trial has expired. We have as a courtsey given you "
										+ daysLeft
										+ " extra free days. Please buy the application by pressing Buy.")
						.setTitle("Trial Expired");
			} 
			else if (daysLeft > 1) 
			{
				builder.setMessage(
								"Your free trial has expired. You have "
										+ daysLeft
										+ " courtsey days left. Please buy the application by pressing Buy.")
						.setTitle("Trial Expired");
			} 
			else if (daysLeft == 1) 
			{
				builder.setMessage(
								"Your free trial has expired. You have "
										+ daysLeft
										+ " courtsey day left. Please buy the application by pressing Buy.")
						.setTitle("Trial Expired");
			} 
			else 
			{
				builder.setMessage(
								"Your free trial has expired. You extra courtsey days will expire today. Please buy the application by pressing Buy.")
						.setTitle("Trial Expired");
			}
			// add button 2
			builder.setPositiveButton("Buy",
					new RetryDialogListener(this));
			builder.setNegativeButton("Buy Later",
					new StartTrialDialogListener(this));
			// This local variable shadows the trialDialog field, which is assigned only in the
			// expired branch above.
			AlertDialog trialDialog = builder.create();
			trialDialog.show();
		} 
		else if (daysSinceInstallDate > 8) // give second warning
		{
			// daysLeft runs from 5 down to 0 here. Day 9 gives "5 days", day 13 gives "1 day", and
			// day 14 gives 0, the "expire today" text.
			int daysLeft = 14 - daysSinceInstallDate;
			AlertDialog.Builder builder = new AlertDialog.Builder(
					InitialActivity.this);
			if (daysLeft > 1) 
			{
				builder.setMessage(
							 "Your free trial will expire in "
								+ daysLeft
								+ " days. Please buy the application by pressing Buy.")
						.setTitle("Trial Expired");
			}
			else if (daysLeft == 1) 
			{
				builder.setMessage(
							 "Your free trial will expire in "
								+ daysLeft
								+ " day. Please buy the application by pressing Buy.")
						.setTitle("Trial Expired");
			} 
			else 
			{
				builder.setMessage(
						 "Your free trial will expire today. Please buy the application by pressing Buy.")
					.setTitle("Trial Expired");
			}
			// add button 2
			builder.setPositiveButton("Buy",
					new QuitDialogListener(this));
			builder.setNegativeButton("Buy Later",
					new ContinueTrialDialogListener(this));
			AlertDialog trialDialog = builder.create();
			trialDialog.show();
		} 
		else 
		// show initial buttons 
		{
			showMainButtons();
		}
	}

	/**
	 * Counts whole days since the stored install date. The "yyyy-MM-dd" string parses to local
	 * midnight of that day, and the millisecond difference to now is divided by millisPerDay with
	 * integer truncation. For example, an install dated ten days back, checked at 15:00 today,
	 * gives about 10.6 days and returns 10; on the install day itself the result is 0.
	 */
	private int getTrialDaysElapsed() 
	{
		String installDate = trialRecord.getInstallDate();
		Calendar date = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("yyyy-MM-dd");
		Date today = date.getTime();
		Date installDateValue = null;
		try 
		{
			installDateValue = sdf.parse(installDate);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		long diff = today.getTime() - installDateValue.getTime();
		return (int) (diff / millisPerDay);
	}

	final void launchPurchase() 
	{
		// Starts the purchase with product id "kapalbhati", request code 10001 and an empty
		// developer payload. The result comes back through onActivityResult, which hands it to
		// billingHelper.handleActivityResult before it reaches inventoryListener.
		String payload = "";
		billingHelper.launchPurchaseFlow(this, "kapalbhati",
				10001, inventoryListener, payload);
	}

	/**
	 * Listener fields like this one are created during construction, before onCreate runs, and
	 * each keeps a reference to this activity.
	 */
	OnQueryInventoryFinishedListener setupListener = new InventoryQueryListener(
			this);

	final void recordPurchase() // update database on successful purchase
	{
		// Builds a new record instead of changing the trialRecord field, so the field keeps the
		// old date and paid flag. In the database, the install date becomes the purchase day and
		// paid becomes "Y".
		InstallInfo trialRecord = new InstallInfo();
		Calendar date = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("yyyy-MM-dd");
		String installDate = sdf.format(date.getTime());
		trialRecord.setInstallDate(installDate);
		trialRecord.setPaid("Y");
		trialDatabase.updateInstallInfo(trialRecord);
	}

	OnQueryInventoryFinishedListener purchaseListener = new ConsumeOwnedListener(
			this);

	private InstallInfo loadTrialRecord() {
		return trialDatabase.loadInstallInfo();
	}

	OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);

	OnIabPurchaseFinishedListener inventoryListener = new PurchaseFinishedListener(this);

	/**
	 * Verifies the developer payload of a purchase.
	 */
	boolean handlePurchaseResult(Purchase purchase) 
	{
		purchase.getDeveloperPayload();
		return true;
	}

	void showError(String message) 
	{
		Log.e("InitialActivity",
				"**** TrivialDrive Error: " + message);
		showMessage("Error: " + message);
	}

	/**
	 * The start and exit buttons are always toggled in opposite directions, so exactly one of the
	 * two is visible.
	 */
	void setExerciseButtonsVisible(boolean visible) 
	{
		findViewById(R.id.startExerciseButton).setVisibility(
				visible ? View.VISIBLE : View.GONE);
		findViewById(R.id.exitButton).setVisibility(
				visible ? View.GONE : View.VISIBLE);
	}

	void showMessage(String message) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
		dlgAlert.setMessage(message);
		// A null listener on the OK button means tapping it just dismisses the dialog.
		dlgAlert.setNeutralButton("OK", null);
		dlgAlert.create().show();
	}

	/**
	 * ensure that the return call is processed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Pass on the activity result to the helper for handling
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// licenseKey starts null on every new instance, so the three parts from AppUtils are
		// joined once per instance for use by BillingHelper.
		if ( licenseKey == null )
		{
			licenseKey = new StringBuffer(AppUtils.getLicenseKeyA()).append(AppUtils.getLicenseKeyB()).append(AppUtils.getLicenseKeyC()).toString();
		}
		setContentView(R.layout.activity_initial);
		exitButton = (Button) findViewById(R.id.exitButton);
		exitButton.setOnClickListener(new FinishClickListener(
				this));
		trialDatabase = new InstallDao(this);
		TextView mainText = (TextView) findViewById(R.id.mainTextId);
		mainText.setText(Html.fromHtml("The word Kapalbhati is made up of two words, Kapal meaning skull and Bhati means shining." +
				"<br/> This is a 5 minute exercise with 3 minutes of Kapalbhati and 2 minutes of rest and holding breath. " +
				"<br/>The duration,rounds, etc. can be increased/decreased by going to settings.")); 
		// A null record means the first run: today's date is saved as the install date with paid
		// "N", which starts the trial count.
		trialRecord = loadTrialRecord();
		if (trialRecord == null) {
			trialRecord = new InstallInfo();
			// create trial db record
			Calendar date = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat();
			sdf.applyPattern("yyyy-MM-dd");
			String installDate = sdf.format(date.getTime());
			trialRecord.setInstallDate(installDate);
			trialRecord.setPaid("N");
			trialDatabase.saveInstallInfo(trialRecord);
		}
		// get preferences and use default if not available
		int preferenceValue = AppUtils.loadInt(getApplicationContext(), "NO_OF_ROUNDS", -1);
		// -1 marks a missing NO_OF_ROUNDS preference, which is taken to mean no defaults have been
		// written yet, so all defaults are set.
		if ( preferenceValue == -1 ) 
		{
			AppUtils.setDefaultPreferences(getApplicationContext());
		}
		int daysSinceInstallDate = getTrialDaysElapsed();
		// Paid installs, installs up to day 8, and offline installs on days 9 to 21 all get the
		// main buttons directly. Only online unpaid installs past day 8 go through billing setup,
		// and offline ones past day 21 get a dialog with just OK.
		if (trialRecord.getPaid().equals("Y")) 
		{
			showMainButtons();
		} 
		else if (daysSinceInstallDate <= 8) 
		// within trial period
		{
			showMainButtons();
		} 
		else // trial period expired check inApp 
		{
			// check for connection
			if (AppUtils.isNetworkConnected(this))
			{
				// if connection establish connection and proceed.
				// create a helper and connect to billing service
				billingHelper = new BillingHelper(this,
						licenseKey);
				// The outcome of setup is reported to BillingSetupCallback rather than returned
				// here.
				billingHelper
					.startSetup(new BillingSetupCallback(
							this));
			}
			else if (daysSinceInstallDate > 21) // trial over
			// no connection
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						InitialActivity.this);
				builder.setMessage(
								 "Your free trial has expired. Please buy the application to continue using it. You have no connection at this time. Please buy when you have Connection.")
						.setTitle("Trial Expired");
				// add button 1
				builder.setPositiveButton(android.R.string.ok,
						new ExitDialogListener(this));
				trialDialog = builder.create();
				trialDialog.show();
			} 
			else 
			{
				showMainButtons();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// No menu is inflated, so the options menu stays empty even though onOptionsItemSelected
		// handles menu_settings.
		return true;
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Both resources are released and their fields nulled, so later code cannot reach a
		// disposed helper or a closed database through them.
		if (billingHelper != null) 
		{
			billingHelper.dispose();
			billingHelper = null;
		}
		if (trialDatabase != null) 
		{
			trialDatabase.close();
			trialDatabase = null;
		}
	}

	@Override	        
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	        case R.id.menu_settings:
	        {
	        	Intent intent = new Intent(this, ShowSettingsActivity.class);
	    	    // Request code 1 comes back through onActivityResult, which offers it to the
	    	    // billing helper before passing it to the superclass.
	    	    startActivityForResult(intent, LAUNCH_SETTINGS_ACTIVITY_CODE);
	        }
	        break;
	        default:
	        break;
	    }
	    return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
