/*
 * Shows the Benefits help topic: a click records topic 2 on the help activity and replaces its
 * help text with an HTML bulleted list.
 */
package com.melvomex.kapalbhati;

import android.text.Html;
import android.view.View;

import com.melvomex.kapalbhati.ui.ListTagHandler;

class BenefitsClickListener implements View.OnClickListener {
	final HelpActivity activity;

	BenefitsClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This sets the help activity's shared selectedTopic field; the how-to listener writes 3
		// and the disclaimer listener writes 4.
		activity.selectedTopic = 2;
		// The ul and li tags are handed to ListTagHandler for rendering, and null is passed as the
		// image getter, so no images are fetched.
		activity.helpText
				.setText(Html
						.fromHtml(
								"<b>Benefits</b><br/>"
										+ "<ul><li>The brain is influenced positively.</li><li>Brings about a glow on the face of the regular practitioner.</li>"
										+ "<li>Boosts mental wellbeing as when you are exhaling you exhale all the negative thoughts and inhale all the positive thoughts"
										+ " in the mind.</li>"
										+ "<li>Helps improve vitality of the abdominal organs.</li><li>Stimulates pancreas to release insulin.</li> "
										+ "<li>Improves liver and spleen functions</li>"
										+ "<li>Regularizes exocrine and endocrine systems.</li>"
										+ "<li>Relieves anorexia, constipation and acidity.</li>"
										+ "<li>Helps relieve backache.</li>"
										+ "<li>Improves posture.</li>"
										+ "<li>Increases muscle flexibility.</li>"
										+ "<li>Helps in blood purification which in turn gives a lustrous and clear skin.</li>"
										+ "</ul><br/><br/> The benefits mentioned above are dependent on each individual and it may not help or be evident in all individuals.",
								null, new ListTagHandler()));
	}

}
