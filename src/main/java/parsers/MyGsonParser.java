/*
 * Fetches JSON with one blocking GET and lets Gson build an object of the pojo argument's class
 * straight from the response stream.
 */
package parsers;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyGsonParser {

	/**
	 * Fetches url with a GET and parses the body into pojo's class. Any failure, an answer other
	 * than 200 among them, throws.
	 */
	public Object getData(String url, Object pojo, int timeout, Context context)
			throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url)
				.openConnection();
		// Both limits take the same number of milliseconds; 0 means wait without limit.
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + connection.getResponseCode());
			}
			Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			// pojo only supplies the class: new POJO_Emergency() yields a fresh POJO_Emergency,
			// and a null pojo throws NullPointerException.
			return new Gson().fromJson(reader, pojo.getClass());
		} finally {
			connection.disconnect();
		}
	}
}
