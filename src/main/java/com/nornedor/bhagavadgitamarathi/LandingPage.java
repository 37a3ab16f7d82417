package com.nornedor.bhagavadgitamarathi;

import app.menu.MenuActivity;

import ads.AdRequest;
import ads.AdView;
import ads.AdSize;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Home screen where each of ten image buttons launches one feature; the fullscreen window and
 * options menu come from MenuActivity.
 */
public class LandingPage extends MenuActivity implements OnClickListener {
	ImageButton[] menuButtons;//This is the array of menu buttons
	int[] buttonIds;//This holds all the Ids
	int[] buttonCodes;//This holds all the codes
	int buttonCount = 10;//This is the number of buttons
	String[] itemTitles;//Holds the titles as a string array
	String[] itemSubtitles;//Holds the subtitles
	Typeface titleTypeface;//The fonts
	TextView titleView;
	Intent mainIntent;//This is used to open the main activity.
	Bundle extras;
	Resources res;
	private AdView adView;//Banner ad
	SharedPreferences prefs;
	String textColor,nightmode;
	LinearLayout linear;//The root layout
	
	/**
	 * Same fallback helper as in MenuActivity, which keeps its copy private and so out of reach
	 * here.
	 */
	private boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
	
	private void setupButtons()//This sets up various elements
	{
		res = getResources();
		itemTitles = res.getStringArray(R.array.item_titles);
		itemSubtitles = res.getStringArray(R.array.item_subtitles);	
		titleTypeface = Typeface.createFromAsset(getAssets(), "blkchcry.ttf");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(titleTypeface);
		menuButtons = new ImageButton[buttonCount];
		
		//The main activity is opened with the "clearCache" flag on top of the task
		mainIntent = new Intent(LandingPage.this, MainActivity.class);
		extras = new Bundle();
		// The flag extra is passed as true on every launch from this screen.
		mainIntent.putExtra("clearCache",true);
		// CLEAR_TOP reuses a MainActivity already in the task and finishes any activities above
		// it, instead of stacking a new copy.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Both arrays are sized by buttonCount, and the ten ids below fill indexes 0 to 9 exactly.
		buttonIds = new int[buttonCount];
		buttonCodes = new int[buttonCount];
		
		buttonIds[0] = R.id.main_button;
		buttonIds[1] = R.id.bookmark_button;
		buttonIds[2] = R.id.deletebookmark_button;
		buttonIds[3] = R.id.search_button;
		buttonIds[4] = R.id.aboutapp_button;
		buttonIds[5] = R.id.settings_button;
		buttonIds[6] = R.id.colorpref_button;
		buttonIds[7] = R.id.share_app_button;
		buttonIds[8] = R.id.rateapp_button;
		buttonIds[9] = R.id.exit_button;
		
		// Every button, including exit, is routed to onClick below.
		for (int i = 0; i < buttonCount; i++)
		{
			menuButtons[i] = (ImageButton) findViewById(buttonIds[i]);
			menuButtons[i].setOnClickListener(this);
			menuButtons[i].setPadding(5, 10, 5, 10);
		}
	}
	
	//This is a simple method that applies the selected nightmode
	private void applyNightMode() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		nightmode = prefs.getString("nightmodetogglelist", "Normal Mode");
		if (nightmode.equals("Normal Mode")) {
			// Normal and no-background modes use blue text here, unlike the black used on the
			// bookmark screen; an unknown mode leaves the previous values.
			textColor = "#3c80c1";
			linear.setBackgroundResource(R.drawable.normal_background);
		} else if (nightmode.equals("Night Mode")) {
			textColor = "#ffffff";
			linear.setBackgroundResource(R.drawable.night_image);
		} else if (nightmode.equals("No Background")) {
			textColor = "#3c80c1";
			linear.setBackgroundResource(0);
		} else {
			return;
		}
	}
	
    public void fitLayoutToScreen()
    {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics (dm);
           
            int mScreenHeight = dm.heightPixels;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
                    mScreenHeight -= getResources().getDimensionPixelSize(resourceId);
            LinearLayout baseLayout = (LinearLayout) findViewById(R.id.layout);
            LayoutParams params =  baseLayout.getLayoutParams();
            params.height = mScreenHeight;
            baseLayout.setLayoutParams (params);
		
    }
	
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) //Bases of user choice, this switch statement makes various choices
    	{
    	case R.id.main_button:
    		i = mainIntent;
    		break;
    	case R.id.bookmark_button:
    		i = new Intent(LandingPage.this, JumpToBookmark.class);
    		break;
    	case R.id.deletebookmark_button:
    		i = new Intent(LandingPage.this, RemoveBookmark.class);
    		break;
    	case R.id.exit_button:
    		finish();
    		return;
    	case R.id.search_button:
			i = new Intent("com.nornedor.bhagavadgitamarathi.Search");
    		break;
    	case R.id.aboutapp_button:
			i = new Intent("com.nornedor.bhagavadgitamarathi.ABOUTAPP");
    		break;
    	case R.id.settings_button:
			i = new Intent("com.nornedor.bhagavadgitamarathi.PREFS");
    		break;
    	case R.id.colorpref_button:
			i = new Intent("com.nornedor.bhagavadgitamarathi.PREFSCOLOUR");
    		break;
    	case R.id.share_app_button:
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT,
					"Download Srimad Bhagavad Gita in Marathi Free!!!");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"Srimad Bhagavad Gita in your phone with Marathi Translation. Download Now Free!!! "
							+ "https://play.google.com/store/apps/details?id=com.nornedor.bhagavadgitamarathi");
			startActivity(Intent.createChooser(share, "Share via"));
    		return;
    	// Same two-step fallback as the options menu: store app, then web page, then a toast.
    	case R.id.rateapp_button:
			i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=com.nornedor.bhagavadgitamarathi"));
			if (!startActivitySafely(i)) {
				i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nornedor.bhagavadgitamarathi"));
				if (!startActivitySafely(i)) {
					Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
				}
			}
    		return;
    	default:
    		return;
    	}
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before the ad container is looked up and the ad added to it.
		setContentView(R.layout.menu);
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

		// linear has to be assigned before applyNightMode sets its background.
		linear = (LinearLayout) findViewById(R.id.layout);
		applyNightMode();
		setupButtons();
		fitLayoutToScreen();
	}
	
	@Override
	public void onDestroy() {//This is called before the activity is destroyed
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {//This is called when the current activity is being paused and previous is resumed
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {//This is called when this activity comes to foreground
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Reapplied on every return, so a mode changed in settings takes effect without recreating
		// the screen.
		applyNightMode();
	}
}
