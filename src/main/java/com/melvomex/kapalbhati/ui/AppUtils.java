package com.melvomex.kapalbhati.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.melvomex.kapalbhati.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared helpers: saved settings, the connection check, the spoken count sounds and dialogs.
 */
public class AppUtils {

	/** Seconds left mapped to the sound that speaks them; only these seconds are announced. */
	public static final Map<Integer, Integer> roundSoundMap = new HashMap<Integer, Integer>();

	static {
		roundSoundMap.put(1, R.raw.one);
		roundSoundMap.put(2, R.raw.two);
	}

	public static int loadInt(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}

	public static void saveInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	/** Rounds 3, Kapalbhati time 60 s, rest 15 s, hold 30 s. */
	public static void setDefaultPreferences(Context context) {
		saveInt(context, "NO_OF_ROUNDS", 3);
		saveInt(context, "KAPALBHATI_TIME", 60);
		saveInt(context, "REST_TIME", 15);
		saveInt(context, "HOLD_TIME", 30);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Shader createGradient(float centerX, float centerY, float radius) {
		return new RadialGradient(centerX, centerY, radius, Color.WHITE,
				Color.parseColor("#4FC3F7"), Shader.TileMode.CLAMP);
	}

	public static void showMessage(String message, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		builder.create().show();
	}

	/* The three parts of the store's public key. No key is in this source: the parts are empty. */
	public static String getLicenseKeyA() {
		return "";
	}

	public static String getLicenseKeyB() {
		return "";
	}

	public static String getLicenseKeyC() {
		return "";
	}
}
