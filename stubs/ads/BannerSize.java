// Stand-in for the ad service's other name of the standard banner size.
package ads;

public final class BannerSize {
	public static final AdSize STANDARD = AdSize.BANNER;
}
