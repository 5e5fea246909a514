/* Stand-in for the AdMob SDK's banner, which no registry serves: it shows its ad unit id and loads no ad. */
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText(adUnitId);
	}

	public void loadAd(AdRequest request) {
	}
}
