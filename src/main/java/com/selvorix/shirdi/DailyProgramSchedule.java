/*
 * Shows the temple timing schedule as a list, pairing each entry of one string-array resource with
 * the entry at the same index of a second array through an inner adapter that reuses row views.
 * The title-bar button and the hardware back key both prepare the slide-out menu over the inner
 * content area with a 40 dp offset, then start MyFragment with no transition animation. On
 * creation it stores its screen name in a shared constant and registers itself with the
 * application object.
 */
package com.selvorix.shirdi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

public class DailyProgramSchedule extends Activity {

	SlideoutActivity slideActivity;
	Button btnBack;
	ListView lst;
	private TextView txt_title_bar;

	@Override
	public void onCreate(Bundle icicle) {
		// The custom title feature has to be requested before setContentView, or Android throws
		// when the window feature is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(icicle);
		setContentView(R.layout.daily_program);

		// The title layout is installed before initComponents runs, so the title text view it
		// looks up already exists.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		slideActivity = new SlideoutActivity();
		Constants.CurrentClass = "Daily Programme";
		initComponents();
		addListener();

		txt_title_bar.setText(Html.fromHtml("Temple Timing"));
		MyApplication mp = (MyApplication) getApplicationContext();
		mp.addActivity(this);

	}

	public void initComponents() {

		txt_title_bar = findViewById(R.id.txt_title_bar);
		lst = findViewById(R.id.listView1);
		btnBack = findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);
		// Index i of the timing array becomes the left text of row i and index i of the details
		// array becomes the right text.
		ProgramDetail adapter = new ProgramDetail(this, getResources()
				.getStringArray(R.array.timing), getResources()
				.getStringArray(R.array.program_details));
		lst.setAdapter(adapter);
	}

	public void addListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 40 dp converted to pixels for the current screen, e.g. 80 px at a density of
				// 2.0.
				int size = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
								.getDisplayMetrics());
				SlideoutActivity.prepare(DailyProgramSchedule.this,
						R.id.inner_content, size);
				startActivity(new Intent(DailyProgramSchedule.this,
						MyFragment.class));
				overridePendingTransition(0, 0);

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The default back handling runs first, then the menu is prepared and opened the same
			// way as the title button does it.
			super.onBackPressed();

			int size = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(DailyProgramSchedule.this,
					R.id.inner_content, size);
			startActivity(new Intent(DailyProgramSchedule.this,
					MyFragment.class));
			overridePendingTransition(0, 0);
		}
		return super.onKeyDown(keyCode, event);
	}

	public class ProgramDetail extends BaseAdapter {
		AdRequest request;
		LayoutInflater inflater;
		String[] time, detail;
		Activity context;

		public ProgramDetail(Activity context, String[] time, String[] detail) {
			this.context = context;
			this.time = time;
			this.detail = detail;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {

			// The row count follows the timing array, so the details array needs at least as many
			// entries for getView to index it.
			return time.length;
		}

		@Override
		public Object getItem(int position) {

			return time[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its holder in the view tag, which skips inflation and the two
			// view lookups.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.detail_row, null);

				holder.txtTime = convertView.findViewById(R.id.text1);
				holder.txtTitle = convertView.findViewById(R.id.text2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtTime.setText(time[position]);
			holder.txtTitle.setText(detail[position]);

			return convertView;
		}

		private class ViewHolder {
			TextView txtTime;
			TextView txtTitle;

		}
	}
}
