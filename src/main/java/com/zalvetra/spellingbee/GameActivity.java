/*
 * Runs one spelling round: words and definitions load in the background from a difficulty-specific
 * asset, and the player hears a random word through text-to-speech and types it. A correct answer
 * updates the saved statistics and draws the next word, and a wrong one offers going back or
 * restarting. Hint counts and stats sit in a local SQLite database that is reopened and closed
 * around each read or write, and in-app billing adds hints when the player has none left. A
 * once-a-second timer shows the elapsed time for the current word.
 */
package com.zalvetra.spellingbee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity{

	/**
	 * Product ids sent to launchPurchaseFlow; the consume listener grants 5, 10, 15 or 20 hints
	 * for these four ids in order.
	 */
	final String MORE_HINTS1 = "2";
	final String MORE_HINTS2 = "5";
	final String MORE_HINTS3 = "7";
	final String MORE_HINTS4 = "10";


	IabHelper mHelper;
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	String base64EncodedPublicKey;
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	TextView difficulty;
	TextView round;
	TextView timer;
	TextView hint;
	Button gethint;
	ImageView speak;
	ImageView check;
	EditText ans;
	int soundBlop;
	SoundPool sp;
	Vibrator vibrater;
	Timer t = new Timer();
	InputStream in;
	BufferedReader reader;
	TextToSpeech tts;
	/**
	 * Seconds and minutes of the on-screen clock; they change only on the UI thread, and
	 * roundStart and restartGame zero both.
	 */
	int count = 0;
	int minutes =0;
	int mode;
	/**
	 * Score and number of the current word: roundStart raises it by one, and restartGame sets it
	 * to 1.
	 */
	int wordno =0;
	/**
	 * True once the hint for the current word is shown; it blocks a second hint until the next
	 * word.
	 */
	boolean hinted = false;
	int hintsleft = 0;
	int wordsguessed = 0;
	int longestrun = 0;
	int longestword = 0;
	String word;
	String guessword;
	String hintword;
	/**
	 * Kept in step with definitions: the word at index i has its definition at index i.
	 */
	ArrayList<String> words = new ArrayList<String>();
	ArrayList<String> definitions = new ArrayList<String>();
	/**
	 * Words already drawn; cleared once it holds every loaded word.
	 */
	ArrayList<String> used = new ArrayList<String>();
	Typeface font;
	int idx;
	/**
	 * Dialog labels whose order must match the switch on the chosen item index in the hint button
	 * listener.
	 */
	ArrayList<String> purchaseoptions = new ArrayList<String>();
	private static String DBNAMEB = "spellingbee.db";
	/**
	 * Shared handle that every database step reopens and closes again in its own finally block.
	 */
	SQLiteDatabase db1 = null;
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.spell_game);
		vibrater = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		difficulty = findViewById(R.id.textView1);
		round = findViewById(R.id.textView2);
		timer = findViewById(R.id.textView3);
		hint = findViewById(R.id.textView4);
		gethint = findViewById(R.id.button1);
		speak = findViewById(R.id.imageView1);
		check = findViewById(R.id.imageView2);
		
		base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"; 

		mHelper = new IabHelper(this, base64EncodedPublicKey);

		purchaseoptions.add("5 Hints - 2$");
		purchaseoptions.add("10 Hints - 5$");
		purchaseoptions.add("15 Hints - 7$");
		purchaseoptions.add("20 Hints - 10$");

		sp= new SoundPool(5,AudioManager.STREAM_MUSIC,0);
		soundBlop = sp.load(this, R.raw.success, 1);
		ans = findViewById(R.id.editText1);
		font = Typeface.createFromAsset(getAssets(), "roboto.ttf");
		hint.setTypeface(font);
		ans.setTypeface(font);

		Tracker tr = getTracker(TrackerName.GLOBAL_TRACKER);
		tr.setScreenName("Game");
		tr.send(new HitBuilders.AppViewBuilder().build());

		mHelper.startSetup(new 
				IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.

					Log.d("OOPS", "Problem setting up In-app Billing: " + result);
				}

				// Runs whether or not setup succeeded; the listener field is read when setup
				// finishes.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

		// If a table holds several rows, each loop keeps the values of the last row.
		try{
			db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
			Cursor mCount = db1.rawQuery("select * from hints", null);
			if((mCount != null) && (mCount.moveToFirst())){
				do{
					hintsleft = Integer.parseInt(mCount.getString(mCount.getColumnIndex("left")));
				}while(mCount.moveToNext());	
			}
			mCount.close();
			mCount = db1.rawQuery("select * from stats", null);
			if((mCount != null) && (mCount.moveToFirst())){
				do{
					longestrun = Integer.parseInt(mCount.getString(mCount.getColumnIndex("longestround")));
					longestword = Integer.parseInt(mCount.getString(mCount.getColumnIndex("longestword")));
					wordsguessed = Integer.parseInt(mCount.getString(mCount.getColumnIndex("wordsguessed")));
				}while(mCount.moveToNext());	
			}
			mCount.close();
		}catch(Exception e1){
			Toast.makeText(getApplicationContext(), 
					"Error Occured in Loading Saved Tallys", 
					Toast.LENGTH_SHORT).show();
		}finally{
			db1.close();
		}
		gethint.setText(""+hintsleft);
		// The starting intent must carry "mode" as a string; 1, 2 and 3 pick the label here and
		// the word asset in fillArrays.
		mode = Integer.parseInt(getIntent().getExtras().getString("mode"));
		if(mode==1)
			difficulty.setText("Beginner");
		if(mode==2)
			difficulty.setText("Intermediate");
		if(mode==3)
			difficulty.setText("Advanced");
		Log.d("found", ""+mode);
		fillArrays fa = new fillArrays();
		// The first word is drawn in onPostExecute, so guessword stays null until loading ends.
		fa.execute();
		// Ticks once a second after a one second delay. count is incremented and the label drawn on
		// the UI thread, where roundStart and restartGame reset it.
		t.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						count++;
						// Rolls seconds into minutes, e.g. count 59 becomes 60, so minutes goes to
						// 1 and count to 0, shown as "01:00".
						if(count>=60)
						{
							minutes++;
							count=0;
						}
						// Pads minutes and seconds to two digits; minutes of 10 or more print as
						// they are, e.g. "12:05".
						if(minutes<10)
						{
							if(count>=10)
								timer.setText("0"+minutes+":"+count);
							else
								timer.setText("0"+minutes+":0"+count);
						}
						else
						{
							if(count>=10)
								timer.setText(minutes+":"+count);
							else
								timer.setText(minutes+":0"+count);
						}

					}

				}); 
			}
		}, 1000, 1000);



		speak.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new engine is built on each tap, and the one before it is shut down. The word is
				// spoken only after onInit reports success and the UK locale is usable.
				if (tts != null) tts.shutdown();
				tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

					@Override
					public void onInit(int status) {

						if (status == TextToSpeech.SUCCESS) {

							int result = tts.setLanguage(Locale.UK);

							if (result == TextToSpeech.LANG_MISSING_DATA
									|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
								Log.e("error", "This Language is not supported");
							} else {

								speakTheWord();
							}

						} else {
							Log.e("error", "Initilization Failed!");
						}


					}
					private void speakTheWord() {
						tts.setSpeechRate(0.8f);
						tts.setPitch(1.2f);
						tts.speak(guessword, TextToSpeech.QUEUE_FLUSH, null);
					}
				});


			}});




		gethint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing once a hint is shown for this word; with no hints left it opens the
				// purchase dialog, otherwise it spends one hint.
				if(!hinted)
				{
					if(hintsleft==0)
					{
						String[] items = purchaseoptions.toArray(new String[purchaseoptions.size()]);
						AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
						builder.setTitle("Buy more Hints")
						.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch(which)
								{
								case 0:
									// Request code 10001 ties the purchase result to this flow
									// when onActivityResult hands it to the helper.
									mHelper.launchPurchaseFlow(GameActivity.this, MORE_HINTS1, 10001, mPurchaseFinishedListener);
									break;
								case 1:
									mHelper.launchPurchaseFlow(GameActivity.this, MORE_HINTS2, 10001, mPurchaseFinishedListener);
									break;
								case 2:
									mHelper.launchPurchaseFlow(GameActivity.this, MORE_HINTS3, 10001, mPurchaseFinishedListener);
									break;
								case 3:
									mHelper.launchPurchaseFlow(GameActivity.this, MORE_HINTS4, 10001, mPurchaseFinishedListener);
									break;
								case 4:
									mHelper.launchPurchaseFlow(GameActivity.this, "android.test.purchased", 10001, mPurchaseFinishedListener);
								}
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					}
					else
					{	
						String value = "<b>Defn: </b> "+hintword;
						hint.setText(Html.fromHtml(value));
						hintsleft--;
						hinted = true;
						gethint.setBackgroundResource(R.drawable.hintsused);
						vibrater.vibrate(200);

						try{

							db1=openOrCreateDatabase(DBNAMEB,Context.MODE_PRIVATE,null);
							// The where clause matches the row still holding the old count,
							// hintsleft plus one, since hintsleft was already decremented.
							db1.execSQL("update hints set left='"+hintsleft+"' where left='"+(hintsleft+1)+"'");
						}catch(Exception e){

						}finally{
							db1.close();
						}
						gethint.setText(""+hintsleft);
					}
				}
			}
		});

		mPurchaseFinishedListener 
		= new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, 
					Purchase purchase) 
			{
				if (result.isFailure()) {
					// Handle error
					Log.d("OOPS", "Error purchasing: " + result);
					return;
				}      
				else {
					Toast.makeText(getApplicationContext(), "Success 1", Toast.LENGTH_LONG).show();
					// Consuming the purchase lets the same product be bought again; the hints are
					// granted only in the consume listener.
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);

				}

			}
		};


		mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

				Log.d("APP", "Query inventory finished.");

				// Is it a failure?
				if (result.isFailure()) {
					Log.d("APP", "Failed to query inventory: " + result);
					return;
				}

				Log.d("APP", "Query inventory was successful.");

				// A leftover test purchase found at startup is consumed at once.
				Purchase testPurchase = inventory.getPurchase("android.test.purchased");
				if (testPurchase != null) {
					Log.d("android.test.purchased", "We have gas. Consuming it.");
					mHelper.consumeAsync(testPurchase, mConsumeFinishedListener);
					return;
				}
				Log.d("android.test.purchased", "Initial inventory query finished; enabling main UI.");
			}
		};


		mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {


			public void onConsumeFinished(Purchase purchase, IabResult result) {
				if (result.isSuccess()) {
					Toast.makeText(getApplicationContext(), "Successs2", Toast.LENGTH_LONG).show();


					// Writes the new total first and only then raises hintsleft, so on a failed
					// write the field and the button keep their old value.
					if(purchase.getSku().equalsIgnoreCase(MORE_HINTS1)){
						try{
							db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
							db1.execSQL("update hints set left='"+(hintsleft+5)+"'");
							hintsleft = hintsleft+5;
							gethint.setText(""+hintsleft);
						}catch(Exception e){

						}finally{
							db1.close();
						}
					}
					else if(purchase.getSku().equalsIgnoreCase(MORE_HINTS2)){
						try{
							db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
							db1.execSQL("update hints set left='"+(hintsleft+10)+"'");
							hintsleft = hintsleft+10;
							gethint.setText(""+hintsleft);
						}catch(Exception e){

						}finally{
							db1.close();
						}
					}
					else if(purchase.getSku().equalsIgnoreCase(MORE_HINTS3)){
						try{
							db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
							db1.execSQL("update hints set left='"+(hintsleft+15)+"'");
							hintsleft = hintsleft+15;
							gethint.setText(""+hintsleft);
						}catch(Exception e){

						}finally{
							db1.close();
						}
					}
					else if(purchase.getSku().equalsIgnoreCase(MORE_HINTS4)){
						try{
							db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
							db1.execSQL("update hints set left='"+(hintsleft+20)+"'");
							hintsleft = hintsleft+20;
							gethint.setText(""+hintsleft);
						}catch(Exception e){

						}finally{
							db1.close();
						}
					}
					else if(purchase.getSku().equalsIgnoreCase("android.test.purchased")){
						Toast.makeText(getApplicationContext(), "PURCHASED!", Toast.LENGTH_LONG).show();
						Toast.makeText(getApplicationContext(), purchase.getDeveloperPayload()+" _ - _ "+purchase.getSignature(), Toast.LENGTH_LONG).show();
					}

				}
			}
		};






		check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty answer only vibrates, and nothing is checked or saved.
				if(ans.length()>0)
				{
					if(ans.getText().toString().equalsIgnoreCase(guessword))
					{
						// wordno counts the word just spelled, e.g. the first correct word gives
						// 1, which beats a stored 0 and is saved before roundStart raises the
						// score to 2.
						if(wordno>longestrun)
						{
							try{
								db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
								// Each stats update matches the row by its old value, so it
								// changes only a row that still agrees with the field in memory.
								db1.execSQL("update stats set longestround='"+wordno+"' where longestround='"+longestrun+"'");
							}catch(Exception e){

							}finally{
								db1.close();
							}
							longestrun=wordno;
						}
						if(ans.getText().toString().length()>longestword)
						{
							try{
								db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
								db1.execSQL("update stats set longestword='"+ans.getText().toString().length()+"' where longestword='"+longestword+"'");
							}catch(Exception e){

							}finally{
								db1.close();
							}
							longestword = ans.getText().toString().length();
						}

						try{
							db1 = openOrCreateDatabase(DBNAMEB, Context.MODE_PRIVATE, null);
							db1.execSQL("update stats set wordsguessed='"+(wordsguessed+1)+"' where wordsguessed='"+wordsguessed+"'");
						}catch(Exception e){

						}finally{
							db1.close();
						}

						wordsguessed++;
						sp.play(soundBlop, 1.0f, 1.0f, 0, 0, 1.0f);
						roundStart();
					}
					else
					{
						vibrater.vibrate(200);
						// Input stays disabled until Try Again calls restartGame; Go Back ends the
						// activity.
						ans.setEnabled(false);
						AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
						builder.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								finish();
							}
						});
						builder.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								restartGame();
							}
						});
						builder.setIcon(R.drawable.sadicon);
						builder.setTitle("Oops! Wrong Spelling");
						builder.setMessage("Correct spelling was \""+guessword+"\"");
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				}
				else
				{
					vibrater.vibrate(200);
				}
			}
		});
	}
	/**
	 * Resets the score to 1 for a fresh word. used is not cleared, so words already played in this
	 * activity stay excluded until every word of the list has been used.
	 */
	private void restartGame(){
		// 1 here, while roundStart raises the number instead.
		wordno = 1;
		minutes=0;
		count=0;
		ans.setEnabled(true);
		hint.setText("");
		hinted=false;
		gethint.setBackgroundResource(R.drawable.hints);
		ans.setText("");
		round.setText("Your Score: "+(wordno));
		if(used.containsAll(words))
			used.clear();
		// words must not be empty here, since nextInt(0) throws; redraws continue until an unused
		// word comes up, and the clearing above keeps one available.
		idx = new Random().nextInt(words.size());
		guessword=words.get(idx);
		while(used.contains(guessword))
		{
			idx = new Random().nextInt(words.size());
			guessword=words.get(idx);
		}
		used.add(guessword);
		// idx still points at the chosen word, so its definition comes from the same index.
		hintword = definitions.get(idx);
	}
	private void roundStart()
	{

		// The first call, from onPostExecute, raises wordno from 0 to 1.
		wordno++;
		minutes=0;
		count=0;
		hint.setText("");
		hinted=false;
		gethint.setBackgroundResource(R.drawable.hints);
		ans.setText("");
		round.setText("Your Score: "+(wordno));
		if(used.containsAll(words))
			used.clear();
		idx = new Random().nextInt(words.size());
		guessword=words.get(idx);
		while(used.contains(guessword))
		{
			idx = new Random().nextInt(words.size());
			guessword=words.get(idx);
		}
		used.add(guessword);
		hintword = definitions.get(idx);
	}

	/**
	 * Fills words and definitions off the UI thread, then draws the first word on the UI thread.
	 */
	class fillArrays extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... param) 
		{
			String inputLine;
			try {
				if(mode==1)
					in = getApplicationContext().getAssets().open("beginner.txt");
				if(mode==2)
					in = getApplicationContext().getAssets().open("intermediate.txt");
				if(mode==3)
					in = getApplicationContext().getAssets().open("advanced.txt");
				reader=new BufferedReader(new InputStreamReader(in));
				// Each line holds a word, a space, then its definition
				while ((inputLine = reader.readLine()) != null){		
					// A line without a space throws here and ends the load, though lines read
					// before it stay in the lists.
					int space = inputLine.indexOf(" ");
					String word = inputLine.substring(0,space);
					String sentence = inputLine.substring(space+1);

					words.add(word);
					Log.d("added",word);
					definitions.add(sentence);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		protected void onPostExecute(String result)
		{
			roundStart();
			super.onPostExecute(result);
		}	
	}

	/**
	 * Asks before leaving, because going back ends the activity and its current score.
	 */
	public void onBackPressed() {
		new AlertDialog.Builder(this)
		.setIcon(R.drawable.alerticon)
		.setTitle("Are you sure?")
		.setMessage("You will lose all your progress if you go back.")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				finish();    
			}
		})
		.setNegativeButton("No", null)
		.show();
	}

	
	@Override public void onDestroy() {
	    super.onDestroy();
	    // Stops the clock, frees the sound pool and speech engine, and releases billing; mHelper
	    // is set to null so onActivityResult ignores late results.
	    t.cancel();
	    sp.release();
	    if (tts != null) tts.shutdown();
	    if (mHelper != null) mHelper.dispose();
	    mHelper = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper handles the purchase result first; other results go to the default handling.
		if (mHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Builds a tracker for each name once and reuses it; every name gets a tracker from the same
	 * XML configuration.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker = analytics.newTracker(R.xml.global_tracker);
			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}
}
