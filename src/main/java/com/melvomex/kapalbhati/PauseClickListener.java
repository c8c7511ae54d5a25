/*
 * Pauses a KapalActivity round: clears startButtonClicked, cancels both handlers and re-enables
 * Start; with the flag cleared, onResume will not restart the cues once rest is over.
 */
package com.melvomex.kapalbhati;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final KapalActivity kapalActivity;

    PauseClickListener(final KapalActivity kapalActivity) {
        this.kapalActivity = kapalActivity;
    }


    @Override
    public void onClick(View v) {
        kapalActivity.startButtonClicked = false;
        kapalActivity.stopTimers();
        kapalActivity.startButton.setEnabled(true);
    }
}
