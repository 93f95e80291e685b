package com.korovyansk.android.slideout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Stand-in for the slide-out menu library: prepare keeps a picture of the screen that the menu
 * slides over (the cover), and the width of it that stays in sight, for the menu to show.
 */
public class SlideoutActivity extends Activity {
	public static Bitmap cover;
	public static int width;

	public static void prepare(Activity activity, int id, int width) {
		View view = activity.findViewById(id);
		cover = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(cover));
		SlideoutActivity.width = width;
	}
}
