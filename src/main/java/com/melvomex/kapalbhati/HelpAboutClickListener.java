/*
 * Click handler that writes directly into the given HelpActivity's selectedTopic and helpText
 * fields, so helpText must already be bound when a click arrives.
 */
package com.melvomex.kapalbhati;

import android.text.Html;
import android.view.View;

/**
 * Switches the help page to the About text and records page 1 in selectedTopic.
 */
class HelpAboutClickListener implements View.OnClickListener {
    final HelpActivity helpActivity;

    HelpAboutClickListener(final HelpActivity helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onClick(View v) {
        helpActivity.selectedTopic = 1;
        // Html.fromHtml turns the b and br tags into a bold heading and line breaks.
        helpActivity.helpText
                .setText(Html
                        .fromHtml("<b>About</b><br/><br/>The word Kapalbhati is made up of two words, Kapal meaning skull and Bhati means shining.<br/><br/> This is a 5 minute exercise with 3 minutes of Kapalbhati and 2 minutes of rest and holding breath. <br/><br/>The duration,rounds, etc. can be increased/decreased by going to settings."));
    }
}
