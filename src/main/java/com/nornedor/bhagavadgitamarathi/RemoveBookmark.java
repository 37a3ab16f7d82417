/*
 * Deletes bookmarks one tap at a time. loadBookmarks rebuilds the list from the table and records
 * each row's chapter and shloka numbers at the index that is also its button id; onClick deletes
 * by those numbers and then reloads. The database handle stays open from onCreate to onDestroy.
 */
package com.nornedor.bhagavadgitamarathi;

import app.menu.MenuActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the saved bookmarks in the order JumpToBookmark shows them; a tap deletes that bookmark.
 */
public class RemoveBookmark extends MenuActivity implements OnClickListener {
	SQLiteDatabase db;
	LinearLayout linear;//The layout that holds the bookmark buttons
	TextView message;
	String[] chapterNumbers, shlokaNumbers;//The key of each listed bookmark, by button id

	private void loadBookmarks() {
		linear.removeAllViews();
		// The columns hold text, so they are cast for ordering: chapter 2 sorts before 10, where
		// text order would put "10" first.
		Cursor cursor = db.rawQuery("SELECT * FROM bookmarks "
				+ "ORDER BY CAST(chapnum as decimal) ASC, CAST(shlokanum as decimal) ASC", null);
		if (cursor.getCount() == 0) {
			message.setText("There are no bookmarks to remove.");
		}
		chapterNumbers = new String[cursor.getCount()];
		shlokaNumbers = new String[cursor.getCount()];
		// Positions run from 0, matching the array slots and the button ids. Columns 0, 2 and 3
		// are chapnum, shlokanum and shlokaname, in the table's declared order.
		while (cursor.moveToNext()) {
			int j = cursor.getPosition();
			chapterNumbers[j] = cursor.getString(0);
			shlokaNumbers[j] = cursor.getString(2);
			MainActivity.addListButton(this, linear, j,
					" अध्याय " + cursor.getString(0) + "-" + cursor.getString(3), this);
		}
		cursor.close();
	}

	@Override
	public void onClick(View v) {
		// A bookmark is unique per chapter and shloka number, as ReadShloka stores it.
		db.execSQL("DELETE FROM bookmarks WHERE chapnum=? and shlokanum=?",
				new Object[] { chapterNumbers[v.getId()], shlokaNumbers[v.getId()] });
		loadBookmarks();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		message = (TextView) findViewById(R.id.message);
		linear = (LinearLayout) findViewById(R.id.linear);
		db = openOrCreateDatabase("BGEBookmarks", MODE_PRIVATE, null);
		loadBookmarks();
	}

	@Override
	public void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
