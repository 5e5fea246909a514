/*
 * Shows a forum page in a WebView and labels the title and menu in simplified or traditional
 * Chinese by locale country. It also attaches an identifying cookie, prefixed with a check value,
 * for the forum host. setCookie runs before the first load and again whenever navigation stays on
 * the forum's host, so those requests carry the cookie. The back key walks the WebView history
 * before leaving, and the single menu item finishes the activity.
 */
package com.branolia.birthdayBook;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.Locale;

public class MyforumActivity extends Activity {
	private WebView wv;
	private final String md5_key="YOUR_MD5_KEY";
	private final String  myUrl="http://forum.app.example/";
	private boolean isTW=false;
	/**
	 * Row 0 is the forum title and row 1 the exit menu label; column 0 is simplified Chinese and
	 * column 1 traditional, chosen by isTW. birthdayBook also reads row 0 for its forum menu
	 * entry.
	 */
	public static final String[][] local_str={
		{"讨论区","討論區"},
		{"退出讨论区","退出討論區"}
	};
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String country = getResources().getConfiguration().locale.getCountry();
    	String language = Locale.getDefault().getLanguage();
    	Log.d("test", language+"-"+country);
    	// Either TW or HK as the locale country selects the traditional Chinese strings.
    	if(country.equalsIgnoreCase("TW")) isTW=true;
    	if(country.equalsIgnoreCase("HK")) isTW=true;

    	this.setTitle(this.getTitle()+(isTW?local_str[0][1]:local_str[0][0]));
    	
		// The cookie is set before loadUrl so the first request to the forum already carries it.
		setCookie(myUrl);
	    LinearLayout ll=new LinearLayout(this);

        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // addContentView adds this layout to the window without calling setContentView, and the
        // WebView is placed inside it below.
        this.addContentView(ll, lp);

		wv = new WebView(this);
        wv.setWebViewClient(new ForumWebViewClient());

        wv.loadUrl(myUrl);
        
        WebSettings webSettings =wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.setHorizontalScrollBarEnabled(false);
        wv.getSettings().setSupportZoom(true);    
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setHorizontalScrollbarOverlay(true);
        
        ll.addView(wv);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the one onMenuItemSelected handles by finishing the activity.
		menu.add(Menu.NONE,1,Menu.NONE,(isTW?local_str[1][1]:local_str[1][0])).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId()){
			case 1:
				finish();
				break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
    private class ForumWebViewClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view,url);
			
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning the default lets the WebView load the URL itself; the cookie is refreshed
			// only when the URL's host matches the forum host, ignoring case.
			if (isForumUrl(url)) setCookie(url);
			return super.shouldOverrideUrlLoading(view, url);
		}

		public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
			super.onTooManyRedirects(view, cancelMsg, continueMsg);
		}

		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}
	
    private boolean isForumUrl(String url) {
    	// Uri.getHost returns null for strings without an authority, and the null check turns that
    	// into false.
    	String host = Uri.parse(url).getHost();
    	return host != null && host.equalsIgnoreCase(Uri.parse(myUrl).getHost());
    }

    private void setCookie(String url) {
    	
    	TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
    	String imei=tm.getDeviceId();
    	
    	String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    	
    	PackageInfo info=Tools.getPackageInfo(this);
    	
    	// The cookie value joins device id, Android id, package name and version name with
    	// underscores. The first four hex characters of the MD5 of that text plus md5_key, and a
    	// '#', are then put in front of it.
    	String appCookie=imei+"_"+androidId+"_"+info.packageName+"_"+info.versionName;    	
    	String md5=Tools.MD5(appCookie+md5_key);
    	appCookie=md5.substring(0,4)+"#"+appCookie;

		String[] slash = url.split("/");
		// createInstance must run before CookieSyncManager.getInstance; sync then pushes the new
		// cookie to storage.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieString = "appCookie=" + appCookie + "; domain=" + slash[2];
		cookieManager.setCookie(url, cookieString);
		CookieSyncManager.getInstance().sync();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back steps through page history first; only when there is none does the default handling
		// close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()){   
			wv.goBack();   // goBack()表示返回WebView的上一页面
			return true;   
		}   
		return super.onKeyDown(keyCode, event);   
	}
	
}
