/*
 * Speeds up the breathing cues of a KapalActivity round: each tap raises progressValue by 100 and
 * cuts the cue delay breathingSpeed by 100, saves both so later rounds start at that speed, and
 * updates plus/minus.
 */
package com.melvomex.kapalbhati;

import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

class PlusClickListener implements View.OnClickListener {
    final KapalActivity kapalActivity;

    PlusClickListener(final KapalActivity kapalActivity) {
        this.kapalActivity = kapalActivity;
    }


    @Override
    public void onClick(View v) {
        if (kapalActivity.progressValue != 2000) {
            kapalActivity.progressValue = kapalActivity.progressValue + 100;
            kapalActivity.breathingSpeed = kapalActivity.breathingSpeed - 100;
            AppUtils.saveInt(kapalActivity.getApplicationContext(), "PROGRESS_VALUE_SAVE", kapalActivity.progressValue);
            AppUtils.saveInt(kapalActivity.getApplicationContext(), "CURRENTBREATHINGSPEED_VALUE_SAVE", kapalActivity.breathingSpeed);
            // Example: 1900 becomes 2000, the upper bound, so plus is disabled; minus is
            // re-enabled since the value is now above 0.
            if (kapalActivity.progressValue == 2000) {
                kapalActivity.plusButton.setEnabled(false);
            }
            kapalActivity.minusButton.setEnabled(true);
            kapalActivity.startProgress();
        }
    }
}
