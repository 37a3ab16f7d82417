/*
 * Changes settings through the real preference screens and checks the effect on screens created
 * afterwards. pick sets a ListPreference value, which persists it to shared preferences.
 */
package com.nornedor.bhagavadgitamarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.preference.ListPreference;
import android.widget.TextView;

import org.junit.Test;

public class SettingsTest extends AppTestBase {

	/** Picks the value in the list of the preference screen that the intent opens. */
	static void pick(Activity from, String key, String value) {
		// The Prefs screen opened is the one that the previous click or menu item queued.
		Prefs prefs = start(shadowOf(from).getNextStartedActivity());
		((ListPreference) prefs.findPreference(key)).setValue(value);
	}

	@Test
	public void pickedSizeAndColourShowOnTheReadingScreen() {
		LandingPage home = launch();
		home.findViewById(R.id.settings_button).performClick();
		pick(home, "shlokafontsizelist", "34");
		shadowOf(home).clickMenuItem(R.id.colorpreferences);
		pick(home, "shlokafontcolorlist", "#800000");
		// Because it is opened after the picks, the reading screen reads the new size and colour
		// when it is created.
		ReadShloka r = openChapter(1);
		assertEquals(34f, r.shlokaTextView.getTextSize(), 0.01f);
		assertEquals(34f, r.meaningView.getTextSize(), 0.01f);
		assertEquals(Color.parseColor("#800000"), r.shlokaTextView.getCurrentTextColor());
	}

	@Test
	public void nightModeChangesHomeBookmarkAndReadingScreens() {
		LandingPage home = launch();
		shadowOf(home).clickMenuItem(R.id.nightmodepreferences);
		pick(home, "nightmodetogglelist", "Night Mode");
		// A new home screen is launched so that it is created after the pick.
		home = launch();
		assertEquals(R.drawable.night_image, shadowOf(home.linear.getBackground()).getCreatedFromResId());
		JumpToBookmark bookmarks = tap(home, R.id.bookmark_button);
		assertEquals(R.drawable.night_image, shadowOf(bookmarks.rootLayout.getBackground()).getCreatedFromResId());
		assertEquals(Color.WHITE, bookmarks.shlokaName.getCurrentTextColor());
		ReadShloka r = openChapter(1);
		assertEquals(R.drawable.nightbg, shadowOf(r.rootLayout.getBackground()).getCreatedFromResId());
		// Night mode sets the shloka text to light grey, rgb 202, 202, 202, while the title turns
		// black.
		assertEquals(Color.rgb(202, 202, 202), r.shlokaTextView.getCurrentTextColor());
		assertEquals(Color.BLACK, r.shlokaTitleView.getCurrentTextColor());

		shadowOf(home).clickMenuItem(R.id.nightmodepreferences);
		// The first home screen is reused only to open the night mode list again.
		pick(home, "nightmodetogglelist", "No Background");
		// No Background leaves the newly launched home screen with no background drawable at all.
		assertEquals(null, launch().linear.getBackground());
	}

	@Test
	public void aboutOpensAboutGitaWithItsText() {
		AboutGita about = tap(launch(), R.id.aboutapp_button);
		assertTrue(((TextView) about.findViewById(R.id.about_gita)).getText().toString().contains("भगवद्गीता"));
	}
}
