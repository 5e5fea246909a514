/*
 * Picks one of two banner ad networks from MobclickAgent online parameters and adds the chosen
 * banner to a LinearLayout in the host activity. If the switcher parameter names neither network,
 * it picks one at random using a weighted split. The layout id passed to the constructor must name
 * a LinearLayout in the activity's current content view, because showAD casts the view it finds.
 */
package com.branolia.birthdayBook;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

public class BranoliaAD {
	public String adSwitcher;
	public int layoutId;
	private Activity ctx;
	
	public BranoliaAD(Activity ctx, int id) {
		this.layoutId=id;
		this.ctx=ctx;
	}
	
	public void showAD() {
		// These defaults apply when reading the online parameters throws; "domob" with 100 percent
		// selects the Domob banner.
		String switcher="domob";
		String domob_percent="100";
		
		try {
			// 取出友盟在线参数
			switcher = MobclickAgent.getConfigParams(ctx, "ad2");
			domob_percent = MobclickAgent.getConfigParams(ctx, "domob_percent2");
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		String ad=switcher;

		if(switcher.equalsIgnoreCase("admob")) 
			ad="admob";
		else if(switcher.equalsIgnoreCase("domob"))
			ad="domob";
		else {
			if(domob_percent.equalsIgnoreCase("")) domob_percent="100";
			// Any other switcher value splits by domob_percent. With 30, a draw of 0.5 gives 50 ≥
			// 30 and picks admob, while 0.2 gives 20 and picks domob. A value of 100 always picks
			// domob, because Math.random() stays below 1.
			if(Math.random()*100>=Integer.parseInt(domob_percent)) {
				ad="admob";
			}else {
				ad="domob";
			}
		}
		
		Log.d("test", "ad="+ad);
		LinearLayout ll=(LinearLayout)ctx.findViewById(this.layoutId);
		if(ad.equalsIgnoreCase("admob")) {
	        AdView adView = new AdView(ctx, AdSize.BANNER, (String)ctx.getResources().getText(R.string.admob));
	        ll.addView(adView);
	        adView.loadAd(new AdRequest());
		}else if(ad.equalsIgnoreCase("domob")) {
			DomobAdView adview = new DomobAdView(ctx);
			// The publisher id is set on DomobAdManager globally from the R.string.domob resource,
			// with a request interval of 20.
			DomobAdManager.setPublisherId((String)ctx.getResources().getText(R.string.domob));
			adview.setRequestInterval(20);
			ll.addView(adview,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
	}
}
