package com.zalvetra.spellingbee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * The argument is the launcher view id to tap, not a level number; Screens.open checks that
	 * the tap starts GameActivity and builds it with that intent, so the "mode" extra reaches the
	 * game.
	 */
	private GameActivity play(int level) {
		return Screens.open(Screens.main(), level, GameActivity.class);
	}

	private static void answer(GameActivity g, String spelling) {
		g.ans.setText(spelling);
		g.findViewById(R.id.imageView2).performClick();
		Screens.idle();
	}

	/**
	 * Reads the length, in milliseconds, of the last vibration the shadow vibrator recorded.
	 */
	private long vibrated(GameActivity g) {
		return shadowOf(g.getApplicationContext().getSystemService(Vibrator.class))
				.getMilliseconds();
	}

	@Test
	public void eachLevelShowsItsNameAFirstWordFromItsListAndATickingTimer() throws Exception {
		// The three arrays line up by index: button i must show name i and load a 30-word list
		// whose first entry is firsts[i].
		String[] names = {"Beginner", "Intermediate", "Advanced"};
		int[] buttons = {R.id.beginner, R.id.intermediate, R.id.advanced};
		String[] firsts = {"apple", "necessary", "accommodate"};
		for (int i = 0; i < 3; i++) {
			GameActivity g = play(buttons[i]);
			assertEquals(names[i], Screens.text(g, R.id.textView1));
			assertEquals("Your Score: 1", Screens.text(g, R.id.textView2));
			assertEquals(30, g.words.size());
			assertEquals(firsts[i], g.words.get(0));
			assertTrue(g.words.contains(g.guessword));
			// hintword must be the definition at the same index as guessword, so the two lists are
			// parallel.
			assertEquals(g.definitions.get(g.words.indexOf(g.guessword)), g.hintword);
		}
		GameActivity g = play(R.id.beginner);
		// The timer moves in real time, so the loop sleeps up to 50 × 100 ms = 5 s, idling the
		// looper on each pass so label updates are delivered, and stops as soon as the label
		// leaves "00:00".
		for (int waited = 0; waited < 50 && Screens.text(g, R.id.textView3).equals("00:00"); waited++) {
			Thread.sleep(100);
			Screens.idle();
		}
		// Either 00:01 or 00:02 passes, which allows one extra tick between the label changing and
		// this check.
		assertTrue(Screens.text(g, R.id.textView3).matches("00:0[12]"));
	}

	@Test
	public void theSpeakerSpeaksTheCurrentWordOnlyInAUsableLanguage() {
		GameActivity g = play(R.id.beginner);
		g.findViewById(R.id.imageView1).performClick();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow never calls the init listener itself, so the test fires SUCCESS by hand; with
		// no language marked available, nothing is spoken.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertNull(shadowOf(tts).getLastSpokenText());

		ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
		// Each tap builds a new TextToSpeech, so the instance is fetched again after UK English is
		// marked available.
		g.findViewById(R.id.imageView1).performClick();
		tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(g.guessword, shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void aRightSpellingInAnyCaseScoresAndSavesTheStats() {
		GameActivity g = play(R.id.beginner);
		String first = g.guessword;
		answer(g, first.toUpperCase());
		assertEquals("Your Score: 2", Screens.text(g, R.id.textView2));
		assertNotEquals(first, g.guessword);
		assertTrue(shadowOf(g.sp).wasResourcePlayed(R.raw.success));
		// The stats row is text: longest round, longest word length, total words. One right word
		// saves a round of 1, although the label reads 2, because the label counts from 1.
		assertArrayEquals(new String[] {"1", "" + first.length(), "1"}, Screens.row(g, "stats"));

		String second = g.guessword;
		answer(g, second);
		// The longest-word column keeps the maximum: a 5-letter first word and a 9-letter second
		// word give {"2", "9", "2"}.
		String longest = "" + Math.max(first.length(), second.length());
		assertArrayEquals(new String[] {"2", longest, "2"}, Screens.row(g, "stats"));
	}

	@Test
	public void afterEveryWordOfTheListIsSpeltTheWordsComeRoundAgain() {
		GameActivity g = play(R.id.beginner);
		// Thirty right answers use up the 30-word list once; a score of 31 shows that play goes on
		// past the end of the list.
		for (int i = 0; i < 30; i++)
			answer(g, g.guessword);
		assertEquals("Your Score: 31", Screens.text(g, R.id.textView2));
	}

	@Test
	public void aWrongSpellingEndsTheRunAndAnEmptyOneOnlyVibrates() {
		GameActivity g = play(R.id.beginner);
		answer(g, "");
		assertEquals(200, vibrated(g));
		assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());

		answer(g, g.guessword);
		answer(g, "zzz");
		AlertDialog oops = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Oops! Wrong Spelling", shadowOf(oops).getTitle());
		// The message uses g.guessword, so the missed word is still current while the dialog is
		// up.
		assertEquals("Correct spelling was \"" + g.guessword + "\"", shadowOf(oops).getMessage());
		assertFalse(g.ans.isEnabled());
		// The negative button starts a fresh run: the score goes back to 1 and the answer field is
		// enabled again.
		oops.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertEquals("Your Score: 1", Screens.text(g, R.id.textView2));
		assertTrue(g.ans.isEnabled());

		answer(g, "zzz");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(g.isFinishing());
	}

	@Test
	public void leavingTheGameStopsItsTimerAndSpeech() throws Exception {
		ActivityController<GameActivity> game = Screens.start(Screens.main(), R.id.beginner, GameActivity.class);
		GameActivity g = game.get();
		g.findViewById(R.id.imageView1).performClick();
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		g.findViewById(R.id.imageView1).performClick();
		// A second tap shuts down the engine that the first tap made.
		assertTrue(shadowOf(first).isShutdown());
		game.pause().stop().destroy();
		assertTrue(shadowOf(g.tts).isShutdown());
		Screens.idle();
		// After destroy, count must stay the same across 1.5 s of real time, which is longer than
		// the one-second steps the timer label shows.
		int ticks = g.count;
		Thread.sleep(1500);
		Screens.idle();
		assertEquals(ticks, g.count);
	}

	@Test
	public void aHintShowsTheDefinitionOncePerWord() {
		GameActivity g = play(R.id.beginner);
		assertEquals("5", Screens.text(g, R.id.button1));
		g.findViewById(R.id.button1).performClick();
		// A second tap on the same word costs nothing: the count drops once, from 5 to 4, and the
		// row saves "4".
		g.findViewById(R.id.button1).performClick();
		assertEquals("Defn: " + g.hintword, Screens.text(g, R.id.textView4));
		assertEquals("4", Screens.text(g, R.id.button1));
		assertArrayEquals(new String[] {"4"}, Screens.row(g, "hints"));

		answer(g, g.guessword);
		// A new word makes the hint cost again, so 4 becomes 3.
		g.findViewById(R.id.button1).performClick();
		assertEquals("3", Screens.text(g, R.id.button1));
		assertArrayEquals(new String[] {"3"}, Screens.row(g, "hints"));
	}

	@Test
	public void withNoHintsLeftThePacksAreSoldOnlyWhenPaidFor() {
		// credits[i] is the count expected after buying pack i, which is 5 × (i + 1).
		int[] credits = {5, 10, 15, 20};
		for (int pack = 0; pack < 4; pack++) {
			MainActivity main = Screens.main();
			// Zero hints are written before the game opens, so every pass starts the game with 0
			// hints left.
			Screens.setHints(main, "0");
			GameActivity g = Screens.open(main, R.id.beginner, GameActivity.class);
			g.findViewById(R.id.button1).performClick();
			ShadowAlertDialog packs = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(4, packs.getItems().length);
			packs.clickOnItem(pack);
			// The unpaid purchase fails once the looper runs, so neither the label nor the row
			// changes.
			Screens.idle();
			assertEquals("0", Screens.text(g, R.id.button1));
			assertArrayEquals(new String[] {"0"}, Screens.row(g, "hints"));

			// After setPaid(true), the same choice succeeds, and the label and row show that
			// pack's credits.
			g.mHelper.setPaid(true);
			g.findViewById(R.id.button1).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pack);
			Screens.idle();
			assertEquals("" + credits[pack], Screens.text(g, R.id.button1));
			assertArrayEquals(new String[] {"" + credits[pack]}, Screens.row(g, "hints"));
		}
	}

	@Test
	public void backAsksBeforeLeaving() {
		GameActivity g = play(R.id.beginner);
		g.onBackPressed();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure?", shadowOf(sure).getTitle());
		sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		assertFalse(g.isFinishing());
		g.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(g.isFinishing());
	}

	@Test
	public void theGameScreenHitReachesTheTracker() {
		play(R.id.beginner);
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
				.anyMatch(log -> log.msg.contains("&cd=Game")));
	}
}
