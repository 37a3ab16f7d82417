// Stand-in for the ad service's interstitial load callback.
package interstitial;

import ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
	public abstract void onAdLoaded(InterstitialAd ad);

	public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
