package com.zalvetra.spellingbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher menu: the three levels, Stats and Help. Makes the saved tallies ready on first start.
 */
public class MainActivity extends Activity
{
	private static String DBNAMEB = "spellingbee.db";
	SQLiteDatabase db1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The other screens only read and update these rows, so they are made here once: 5 free
		// hints and zeroed stats, all stored as text.
		try{
			db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
			db1.execSQL("create table if not exists hints(left text)");
			db1.execSQL("create table if not exists stats(longestround text, longestword text, wordsguessed text)");
			if(DatabaseUtils.queryNumEntries(db1, "hints")==0)
				db1.execSQL("insert into hints values(?)", new Object[]{"5"});
			if(DatabaseUtils.queryNumEntries(db1, "stats")==0)
				db1.execSQL("insert into stats values(?,?,?)", new Object[]{"0", "0", "0"});
		}finally{
			db1.close();
		}

		startOnClick(R.id.beginner, GameActivity.class, "1");
		startOnClick(R.id.intermediate, GameActivity.class, "2");
		startOnClick(R.id.advanced, GameActivity.class, "3");
		startOnClick(R.id.stats, StatsActivity.class, null);
		startOnClick(R.id.help, HelpMain.class, null);
	}

	/**
	 * A tap on the view starts the screen, with the level as the string extra "mode" when given.
	 */
	private void startOnClick(int id, final Class<?> screen, final String mode) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), screen);
				if(mode != null)
					i.putExtra("mode", mode);
				startActivity(i);
			}
		});
	}
}
