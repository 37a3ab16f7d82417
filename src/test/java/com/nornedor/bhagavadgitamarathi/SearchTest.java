/*
 * Checks the search screen. An empty query gives the prompt and no rows, and a real word lists its
 * matches in chapter order and opens the tapped one.
 */
package com.nornedor.bhagavadgitamarathi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchTest extends AppTestBase {

	@Test
	public void searchListsMatchesOfAllChaptersAndATapOpensOne() {
		SearchShloka search = tap(launch(), R.id.search_button);
		search.findViewById(R.id.search_button).performClick();
		assertEquals("शोधण्यासाठी शब्द लिहा.", search.message.getText().toString());
		assertEquals(0, search.linear.getChildCount());

		// Only the meanings of chapters 4 and 7 hold this word.
		search.searchText.setText("ज्ञान");
		search.findViewById(R.id.search_button).performClick();
		assertEquals(6, search.linear.getChildCount());
		assertEquals(" अध्याय 4-श्लोक 1", BookmarkTest.row(search.linear, 0));
		assertEquals(" अध्याय 7-श्लोक 3", BookmarkTest.row(search.linear, 5));
		// Row 4 is the second-to-last match, chapter 7 shloka 2, whose id 7002 decodes to those
		// numbers.
		ReadShloka r = tapRow(search, 4);
		assertEquals("अध्याय 7: ज्ञानविज्ञानयोग", r.chapterHeadingView.getText().toString());
		assertEquals("श्लोक 2|नमुना श्लोक 7.2", ReadingTest.text(r));
	}
}
