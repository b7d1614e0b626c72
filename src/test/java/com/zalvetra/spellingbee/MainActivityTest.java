/*
 * Checks the launcher screen. The manifest's launch intent must reach it, and its first start must
 * seed one hints row of "5" and one stats row of zeros. Each button must start its screen with the
 * right "mode" extra, and later starts must leave the saved rows as they are.
 */
package com.zalvetra.spellingbee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherMakesTheTablesAndEachButtonStartsItsScreen() throws Exception {
		// The class is looked up from the package's launch intent, so the test also fails if
		// another activity is the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalvetra.spellingbee");
		Activity main = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();

		assertArrayEquals(new String[] {"5"}, Screens.row(main, "hints"));
		assertArrayEquals(new String[] {"0", "0", "0"}, Screens.row(main, "stats"));

		int[] buttons = {R.id.beginner, R.id.intermediate, R.id.advanced, R.id.stats, R.id.help};
		Class<?>[] screens = {GameActivity.class, GameActivity.class, GameActivity.class,
				StatsActivity.class, HelpMain.class};
		String[] modes = {"1", "2", "3", null, null};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each intent off the queue, so every pass sees only the
			// intent from its own tap.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(modes[i], next.getStringExtra("mode"));
		}
	}

	@Test
	public void laterStartsKeepTheSavedRows() {
		// The second MainActivity finds both tables non-empty and inserts nothing, so hints stays
		// "3" and Screens.row still finds exactly one row in each table.
		Screens.setHints(Screens.main(), "3");
		MainActivity again = Screens.main();
		assertArrayEquals(new String[] {"3"}, Screens.row(again, "hints"));
		assertArrayEquals(new String[] {"0", "0", "0"}, Screens.row(again, "stats"));
	}
}
