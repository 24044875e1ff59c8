/*
 * Feeds the adapter two hand-built category maps and checks what each row view shows: trimmed name
 * and description, the count string, and the icon drawable. An icon name with no matching drawable
 * must fall back to default_category.
 */
package com.syvaza.smsquotes.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaza.smsquotes.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyCategoryAdapterTest {

	/**
	 * Uses the same four keys that MainActivity fills from the cursor, so the adapter sees rows
	 * shaped like real ones.
	 */
	private static HashMap<String, String> row(String name, String description, String count, String pic) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sms_cat_name", name);
		map.put("description", description);
		map.put("quotes_num", count);
		map.put("cat_pic", pic);
		return map;
	}

	@Test
	public void rowShowsTrimmedTextCountAndIconOrDefault() {
		// A plain Activity is enough context for the adapter to inflate rows and look up
		// drawables.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		// Leading and trailing spaces check that the name and description are trimmed, so " Love "
		// shows as "Love".
		data.add(row(" Love ", " For the one you love ", "3", "cat_love"));
		// A count of "0" must still be shown as text, and no_such_icon names no drawable, which
		// drives the default icon case.
		data.add(row("Birthday", "Wishes", "0", "no_such_icon"));
		LazyCategoryAdapter adapter = new LazyCategoryAdapter(activity, data);

		assertEquals(2, adapter.getCount());
		// A null convertView makes the adapter inflate a new row, and a null parent is accepted
		// here.
		View first = adapter.getView(0, null, null);
		assertEquals("Love", ((TextView) first.findViewById(R.id.name)).getText().toString());
		assertEquals("For the one you love", ((TextView) first.findViewById(R.id.quote)).getText().toString());
		assertEquals("3", ((TextView) first.findViewById(R.id.catNum)).getText().toString());
		assertEquals(R.drawable.cat_love, iconOf(first));

		View second = adapter.getView(1, null, null);
		assertEquals("0", ((TextView) second.findViewById(R.id.catNum)).getText().toString());
		assertEquals(R.drawable.default_category, iconOf(second));
	}

	private static int iconOf(View row) {
		// The Robolectric shadow tells which resource id the drawable was made from, so the test
		// can compare it with R.drawable values.
		return shadowOf(((ImageView) row.findViewById(R.id.picture)).getDrawable()).getCreatedFromResId();
	}
}
