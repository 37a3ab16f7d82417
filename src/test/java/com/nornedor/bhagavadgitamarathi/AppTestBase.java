/*
 * Runs screens the way the manifest routes them. Each start resolves an intent to a class through
 * the package manager, so an intent that no manifest entry matches fails the test. tap and tapRow
 * take the intent that the click queued, and openBookmarks keeps the controller so that tests can
 * pause and resume that screen.
 */
package com.nornedor.bhagavadgitamarathi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts screens the way the app does: the launcher first, then each intent that a screen sends. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The manifest's launcher activity, as the device starts it. */
	static LandingPage launch() {
		return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/** Runs the activity that the intent resolves to through the manifest. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			String name = RuntimeEnvironment.getApplication().getPackageManager()
					.resolveActivity(intent, 0).activityInfo.name;
			// setup runs the lifecycle from create to resume. Because of the unchecked cast, a
			// caller that expects the wrong screen fails where the result is assigned.
			return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view, then runs the screen that the tap started. */
	static <T extends Activity> T tap(Activity from, int id) {
		from.findViewById(id).performClick();
		// getNextStartedActivity removes the intent from the queue, so each started screen is
		// taken only once.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Taps the row of a list that the screen builds as buttons. */
	static <T extends Activity> T tapRow(Activity from, int row) {
		((LinearLayout) from.findViewById(R.id.linear)).getChildAt(row).performClick();
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** Opens the bookmarks screen from home, keeping its controller to pause and resume it. */
	static ActivityController<JumpToBookmark> openBookmarks() {
		LandingPage home = launch();
		home.findViewById(R.id.bookmark_button).performClick();
		return Robolectric.buildActivity(JumpToBookmark.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	/** Opens a chapter from the home screen's chapter list. */
	static ReadShloka openChapter(int chapterNumber) {
		// Chapter rows are zero-based, so chapter 1 is row 0.
		return tapRow(tap(launch(), R.id.main_button), chapterNumber - 1);
	}
}
