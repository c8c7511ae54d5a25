/*
 * Starts or resumes a KapalActivity round: the flag is set before startTimers because startTimers
 * posts the breathing cue only when it is set and rest is over.
 */
package com.melvomex.kapalbhati;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final KapalActivity kapalActivity;

    StartClickListener(final KapalActivity kapalActivity) {
        this.kapalActivity = kapalActivity;
    }


    @Override
    public void onClick(View v) {
        kapalActivity.startButtonClicked = true;
        kapalActivity.startButton.setEnabled(false);
        kapalActivity.startTimers();
    }
}
