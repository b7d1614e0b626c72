/*
 * Test helpers that reach screens through the launcher's taps and that read or set the game's
 * single-row database tables directly. start taps a view, checks the intent that the tap fired and
 * reuses it, then sets the new screen up and idles the main looper. text, row and setHints read
 * back or change what the screens show and save.
 */
package com.zalvetra.spellingbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts screens the way a player reaches them: from the launcher's buttons. */
final class Screens {
	private Screens() {
	}

	static MainActivity main() {
		// AsyncTasks then run at once on the calling thread instead of waiting on a paused
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		return start(from, viewId, screen).get();
	}

	/** Taps the view and starts the screen it asked for, which must be the given one. */
	static <T extends Activity> ActivityController<T> start(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Building the screen with the fired intent keeps its extras, such as "mode"; setup runs
		// create, start and resume.
		ActivityController<T> started = Robolectric.buildActivity(screen, next).setup();
		idle();
		return started;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The single row of a table in the game's database, as text. */
	static String[] row(Activity a, String table) {
		// Mode 0 is MODE_PRIVATE, the mode MainActivity uses for the same file.
		SQLiteDatabase db = a.openOrCreateDatabase("spellingbee.db", 0, null);
		try (Cursor c = db.rawQuery("select * from " + table, null)) {
			// Fails unless the table has exactly one row, the shape MainActivity seeds.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			String[] values = new String[c.getColumnCount()];
			for (int i = 0; i < values.length; i++)
				values[i] = c.getString(i);
			return values;
		} finally {
			db.close();
		}
	}

	static void setHints(Activity a, String left) {
		SQLiteDatabase db = a.openOrCreateDatabase("spellingbee.db", 0, null);
		// With no where clause, every row of hints is set.
		db.execSQL("update hints set left=?", new Object[] {left});
		db.close();
	}
}
