/*
 * Wraps a NumberPicker in an alert dialog. The picker holds indexes 0 to n-1, and those indexes
 * are shown as the labels min, min+step, up to max. configure must run before show, because it
 * sets the title, callback and labels. OK maps the chosen index back to min + index * step and
 * hands that value to the callback with the key.
 */
package com.melvomex.kapalbhati.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.melvomex.kapalbhati.ConsumeCallback;

/**
 * Picks a setting from min to max in steps; OK hands the key and the picked value to the callback.
 */
public class NumberPickerDialog implements DialogInterface.OnClickListener {
	private final Context context;
	private final NumberPicker picker;
	private String key;
	private int min;
	private int step;
	private String title;
	private ConsumeCallback callback;

	public NumberPickerDialog(Context context) {
		this.context = context;
		picker = new NumberPicker(context);
	}

	public void configure(String key, int value, int min, int max, int step, String title,
			boolean wrapSelectorWheel, ConsumeCallback callback) {
		this.key = key;
		this.min = min;
		this.step = step;
		this.title = title;
		this.callback = callback;
		// Example: min 30, max 300, step 5 gives 270 / 5 + 1 = 55 labels, from 30 to 300. A value
		// of 60 then selects index (60 - 30) / 5 = 6.
		String[] labels = new String[(max - min) / step + 1];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = String.valueOf(min + i * step);
		}
		picker.setMinValue(0);
		picker.setMaxValue(labels.length - 1);
		picker.setDisplayedValues(labels);
		picker.setValue((value - min) / step);
		picker.setWrapSelectorWheel(wrapSelectorWheel);
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle(title).setView(picker)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.consumeValue(key, min + picker.getValue() * step);
	}
}
