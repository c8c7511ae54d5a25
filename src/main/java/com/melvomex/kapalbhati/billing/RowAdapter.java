package com.melvomex.kapalbhati.billing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * List rows of a label with its current value underneath. The values array is read on every
 * redraw, so changing it and calling notifyDataSetChanged shows the new value.
 */
public class RowAdapter extends ArrayAdapter<String> {
	private final String[] values;

	public RowAdapter(Context context, String[] labels, String[] values) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, labels);
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(android.R.id.text2)).setText(values[position]);
		return row;
	}
}
