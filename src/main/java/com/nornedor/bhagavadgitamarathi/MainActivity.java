/*
 * Turns the chapter resources into screens. chapterArrays reads a chapter's four string arrays,
 * addListButton makes the tappable rows that other list screens share, and openShloka packs the
 * extras that ReadShloka starts from. onCreate lists one row per chapter name, with the row's
 * index as its button id, and onClick maps that id back to a 1-based chapter.
 */
package com.nornedor.bhagavadgitamarathi;

import app.menu.MenuActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Lists the 18 chapters; a tap opens ReadShloka at the first shloka of that chapter.
 */
public class MainActivity extends MenuActivity implements OnClickListener {
	String[] chapterNames;//The names of the 18 chapters

	/**
	 * The four arrays of a chapter in the order ReadShloka reads them: titles, texts, meanings,
	 * purports. chapterNumber is 1-based.
	 */
	static String[][] chapterArrays(Activity activity, int chapterNumber) {
		// Looks up the array resource named "chapter" plus the number, such as chapter7 for 7. Its
		// items are the ids of the four string arrays, so the number must match such a resource.
		TypedArray ta = activity.getResources().obtainTypedArray(activity.getResources()
				.getIdentifier("chapter" + chapterNumber, "array", activity.getPackageName()));
		String[][] arrays = new String[4][];
		for (int i = 0; i < arrays.length; i++) {
			arrays[i] = activity.getResources().getStringArray(ta.getResourceId(i, 0));
		}
		// The TypedArray must be recycled once its ids have been read.
		ta.recycle();
		return arrays;
	}

	/**
	 * Adds a button in the style of the bookmark screen's list; its id tells the listener which
	 * row was tapped.
	 */
	static void addListButton(Activity activity, LinearLayout list, int id, String text,
			OnClickListener listener) {
		Button b = new Button(activity);
		b.setText(text);
		b.setBackgroundResource(R.drawable.rounded_button);
		b.setTextAppearance(activity, R.style.SocialTextAppearance);
		b.setCompoundDrawablesWithIntrinsicBounds(R.drawable.karnamala, 0, 0, 0);
		b.setId(id);
		b.setOnClickListener(listener);
		list.addView(b);
	}

	/** Opens ReadShloka at the shloka, with the extras that it reads. */
	static void openShloka(Activity activity, int chapterNumber, int shlokaNumber) {
		// Only the titles are used here. Their count becomes TotalShlokas and index shlokaNumber -
		// 1 gives the name, so shlokaNumber must be from 1 to that count.
		String[] titles = chapterArrays(activity, chapterNumber)[0];
		Intent i = new Intent(activity, ReadShloka.class);
		i.putExtra("ChapterNumber", chapterNumber);
		i.putExtra("ChapterName",
				activity.getResources().getStringArray(R.array.chapter_names)[chapterNumber - 1]);
		i.putExtra("ShlokaNumber", shlokaNumber);
		i.putExtra("ShlokaName", titles[shlokaNumber - 1]);
		i.putExtra("TotalShlokas", titles.length);
		activity.startActivity(i);
	}

	@Override
	public void onClick(View v) {
		// The button's id is the chapter's index.
		openShloka(this, v.getId() + 1, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		chapterNames = getResources().getStringArray(R.array.chapter_names);
		LinearLayout list = (LinearLayout) findViewById(R.id.linear);
		for (int i = 0; i < chapterNames.length; i++) {
			addListButton(this, list, i, " अध्याय " + (i + 1) + "-" + chapterNames[i], this);
		}
	}
}
