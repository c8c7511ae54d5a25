/*
 * Runs once per second on timerHandler and reposts itself. While restTimeLeft is positive it
 * counts the rest down; once it is 0 it counts currentTimer down, plays any cue mapped to the
 * remaining seconds, and at 0 ends the round by either logging and finishing on the last round or
 * opening HoldActivity for the next one.
 */
package com.melvomex.kapalbhati;

import android.content.Intent;

import com.melvomex.kapalbhati.ui.AppUtils;

class TimerTickRunnable implements Runnable {
    final KapalActivity kapalActivity;

    TimerTickRunnable(final KapalActivity kapalActivity) {
        this.kapalActivity = kapalActivity;
    }


    @Override
    public void run() {
        int minutes;
        int seconds;
        if (kapalActivity.restTimeLeft == 0) {
            kapalActivity.currentTimer--;
            minutes = kapalActivity.currentTimer / 60;
            seconds = kapalActivity.currentTimer % 60;
            kapalActivity.timerView.setText(String.format("%02d:%02d", minutes, seconds));
            // roundSoundMap is keyed by seconds remaining; seconds without an entry stay silent.
            Integer id = AppUtils.roundSoundMap.get(kapalActivity.currentTimer);
            if (id != null) {
                kapalActivity.playSound(id);
            }
            // Example: with 60 seconds the 60th tick reaches 0 and stops reposting.
            if (kapalActivity.currentTimer != 0) {
                kapalActivity.timerHandler.postDelayed(this, 1000);
            } else {
                kapalActivity.currentTimer = AppUtils.loadInt(kapalActivity.getApplicationContext(), "KAPALBHATI_TIME", -1);
                kapalActivity.lastState = "-1";
                kapalActivity.startButton.setEnabled(true);
                int maxRounds = AppUtils.loadInt(kapalActivity.getApplicationContext(), "NO_OF_ROUNDS", 3);
                // Example with 3 rounds: round 2 opens HoldActivity with extra 3; round 3 logs the
                // session and finishes.
                if (kapalActivity.currentRound == maxRounds) {
                    kapalActivity.logSession();
                    kapalActivity.finish();
                } else {
                    kapalActivity.currentRound = kapalActivity.currentRound + 1;
                    Intent intent = new Intent(kapalActivity, HoldActivity.class);
                    intent.putExtra("CURRENT_KAPALBHATI_ROUND", kapalActivity.currentRound);
                    kapalActivity.startActivity(intent);
                    kapalActivity.finish();
                }
            }
        } else if (kapalActivity.restTimeLeft > 0) {
            // Only the first rest tick plays this cue, since restTimeLeft starts equal to
            // initialRestTime.
            if (kapalActivity.restTimeLeft == kapalActivity.initialRestTime) {
                kapalActivity.playSound(R.raw.breathenormally);
            }
            kapalActivity.restTimeLeft--;
            // Reposting before the zero check means the tick after rest ends falls straight into
            // the countdown branch.
            kapalActivity.timerHandler.postDelayed(this, 1000);
            // Does what StartClickListener would: marks the round started, re-enables buttons and
            // begins the breathing cue.
            if (kapalActivity.restTimeLeft == 0) {
                kapalActivity.startButtonClicked = true;
                kapalActivity.updateButtonStates();
                kapalActivity.breathingCueHandler.postDelayed(kapalActivity.breathingCueRunnable, kapalActivity.breathingSpeed);
                kapalActivity.playSound(R.raw.start);
            }
            kapalActivity.drawingView.invalidate();
        }
    }
}
