/*
 * Acts as a help menu: four tappable layouts each get a click listener, where three start the
 * about, how-to and tips screens and the fourth opens an email composer with a preset subject.
 */
package com.zalvetra.spellingbee;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class HelpMain extends Activity
{
	/**
	 * Assigned in onCreate only after setContentView, since findViewById before the layout is
	 * inflated finds no views.
	 */
	RelativeLayout about,how,tips,contact;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_help);	
		
		about = findViewById(R.id.relativeLayout2);
		how = findViewById(R.id.relativeLayout3);
		tips = findViewById(R.id.relativeLayout4);
		contact = findViewById(R.id.relativeLayout5);
		
		about.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), HelpAbout.class);
				startActivity(i);				
			}
		});
		
		how.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), HelpHow.class);
				startActivity(i);				
			}
		});
		
		tips.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), HelpTips.class);
				startActivity(i);				
			}
		});
	
		contact.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			
				// ACTION_SENDTO with a mailto URI limits the targets to apps that handle email
				// addresses; the chooser asks the user to pick one, and its null title leaves the
				// system's default heading.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts(
					    "mailto","contact@mail.example", null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Spelling Bee - Contact");
				startActivity(Intent.createChooser(emailIntent, null));


			}
		});
	}	 	
}
