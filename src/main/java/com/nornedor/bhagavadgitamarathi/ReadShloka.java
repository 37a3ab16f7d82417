/*
 * Shows one shloka of a chapter at a time, with previous and next navigation, bookmarking,
 * sharing, a banner ad and interstitial ads. onCreate reads the chapter and shloka number from the
 * intent extras. It then loads four parallel string arrays (titles, texts, meanings, purports)
 * from the chapter's typed-array resource, and showShloka renders index shlokaNumber - 1 of each.
 * onClick moves shlokaNumber and re-renders, and counts navigation clicks so that an interstitial
 * shows every adInterval clicks. Bookmarks go into a private SQLite database that lives from
 * onCreate to onDestroy, onPause saves the current place through writeFile, and onResume reapplies
 * the font and theme preferences.
 */
package com.nornedor.bhagavadgitamarathi;

import app.menu.MenuActivity;

import ads.AdRequest;
import ads.AdSize;
import ads.AdView;
import ads.LoadAdError;

import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class ReadShloka extends MenuActivity implements View.OnClickListener {

	/**
	 * All six buttons get this activity as their click listener in onCreate, so each of their taps
	 * arrives in onClick.
	 */
	ImageButton previousButton, nextButton, optionsButton, bookmarkButton,
			shareButton, toggleHeaderButton;
	TextView shlokaTitleView, chapterHeadingView, shlokaTextView, meaningView,
			sanskritLabelView, purportView, purportLabelView, shlokaNumberView;

	/**
	 * Opened once in onCreate and closed in onDestroy; the bookmark branch of onClick reads and
	 * writes it in between.
	 */
	SQLiteDatabase bookmarkDatabase;
	/**
	 * chapterNumber and shlokaNumber are 1-based; shlokaCount is the length of the chapter's title
	 * array and is the upper bound that next navigation and updateNavButtons check against.
	 */
	int chapterNumber, shlokaNumber, shlokaCount, totalShlokas;
	String chapterName, shlokaName;
	String shareText;
	Bundle intentExtras;

	LinearLayout rootLayout;
	SharedPreferences preferences;
	float fontSize;
	String fontColor, nightModeSetting;

	int[] chapterArrayIds; // array resource ids, one per chapter
	int chapterArrayId, chapterCount = 18;

	/**
	 * Parallel arrays for the current chapter, all indexed by shlokaNumber - 1; a purport entry
	 * equal to "NOPURPORT" makes showShloka hide the purport views.
	 */
	String[] shlokaTitles, shlokaTexts, meanings, purports;

	/* Font stuff */
	Typeface headingTypeface, bodyTypeface;

	// The View to show the ad
	private AdView mAdView;
	// Ad Request Object
	AdRequest adRequest;

	// Linear layout for headerview
	LinearLayout headerView, contentView;
	/**
	 * 0 means the full header is shown and the number label is short; 1 means the header is hidden
	 * and the label carries chapter and shloka number. toggleHeader flips it and showShloka reads
	 * it.
	 */
	int headerMode = 0;

	ScrollView scrollView;

	private InterstitialAd interstitialAd;

	// Count the number of clicks to display the ad
	int clicksSinceAd = 0;
	// Number of clicks between ads
	int adInterval = 5;

	/**
	 * The four keys name the values that onPause passes to writeFile; shlokaNumberText is
	 * recomputed by showShloka and used for the compact label.
	 */
	String chapterNumberKey = "chapternumber", chapterTitleKey = "chaptertitle",
			shlokaNumberKey = "shlokanum", shlokaNameKey = "shlokaname",
			shlokaNumberText;

	/**
	 * Loading is asynchronous, so interstitialAd stays at its old value until a callback runs, and
	 * a failed load sets it to null. It uses the field adRequest, which onCreate builds right
	 * before the first call.
	 */
	private void loadInterstitialAd() {
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
				adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitialAd = ad;
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						interstitialAd = null;
					}
				});
	}

	/**
	 * Called once from onCreate; the bookmark branch of onClick runs its SELECT and INSERT on the
	 * bookmarks table through this handle.
	 */
	private void openBookmarkDatabase() {
		// Get the SQLite Database object using the openOrCreateDatabse method
		bookmarkDatabase = openOrCreateDatabase("BGEBookmarks",
				MODE_PRIVATE, null);
	}

	/**
	 * Flips headerMode and shifts layout weight to the content. If the title is "श्लोक 13" in
	 * chapter 2, shlokaNumberText is "13" and the compact label reads "श्लोक 2.13".
	 */
	private void toggleHeader() {
		if (headerMode == 0) {
			headerView.setVisibility(LinearLayout.GONE);
			// Height 0 with a weight lets the parent split space by weight; 80 instead of 62 gives
			// the content the room the hidden header frees.
			contentView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 80f));
			toggleHeaderButton.setImageResource(R.drawable.uparrow);
			shlokaNumberView.setText("श्लोक " + chapterNumber + "." + shlokaNumberText);
			headerMode = 1;
		} else {
			headerView.setVisibility(LinearLayout.VISIBLE);
			contentView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 62f));
			toggleHeaderButton.setImageResource(R.drawable.downarrow);
			shlokaNumberView.setText("श्लोक");
			headerMode = 0;
		}
	}

	/**
	 * Reads the stored mode and applies one of three colour sets. Any other mode string changes
	 * nothing. Color.parseColor throws IllegalArgumentException on a malformed colour string.
	 * Every view it touches, rootLayout included, must already be assigned.
	 */
	private void applyTheme() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		fontColor = preferences.getString("shlokafontcolorlist", "#000000");
		nightModeSetting = preferences.getString("nightmodetogglelist", "Normal Mode");

		if (nightModeSetting.equals("Normal Mode")) {
			shlokaTitleView.setTextColor(Color.rgb(255, 255, 255));
			chapterHeadingView.setTextColor(Color.rgb(255, 255, 255));
			shlokaNumberView.setTextColor(Color.rgb(19, 69, 117));
			sanskritLabelView.setTextColor(Color.rgb(19, 69, 117));

			shlokaTextView.setTextColor(Color.parseColor(fontColor));
			meaningView.setTextColor(Color.parseColor(fontColor));

			rootLayout.setBackgroundResource(R.drawable.normalbg);
		} else if (nightModeSetting.equals("Night Mode")) {
			shlokaTitleView.setTextColor(Color.rgb(0, 0, 0));
			chapterHeadingView.setTextColor(Color.rgb(0, 0, 0));
			shlokaNumberView.setTextColor(Color.rgb(255, 255, 255));
			sanskritLabelView.setTextColor(Color.rgb(255, 255, 255));

			shlokaTextView.setTextColor(Color.rgb(202, 202, 202));
			meaningView.setTextColor(Color.rgb(202, 202, 202));

			rootLayout.setBackgroundResource(R.drawable.nightbg);
		} else if (nightModeSetting.equals("No Background")) {
			shlokaTitleView.setTextColor(Color.rgb(255, 255, 255));
			chapterHeadingView.setTextColor(Color.rgb(255, 255, 255));
			shlokaNumberView.setTextColor(Color.rgb(19, 69, 117));
			sanskritLabelView.setTextColor(Color.rgb(19, 69, 117));

			shlokaTextView.setTextColor(Color.parseColor(fontColor));
			meaningView.setTextColor(Color.parseColor(fontColor));

			// Resource id 0 clears the background instead of setting a drawable.
			rootLayout.setBackgroundResource(0);
		}
	}

	/**
	 * Every array is read at shlokaNumber - 1, so shlokaNumber must be in 1..shlokaCount here or
	 * an ArrayIndexOutOfBoundsException follows. shlokaName is taken from the displayed title, and
	 * both the bookmark insert and onPause use it.
	 */
	private void showShloka() {
		shlokaTitleView.setText(shlokaTitles[shlokaNumber - 1]);
		shlokaTitleView.setTypeface(headingTypeface);
		shlokaName = shlokaTitleView.getText().toString();

		chapterHeadingView.setText("अध्याय " + chapterNumber + ": "
				+ chapterName);
		chapterHeadingView.setTypeface(bodyTypeface);

		// Title without its "shloka" prefix, used in the compact header
		shlokaNumberText = shlokaName.replaceAll("श्लोक ", "");

		shlokaNumberView.setTypeface(headingTypeface);

		shlokaTextView.setText(shlokaTexts[shlokaNumber - 1]);
		shlokaTextView.setTypeface(bodyTypeface);

		meaningView.setText(meanings[shlokaNumber - 1]);
		meaningView.setTypeface(bodyTypeface);

		sanskritLabelView.setTypeface(headingTypeface);
		purportLabelView.setTypeface(headingTypeface);

		if (purports[shlokaNumber - 1].equals("NOPURPORT")) {
			purportLabelView.setVisibility(View.GONE);
			purportView.setVisibility(View.GONE);
		} else {
			purportLabelView.setVisibility(View.VISIBLE);
			purportView.setVisibility(View.VISIBLE);
			purportView.setText(purports[shlokaNumber - 1]);
			purportView.setTypeface(bodyTypeface);
		}

		// Keeps the number label in step with the header mode after navigation, because the
		// compact text changes with each shloka.
		if (headerMode == 1) {
			shlokaNumberView.setText("श्लोक " + chapterNumber + "." + shlokaNumberText);
		} else {
			shlokaNumberView.setText("श्लोक");
		}

		// Each newly shown shloka starts at the top of the scroll view rather than at the previous
		// scroll offset.
		scrollView.scrollTo(0, 0);
	}

	/**
	 * At shloka 1 or below it only hides previous, and at the last shloka it hides next and shows
	 * previous. For a chapter of 47, shloka 47 hides next, and shloka 46 shows both.
	 */
	private void updateNavButtons() {
		if (shlokaNumber <= 1) {
			previousButton.setVisibility(View.INVISIBLE);
		} else if (shlokaNumber == shlokaCount) {
			nextButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.VISIBLE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The size preference is stored as a string and parsed, so a non-numeric value throws
	 * NumberFormatException. setTextSize(float) takes scaled pixels, so the default "26" means
	 * 26sp. applyTheme runs after this in onCreate and onResume and may override these colours.
	 */
	private void applyFontSettings() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		fontSize = Float.parseFloat(preferences.getString("shlokafontsizelist", "26"));

		shlokaTextView.setTextSize(fontSize);
		meaningView.setTextSize(fontSize);

		fontColor = preferences.getString("shlokafontcolorlist", "#000000");

		shlokaTextView.setTextColor(Color.parseColor(fontColor));
		meaningView.setTextColor(Color.parseColor(fontColor));
	}

	/**
	 * A null interstitialAd means no load has finished or the last load failed, so the click only
	 * produces a log line.
	 */
	public void showInterstitialAd() {
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	/**
	 * Sets the main layout's height to the display height in pixels less the status bar.
	 */
	public void adjustLayoutForStatusBar() {
		// For a display 1920 pixels tall with a 63-pixel status bar, the main view becomes 1857
		// pixels tall.
		WindowManager wm = this.getWindowManager();

		// Get Display Specs
		Display display = wm.getDefaultDisplay();

		// Get the usable screen dimensions of the display.
		DisplayMetrics dm = new DisplayMetrics();

		// Save dimensions into the current dm object
		display.getMetrics(dm);

		int displayHeight = dm.heightPixels;

		// Get the height of the status bar
		int statusHeight = 0;

		int resourceId = this.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		// getIdentifier returns 0 when the dimension is not found, and statusHeight then stays 0
		// so the full display height is used.
		if (resourceId > 0) {
			statusHeight = getResources().getDimensionPixelSize(resourceId);
		}

		// Get the main layout object to resize
		LinearLayout slayout = (LinearLayout) findViewById(R.id.mainview);

		// Get the parameters for the current layout
		ViewGroup.LayoutParams params = slayout.getLayoutParams();

		// Alter the size according to the display height below the status bar
		params.height = displayHeight - statusHeight;

		// Save the updated height.
		slayout.setLayoutParams(params);
	}

	/**
	 * previous and next fall through to updateNavButtons after the switch; every other branch
	 * returns early and leaves the button visibility unchanged.
	 */
	@Override
	public void onClick(View v) {
		// get the ID of the view just clicked
		switch (v.getId()) {

			case R.id.previous:
				// Decrement first, then render only if the result is still at least 1; at shloka 1
				// a click leaves shlokaNumber at 0 and the screen unchanged.
				shlokaNumber--;
				if (shlokaNumber > 0) {
					showShloka();
				} else {
					shlokaNumber = 0;
				}

				// The click is counted even when no move happened; with adInterval 5, the fifth
				// click tries to show an ad and resets the count.
				clicksSinceAd++;
				if (clicksSinceAd >= adInterval) {
					showInterstitialAd();
					clicksSinceAd = 0;
				}

				break;
			case R.id.next:
				shlokaNumber++;
				// Past the last shloka the number is clamped back to shlokaCount and nothing is
				// re-rendered.
				if (shlokaNumber <= shlokaCount) {
					showShloka();
				} else {
					shlokaNumber = shlokaCount;
				}

				clicksSinceAd++;
				if (clicksSinceAd >= adInterval) {
					showInterstitialAd();
					clicksSinceAd = 0;
				}

				break;
			case R.id.options:
				// Invalidating first makes the menu rebuild before it opens.
				invalidateOptionsMenu();
				openOptionsMenu();
				return;
			case R.id.bookmark:
				String bookmarkQuery;
				Cursor bookmarkCursor;

				// Bound parameters carry the numbers, and a matching row means this chapter and
				// shloka are already bookmarked.
				bookmarkQuery = "SELECT * FROM bookmarks WHERE chapnum=? and shlokanum=?";

				bookmarkCursor = bookmarkDatabase.rawQuery(bookmarkQuery,
						new String[] { String.valueOf(chapterNumber),
								String.valueOf(shlokaNumber) });

				// checking for duplicates
				if (bookmarkCursor.getCount() == 0) {
					// Values go in positional order of chapter number, chapter name, shloka number
					// and shloka name, so the table's column order must match.
					String query = "INSERT INTO bookmarks VALUES(?,?,?,?);";

					bookmarkDatabase.execSQL(query, new Object[] {
							String.valueOf(chapterNumber),
							String.valueOf(chapterName),
							String.valueOf(shlokaNumber),
							String.valueOf(shlokaName) });

					Toast.makeText(
							this,
							"Bookmark Saved. \nPlease access bookmark from the Options Menu ",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(
							this,
							"Bookmark already exist. \nPlease access bookmark from the Options Menu ",
							Toast.LENGTH_LONG).show();
				}
				// Reached from both branches, so the cursor is closed whether or not a row was
				// inserted.
				bookmarkCursor.close();

				return;

			case R.id.share:
				Intent launchShareActivity;

				// The text is built from what is on screen: chapter, title, shloka, meaning, the
				// purport when shown, and a closing promotion line. It is passed under the key
				// "SMSData".
				launchShareActivity = new Intent(this, ShareShlokaVia.class);

				Bundle shareShlokaBundle = new Bundle();

				shareText = "भगवद  गीता अध्याय: " + chapterNumber + "\n"
						+ shlokaTitleView.getText().toString() + "\n\n";

				shareText = shareText + "श्लोक:\n";

				shareText = shareText + shlokaTextView.getText().toString()
						+ "\n\n";
				shareText = shareText + "अर्थ:\n";

				shareText = shareText + meaningView.getText().toString()
						+ "\n\n";

				// Visibility mirrors the "NOPURPORT" check in showShloka, so absent purports add
				// no empty section.
				if (purportView.getVisibility() == View.VISIBLE) {
					shareText = shareText + "PURPORT:\n";

					shareText = shareText + purportView.getText().toString()
							+ "\n\n";
				}

				shareText += "Bhagavad Gita in Marathi for Mobile.\n"
						+ "Download Now Free!! https://play.google.com/store/apps/details?id=com.nornedor.bhagavadgitamarathi";

				shareShlokaBundle.putString("SMSData", shareText);

				launchShareActivity.putExtras(shareShlokaBundle);

				startActivity(launchShareActivity);
				return;

			case R.id.headertoggle:
				toggleHeader();

				return;

			default:
				return;
		}
		updateNavButtons();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Disable screen timeout
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.shloka);

		/**
		 * A scroll view to hold the contents so the users can scroll down the
		 * shloka if required
		 */
		scrollView = (ScrollView) findViewById(R.id.shlokascroll);

		// Prepare the banner ad view
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		((LinearLayout) findViewById(R.id.ad_layout)).addView(mAdView);

		headerView = (LinearLayout) findViewById(R.id.headerlayout);
		contentView = (LinearLayout) findViewById(R.id.contentlayout);

		// Create an ad request
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load the ad
		mAdView.loadAd(adRequest);

		// Create a new ad request for interstitial ads
		this.adRequest = new AdRequest.Builder().build();

		// Load the interstitial ad
		loadInterstitialAd();

		// The launching intent must carry these extras, because getExtras returns null when there
		// are none.
		intentExtras = getIntent().getExtras();
		chapterNumber = intentExtras.getInt("ChapterNumber");
		totalShlokas = intentExtras.getInt("TotalShlokas");
		chapterName = intentExtras.getString("ChapterName");
		shlokaNumber = intentExtras.getInt("ShlokaNumber");
		shlokaName = intentExtras.getString("ShlokaName");
		// Create the custom Typeface object
		headingTypeface = Typeface
				.createFromAsset(getAssets(), "blkchcry.ttf");

		bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");

		chapterArrayIds = new int[chapterCount];

		chapterArrayIds[0] = R.array.chapter1;
		chapterArrayIds[1] = R.array.chapter2;
		chapterArrayIds[2] = R.array.chapter3;
		chapterArrayIds[3] = R.array.chapter4;
		chapterArrayIds[4] = R.array.chapter5;
		chapterArrayIds[5] = R.array.chapter6;
		chapterArrayIds[6] = R.array.chapter7;
		chapterArrayIds[7] = R.array.chapter8;
		chapterArrayIds[8] = R.array.chapter9;
		chapterArrayIds[9] = R.array.chapter10;
		chapterArrayIds[10] = R.array.chapter11;
		chapterArrayIds[11] = R.array.chapter12;
		chapterArrayIds[12] = R.array.chapter13;
		chapterArrayIds[13] = R.array.chapter14;
		chapterArrayIds[14] = R.array.chapter15;
		chapterArrayIds[15] = R.array.chapter16;
		chapterArrayIds[16] = R.array.chapter17;
		chapterArrayIds[17] = R.array.chapter18;

		// chapterNumber is 1-based and must be 1..18. For example, chapter 2 selects
		// chapterArrayIds[1], which is R.array.chapter2.
		chapterArrayId = chapterArrayIds[chapterNumber - 1];

		String[][] allArrays;
		Resources res = getResources();

		// Each chapter's typed array holds references to string arrays in fixed order: 0 titles, 1
		// texts, 2 meanings, 3 purports. A slot whose id is 0 is left null.
		TypedArray ta = res.obtainTypedArray(chapterArrayId);
		int arrayCount = ta.length();
		allArrays = new String[arrayCount][];

		for (int i = 0; i < arrayCount; ++i) {
			int id = ta.getResourceId(i, 0);
			if (id > 0) {
				allArrays[i] = res.getStringArray(id);
			}
		}

		// The TypedArray is released only after every id has been read from it.
		ta.recycle();
		shlokaTitles = allArrays[0];
		shlokaTexts = allArrays[1];
		meanings = allArrays[2];
		purports = allArrays[3];

		// The title count sets the chapter length for navigation, so all four arrays are expected
		// to have at least this many entries.
		shlokaCount = shlokaTitles.length;

		shlokaTitleView = (TextView) findViewById(R.id.shlokatitle);
		chapterHeadingView = (TextView) findViewById(R.id.chapterheadingtext);
		shlokaTextView = (TextView) findViewById(R.id.shlokabody);
		meaningView = (TextView) findViewById(R.id.meaningbody);
		sanskritLabelView = (TextView) findViewById(R.id.sanskrit);
		purportLabelView = (TextView) findViewById(R.id.purportlabel);
		purportView = (TextView) findViewById(R.id.purportbody);
		shlokaNumberView = (TextView) findViewById(R.id.shlokanumberview);

		previousButton = (ImageButton) findViewById(R.id.previous);
		nextButton = (ImageButton) findViewById(R.id.next);
		optionsButton = (ImageButton) findViewById(R.id.options);
		bookmarkButton = (ImageButton) findViewById(R.id.bookmark);
		shareButton = (ImageButton) findViewById(R.id.share);
		toggleHeaderButton = (ImageButton) findViewById(R.id.headertoggle);

		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		optionsButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		toggleHeaderButton.setOnClickListener(this);

		showShloka();
		// Starting at shloka 1 skips updateNavButtons, so the buttons keep their layout-defined
		// visibility.
		if (shlokaNumber != 1) {
			updateNavButtons();
		}
		// Font settings come after showShloka, and the database opens before any bookmark click
		// can use it.
		applyFontSettings();

		openBookmarkDatabase();

		// rootLayout has to be assigned here because applyTheme sets its background next.
		rootLayout = (LinearLayout) findViewById(R.id.mainview);

		applyTheme();

		adjustLayoutForStatusBar();

	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (mAdView != null) {

			mAdView.destroy();
		}
		// Closes the handle opened by openBookmarkDatabase before the activity goes away.
		bookmarkDatabase.close();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		// The place being read, which JumpToBookmark shows and resumes.
		writeFile(chapterNumberKey, String.valueOf(chapterNumber));
		writeFile(chapterTitleKey, chapterName);
		writeFile(shlokaNumberKey, String.valueOf(shlokaNumber));
		writeFile(shlokaNameKey, shlokaName);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		// A fresh interstitial is requested on each return, and font and theme are reapplied so
		// preference changes made elsewhere take effect here.
		loadInterstitialAd();

		applyFontSettings();

		applyTheme();
	}
}
