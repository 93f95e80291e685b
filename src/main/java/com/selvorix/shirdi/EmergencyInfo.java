/*
 * Shows emergency contact categories as swipeable pages with a circle page indicator. If the
 * network is reachable, a background task fetches the contact list through MyGsonParser. When the
 * list has entries, it replaces the rows of the local Emergency table, sorted by category and then
 * by name. The pages are then built from the distinct categories read back from that table, so an
 * offline launch shows whatever was stored last. While the banner ad fails to load, a timer cycles
 * three local banner images every 10 seconds, and a click opens a web page picked by the rotation
 * index. The back key and the title button both open the slide-out menu.
 */
package com.selvorix.shirdi;

import adapters.EmergencyViewAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

import parsers.MyGsonParser;

import pojo.POJO_Emergency;

public class EmergencyInfo extends BaseActivity {

	private Button btnBack;
	private TextView txt_title_bar;
	private POJO_Emergency pojo_Emergency;
	private ProgressBar progressBar;
	private SlideoutActivity slideActivity;
	private SQLiteDatabase database;
	
	private AdView adView;
	private boolean isAdLoaded = false;
	private MyTimerTask myTask;
	private Timer mTimer;
	int adposition = 0;
	private ViewFlow viewFlow;
	private CircleFlowIndicator circleflowindicator;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_emergencyinfo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		context = this;
		initComponents();
		addListener();
		// Online, setUI is deferred to the task's onPostExecute after the table is refreshed;
		// offline it runs at once on the stored rows.
		if (((MyApplication) getApplicationContext()).checkNetworkReachability()){
		new setData().execute();
		}else{
			setUI();
		}
		MyApplication mp = (MyApplication) getApplicationContext();
		mp.addActivity(this);
		setGoogleAnalyticsEntity(getResources().getString(R.string.ga_emergency_screen_load));
		
	}
	

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		// The shared screen name and the title are set on every resume, so they are correct again
		// whenever this screen returns to the foreground.
		Constants.CurrentClass="Emergency";	
		txt_title_bar.setText("Emergency");
		super.onResume();
	}
	@Override
	public void initComponents() {
		
		circleflowindicator=findViewById(R.id.viewflowindic);
		circleflowindicator.setVisibility(View.VISIBLE);
		txt_title_bar = findViewById(R.id.txt_title_bar);
		btnBack = findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);
		slideActivity = new SlideoutActivity();
		// Look up the AdView as a resource and load a request.
		adView = this.findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				Log.e("Error", String.valueOf(errorCode));
				// A repeated load failure does not stack timers, because only one is created while
				// mTimer is non-null.
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					// The first run happens immediately (delay 0), then the task repeats every
					// 10000 ms on the timer's own thread.
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}
			}

			@Override
			public void onAdLoaded() {
				isAdLoaded = true;
				Log.e("loaded", "loaded");
				// A successful load stops the rotation and clears the fields, so a later failure
				// can start a new timer.
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
					myTask = null;
				}
			}

			@Override
			public void onAdOpened() {

				Log.e("opened", "opened");

				super.onAdOpened();
			}
		});
		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks are handled only while no real ad is loaded, when the banner shows a
				// local image; the target page depends on adposition.
				if (!isAdLoaded) {
					Log.e("onclick_addview", "onclick_addview");
					if (adposition == 1) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/selvorix"));
						startActivity(intent);
					} else if (adposition == 2) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/mynino"));
						startActivity(intent);
					} else if (adposition == 0 || adposition == 3) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW, Uri
										.parse("http://www.vendor.example/"));
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	public void addListener() {

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openMenu();

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMenu();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void openMenu() {
		int size = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());
		SlideoutActivity.prepare(EmergencyInfo.this, R.id.inner_content,
				size);

		Intent setIntent = new Intent(EmergencyInfo.this, MyFragment.class);
		startActivity(setIntent);
		overridePendingTransition(0, 0);
	}

	public void setUI() {

		circleflowindicator.setVisibility(View.VISIBLE);
		setViewFlow();
		

	}
	
	public POJO_Emergency GetData() {
		POJO_Emergency pojo_Emergency = new POJO_Emergency();
		MyGsonParser mGsonParser = new MyGsonParser();
		try {

			// Any exception from the fetch is turned into a result flag of "Null", which setData
			// checks before storing anything.
			pojo_Emergency = (POJO_Emergency) mGsonParser.getData(
					Constants.EmergencyURL, pojo_Emergency,
					60000, this);
		} catch (Exception e) {
			pojo_Emergency.setResultflag("Null");
		}
		return pojo_Emergency;
	}

	public void insertToDatabase(POJO_Emergency pojo_emergency) {
			// All existing rows are deleted first, so the table holds only the latest download.
			database = SQLiteDatabase.openDatabase(MyApplication.database_path,
					null, SQLiteDatabase.OPEN_READWRITE);
			database.delete("Emergency", null, null);
			List<POJO_Emergency.Emergency_List> EmergencyCategory = pojo_emergency.emergency_list;

			Collections.sort(EmergencyCategory,
					new Comparator<POJO_Emergency.Emergency_List>() {
						public int compare(
								POJO_Emergency.Emergency_List v1,
								POJO_Emergency.Emergency_List v2) {
							// String.compareTo is case-sensitive, so uppercase letters sort first:
							// "Police" comes before "ambulance".
							return v1.getCategory_name().compareTo(v2.getCategory_name());
						}
					});

			for (POJO_Emergency.Emergency_List eList : EmergencyCategory) {
				String Category       = eList.category_name;

				List<POJO_Emergency.Emergency_List.Category_List> cList = eList.category_list;
				
				// Contacts inside each category are sorted in place by name before insertion.
				Collections.sort(cList,
						new Comparator<POJO_Emergency.Emergency_List.Category_List>() {
							public int compare(
									POJO_Emergency.Emergency_List.Category_List v1,
									POJO_Emergency.Emergency_List.Category_List v2) {
								return v1.getName().compareTo(v2.getName());
							}
						});
				
				for (POJO_Emergency.Emergency_List.Category_List cl : cList) {
					ContentValues value = new ContentValues();
					
					// Each contact row repeats its category name, which is what getFromDatabase
					// later groups by.
					value.put("emergency_category",Category);
					value.put("name", cl.name);
					value.put("contactno", cl.number);

					database.insert("Emergency", null, value);

				}
			}
			database.close();

		
	}
	
	public ArrayList<String> getFromDatabase() {
		ArrayList<String> categories = new ArrayList<String>();
		database = SQLiteDatabase.openDatabase(MyApplication.database_path,
				null, SQLiteDatabase.OPEN_READWRITE);
		
		// Returns one row per distinct category name, one string per view flow page.
		Cursor c = database.rawQuery("SELECT DISTINCT(emergency_category) FROM Emergency", null);
		// On an empty table moveToFirst fails and getCount is 0, so the loop is skipped and an
		// empty list is returned.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			categories.add(c.getString(c.getColumnIndex("emergency_category")));
			c.moveToNext();
		}
		c.close();
		database.close();
		return categories;
	}



	public void setViewFlow() {

		viewFlow = findViewById(R.id.viewflow);
		// The adapter gets the category list read from the database, and the indicator is attached
		// so it follows the page position.
		viewFlow.setAdapter(new EmergencyViewAdapter(EmergencyInfo.this,getFromDatabase()));
		viewFlow.setFlowIndicator(circleflowindicator);
	}
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	/**
	 * Sends an Analytics hit built from raw fields, with hit type "appview" and the given screen
	 * name as the screen description.
	 */
	public void setGoogleAnalyticsEntity(String ScreenName)
	{
		HashMap<String, String> hitParameters = new HashMap<String, String>();
	    hitParameters.put("&t", "appview");
	    hitParameters.put("&cd", ScreenName);
	    MyApplication.getGaTracker().send(hitParameters);
	}
	public class setData extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress bar is looked up and shown here because onPreExecute runs on the UI
			// thread before the background work starts.
			progressBar = findViewById(R.id.progressBar1);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread, so both the network fetch and the database writes happen
			// off the UI thread.
			pojo_Emergency = GetData();
			// If the fetch failed or returned no entries, the insert is skipped and the previously
			// stored rows remain.
			if (pojo_Emergency != null
					&& !pojo_Emergency.getResultflag()
							.equalsIgnoreCase("Null")) {
				
				if (pojo_Emergency.emergency_list!=null && pojo_Emergency.emergency_list.size()>0){
					insertToDatabase(pojo_Emergency);	
				}
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// This runs whether or not the fetch succeeded, so the pages are always rebuilt from
			// the database.
			progressBar.setVisibility(View.GONE);
			setUI();

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so its task stops posting banner changes for a destroyed
		// activity.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null) {
			adView.destroy();
		}
	}
	class MyTimerTask extends TimerTask {

		/**
		 * Holds three local images, so adposition cycles 0, 1, 2, 0.
		 */
		final int[] banners = {R.drawable.admob_1,R.drawable.admob_2,R.drawable.admob_3};

		@Override
		public void run() {
			
			// The current index is read before it is advanced: a run at 2 shows the third banner
			// and then resets adposition to 0.
			final int banner_id = banners[adposition];
			if (adView != null) {
				// The background change is posted to the UI thread because the timer task runs on
				// a separate thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setBackgroundResource(banner_id);
					}
				});
			}
			adposition++;
			if (adposition > banners.length - 1) {
				adposition = 0;
			}
		}
	}

}
