/*
 * Robolectric tests of the emergency screen against a local HTTP server. Each test sets the reply
 * status and body before starting the screen, and the server counts requests. After the progress
 * bar is gone, the tests check the paged text, the stored rows, the banner fallback, the analytics
 * log and the way to the menu.
 */
package com.selvorix.shirdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import constantcodes.Constants;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EmergencyInfoTest {
	private HttpServer server;
	/**
	 * Atomic because the server's handler counts on its own thread while the test reads the count.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private int status = 200;
	private String body;
	private ActivityController<EmergencyInfo> controller;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back into the URL below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same reply; body must be set before the screen starts, or getBytes
		// throws NullPointerException.
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		Constants.EmergencyURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/emergency";
	}

	@After
	public void stop() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		server.stop(0);
	}

	private EmergencyInfo start() throws Exception {
		controller = Robolectric.buildActivity(EmergencyInfo.class).setup();
		EmergencyInfo screen = controller.get();
		View progress = screen.findViewById(R.id.progressBar1);
		// Polls at most 500 times with 10 ms pauses, about 5 s, idling the main looper on each
		// pass so that work posted back by the fetch gets run.
		for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, progress.getVisibility());
		return screen;
	}

	/** The text of a view and all it holds, in order. */
	private static String text(View view) {
		// Depth first, each TextView's text followed by a space; a Fire page with row Brigade, 101
		// reads as Fire Brigade 101 followed by a space.
		String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
		// Visibility is not checked, so pages the flow hides as GONE are read too.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += text(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	private static String pages(EmergencyInfo screen) {
		return text(screen.findViewById(R.id.viewflow));
	}

	private static void store(String category, String name, String number) {
		// Writes straight into the table the adapter reads, which seeds what is stored before the
		// screen starts.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(MyApplication.database_path, null,
				SQLiteDatabase.OPEN_READWRITE);
		database.execSQL("INSERT INTO Emergency VALUES (?, ?, ?)", new Object[] { category, name, number });
		database.close();
	}

	@Test
	public void onlineFetchReplacesCacheSortedByCategoryAndName() throws Exception {
		store("Old", "Gone", "1");
		body = "{\"resultflag\":\"true\",\"emergency_list\":["
				+ "{\"category_name\":\"Police\",\"category_list\":[{\"name\":\"Station\",\"number\":\"100\"},{\"name\":\"Control\",\"number\":\"112\"}]},"
				+ "{\"category_name\":\"Ambulance\",\"category_list\":[{\"name\":\"Trust\",\"number\":\"108\"}]}]}";
		EmergencyInfo screen = start();
		assertEquals(1, requests.get());
		// The server sent Police before Ambulance and Station before Control, so this order shows
		// sorting by category and then by name, and Old is gone.
		assertEquals("Ambulance Trust 108 Police Control 112 Station 100 ", pages(screen));
		assertEquals(2, ((ViewGroup) screen.findViewById(R.id.viewflow)).getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.viewflowindic).getVisibility());
	}

	@Test
	public void failedOrEmptyFetchAndOfflineKeepStoredPages() throws Exception {
		// Three starts in turn, a 500 reply, an empty list, then no network; each must leave the
		// stored row on show.
		store("Fire", "Brigade", "101");
		status = 500;
		body = "error";
		assertEquals("Fire Brigade 101 ", pages(start()));
		controller.pause().stop().destroy();

		status = 200;
		body = "{\"resultflag\":\"true\",\"emergency_list\":[]}";
		assertEquals("Fire Brigade 101 ", pages(start()));
		assertEquals(2, requests.get());
		controller.pause().stop().destroy();

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, checkNetworkReachability is false, and the count staying at 2
		// shows that no request was sent.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("Fire Brigade 101 ", pages(start()));
		assertEquals(2, requests.get());
	}

	@Test
	public void fallbackBannerRotatesAndOpensItsVendorPage() throws Exception {
		body = "{\"resultflag\":\"true\",\"emergency_list\":[]}";
		EmergencyInfo screen = start();
		// Waits up to about 5 s for adposition to leave 0, then idles the looper so that posted
		// view changes are applied.
		for (int i = 0; i < 500 && screen.adposition == 0; i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		AdView adView = screen.findViewById(R.id.MyAdView);
		// The AdView stub never loads an ad, so the background checked here is the screen's own
		// fallback image.
		assertEquals(R.drawable.admob_1, shadowOf(adView.getBackground()).getCreatedFromResId());

		adView.performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.vendor.example/selvorix", intent.getDataString());
	}

	@Test
	public void screenLoadSendsAnalyticsHitWithScreenName() throws Exception {
		body = "{\"resultflag\":\"true\",\"emergency_list\":[]}";
		start();
		// The Tracker stub logs each hit's parameter map under the tag Tracker, so the first log
		// line must carry the screen name as the cd parameter.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("&cd=Emergency Screen"));
	}

	@Test
	public void titleButtonAndBackKeyOpenTheMenu() throws Exception {
		body = "{\"resultflag\":\"true\",\"emergency_list\":[]}";
		EmergencyInfo screen = start();
		assertEquals("Emergency", Constants.CurrentClass);
		screen.findViewById(R.id.sample_button).performClick();
		assertEquals(MyFragment.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The back key also leads to the menu, as a second started activity.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MyFragment.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
