/*
 * Shows the player's saved totals from a local SQLite stats table and lets them be reset. onCreate
 * reads the table into three labels; the clear icon asks for confirmation and only Yes runs
 * clearData, which zeroes the columns and labels. Both paths share db1 and close it in finally.
 */
package com.zalvetra.spellingbee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class StatsActivity extends Activity
{
	TextView highScore,longestWord,totalWords;
	/**
	 * onCreate and clearData open this same name, so both work on one database in the app's
	 * private storage.
	 */
	private static String DBNAMEB = "spellingbee.db";
	SQLiteDatabase db1 = null;
	ImageView clear;
	Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats_layout);
		
		highScore = findViewById(R.id.textView2);
		longestWord = findViewById(R.id.textView3);
		totalWords = findViewById(R.id.textView4);
		clear = findViewById(R.id.imageView2);
		font = Typeface.createFromAsset(getAssets(), "roboto.ttf");
		
		highScore.setTypeface(font);
		longestWord.setTypeface(font);
		totalWords.setTypeface(font);
		
		try
		{
			db1 = openOrCreateDatabase(DBNAMEB, SQLiteDatabase.OPEN_READWRITE, null);
			// Each pass of the loop overwrites the labels, so with several rows only the last
			// shows; with no rows the labels keep their layout text.
			Cursor mCount = db1.rawQuery("select * from stats", null);
			if(mCount!=null)
			{
				if(mCount.moveToFirst())
				{
					do{
							// Values are read as text and parsed; a non-numeric value throws into
							// the catch, leaving later labels unchanged.
							highScore.setText("High Score - "+Integer.parseInt(mCount.getString(mCount.getColumnIndex("longestround"))));
							longestWord.setText("Longest Word - "+Integer.parseInt(mCount.getString(mCount.getColumnIndex("longestword"))));
							totalWords.setText("Total Words - "+Integer.parseInt(mCount.getString(mCount.getColumnIndex("wordsguessed"))));
					}while (mCount.moveToNext());
				}
			}
			mCount.close();
		}
		catch(Exception e)
		{
			Toast.makeText(getApplicationContext(), "Error Occured in Loading Saved Tallys", Toast.LENGTH_SHORT).show();
		}
		finally
		{
			db1.close();
		}
		
		clear.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
					
				AlertDialog.Builder builder = new AlertDialog.Builder(StatsActivity.this);
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   clearData();	            	   
	               }
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
					
				});
				
				builder.setIcon(R.drawable.alerticon);
				builder.setTitle("Are you sure?");
				builder.setMessage("You will lose all your stats.");
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		
	}
	
	private void clearData()
	{
		try
		{
			db1 = openOrCreateDatabase(DBNAMEB, SQLiteDatabase.OPEN_READWRITE, null);
			// No WHERE clause, so every row of the table gets '0'.
			db1.execSQL("update stats set longestword='0'");
			db1.execSQL("update stats set wordsguessed='0'");
			db1.execSQL("update stats set longestround='0'");
			
			// Labels change only after all three updates succeed; if one throws, the empty catch
			// leaves the old text shown.
			highScore.setText("High Score  - 0");
			longestWord.setText("Longest Word - 0");
			totalWords.setText("Total Words  - 0");
			
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			db1.close();
		}
	}
}
