/*
 * Shows the help and about screen: a fixed HTML description in one text view, drawn with the
 * bundled Roboto font.
 */
package com.zalvetra.spellingbee;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class HelpAbout extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_about);
		Typeface font = Typeface.createFromAsset(getAssets(), "roboto.ttf");
		TextView tex = findViewById(R.id.textView2);
		String value = "<b>Spelling Bee</b> is an Android App based on the real world Spelling Bee competition.<br/><br/>In this game, each participant takes turns in spelling words of different difficulties. The moderator reads the word aloud, and on request provides a definition, based on which the participant must try to successfuly spell the word to continue to the next round.<br/><br/>The Android app is a single player game with the rules almost identical to the real world competition. Hear the word, get the meaning, Spell!";
		// Html.fromHtml turns the bold and line-break tags in the text into styled text before it
		// is shown.
		tex.setText(Html.fromHtml(value));
		tex.setTypeface(font);
		
		
	}

}
