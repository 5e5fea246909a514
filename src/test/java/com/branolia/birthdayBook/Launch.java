/*
 * Finds the launcher activity declared in the manifest through the package manager, builds it with
 * that intent, and prints its date label and day text.
 */
package com.branolia.birthdayBook;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app: the manifest's launcher activity, run under Robolectric, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent names its class only as a string, so the class is loaded by name and
		// narrowed to Activity before Robolectric builds it.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println(((TextView) activity.findViewById(R.id.pickDate)).getText());
		System.out.println(((TextView) activity.findViewById(R.id.tv)).getText());
	}
}
