package com.melvomex.kapalbhati.db;

/**
 * One logged session; its text is what the history list shows.
 */
public class HistoryItem {
	final long id;
	private final String text;

	HistoryItem(long id, String text) {
		this.id = id;
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
