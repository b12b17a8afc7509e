/*
 * Builds Quiz_2 through its full lifecycle and prints its view tree from the content root. Each
 * line gives the view's class name, its id name, any text, and whether it is shown, with children
 * indented two spaces deeper.
 */
package com.weldatra.alphabetandnumbers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opens Quiz_2 as the launcher does and prints what the screen shows: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Quiz_2 activity = Robolectric.buildActivity(Quiz_2.class).setup().get();
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	private static void print(View v, String indent) {
		// Views without an id print no name, because NO_ID has no resource entry.
		String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
		String words = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + " " + id + words
				+ (v.isShown() ? " shown" : " hidden"));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}
