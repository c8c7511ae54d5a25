package com.melvomex.kapalbhati;

/**
 * Callback for a value picked for a setting, identified by the setting's key.
 */
public interface ConsumeCallback {
	void consumeValue(String key, int value);
}
