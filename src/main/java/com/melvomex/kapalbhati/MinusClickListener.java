/*
 * Slows the breathing cues of a KapalActivity round: each tap moves progressValue down by 100 and
 * the cue delay breathingSpeed up by 100, saves both so later rounds start at that speed, and
 * updates plus/minus.
 */
package com.melvomex.kapalbhati;

import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

class MinusClickListener implements View.OnClickListener {
    final KapalActivity kapalActivity;

    MinusClickListener(final KapalActivity kapalActivity) {
        this.kapalActivity = kapalActivity;
    }


    @Override
    public void onClick(View v) {
        if (kapalActivity.progressValue != 0) {
            kapalActivity.progressValue = kapalActivity.progressValue - 100;
            kapalActivity.breathingSpeed = kapalActivity.breathingSpeed + 100;
            AppUtils.saveInt(kapalActivity.getApplicationContext(), "PROGRESS_VALUE_SAVE", kapalActivity.progressValue);
            AppUtils.saveInt(kapalActivity.getApplicationContext(), "CURRENTBREATHINGSPEED_VALUE_SAVE", kapalActivity.breathingSpeed);
            // Example: 100 becomes 0, the lower bound, so minus is disabled; plus is re-enabled
            // since the value is now below 2000.
            if (kapalActivity.progressValue == 0) {
                kapalActivity.minusButton.setEnabled(false);
            }
            kapalActivity.plusButton.setEnabled(true);
            kapalActivity.startProgress();
        }
    }
}
