/*
 * Runs on every screen's creation and only adds what is missing, so existing bookmark rows and
 * saved last-read values stay as they are.
 */
package app.menu;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the screens that read the bookmarks table or the last-read files: both are made here,
 * before any screen reads them.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Columns in the order the screens insert and read them.
		SQLiteDatabase db = openOrCreateDatabase("BGEBookmarks", MODE_PRIVATE, null);
		// The handle is closed at once; screens that use the table open their own.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "bookmarks(chapnum TEXT, chapname TEXT, shlokanum TEXT, shlokaname TEXT)");
		db.close();
		// "0" as the chapter number means that nothing was read yet.
		for (String name : new String[] { "chapternumber", "chaptertitle", "shlokanum", "shlokaname" }) {
			if (!getFileStreamPath(name).exists()) {
				writeFile(name, "0");
			}
		}
	}

	/** Replaces the contents of the private file with the value. */
	protected void writeFile(String name, String value) {
		try {
			// Without append mode the old contents are truncated first. An IOException is only
			// logged, so callers never learn that a write failed.
			FileOutputStream out = openFileOutput(name, MODE_PRIVATE);
			out.write(value.getBytes());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
