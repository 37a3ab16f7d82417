/*
 * Searches by plain substring. For chapters 1 to 18 it checks each shloka's title, text, meaning
 * and purport, adding one button per matching shloka; onClick tells the search button apart from a
 * result by its id.
 */
package com.nornedor.bhagavadgitamarathi;

import app.menu.MenuActivity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Finds the entered text in the titles, texts, meanings and purports of all 18 chapters; each
 * match is a button that opens ReadShloka at that shloka.
 */
public class SearchShloka extends MenuActivity implements OnClickListener {
	EditText searchText;
	LinearLayout linear;//The layout that holds the matches
	TextView message;

	private void search(String word) {
		linear.removeAllViews();
		// An empty word is contained in every field, so the prompt is shown instead. onClick trims
		// the word first.
		if (word.isEmpty()) {
			message.setText("शोधण्यासाठी शब्द लिहा.");
			return;
		}
		message.setText("");
		for (int c = 1; c <= 18; c++) {
			String[][] arrays = MainActivity.chapterArrays(this, c);
			for (int s = 0; s < arrays[0].length; s++) {
				for (String[] array : arrays) {
					if (array[s].contains(word)) {
						// The id carries the chapter and the 1-based shloka number.
						MainActivity.addListButton(this, linear, c * 1000 + s + 1,
								" अध्याय " + c + "-" + arrays[0][s], this);
						// Stops at the first matching field, so a shloka that matches in several
						// fields is listed once.
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_button) {
			search(searchText.getText().toString().trim());
		} else {
			// Id 7002 gives chapter 7, shloka 2. This holds only while every chapter has fewer
			// than 1000 shlokas.
			MainActivity.openShloka(this, v.getId() / 1000, v.getId() % 1000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		searchText = (EditText) findViewById(R.id.searchtext);
		message = (TextView) findViewById(R.id.message);
		linear = (LinearLayout) findViewById(R.id.linear);
		findViewById(R.id.search_button).setOnClickListener(this);
	}
}
