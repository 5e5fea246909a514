/* Stand-in for the Domob SDK's banner, which no registry serves: an empty view that loads no ad. */
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {
	public DomobAdView(Context context) {
		super(context);
	}

	public void setRequestInterval(int seconds) {
	}
}
