/*
 * Adds 2 to the owning KapalActivity's progress dialog, reached through ProgressDialogRunnable's
 * activity field; with the max of 20 from launchBarDialog, ten runs fill it.
 */
package com.melvomex.kapalbhati;

class ProgressIncrementRunnable implements Runnable {
    final ProgressDialogRunnable progressDialogRunnable;

    ProgressIncrementRunnable(final ProgressDialogRunnable progressDialogRunnable) {
        this.progressDialogRunnable = progressDialogRunnable;
    }


    @Override
    public void run() {
        progressDialogRunnable.activity.progressDialog.incrementProgressBy(2);
    }
}
