/*
 * Opens the forum from item id 8 of the main menu and checks the resulting MyforumActivity. It
 * covers the title, the URL its WebView loads, a cookie built from device identifiers, back
 * navigation through the page history, and the menu item that closes the activity.
 */
package com.branolia.birthdayBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MyforumActivityTest {
	static final String FORUM = "http://forum.app.example/";

	@Test
	public void forumPage() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The device id and ANDROID_ID set here reappear in the cookie checked below, joined by
		// underscores with the package name and version.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("123456789012345");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		birthdayBook main = BirthdayBookTest.start();
		shadowOf(main).clickMenuItem(8);
		Intent intent = shadowOf(main).getNextStartedActivity();
		MyforumActivity forum = Robolectric.buildActivity(MyforumActivity.class, intent).setup().get();

		assertEquals("生日书讨论区", forum.getTitle().toString());
		// The WebView is the first child of the first view placed in the content frame.
		WebView wv = (WebView) ((ViewGroup) ((ViewGroup) forum.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(FORUM, shadowOf(wv).getLastLoadedUrl());
		assertEquals("appCookie=8039#123456789012345_a1b2c3_com.branolia.birthdayBook_1.0",
				CookieManager.getInstance().getCookie(FORUM));

		shadowOf(wv).pushEntryToHistory(FORUM); // the page's history: no page loads under Robolectric
		shadowOf(wv).pushEntryToHistory(FORUM + "topic/1");
		// With two history entries, back returns to the earlier page and consumes the key, so the
		// activity stays open.
		assertTrue(forum.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(FORUM, wv.getUrl());
		assertFalse(forum.isFinishing());

		RoboMenu menu = new RoboMenu(forum);
		forum.onCreateOptionsMenu(menu);
		assertEquals("退出讨论区", menu.getItem(0).getTitle().toString());
		// Item ids are not menu positions. The entry at index 0 is checked by its title, while id
		// 1 is the one that finishes the activity.
		shadowOf(forum).clickMenuItem(1);
		assertTrue(forum.isFinishing());
	}
}
