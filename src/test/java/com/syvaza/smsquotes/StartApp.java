/*
 * Starts the launcher activity under Robolectric, prints each row the list has laid out, and draws
 * the window into a bitmap saved as a PNG. Native graphics mode is needed so that drawing produces
 * real pixels.
 */
package com.syvaza.smsquotes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host here: Robolectric starts the launcher activity; this prints each row that its
 * list shows and saves the screen as target/start.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// onCreate made the ListView the only content view, so it is the first child of the
		// content frame.
		ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// R.id.quote shows the category description, so each printed line is name, description
			// and count, joined by " | ".
			System.out.println(text(row, R.id.name) + " | " + text(row, R.id.quote) + " | " + text(row, R.id.catNum));
		}
		View screen = activity.getWindow().getDecorView();
		// setup() has already laid out the decor view, so its size is the window's; a zero width
		// or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
