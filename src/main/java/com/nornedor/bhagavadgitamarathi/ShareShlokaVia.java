/*
 * Starts a chooser around a plain-text send intent and finishes at once, so the chooser, not this
 * screen, is what the user sees.
 */
package com.nornedor.bhagavadgitamarathi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Offers the shloka's text, which ReadShloka hands on under SMSData, to other apps, then closes.
 */
public class ShareShlokaVia extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("SMSData"));
		startActivity(Intent.createChooser(share, "Share via"));
		finish();
	}
}
