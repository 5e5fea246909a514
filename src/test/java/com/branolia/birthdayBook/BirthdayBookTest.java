/*
 * Drives the birthdayBook main screen under Robolectric. Helpers save a zero-based month and a day
 * in the "setting" preferences, build the activity, read its TextViews and collect the menu
 * titles. The tests then check the help text on a first start, reopening, picking and stepping
 * days, the menu by state and locale, and the banner in the ad bar.
 */
package com.branolia.birthdayBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BirthdayBookTest {
	/**
	 * The day text ends with this footer after a blank line: "(the above content is for
	 * entertainment only)".
	 */
	static final String NOTE = "（以上内容仅供娱乐）";

	/** Starts the main screen with the given day saved, as a reopen after that day was shown. */
	static birthdayBook open(int month0, int day) {
		// commit writes synchronously, so the activity built next already reads month and day.
		// month0 counts from 0, so open(4, 20) shows 5月20日.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
				.putString("month", "" + month0).putString("day", "" + day).commit();
		return start();
	}

	static birthdayBook start() {
		return Robolectric.buildActivity(birthdayBook.class).setup().get();
	}

	static String text(birthdayBook a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Runs onPrepareOptionsMenu on an empty menu and ends each title with a bar, so two items give
	 * "帮助|讨论区|".
	 */
	static String menu(birthdayBook a) {
		RoboMenu menu = new RoboMenu(a);
		a.onPrepareOptionsMenu(menu);
		String titles = "";
		for (int i = 0; i < menu.size(); i++) titles += menu.getItem(i).getTitle() + "|";
		return titles;
	}

	@Test
	public void firstStartShowsHelp() {
		birthdayBook a = start();
		assertEquals(a.getString(R.string.choose), text(a, R.id.pickDate));
		assertTrue(text(a, R.id.tv).startsWith("使用说明"));
	}

	@Test
	public void reopenShowsTheLastDay() {
		// Seeded with month 4 day 20, one step forward saves day 21. A fresh activity reads that
		// back and shows it one-based as 5月21日.
		birthdayBook first = open(4, 20);
		first.findViewById(R.id.next).performClick();
		birthdayBook again = start();
		assertEquals("5月21日", text(again, R.id.pickDate));
		assertEquals("5月21日 繁體\n\n" + NOTE, text(again, R.id.tv));
	}

	@Test
	public void pickADay() {
		birthdayBook a = start();
		a.findViewById(R.id.pickDate).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.choose), shadowOf(dialog).getTitle());
		// Month 1 is February in the picker's zero-based months, so the label reads 2月29日 while
		// the stored month stays "1".
		dialog.updateDate(2024, 1, 29);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2月29日", text(a, R.id.pickDate));
		assertEquals("2月29日 繁體\n\n" + NOTE, text(a, R.id.tv));
		assertEquals("1", birthdayBook.get(a, "month", ""));
		assertEquals("29", birthdayBook.get(a, "day", ""));
	}

	@Test
	public void stepAcrossMonthAndYearEnds() {
		// From 28 February the next step is 29 February, so February counts 29 days here. 31
		// December steps on to 1 January and back again.
		birthdayBook a = open(1, 28);
		a.findViewById(R.id.next).performClick();
		assertEquals("2月29日", text(a, R.id.pickDate));
		a.findViewById(R.id.next).performClick();
		assertEquals("3月1日", text(a, R.id.pickDate));
		a.findViewById(R.id.prev).performClick();
		assertEquals("2月29日", text(a, R.id.pickDate));
		a = open(11, 31);
		a.findViewById(R.id.next).performClick();
		assertEquals("1月1日", text(a, R.id.pickDate));
		a.findViewById(R.id.prev).performClick();
		assertEquals("12月31日", text(a, R.id.pickDate));
	}

	@Test
	public void helpAndMenuFollowTheState() {
		birthdayBook a = start();
		// With no day chosen, the menu holds only help and the forum. Once a day is shown, the two
		// favourites entries come first.
		assertEquals("帮助|讨论区|", menu(a));
		a.findViewById(R.id.next).performClick();
		assertEquals("加入收藏|查看收藏|帮助|讨论区|", menu(a));
		// Item id 3 brings back the choose prompt and the help text.
		shadowOf(a).clickMenuItem(3);
		assertEquals(a.getString(R.string.choose), text(a, R.id.pickDate));
		assertTrue(text(a, R.id.tv).startsWith("使用说明"));
		RuntimeEnvironment.setQualifiers("zh-rTW");
		assertTrue(menu(start()).endsWith("|討論區|"));
	}

	@Test
	public void dayTextFollowsTheLocale() {
		// Default resources give the 繁體 tag and zh-rCN gives 简体.
		assertEquals("1月1日 繁體\n\n" + NOTE, text(open(0, 1), R.id.tv));
		RuntimeEnvironment.setQualifiers("zh-rCN");
		assertEquals("1月1日 简体\n\n" + NOTE, text(open(0, 1), R.id.tv));
	}

	@Test
	public void adBarShowsDomobUnlessAdmobIsConfigured() {
		LinearLayout bar = (LinearLayout) open(0, 1).findViewById(R.id.linearLayout_AD);
		assertEquals(1, bar.getChildCount());
		assertTrue(bar.getChildAt(0) instanceof DomobAdView);
		// MobclickAgent keeps its params in a static map that outlives the test, so "ad2" is
		// cleared in finally. An unset key reads as "", which keeps the DomobAdView.
		MobclickAgent.setConfigParams("ad2", "admob");
		try {
			birthdayBook a = open(0, 1);
			bar = (LinearLayout) a.findViewById(R.id.linearLayout_AD);
			assertEquals(1, bar.getChildCount());
			assertEquals(a.getString(R.string.admob), ((AdView) bar.getChildAt(0)).getText().toString());
		} finally {
			MobclickAgent.setConfigParams("ad2", null);
		}
	}
}
