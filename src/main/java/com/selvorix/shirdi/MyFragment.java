/*
 * Lists the names from the screens string array as a single-choice menu and checks the entry whose
 * text equals Constants.CurrentClass. Tapping entry i starts screens[i], so the array and the
 * class list must stay in the same order. When a screen has left a picture in
 * SlideoutActivity.cover, that picture is shown beside the list at the stored width.
 */
package com.selvorix.shirdi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import java.util.Arrays;

/** The slide-out menu, and the app's launcher. */
public class MyFragment extends Activity {

	/** The screens, in the order of the screens array. */
	final Class<?>[] screens = { DailyProgramSchedule.class, EmergencyInfo.class };

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.my_fragment);

		String[] names = getResources().getStringArray(R.array.screens);
		ListView menu = findViewById(R.id.menu_list);
		menu.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, names));
		menu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// indexOf gives -1 when CurrentClass matches no name, such as its empty starting value.
		menu.setItemChecked(Arrays.asList(names).indexOf(Constants.CurrentClass), true);
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(MyFragment.this, screens[position]));
				// finish drops the menu from the back stack, and the 0, 0 transition makes the
				// switch without animation.
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// The screen the menu was opened from stays in sight at the right edge.
		if (SlideoutActivity.cover != null) {
			ImageView cover = findViewById(R.id.cover);
			cover.setImageBitmap(SlideoutActivity.cover);
			cover.getLayoutParams().width = SlideoutActivity.width;
			cover.setVisibility(View.VISIBLE);
		}
	}
}
