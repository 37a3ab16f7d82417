/*
 * Loads one of three preference screens, chosen by how the action of the starting intent ends.
 */
package com.nornedor.bhagavadgitamarathi;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The font size, font colour and night mode settings, picked by the action that started the
 * screen; the screens read them through PreferenceManager.getDefaultSharedPreferences.
 */
public class Prefs extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String action = getIntent().getAction();
		if (action.endsWith("PREFSCOLOUR")) {
			addPreferencesFromResource(R.xml.fontcolour);
		} else if (action.endsWith("PREFSNIGHTMODE")) {
			addPreferencesFromResource(R.xml.nightmode);
		} else {
			// Any other action, such as the one ending in PREFS, falls through to the font size
			// screen.
			addPreferencesFromResource(R.xml.fontsize);
		}
	}
}
