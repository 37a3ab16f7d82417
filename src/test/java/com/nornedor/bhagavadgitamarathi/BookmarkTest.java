/*
 * Checks the bookmark screens end to end through taps, starting from the empty storage that each
 * test gets. starTwoShlokas saves bookmarks in chapter order 10 then 2, so the list's numeric
 * ordering can be seen.
 */
package com.nornedor.bhagavadgitamarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class BookmarkTest extends AppTestBase {

	/** Stars chapter 10's first shloka and chapter 2's third, in that order. */
	static void starTwoShlokas() {
		openChapter(10).bookmarkButton.performClick();
		ReadShloka r = openChapter(2);
		r.nextButton.performClick();
		// Two steps from shloka 1 reach shloka 3.
		r.nextButton.performClick();
		r.bookmarkButton.performClick();
	}

	static String row(LinearLayout list, int i) {
		return ((Button) list.getChildAt(i)).getText().toString();
	}

	@Test
	public void bookmarksShowInNumericOrderAndATapOpensThatShloka() {
		starTwoShlokas();
		JumpToBookmark bookmarks = tap(launch(), R.id.bookmark_button);
		assertEquals(2, bookmarks.linear.getChildCount());
		// Chapter 2 comes first although it was saved second, and it comes before 10, which text
		// order would reverse.
		assertEquals(" अध्याय 2-श्लोक 3", row(bookmarks.linear, 0));
		assertEquals(" अध्याय 10-श्लोक 1", row(bookmarks.linear, 1));
		assertEquals(View.VISIBLE, bookmarks.resumeButton.getVisibility());
		ReadShloka r = tapRow(bookmarks, 0);
		assertEquals("अध्याय 2: सांख्ययोग", r.chapterHeadingView.getText().toString());
		assertEquals("श्लोक 3|नमुना श्लोक 2.3", ReadingTest.text(r));
		// Chapter 2 has three shlokas in these resources, so the next button hides on the last
		// one.
		assertEquals(View.INVISIBLE, r.nextButton.getVisibility());
	}

	@Test
	public void firstVisitWithNothingStoredSaysNotBookmarkedYet() {
		JumpToBookmark bookmarks = tap(launch(), R.id.bookmark_button);
		// The value comes from the seed file written when the first screen was created.
		assertEquals("0", bookmarks.lastChapterNumber);
		assertEquals(0, bookmarks.linear.getChildCount());
		assertEquals("You have not bookmarked yet.", bookmarks.shlokaName.getText().toString());
	}

	@Test
	public void removeDeletesExactlyTheTappedBookmark() {
		starTwoShlokas();
		RemoveBookmark remove = tap(launch(), R.id.deletebookmark_button);
		// Row 0 is chapter 2, shloka 3, so only chapter 10's bookmark should remain.
		remove.linear.getChildAt(0).performClick();
		assertEquals(1, remove.linear.getChildCount());
		assertEquals(" अध्याय 10-श्लोक 1", row(remove.linear, 0));
		ActivityController<JumpToBookmark> shown = openBookmarks();
		JumpToBookmark bookmarks = shown.get();
		assertEquals(" अध्याय 10-श्लोक 1", row(bookmarks.linear, 0));
		assertEquals(1, bookmarks.linear.getChildCount());
		// Pausing leaves the bookmarks screen built but in the background while the last bookmark
		// is removed from the other screen.
		shown.pause();
		remove.linear.getChildAt(0).performClick();
		assertEquals("There are no bookmarks to remove.", ((TextView) remove.findViewById(R.id.message)).getText());
		// Back on the bookmarks screen, the removed one's button goes and the hint shows.
		shown.resume();
		assertEquals(0, bookmarks.linear.getChildCount());
		assertEquals(View.VISIBLE, bookmarks.shlokaName.getVisibility());
		assertEquals("You have not bookmarked yet.", bookmarks.shlokaName.getText().toString());
	}
}
