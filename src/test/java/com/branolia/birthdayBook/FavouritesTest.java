/*
 * Checks favourites on the main screen. Menu ids 0, 1 and 2 add the shown day, remove it and open
 * List1. The "fav" setting keeps "month-day," entries with zero-based months, in the order they
 * were added, and the date header's background marks a favourite.
 */
package com.branolia.birthdayBook;

import static com.branolia.birthdayBook.BirthdayBookTest.open;
import static com.branolia.birthdayBook.BirthdayBookTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	static final int FAV = 0, NOTFAV = 1, LIST = 2;

	static int background(birthdayBook a) {
		return shadowOf(a.findViewById(R.id.pickDate).getBackground()).getCreatedFromResId();
	}

	@Test
	public void addAndRemoveAFavourite() {
		// One activity saves 11月1日 before a second opens on 1月1日, so both entries end up in the
		// list.
		shadowOf(open(10, 1)).clickMenuItem(FAV);
		birthdayBook a = open(0, 1);
		shadowOf(a).clickMenuItem(FAV);
		assertEquals(R.drawable.header_bg_f, background(a));
		assertEquals("10-1,0-1,", birthdayBook.get(a, "fav", ""));
		shadowOf(a).clickMenuItem(NOTFAV);
		assertEquals(R.drawable.header_bg, background(a));
		assertEquals("10-1,", birthdayBook.get(a, "fav", ""));
	}

	@Test
	public void listOpensAFavourite() {
		birthdayBook a = open(10, 1);
		shadowOf(a).clickMenuItem(FAV);
		// Stepping to the next day before opening the list shows that the list comes from the
		// saved entries and not from the day on screen.
		a.findViewById(R.id.next).performClick();
		shadowOf(a).clickMenuItem(LIST);
		Intent request = shadowOf(a).getNextStartedActivity();
		List1 list = Robolectric.buildActivity(List1.class, request).setup().get();
		assertEquals("收藏的生日", list.getTitle().toString());
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("11月1日", list.getListAdapter().getItem(0));
		// Choosing the row returns RESULT_OK with an intent. Delivered back to the main screen,
		// that intent shows the chosen day again.
		list.getListView().performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("11月1日", text(a, R.id.pickDate));
	}

	@Test
	public void emptyListShowsItsToast() {
		List1 list = Robolectric.buildActivity(List1.class).setup().get();
		// With no favourites saved, the list gets no adapter and shows only a toast.
		assertNull(list.getListAdapter());
		assertEquals("当前没有收藏的生日，请返回", ShadowToast.getTextOfLatestToast());
	}
}
