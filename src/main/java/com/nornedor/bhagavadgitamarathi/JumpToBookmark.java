package com.nornedor.bhagavadgitamarathi;

import app.menu.MenuActivity;

import ads.AdRequest;
import ads.AdView;
import ads.AdSize;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shows the last-read position, taken from four small files, and every saved bookmark, taken from
 * a SQLite table, as buttons that open ReadShloka.
 */
public class JumpToBookmark extends MenuActivity implements OnClickListener {
	String chapterNumberFile = "chapternumber";//These are strings which have
	String chapterTitleFile = "chaptertitle";//references to the files that carry
	String shlokaNumberFile = "shlokanum";//the information about the last bookmark
	String shlokaNameFile = "shlokaname";
	FileInputStream chapterNumberStream = null,chapterTitleStream = null;//These are initialized to NULL
	FileInputStream shlokaNumberStream = null,shlokaNameStream = null;//These are used to read the files
	String lastChapterNumber,lastChapterName,lastShlokaNumber,lastShlokaName;//These hold information
	//about the previously marked bookmark
	Typeface nameFont;//This is the titlefont
	Typeface mangalFont;//This is the font for Marathi.
	StringBuffer buffer;//This is used to read from the files
	byte[] bufferArray;//This is the bytearray that is used to read the buffer
	Button resumeButton;//This helps the user resume his last session
	TextView chapterName,number,shlokaName,bookmark;//These are various 
	//TextView elements that are used to display names of chapters and shlokas
	private AdView adView;//This is the banner ad
	ImageButton share, menuButton, aboutApp;//These are various buttons present on the layout
	Intent shlokaScreenIntent;//This moves the user to the next shloka screen
	SharedPreferences prefs;
	String textColor,nightmode;
	Bundle extras;//Bundle to hold various bits of information
	SQLiteDatabase db;
	LinearLayout linear;//The layout that holds the bookmark buttons
	LinearLayout rootLayout;//The root layout

	/**
	 * Opens or creates the private database; loadBookmarks queries the bookmarks table without
	 * creating it.
	 */
	private void openDatabase() {
		db = openOrCreateDatabase("BGEBookmarks", MODE_PRIVATE, null);
	}

	/**
	 * Each file holds one value as text, and all four are read the same way into the matching
	 * last* field.
	 */
	private void readBookmarkFiles()//This method is used to read the last bookmark from the corresponding files.
	{
		//Open file streams corresponding to the files
		try {
			chapterNumberStream = openFileInput(chapterNumberFile);
			chapterTitleStream = openFileInput(chapterTitleFile);
			shlokaNumberStream = openFileInput(shlokaNumberFile);
			shlokaNameStream = openFileInput(shlokaNameFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		// The whole 1024-byte array is turned into text on every read, so unused tail bytes become
		// '\0' characters; the trim that follows strips them with the whitespace.
		buffer = new StringBuffer("");//This buffer is used since we are reading the files always as strings
		bufferArray = new byte[1024];
		try {
			while (chapterNumberStream.read(bufferArray) != -1) {
				buffer.append(new String(bufferArray));//Then the bytes are converted to a string
			}
			chapterNumberStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// trim is what makes the value usable, e.g. "3" followed by 1023 zero characters becomes
		// "3".
		lastChapterNumber = buffer.toString().trim();
		
		buffer = new StringBuffer("");
		bufferArray = new byte[1024];
		try {
			while (chapterTitleStream.read(bufferArray) != -1) {
				buffer.append(new String(bufferArray));
			}
			chapterTitleStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		lastChapterName = buffer.toString().trim();

		buffer = new StringBuffer("");
		bufferArray = new byte[1024];
		try {
			while (shlokaNumberStream.read(bufferArray) != -1) {
				buffer.append(new String(bufferArray));
			}
			shlokaNumberStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		lastShlokaNumber = buffer.toString().trim();

		buffer = new StringBuffer("");
		bufferArray = new byte[1024];
		try {
			while (shlokaNameStream.read(bufferArray) != -1) {
				buffer.append(new String(bufferArray));
			}
			shlokaNameStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		lastShlokaName = buffer.toString().trim();
	}

	//Simple method to apply night mode
	private void applyNightMode() {//This applies the nightmode depending on the users choice
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Any value other than the three known modes leaves textColor and the background as they
		// were.
		nightmode = prefs.getString("nightmodetogglelist", "Normal Mode");
		if (nightmode.equals("Normal Mode")) {
			//When set to normal mode these are applied.
			textColor = "#000000";
	    	rootLayout.setBackgroundResource(R.drawable.normal_background);
		} else if (nightmode.equals("Night Mode")) {
			//When set to "Night Mode"
			textColor = "#ffffff";
	    	rootLayout.setBackgroundResource(R.drawable.night_image);
		} else if (nightmode.equals("No Background")) {
			textColor = "#000000";
			rootLayout.setBackgroundResource(0);
		} else {
			return;
		}
	}
	
	/**
	 * A stored chapter number of "0" means no position has been saved, and the views then stay as
	 * the layout defines them.
	 */
	private void showLastBookmark()//This verifies if it is the first time the user is visiting the screen.
	{
		//If it is the first visit there is no last bookmark
		if(!lastChapterNumber.equals("0"))
		{//If true then show the last bookmark
	    	chapterName.setVisibility(View.VISIBLE);//Last chapter
	    	resumeButton.setVisibility(View.VISIBLE);//This is the resume button
	    	shlokaName.setText(lastShlokaName);
	    	chapterName.setText(lastChapterName);
	    	number.setText("Chapter "+lastChapterNumber);
		}
	}
	
	//These hold the chapter and shloka data of the bookmarks
	String[] chapternames;
	String[] shlokanames;
	int[] chapternumbers;
	int[] shlokanumbers;
	ScrollView scroll;//A scrollview in case too many bookmarks have been stored
	int count;//Stores the number of bookmarks present
	private void loadBookmarks()
	{
		// The casts make the columns sort as numbers, so chapter 10 comes after chapter 2 instead
		// of before it as text would.
		Cursor cursor = db.rawQuery("SELECT * FROM bookmarks " +
        		"ORDER BY CAST(chapnum as decimal) ASC, CAST(shlokanum as decimal) ASC",null);//This queries the database to
		//return the bookmarks sorted by chapter and shloka number.
		count = cursor.getCount();//The number of rows, i.e. number of bookmarks are stored
		// With no rows, placeholder messages are shown, the buttons from an earlier load are
		// removed and the arrays from it are left untouched.
		if (count == 0) {//If there are no entries marked by the bookmark
			cursor.close();
			//The last chapter and the resume button stay shown.
	    	chapterName.setVisibility(View.VISIBLE);//Last chapter
	    	resumeButton.setVisibility(View.VISIBLE);//This is the resume button
	    	linear.removeAllViews();
	    	shlokaName.setVisibility(View.VISIBLE);//Hidden by an earlier load with bookmarks
	    	number.setVisibility(View.VISIBLE);
	    	shlokaName.setText("You have not bookmarked yet.");//These messages are updated to
	    	//reflect that the user has not bookmared yet.
	    	number.setText("Please bookmark by pressing star icon on the Shloka Page.");
	    	shlokaName.setTextColor(Color.parseColor(textColor));
	    	number.setTextColor(Color.parseColor(textColor));
	    	return;
		}
		
		//In case of bookmarks
    	chapterName.setVisibility(View.VISIBLE);//Last chapter
    	resumeButton.setVisibility(View.VISIBLE);//This is the resume button
    	shlokaName.setVisibility(View.GONE);//These elements are hidden.
    	number.setVisibility(View.GONE);
    	
		// Needed because onResume calls loadBookmarks again; without clearing, every return to the
		// screen would append another full set of buttons.
		linear.removeAllViews();//This removes all the views in the layout since future addition of views
		//would cause stacking and overlapping of the views
		StringBuffer sb = new StringBuffer();//The complete details 
		//of chapters and shloka names are stored in the buffer

		chapternames = new String[count];//These are the arrays that hold the data
		shlokanames = new String[count];
		chapternumbers = new int[count];
		shlokanumbers = new int[count];
		
		int j=0;
		// Columns are read by position: 0 chapter number, 1 chapter name, 2 shloka number, 3
		// shloka name. Integer.parseInt throws if a number column holds non-numeric text.
		while (cursor.moveToNext()) {//Move to the next bookmark and proceed
			chapternumbers[j] = Integer.parseInt(cursor.getString(0));//Parse chapter number
            chapternames[j] = cursor.getString(1);//Chapter names
            shlokanumbers[j] = Integer.parseInt(cursor.getString(2));//Shloka numbers
            shlokanames[j] = cursor.getString(3);
            
            // append rows to the String buffer
            sb.append("Chapter Num: " + cursor.getString(0)+"\n");
            sb.append("Chapter Name: " + cursor.getString(1)+"\n");
            sb.append("Shloka Num: "+ cursor.getString(2)+"\n");//The contents of these strings
            sb.append("Shloka Name: "+ cursor.getString(3)+"\n\n");//are not shown
            j++;
		}
		cursor.close();
		addBookmarkButtons();
	}

	//This is simply the index of the button numbers
	int index=0;
	private void addBookmarkButtons()
	{
		for(index=0;index<count;index++)
		{
			//For each bookmark, create a button.
			//This button has an icon to inform the user that it is clickable and
			//will take him to the shloka screen.
			Button b = new Button(JumpToBookmark.this);//Use bookmark button
			b.setText(" अध्याय "+chapternumbers[index]
					  +"-"
					  +shlokanames[index]
					  );//Set the text
	    	b.setBackgroundResource(R.drawable.rounded_button);//Set the rounded button appearance
	    	b.setTextAppearance(JumpToBookmark.this, R.style.SocialTextAppearance);
	    	b.setGravity(Gravity.CENTER_VERTICAL);
	    	b.setCompoundDrawablesWithIntrinsicBounds(R.drawable.karnamala, 0, 0, 0);//Add the icon on the left
	    	// The id is the row's index in the four arrays, and the click listener uses it to pick
	    	// the bookmark to open.
	    	b.setId(index);
	    	b.setTypeface(nameFont);
	    	b.setSingleLine();
	    	b.setEllipsize(TruncateAt.END);
	    	b.setOnClickListener(new OnClickListener() {//Set onclicklistener
	    		@Override
	    		public void onClick(View v) {//Use an intent to move to the shloka page.
	    			//The values of the chapternumber, name, shloka number and name are put into the bundle
	    			int i = v.getId();
	    			// One shared Bundle is refilled on each click, so each key overwrites the
	    			// value from the previous click.
	    			extras.putInt("ChapterNumber", chapternumbers[i]);
	    			extras.putString("ChapterName", chapternames[i]);
	    			extras.putInt("ShlokaNumber", shlokanumbers[i]);
	    			extras.putString("ShlokaName", shlokanames[i]);
	    			extras.putInt("counter", index);
	    			shlokaScreenIntent.putExtras(extras);
	    			startActivity(shlokaScreenIntent);
	    		}
	    	});
	    	
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	    			LayoutParams.MATCH_PARENT,//Create parameters for the button size
	    			LayoutParams.WRAP_CONTENT);
	    	params.setMargins(0, 2, 0, 0);//Set the margins
	    	b.setPadding(10, 8, 5, 8);//Set the padding
	    	b.setLayoutParams(params);
	    	b.setTextColor(Color.parseColor(textColor));//Set the text color
	    	linear.addView(b);//Add the button to the view
			scroll.scrollTo(0, 0);//Make sure the screen scrolls to the top
		}
	}
	
    /**
     * Sets the root layout to the screen height in pixels less the status bar, e.g. 1857 on a
     * 1080x1920 display with a 63-pixel status bar.
     */
    public void fitLayoutToScreen()//Stretches the root layout to the screen height below the status bar
    {
             DisplayMetrics dm = new DisplayMetrics();//Display metrics are used to load the whole layout 
             getWindowManager().getDefaultDisplay().getMetrics (dm);//in a vertical fashion
            
             int mScreenHeight = dm.heightPixels;//Height of the screen
             int resourceId = getResources().getIdentifier("status_bar_height",
"dimen", "android");
             if (resourceId > 0)
                     mScreenHeight -= getResources().getDimensionPixelSize(resourceId);//This provides us with the pixel size
             //of the screen that is taken up by the status bar.
             LinearLayout baseLayout = (LinearLayout) findViewById(R.id.layout);//Set the layout
             LayoutParams params =  baseLayout.getLayoutParams();
             params.height = mScreenHeight;
             baseLayout.setLayoutParams (params);//Set this screen height as the new height
     }

	/**
	 * Handles the bottom bar buttons and the resume button; any other view id does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) //This switch is used for the buttons at the bottom
    	{
    	case R.id.share_button:
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT,
					"Download Srimad Bhagavad Gita in Marathi Free!!!");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"Srimad Bhagavad Gita in your phone with Marathi Translation. Download Now Free!!! "
							+ "https://play.google.com/store/apps/details?id=com.nornedor.bhagavadgitamarathi");
			i = Intent.createChooser(share, "Share via");
    		break;
    	case R.id.menu_button:
			invalidateOptionsMenu();
			openOptionsMenu();
    		return;
    	case R.id.about_app_button:
			i = new Intent("com.nornedor.bhagavadgitamarathi.ABOUTAPP");
    		break;
    	case R.id.resume_button://This is the button for resuming
	    	// With no saved position there is nothing to resume, so a hint is shown instead of
	    	// opening ReadShloka.
	    	if(lastChapterNumber.equals("0"))
	    	{
	        	Toast.makeText(JumpToBookmark.this, 
	        			"Bookmark not found. \nPlease save bookmark by pressing star icon on the Shloka Page.",
	        			Toast.LENGTH_SHORT).show();
	        	return;
	    	}
			// parseInt needs the trimmed file contents to be plain digits.
			extras.putInt("ChapterNumber", Integer.parseInt(lastChapterNumber));
			extras.putString("ChapterName", lastChapterName);
			extras.putInt("ShlokaNumber", Integer.parseInt(lastShlokaNumber));
			extras.putString("ShlokaName", lastShlokaName);
			shlokaScreenIntent.putExtras(extras);
			i = shlokaScreenIntent;
			break;
    	default:
    		return;
    	}
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark);
		resumeButton = (Button) findViewById(R.id.resume_button);
		chapterName = (TextView) findViewById(R.id.chaptername);
		bookmark = (TextView)findViewById(R.id.bookmark_title);
		shlokaName = (TextView) findViewById(R.id.shlokaname); 
		number = (TextView) findViewById(R.id.number);
		nameFont = Typeface.createFromAsset(getAssets(), "blkchcry.ttf");
		mangalFont = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		chapterName.setTypeface(mangalFont);
		bookmark.setTypeface(nameFont);
		shlokaName.setTypeface(nameFont);
		number.setTypeface(nameFont);
		resumeButton.setTypeface(nameFont);
		rootLayout = (LinearLayout) findViewById(R.id.layout);

		// Must come before loadBookmarks, which uses textColor for every button and message.
		applyNightMode();
		
		readBookmarkFiles();
		// The last* fields have to be read first, because both showLastBookmark and the resume
		// button use them.
		showLastBookmark();
		resumeButton.setOnClickListener(this);//Set onclicklistener for the button
		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    LinearLayout layout = (LinearLayout)findViewById(R.id.bg_bhagvad_gita_rel);

	    layout.addView(adView);//This sets up the banner ad.
	    
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Start loading the ad.
		adView.loadAd(adRequest);
		
		share = (ImageButton) findViewById(R.id.share_button);
		menuButton = (ImageButton) findViewById(R.id.menu_button);
		aboutApp = (ImageButton) findViewById(R.id.about_app_button);
		share.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		aboutApp.setOnClickListener(this);

		// Created once and reused for every launch of ReadShloka, from both the bookmark buttons
		// and the resume button.
		shlokaScreenIntent = new Intent(JumpToBookmark.this, ReadShloka.class);
    	extras = new Bundle();
		
		linear = (LinearLayout) findViewById(R.id.linear);
		scroll = (ScrollView) findViewById(R.id.scroll);
        // The database is opened before loadBookmarks queries it.
        openDatabase();
        loadBookmarks();
        fitLayoutToScreen();
	}

	@Override
	public void onDestroy() {// Called before the activity is destroyed
		// adView is null only if onCreate never reached its creation; the check keeps this
		// lifecycle call from failing in that case.
		if (adView != null) {
			adView.destroy();
		}
		db.close();
		super.onDestroy();
	}

	@Override
	public void onPause() {// Called when the current activity is being paused and previous is resumed
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {// Called when this activity comes to foreground
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Reapplied on every return, so a changed mode, the place last read or a bookmark removed
		// elsewhere shows without recreating the screen. On first start, both onCreate and this
		// method load them.
		applyNightMode();
		readBookmarkFiles();
		showLastBookmark();
		loadBookmarks();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
