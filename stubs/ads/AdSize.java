// Stand-in for the ad service's banner size.
package ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
