/*
 * Shows a fixed how-to-play screen by rendering an HTML string into one text view, so its br and b
 * tags and star character entities appear as line breaks, bold text and symbols, then applies a
 * font loaded from the app's assets.
 */
package com.zalvetra.spellingbee;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class HelpHow extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_how);	
		Typeface font = Typeface.createFromAsset(getAssets(), "roboto.ttf");
		TextView tex = findViewById(R.id.textView2);
		String value = "The game is very simple to play and easy to understand.<br/><br/>&#x2606; Choose your difficulty level<br/>&#x2606; Click on the 'Speaker' icon to hear the word<br/>&#x2606; If you're not sure of what it was, use the hint to get the definition<br/>&#x2606; Spell the word<br/>&#x2606; Check the spelling<br/>&#x2605; Enjoy!<br/><br/><br/><b>Note:</b> You can always purchase more hints for very low prices if you ever do run out of them.";						
		// Passing the raw string straight to setText would show the tags and entities literally
		// instead of formatting them.
		tex.setText(Html.fromHtml(value));
		tex.setTypeface(font);	
	}
}
