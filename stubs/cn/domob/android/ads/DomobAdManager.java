/* Stand-in for the Domob SDK's settings, which no registry serves: it keeps nothing. */
package cn.domob.android.ads;

public class DomobAdManager {
	public static void setPublisherId(String publisherId) {
	}
}
