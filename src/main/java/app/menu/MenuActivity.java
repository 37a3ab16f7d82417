/*
 * Gives its subclasses a full-screen window with no title bar and a shared options menu inflated
 * from a menu resource. Selecting an item does one of four things: finishes the activity, starts a
 * screen by action string or class, opens the store page with a web fallback, or offers a
 * plain-text share chooser. Most items build an Intent and fall through to one startActivity call
 * at the end, while the rate and share items start their own activity and return early.
 */
package app.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.nornedor.bhagavadgitamarathi.JumpToBookmark;
import com.nornedor.bhagavadgitamarathi.R;
import com.nornedor.bhagavadgitamarathi.RemoveBookmark;

public abstract class MenuActivity extends BaseActivity{
 
	/**
	 * Returns false instead of throwing when no activity can handle the intent, so the caller can
	 * try a fallback.
	 */
	private boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {//This method is called when the activity is created
		super.onCreate(savedInstanceState);
		// This must run before any content view is set, because window features cannot be
		// requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//This hides the title bar from the window
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,//sets the layout to fullscreen
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {//When user clicks on options
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();//The inflator uses the menu_options.xml to show 
		inflater.inflate(R.menu.menu_options, menu);//the options menu
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {//When user selects an option
		Intent i;
		switch (item.getItemId()) {//This switch statement starts various activities based on user choice.
		case R.id.quit:
			finish();
			return false;
		case R.id.preferences:
			i = new Intent("com.nornedor.bhagavadgitamarathi.PREFS");
			break;
		case R.id.colorpreferences:
			i = new Intent("com.nornedor.bhagavadgitamarathi.PREFSCOLOUR");
			break;
		case R.id.nightmodepreferences:
			i = new Intent("com.nornedor.bhagavadgitamarathi.PREFSNIGHTMODE");
			break;
		case R.id.bookmark:
			i = new Intent(this,JumpToBookmark.class);
			break;
		case R.id.removebookmark:
			i = new Intent(this,RemoveBookmark.class);
			break;
		case R.id.rateapp:
			i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://details?id=com.nornedor.bhagavadgitamarathi"));
			// Tries the store app's market URI first, and if nothing handles it, retries the same
			// intent with the web URL, showing a toast only when both fail.
			if (!startActivitySafely(i)) {
				i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nornedor.bhagavadgitamarathi"));
				if (!startActivitySafely(i)) {
					Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		case R.id.share:
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT,
					"Download Srimad Bhagavad Gita in Marathi Free!!!");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"Srimad Bhagavad Gita in your phone with Marathi Translation. Download Now Free!!! "
							+ "https://play.google.com/store/apps/details?id=com.nornedor.bhagavadgitamarathi");
			startActivity(Intent.createChooser(share, "Share via"));
			return false;
		case R.id.about:
			i = new Intent("com.nornedor.bhagavadgitamarathi.ABOUTAPP");
			break;
		default:
			return false;
		}
		// Only the cases that assigned i and broke out of the switch reach this call, and here no
		// fallback is tried if the target is missing.
		startActivity(i);
		return false;
	}
}
