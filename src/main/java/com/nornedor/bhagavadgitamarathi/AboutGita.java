package com.nornedor.bhagavadgitamarathi;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutGita extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {//On creation of the activity
		Typeface marathiFont = null;//The Marathi font
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_gita);//Set the layout xml
		// The font is loaded from assets by exact file name; JumpToBookmark loads the same file
		// for its Marathi text.
		marathiFont = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");//Set types
		TextView aboutgita = (TextView) findViewById(R.id.about_gita);//Search in the layout for a view of id about_gita
		aboutgita.setTypeface(marathiFont);//Set the text in aboutgita to marathiFont
	}
}
