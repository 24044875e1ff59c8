/*
 * Starts MainActivity under Robolectric with the bundled database and checks that the list shows
 * Birthday, Friendship and Love in that order, with counts 0, 2 and 3.
 */
package com.syvaza.smsquotes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsEachCategoryWithItsMessageCount() {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// onCreate set the ListView as the content view, so it is the first child of
		// android.R.id.content.
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		String[] names = { "Birthday", "Friendship", "Love" };
		String[] counts = { "0", "2", "3" };
		// Counts the row views laid out on screen, so all three rows must be visible at once.
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
			assertEquals(counts[i], ((TextView) list.getChildAt(i).findViewById(R.id.catNum)).getText().toString());
		}
	}
}
