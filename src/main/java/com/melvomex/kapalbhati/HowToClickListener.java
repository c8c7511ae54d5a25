/*
 * Shows the How to Do help topic: it sets selectedTopic to 3 and fills the help text with HTML
 * instructions, including a numbered list rendered by ListTagHandler.
 */
package com.melvomex.kapalbhati;

import android.text.Html;
import android.view.View;

import com.melvomex.kapalbhati.ui.ListTagHandler;

class HowToClickListener implements View.OnClickListener {
	final HelpActivity activity;

	HowToClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This is the same shared field the other topic listeners set, with 2 for benefits and 4
		// for disclaimer.
		activity.selectedTopic = 3;
		// The steps refer to the session screen's cues: the digits 1 and 2 it alternates, and the
		// + and - buttons, which change progressValue and breathingSpeed by 100.
		activity.helpText
				.setText(Html
						.fromHtml(
								"<b>How to Do</b>"
										+ "<br/>Kapalbhati should be practiced 2-3 hours after a meal when the food is digested or on an "
										+ "empty stomach."
										+ "<ol><li>Sit straight on the floor with your spine erect and cross your legs in front of you."
										+ "if you can not sit on the floor you can sit on a chair but keep in mind to keep the body firm "
										+ "and spine straight."
										+ "</li><li>Take in a deep breath and exhale quickly and suddenly, making a puffing sound while you"
										+ " do it. Focus on exhaling forcefully and not on the inhalation. Inhalation happens automatically."
										+ " Synchronize your inhalation and exhalation with the numbers. Inhale/exhale with number 1 and "
										+ "exhale/inhale with number 2. Repeat.<br/>Speed of exhalation and inhalation can be increased or"
										+ " decreased by pressing + or - buttons.</li></ol>",
								null, new ListTagHandler()));
	}
}
