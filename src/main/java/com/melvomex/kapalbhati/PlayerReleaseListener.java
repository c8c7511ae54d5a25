/*
 * Completion callback that stops the MediaPlayer if it is still playing and then releases it,
 * after which it cannot be reused.
 */
package com.melvomex.kapalbhati;

import android.media.MediaPlayer;

class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
	final MainActivity activity;

	PlayerReleaseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp.isPlaying()) {
			mp.stop();
		}
		mp.release();
	}
}
