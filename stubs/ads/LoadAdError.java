// Stand-in for the ad service's load error.
package ads;

public class LoadAdError {
}
