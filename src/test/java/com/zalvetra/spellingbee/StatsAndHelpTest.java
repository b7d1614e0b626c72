/*
 * Checks the Stats screen and the help pages, each reached from the launcher. The stats test
 * spells one word in a game and then reads the saved tallies on the Stats screen, so the two
 * screens share the database file MainActivity creates. reset taps imageView2 and answers its
 * confirmation dialog. The help tests open each help row and the contact row and check the page or
 * intent that each one starts.
 */
package com.zalvetra.spellingbee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsAndHelpTest {

	private static String[] labels(StatsActivity s) {
		// The three stat labels in screen order: high score, longest word, total words.
		return new String[] {Screens.text(s, R.id.textView2), Screens.text(s, R.id.textView3), Screens.text(s, R.id.textView4)};
	}

	private static void reset(StatsActivity s, int button) {
		s.findViewById(R.id.imageView2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		Screens.idle();
	}

	@Test
	public void statsShowWhatAGameSavedAndResetOnlyOnYes() {
		MainActivity main = Screens.main();
		GameActivity g = Screens.open(main, R.id.beginner, GameActivity.class);
		String word = g.guessword;
		g.ans.setText(word);
		// No idle follows this tap; the stats are expected to be saved by the time Stats opens.
		g.findViewById(R.id.imageView2).performClick();

		StatsActivity s = Screens.open(main, R.id.stats, StatsActivity.class);
		// One word spelt gives a high score of 1, a total of 1 and that word's length as the
		// longest word.
		String[] saved = {"High Score - 1", "Longest Word - " + word.length(), "Total Words - 1"};
		assertArrayEquals(saved, labels(s));

		reset(s, DialogInterface.BUTTON_NEGATIVE);
		// The negative answer changes neither the labels nor the saved row.
		assertArrayEquals(saved, labels(s));
		assertArrayEquals(new String[] {"1", "" + word.length(), "1"}, Screens.row(s, "stats"));

		reset(s, DialogInterface.BUTTON_POSITIVE);
		// After the positive answer the labels must read exactly these texts, two of which have
		// two spaces before the dash, unlike the loaded labels.
		assertArrayEquals(new String[] {"High Score  - 0", "Longest Word - 0", "Total Words  - 0"}, labels(s));
		assertArrayEquals(new String[] {"0", "0", "0"}, Screens.row(s, "stats"));
	}

	@Test
	public void helpRowsOpenTheirTextsInTheBundledFont() {
		HelpMain help = Screens.open(Screens.main(), R.id.help, HelpMain.class);
		int[] rows = {R.id.relativeLayout2, R.id.relativeLayout3, R.id.relativeLayout4};
		Class<?>[] screens = {HelpAbout.class, HelpHow.class, HelpTips.class};
		String[] starts = {"Spelling Bee is an Android App", "The game is very simple", "\u2022 Due to"};
		for (int i = 0; i < rows.length; i++) {
			Activity page = Screens.open(help, rows[i], screens[i].asSubclass(Activity.class));
			TextView tex = page.findViewById(R.id.textView2);
			assertTrue(tex.getText().toString().startsWith(starts[i]));
			// The text view's typeface must come from the bundled roboto.ttf font.
			assertEquals("roboto.ttf", shadowOf(tex.getTypeface()).getFontDescription().getFamilyName());
		}
	}

	@Test
	public void contactOpensAMailChooserWithTheSubject() {
		HelpMain help = Screens.open(Screens.main(), R.id.help, HelpMain.class);
		help.findViewById(R.id.relativeLayout5).performClick();
		Intent chooser = shadowOf(help).getNextStartedActivity();
		// The mail intent is wrapped in a chooser and carried as its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Spelling Bee - Contact", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
