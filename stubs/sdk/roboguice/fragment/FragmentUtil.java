// Stand-in for RoboGuice 3's FragmentUtil (RoboGuice 2.0 has none): which fragment APIs are present.
package roboguice.fragment;

public class FragmentUtil {

	/**
	 * Fixed true in this stub, whereas RoboGuice 3 sets these by probing whether the native and
	 * support fragment classes load.
	 */
	public static boolean hasNative = true;
	public static boolean hasSupport = true;
}
