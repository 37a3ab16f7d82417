/*
 * Reads through the chapter resources as a user would: it opens chapters from the list, steps
 * through shlokas, toggles the header, stars, shares, resumes the last place, and checks screen
 * sizing and the options menu. text joins the title and the shloka text so that one assertion
 * covers both.
 */
package com.nornedor.bhagavadgitamarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends AppTestBase {

	static String text(ReadShloka r) {
		// The bar separates the two values, so text that moved from one view to the other would
		// not pass.
		return r.shlokaTitleView.getText() + "|" + r.shlokaTextView.getText();
	}

	@Test
	public void chapterTapOpensReadShlokaAtItsFirstShloka() {
		MainActivity list = tap(launch(), R.id.main_button);
		assertEquals(18, ((LinearLayout) list.findViewById(R.id.linear)).getChildCount());
		// Row 1 is chapter 2. The extras are the ones MainActivity.openShloka packed, and chapter
		// 2 has three titles in these resources.
		ReadShloka r = tapRow(list, 1);
		Bundle extras = r.getIntent().getExtras();
		assertEquals(2, extras.getInt("ChapterNumber"));
		assertEquals("सांख्ययोग", extras.getString("ChapterName"));
		assertEquals(1, extras.getInt("ShlokaNumber"));
		assertEquals("श्लोक 1", extras.getString("ShlokaName"));
		assertEquals(3, extras.getInt("TotalShlokas"));
		assertEquals("अध्याय 2: सांख्ययोग", r.chapterHeadingView.getText().toString());
		assertEquals("श्लोक 1|नमुना श्लोक 2.1", text(r));
		assertEquals("नमुना अर्थ 2.1: सांख्ययोग", r.meaningView.getText().toString());
		assertEquals("नमुना भावार्थ 2.1", r.purportView.getText().toString());
	}

	@Test
	public void nextAndPreviousStepWithinTheChapterAndHideAtItsEnds() {
		ReadShloka r = openChapter(1);
		assertEquals(View.INVISIBLE, r.previousButton.getVisibility());
		r.nextButton.performClick();
		assertEquals("श्लोक 2|नमुना श्लोक 1.2", text(r));
		// In these resources the purport of 1.2 is hidden and that of 1.3 is shown.
		assertEquals(View.GONE, r.purportView.getVisibility());
		assertEquals(View.VISIBLE, r.previousButton.getVisibility());
		r.nextButton.performClick();
		assertEquals(View.VISIBLE, r.purportView.getVisibility());
		// Chapter 1 has three shlokas here, so next hides on the third and previous hides on the
		// first.
		assertEquals(View.INVISIBLE, r.nextButton.getVisibility());
		r.previousButton.performClick();
		r.previousButton.performClick();
		assertEquals("श्लोक 1|नमुना श्लोक 1.1", text(r));
		assertEquals(View.INVISIBLE, r.previousButton.getVisibility());
		assertEquals(View.VISIBLE, r.nextButton.getVisibility());
	}

	@Test
	public void everyFifthStepAsksForTheInterstitial() {
		ReadShloka r = openChapter(1);
		for (int i = 0; i < 4; i++) {
			(i % 2 == 0 ? r.nextButton : r.previousButton).performClick();
		}
		assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
		r.nextButton.performClick();
		// InterstitialAd.load always calls onAdFailedToLoad, so the fifth step finds no ad and
		// logs that.
		assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
	}

	@Test
	public void headerToggleCollapsesAndRestores() {
		ReadShloka r = openChapter(4);
		r.nextButton.performClick();
		r.toggleHeaderButton.performClick();
		assertEquals(View.GONE, r.headerView.getVisibility());
		// When collapsed, the number label carries both chapter and shloka, here 4.2 after one
		// step in chapter 4.
		assertEquals("श्लोक 4.2", r.shlokaNumberView.getText().toString());
		r.toggleHeaderButton.performClick();
		assertEquals(View.VISIBLE, r.headerView.getVisibility());
		assertEquals("श्लोक", r.shlokaNumberView.getText().toString());
	}

	@Test
	public void starSavesTheShlokaOnceThenSaysItExists() {
		ReadShloka r = openChapter(3);
		r.bookmarkButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bookmark Saved."));
		r.bookmarkButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bookmark already exist."));
		// Mode 0 is MODE_PRIVATE. The query checks that exactly one row holds the numbers as text,
		// together with the chapter and shloka names.
		SQLiteDatabase db = r.openOrCreateDatabase("BGEBookmarks", 0, null);
		assertEquals(1, db.rawQuery("SELECT * FROM bookmarks WHERE chapnum='3' AND shlokanum='1' "
				+ "AND chapname='कर्मयोग' AND shlokaname='श्लोक 1'", null).getCount());
	}

	@Test
	public void shareHandsTheTextToShareShlokaViaWhichOffersIt() {
		ReadShloka r = openChapter(2);
		r.nextButton.performClick();
		ShareShlokaVia share = tap(r, R.id.share);
		String text = HomeTest.sharedText(share);
		// The shared text must hold the shloka's text but no PURPORT string.
		assertTrue(text.contains("नमुना श्लोक 2.2") && !text.contains("PURPORT"));
		assertTrue(text.endsWith(HomeTest.WEB));
		assertTrue(share.isFinishing());
	}

	@Test
	public void leavingTheScreenSavesThePlaceThatResumeOpens() {
		ActivityController<JumpToBookmark> shown = openBookmarks();
		JumpToBookmark bookmarks = shown.get();
		bookmarks.resumeButton.performClick();
		// With the seeded "0" place, nothing is started and a toast says so.
		assertNull(shadowOf(bookmarks).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bookmark not found."));
		shown.pause();

		MainActivity list = tap(launch(), R.id.main_button);
		((LinearLayout) list.findViewById(R.id.linear)).getChildAt(0).performClick();
		// The reading screen gets its own controller, unlike with tapRow, so it can be paused, and
		// leaving it saves the place.
		ActivityController<ReadShloka> reading = Robolectric
				.buildActivity(ReadShloka.class, shadowOf(list).getNextStartedActivity()).setup();
		reading.get().nextButton.performClick();
		reading.get().nextButton.performClick();
		reading.pause();
		// Back on the bookmarks screen left open, resume opens the place just read.
		shown.resume();
		assertEquals("श्लोक 3|नमुना श्लोक 1.3", text(tap(bookmarks, R.id.resume_button)));
		bookmarks = tap(launch(), R.id.bookmark_button);
		// A new bookmarks screen reads the saved place and shows the resume button and the chapter
		// name.
		assertEquals(View.VISIBLE, bookmarks.resumeButton.getVisibility());
		assertEquals(View.VISIBLE, bookmarks.chapterName.getVisibility());
		assertEquals("अर्जुनविषादयोग", bookmarks.chapterName.getText().toString());
		ReadShloka resumed = tap(bookmarks, R.id.resume_button);
		assertEquals("श्लोक 3|नमुना श्लोक 1.3", text(resumed));
		// Resuming lands on the chapter's last shloka, so next is hidden.
		assertEquals(View.INVISIBLE, resumed.nextButton.getVisibility());
	}

	/** Each screen that sizes itself takes the display height less the status bar above it. */
	@Test
	public void screensFitTheDisplayBelowTheStatusBar() {
		LandingPage home = launch();
		Resources res = home.getResources();
		int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
		// For example, a 1920-pixel display with a 63-pixel status bar gives 1857. statusBar is
		// checked to be above zero so that the expected height is not simply the full display.
		int height = res.getDisplayMetrics().heightPixels - statusBar;
		assertTrue(statusBar > 0);
		assertEquals(height, home.findViewById(R.id.layout).getLayoutParams().height);
		assertEquals(height, tap(home, R.id.bookmark_button).findViewById(R.id.layout).getLayoutParams().height);
		assertEquals(height, openChapter(1).rootLayout.getLayoutParams().height);
	}

	@Test
	public void optionsButtonOpensTheMenu() {
		ReadShloka r = openChapter(1);
		assertNull(shadowOf(r).getOptionsMenu());
		r.optionsButton.performClick();
		// Nine items, the same ones HomeTest clicks through: six screens plus share, rate and
		// quit.
		assertEquals(9, shadowOf(r).getOptionsMenu().size());
	}
}
