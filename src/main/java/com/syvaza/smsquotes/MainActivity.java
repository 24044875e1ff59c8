/*
 * Builds the launcher screen: copies each category row from the DAO into a string map, closes the
 * cursor and database, then shows the maps through LazyCategoryAdapter in a ListView that is the
 * whole content view.
 */
package com.syvaza.smsquotes;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.syvaza.smsquotes.adapters.LazyCategoryAdapter;
import com.syvaza.smsquotes.db.DAO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Launcher: lists the categories with their icons and message counts.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DAO dao = new DAO(this);
		dao.open();
		Cursor cursor = dao.getAllCategories();
		ArrayList<HashMap<String, String>> categories = new ArrayList<HashMap<String, String>>();
		// The loop reads from the cursor's current position and never moves to the first row, so
		// getAllCategories must return the cursor already on its first row.
		for (; !cursor.isAfterLast(); cursor.moveToNext()) {
			HashMap<String, String> category = new HashMap<String, String>();
			category.put("sms_cat_name", cursor.getString(cursor.getColumnIndex("sms_cat_name")));
			category.put("description", cursor.getString(cursor.getColumnIndex("description")));
			// The SQL column count is stored under the key quotes_num, the key whose value the
			// adapter shows as the row's count.
			category.put("quotes_num", cursor.getString(cursor.getColumnIndex("count")));
			category.put("cat_pic", cursor.getString(cursor.getColumnIndex("icon_name")));
			categories.add(category);
		}
		cursor.close();
		dao.closeDatabase();

		ListView list = new ListView(this);
		list.setAdapter(new LazyCategoryAdapter(this, categories));
		setContentView(list);
	}
}
