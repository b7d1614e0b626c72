/*
 * Displays a single tip about pronunciation, parsing an HTML string so its bullet entity and line
 * breaks render, and sets the asset font on that text view.
 */
package com.zalvetra.spellingbee;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class HelpTips extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_tips);	
		// createFromAsset needs roboto.ttf under the app's assets, otherwise it throws.
		Typeface font = Typeface.createFromAsset(getAssets(), "roboto.ttf");
		TextView tex = findViewById(R.id.textView2);
		String value = "&bull; Due to the use of Google's TTS (Text-To-Speech) engine the pronunciation isn't as perfect or clear as it should be. <br/><br/>Hence, it is advised to use earphones while playing to hear the words carefully.";						
		tex.setText(Html.fromHtml(value));
		tex.setTypeface(font);
	}
}
