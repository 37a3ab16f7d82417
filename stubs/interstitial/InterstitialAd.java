// Stand-in for the ad service's interstitial ad: loading always fails, as an unreachable ad
// service would, so no ad is ever shown.
package interstitial;

import ads.AdRequest;
import ads.LoadAdError;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	public static void load(Context context, String adUnitId, AdRequest request,
			InterstitialAdLoadCallback callback) {
		// Calls back at once on the caller's thread, whereas the library loads asynchronously.
		callback.onAdFailedToLoad(new LoadAdError());
	}

	public void show(Activity activity) {
	}
}
