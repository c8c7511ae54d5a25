/*
 * Checks the start screen's trial and purchase gate by writing an install record of a chosen age,
 * launching the app through StartScreen and reading back the printed screen, the saved record and
 * the preferences. The billing calls go to BillingHelper, whose static owned and forSale
 * collections each test fills to choose the store's answers. The expected texts follow the day
 * ranges the app uses: no dialog up to day 8, a countdown from day 9 to 14, courtesy days from 15
 * to 21, and a blocking dialog from 22.
 */
package com.melvomex.kapalbhati.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.melvomex.kapalbhati.HelpActivity;
import com.melvomex.kapalbhati.HistoryDisplayActivity;
import com.melvomex.kapalbhati.InitialActivity;
import com.melvomex.kapalbhati.MainActivity;
import com.melvomex.kapalbhati.R;
import com.melvomex.kapalbhati.ShowSettingsActivity;
import com.melvomex.kapalbhati.StartScreen;
import com.melvomex.kapalbhati.billing.util.Purchase;
import com.melvomex.kapalbhati.db.InstallDao;
import com.melvomex.kapalbhati.db.InstallInfo;
import com.melvomex.kapalbhati.ui.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start screen's trial and purchase gate, reached by ageing the install record. */
@RunWith(RobolectricTestRunner.class)
public class TrialGateTest {
	/**
	 * The four main buttons in screen order, each clickable text in brackets as
	 * StartScreen.describe prints it.
	 */
	private static final String MAIN_BUTTONS = "(Start Exercise)\n(Log)\n(Settings)\n(Help)\n";
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * owned and forSale are static, so they can outlast a test; clearing them keeps one test's
	 * purchase from unlocking the next test's app.
	 */
	@After
	public void closeStore() {
		BillingHelper.owned.clear();
		BillingHelper.forSale.clear();
	}

	/**
	 * Formats today minus daysAgo in the pattern the install record holds; with 0 it gives the
	 * date a first launch is expected to save.
	 */
	private static String day(int daysAgo) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_YEAR, -daysAgo);
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}

	/**
	 * Opens a new dao on each call and closes it, so every read sees what the app has written
	 * since.
	 */
	private InstallInfo record() {
		InstallDao dao = new InstallDao(context);
		InstallInfo info = dao.loadInstallInfo();
		dao.close();
		return info;
	}

	/** Launches the app with an install record of that age. */
	private InitialActivity launchInstalled(int daysAgo, String paid) throws Exception {
		InstallInfo info = new InstallInfo();
		info.setInstallDate(day(daysAgo));
		info.setPaid(paid);
		InstallDao dao = new InstallDao(context);
		// A second launch within one test finds the record the first one left, so it must be
		// updated rather than saved again.
		if (dao.loadInstallInfo() == null) {
			dao.saveInstallInfo(info);
		} else {
			dao.updateInstallInfo(info);
		}
		dao.close();
		return StartScreen.launch();
	}

	private static void click(int button) {
		// Idling the main looper lets the click's posted work run before the screen is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchSavesTheInstallAndDefaultsOnce() throws Exception {
		StartScreen.launch();
		assertEquals(day(0), record().getInstallDate());
		assertEquals("N", record().getPaid());
		assertEquals(3, AppUtils.loadInt(context, "NO_OF_ROUNDS", -1));
		assertEquals(60, AppUtils.loadInt(context, "KAPALBHATI_TIME", -1));
		assertEquals(15, AppUtils.loadInt(context, "REST_TIME", -1));
		assertEquals(30, AppUtils.loadInt(context, "HOLD_TIME", -1));

		// Changing a value between the launches shows that a second launch keeps it, and keeps the
		// install date too, rather than writing defaults again.
		AppUtils.saveInt(context, "NO_OF_ROUNDS", 5);
		StartScreen.launch();
		assertEquals(5, AppUtils.loadInt(context, "NO_OF_ROUNDS", -1));
		assertEquals(day(0), record().getInstallDate());
	}

	@Test
	public void mainButtonsOpenTheirScreensOnTheLastTrialDay() throws Exception {
		// At 8 days the app still opens straight to its buttons, with no dialog.
		InitialActivity activity = launchInstalled(8, "N");
		String screen = StartScreen.screen(activity);
		assertTrue(screen, screen.contains(MAIN_BUTTONS) && !screen.contains("dialog:"));
		int[] buttons = { R.id.startExerciseButton, R.id.logButton, R.id.settingsButton, R.id.helpButton };
		Class<?>[] screens = { MainActivity.class, HistoryDisplayActivity.class,
				ShowSettingsActivity.class, HelpActivity.class };
		// Each click should start the activity at the same index, read as the next started
		// activity.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void eachTrialDayShowsItsDialog() throws Exception {
		// Pairs of record age and the dialog text expected; shorter entries are prefixes, since
		// the check uses contains.
		Object[][] days = {
				{ 9, "Your free trial will expire in 5 days. Please buy the application by pressing Buy.\n(Buy Later)\n(Buy)" },
				{ 13, "Your free trial will expire in 1 day. Please" },
				{ 14, "Your free trial will expire today. Please" },
				{ 15, "Your free trial has expired. You have 6 courtsey days left. Please buy the application by pressing Buy.\n(Buy Later)\n(Buy)" },
				{ 20, "Your free trial has expired. You have 1 courtsey day left. Please" },
				{ 21, "Your free trial has expired. You extra courtsey days will expire today. Please" },
				{ 22, "Your free trial has expired. Please buy the application to continue using it.\n(Cancel)\n(Buy)" } };
		for (Object[] day : days) {
			String screen = StartScreen.screen(launchInstalled((Integer) day[0], "N"));
			assertTrue(screen, screen.contains("dialog:\nTrial Expired\n" + day[1]));
			assertFalse(screen, screen.contains("(Start Exercise)"));
		}
	}

	@Test
	public void buyLaterOpensTheMainButtons() throws Exception {
		// 11 falls in the countdown and 18 in the courtesy days, and in both the negative button
		// is Buy Later.
		for (int daysAgo : new int[] { 11, 18 }) {
			InitialActivity activity = launchInstalled(daysAgo, "N");
			click(DialogInterface.BUTTON_NEGATIVE);
			assertTrue(StartScreen.screen(activity).endsWith(MAIN_BUTTONS));
		}
	}

	@Test
	public void buyingFromTheStandInFailsAndKeepsTheGate() throws Exception {
		InitialActivity activity = launchInstalled(11, "N");
		// forSale is empty, so the purchase flow reports code 3 and the app shows it as an error.
		click(DialogInterface.BUTTON_POSITIVE);
		String screen = StartScreen.screen(activity);
		assertTrue(screen, screen.contains(
				"dialog:\nError: Error purchasing: Billing service unavailable (response 3)\n(OK)"));
		assertFalse(screen, screen.contains("(Start Exercise)"));
		assertEquals("N", record().getPaid());
	}

	@Test
	public void expiredCancelLeavesOnlyExitWhichCloses() throws Exception {
		InitialActivity activity = launchInstalled(30, "N");
		// At 30 days the negative button is Cancel.
		click(DialogInterface.BUTTON_NEGATIVE);
		String screen = StartScreen.screen(activity);
		assertTrue(screen, screen.endsWith("(Log)\n(Settings)\n(Help)\n(Exit)\n"));
		assertFalse(screen, screen.contains("(Start Exercise)"));
		activity.findViewById(R.id.exitButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anOwnedPurchaseUnlocksTheApp() throws Exception {
		// The inventory query returns this purchase, so the app records paid as Y and skips the
		// gate even at 30 days.
		BillingHelper.owned.put("kapalbhati", new Purchase("kapalbhati", ""));
		String screen = StartScreen.screen(launchInstalled(30, "N"));
		assertTrue(screen, screen.endsWith(MAIN_BUTTONS));
		assertEquals("Y", record().getPaid());
	}

	@Test
	public void aSuccessfulPurchaseThanksAndUnlocksForGood() throws Exception {
		// With the sku for sale, the purchase flow succeeds and also puts the purchase in owned.
		BillingHelper.forSale.add("kapalbhati");
		InitialActivity activity = launchInstalled(30, "N");
		click(DialogInterface.BUTTON_POSITIVE);
		String screen = StartScreen.screen(activity);
		assertTrue(screen, screen.contains(MAIN_BUTTONS + "dialog:\nThank you for buying!\n(OK)"));
		assertEquals("Y", record().getPaid());

		AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
		// Emptying owned leaves only the saved Y to unlock the relaunch; the identity check shows
		// no new alert was shown.
		BillingHelper.owned.clear();
		assertTrue(StartScreen.screen(StartScreen.launch()).contains(MAIN_BUTTONS));
		assertTrue(thanks == ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutAConnectionOnlyTheExpiredTrialStops() throws Exception {
		// A null active network means the device has no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Day 21, the last courtesy day, still opens the buttons without a dialog when offline.
		String screen = StartScreen.screen(launchInstalled(21, "N"));
		assertTrue(screen, screen.endsWith(MAIN_BUTTONS));

		InitialActivity activity = launchInstalled(22, "N");
		screen = StartScreen.screen(activity);
		assertTrue(screen, screen.contains("dialog:\nTrial Expired\nYour free trial has expired. Please buy the "
				+ "application to continue using it. You have no connection at this time. Please buy when you have Connection.\n(OK)"));
		// The offline dialog's only button, OK, closes the app.
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
