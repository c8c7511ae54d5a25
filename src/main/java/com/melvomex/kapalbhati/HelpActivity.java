/*
 * Shows one of four help topics as styled HTML in a single TextView and gives each of four topic
 * buttons a listener object built with this activity. The chosen topic number lives in
 * selectedTopic. onCreate reads it back from the saved-state bundle, so a recreated activity
 * (after a rotation, for example) shows the same text, and onSaveInstanceState writes it under the
 * same key. The text is picked only once, in onCreate, by matching the number against 1 to 4.
 */
package com.melvomex.kapalbhati;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.melvomex.kapalbhati.ui.ListTagHandler;

/*
 * This helper class displays help screens.
 */
public class HelpActivity extends Activity 
{	
	/**
	 * The four button fields are looked up in onCreate only after the help text has been set, and
	 * each gets its own topic listener.
	 */
	private Button aboutButton = null;
	private Button benefitsButton = null;
	private Button howToButton = null;
	private Button disclaimerButton = null; 
	TextView helpText = null;
	/**
	 * Topic number: 1 About, 2 Benefits, 3 How to Do, 4 Disclaimer. Any other value leaves the
	 * TextView with whatever text the layout gave it.
	 */
	int selectedTopic = 1;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		helpText = (TextView) findViewById(R.id.helpTextId);
		// A fresh launch always starts on About. On recreation, Bundle.getInt returns 0 if the key
		// is absent, and 0 matches none of the branches below.
		if ( savedInstanceState != null )
		{
			selectedTopic = savedInstanceState.getInt("HELP_BUTTON_CLICKED");
		}
		else
		{
			selectedTopic = 1;
		}
		if ( selectedTopic == 1 )
		{
			helpText.setText(Html.fromHtml(
				"<b>About</b><br/><br/>The word Kapalbhati is made up of two words, Kapal meaning skull and Bhati means shining." +
				"<br/><br/> This is a 5 minute exercise with 3 minutes of Kapalbhati and 2 minutes of rest and holding breath. " +
				"<br/><br/>The duration,rounds, etc. can be increased/decreased by going to settings.")); 
		}
		else if ( selectedTopic == 2 )
		{
			// Topics 2 and 3 contain ul, ol and li tags, so they pass a ListTagHandler to
			// Html.fromHtml to handle those tags. The image getter is null because no img tags
			// appear.
			helpText.setText(Html.fromHtml("<b>Benefits</b><br/><ul><li>The brain is influenced positively.</li>" 
				+ "<li>Brings about a glow on the face of the regular practitioner.</li>" 
				+ "<li>Boosts mental wellbeing as when you are exhaling you exhale all the negative thoughts and " + 
				"inhale all the positive thoughts in the mind.</li>"
	        	+ "<li>Helps improve vitality of the abdominal organs.</li>" 
	        	+ "<li>Stimulates pancreas to release insulin.</li> " 
	        	+ "<li>Improves liver and spleen functions</li>" 
	        	+ "<li>Regularizes exocrine and endocrine systems.</li>" 
	        	+ "<li>Relieves anorexia, constipation and acidity.</li>" 
	        	+ "<li>Helps relieve backache.</li><li>Improves posture.</li><li>Increases muscle flexibility.</li>" +
	        	"<li>Helps in blood purification which in turn gives a lustrous and clear skin.</li></ul>" +
	        	"<br/><br/> The benefits mentioned above are dependent on each individual and it may not help or be evident in all individuals.", null, 
				new ListTagHandler() )); 
		}
		else if ( selectedTopic == 3 )
		{
			helpText.setText(Html.fromHtml("<b>How to Do</b><br/>Kapalbhati should be practiced 2-3 hours after a meal " +
					"when the food is digested or on an empty stomach." +
					"<ol><li>Sit straight on the floor with your spine erect and cross your legs in front of you." +
					"if you can not sit on the floor you can sit on a chair but keep in mind to keep the body firm " +
					"and spine straight.</li>" +
					"<li>Take in a deep breath and exhale quickly and suddenly, making a puffing sound while you do it. " +
					"Focus on exhaling forcefully and not on the inhalation. Inhalation happens automatically. " + 
					"Synchronize your inhalation and exhalation with the numbers. " + 
					"Inhale/exhale with number 1 and exhale/inhale with number 2. Repeat.<br/>" + 
					"Speed of exhalation and inhalation can be increased or decreased by pressing + or - buttons.</li></ol>",
					null, new ListTagHandler() )); 
		}
		else if ( selectedTopic == 4 )
		{
			helpText.setText(Html.fromHtml("<b>Disclaimer</b><br/><br/>Always consult your physician before " +
					"beginning any exercise program. This general information is not intended to diagnose any medical " +
					"condition or to replace your healthcare professional. Consult with your healthcare professional to " +
					"design an appropriate exercise prescription.<br/><br/> If you experience any pain or difficulty " + 
					"with these exercises, stop and consult your healthcare provider. " +
					"<br/><br/>Results may vary. The benefits mentioned above are dependent on each individual and it " + 
					"may not help or be evident in all individuals."
					)); 
		}
		// Each listener is constructed with this activity, which gives it a reference to the
		// activity and its package-private fields such as helpText and selectedTopic.
		aboutButton = (Button) findViewById(R.id.btnAbout);
		aboutButton.setOnClickListener(new HelpAboutClickListener(this));
		benefitsButton = (Button) findViewById(R.id.btnBenefits);
		benefitsButton.setOnClickListener(new BenefitsClickListener(this));
		howToButton = (Button) findViewById(R.id.btnHowToDo);
		howToButton.setOnClickListener(new HowToClickListener(this));
		disclaimerButton = (Button) findViewById(R.id.btnDisclaimer);
		disclaimerButton.setOnClickListener(new DisclaimerClickListener(this));
	}
    
    @Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// The key must match the one read in onCreate. Otherwise the restored topic falls back to
		// 0 and no branch sets any text.
		outState.putInt("HELP_BUTTON_CLICKED", selectedTopic);
		super.onSaveInstanceState(outState);
	}
}
