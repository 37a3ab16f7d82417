/*
 * Drives the home screen of a fresh launch. Its buttons and options menu must each start the
 * matching screen or intent. Sharing hands on a chooser whose text ends with the store page
 * address in WEB, and rating tries the market link, then the web page, then a toast.
 */
package com.nornedor.bhagavadgitamarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.AdView;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {
	static final String WEB = "https://play.google.com/store/apps/details?id=com.nornedor.bhagavadgitamarathi";

	@Test
	public void homeShowsTitleTenButtonsBannerAndBackground() {
		LandingPage home = launch();
		assertEquals("श्रीमद् भगवद्गीता", ((TextView) home.findViewById(R.id.title)).getText().toString());
		for (int id : home.buttonIds) {
			assertTrue(home.findViewById(id).hasOnClickListeners());
		}
		// The banner is the first child of the background layout; the AdView here measures to zero
		// size and loads nothing.
		assertTrue(((ViewGroup) home.findViewById(R.id.bg_bhagvad_gita_rel)).getChildAt(0) instanceof AdView);
		// With no night mode setting saved, the home background is normal_background.
		assertEquals(R.drawable.normal_background, shadowOf(home.linear.getBackground()).getCreatedFromResId());
	}

	@Test
	public void eachHomeButtonStartsTheScreenItNames() {
		LandingPage home = launch();
		int[] ids = { R.id.main_button, R.id.bookmark_button, R.id.deletebookmark_button, R.id.search_button,
				R.id.aboutapp_button, R.id.settings_button, R.id.colorpref_button };
		Class<?>[] screens = { MainActivity.class, JumpToBookmark.class, RemoveBookmark.class,
				SearchShloka.class, AboutGita.class, Prefs.class, Prefs.class };
		for (int i = 0; i < ids.length; i++) {
			// Both settings buttons land on Prefs; which list it loads depends on the action each
			// one sends.
			assertEquals(screens[i], tap(home, ids[i]).getClass());
		}
		home.findViewById(R.id.exit_button).performClick();
		assertTrue(home.isFinishing());
	}

	/** The text of the "Share via" chooser that the screen started last. */
	static String sharedText(Activity from) {
		// Consumes the queued intent. createChooser puts the title under EXTRA_TITLE and the
		// wrapped send intent under EXTRA_INTENT.
		Intent chooser = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareAppGivesTheShareViaChooser() {
		LandingPage home = launch();
		home.findViewById(R.id.share_app_button).performClick();
		assertTrue(sharedText(home).endsWith(WEB));
	}

	@Test
	public void rateFallsBackFromMarketToWebToToast() {
		LandingPage home = launch();
		// With activity checking on, starting an intent that no activity resolves throws, as it
		// does on a device. With nothing registered, neither link opens and only the toast
		// remains.
		shadowOf(home.getApplication()).checkActivities(true);
		home.findViewById(R.id.rateapp_button).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("Could not open Android market, please install the market app.",
				ShadowToast.getTextOfLatestToast());

		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registering a handler for the web address alone makes the second tap fall through to it.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);
		home.findViewById(R.id.rateapp_button).performClick();
		assertEquals(WEB, shadowOf(home).getNextStartedActivity().getDataString());

		// Once the market link resolves too, it wins, which shows that it is tried first.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.nornedor.bhagavadgitamarathi")), browser);
		home.findViewById(R.id.rateapp_button).performClick();
		assertEquals("market", shadowOf(home).getNextStartedActivity().getScheme());
	}

	@Test
	public void optionsMenuItemsRouteAsMenuActivitySays() {
		LandingPage home = launch();
		int[] items = { R.id.bookmark, R.id.removebookmark, R.id.preferences, R.id.colorpreferences,
				R.id.nightmodepreferences, R.id.about };
		String[] names = { "JumpToBookmark", "RemoveBookmark", "PREFS", "PREFSCOLOUR", "PREFSNIGHTMODE", "ABOUTAPP" };
		for (int i = 0; i < items.length; i++) {
			shadowOf(home).clickMenuItem(items[i]);
			Intent next = shadowOf(home).getNextStartedActivity();
			// Explicit intents name a class, while the preference and about items send an action.
			// The leading dot stops a suffix from matching inside a longer name.
			String named = next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction();
			assertTrue(named, named.endsWith("." + names[i]));
			// Starting each intent proves that the manifest resolves it.
			start(next);
		}
		shadowOf(home).clickMenuItem(R.id.share);
		assertTrue(sharedText(home).endsWith(WEB));
		shadowOf(home).clickMenuItem(R.id.rateapp);
		assertEquals("market", shadowOf(home).getNextStartedActivity().getScheme());
		shadowOf(home).clickMenuItem(R.id.quit);
		assertTrue(home.isFinishing());
	}
}
