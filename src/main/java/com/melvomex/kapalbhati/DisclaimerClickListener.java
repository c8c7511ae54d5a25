/*
 * Shows the Disclaimer help topic by setting selectedTopic to 4 and replacing the help text with
 * fixed HTML.
 */
package com.melvomex.kapalbhati;

import android.text.Html;
import android.view.View;

class DisclaimerClickListener implements View.OnClickListener {
	final HelpActivity activity;

	DisclaimerClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.selectedTopic = 4;
		// The text uses only b and br tags, so no tag handler is passed. Line breaks come from the
		// br tags, not from how the string is split across source lines, and the text has no list
		// markup.
		activity.helpText
				.setText(Html.fromHtml("<b>Disclaimer</b>"
						+ "<br/><br/>Always consult your physician before beginning any exercise program. This general information is not "
						+ "intended to diagnose any medical condition or to replace your healthcare professional. "
						+ "Consult with your healthcare professional to design an appropriate exercise prescription."
						+ "<br/>"
						+ "<br/>"
						+ " If you experience any pain or difficulty with these exercises, stop and consult your "
						+ "healthcare provider. "
						+ "<br/>"
						+ "<br/>"
						+ "Results may vary. The benefits mentioned above are dependent on each individual and "
						+ "it may not help or be evident in all individuals."));
	}

}
