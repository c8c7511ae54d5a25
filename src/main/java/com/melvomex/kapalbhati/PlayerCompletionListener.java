/*
 * Stops the finished player if it still reports playing and releases it, so the new player
 * playSound creates for each cue is freed after its clip.
 */
package com.melvomex.kapalbhati;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final KapalActivity activity;

    PlayerCompletionListener(final KapalActivity activity) {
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
