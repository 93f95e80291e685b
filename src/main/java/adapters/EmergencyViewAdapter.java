/*
 * Turns a list of category names into pages for a paged view, one page per category. Each getView
 * builds a vertical layout with the category as its title, then adds one detail_row per matching
 * Emergency row, with the name in text1 and the number in text2. It opens
 * MyApplication.database_path, so the application's onCreate must have run before any page is
 * built.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvorix.shirdi.MyApplication;
import com.selvorix.shirdi.R;

import java.util.ArrayList;

/** One page per category: its name, then its contacts from the Emergency table. */
public class EmergencyViewAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> categories;

	public EmergencyViewAdapter(Context context, ArrayList<String> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call builds a new page and runs a new query.
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText(categories.get(position));
		page.addView(title);

		SQLiteDatabase database = SQLiteDatabase.openDatabase(MyApplication.database_path,
				null, SQLiteDatabase.OPEN_READONLY);
		// The ? binding passes the category as a value, so names with quotes need no escaping;
		// with no ORDER BY, rows keep whatever order SQLite returns.
		Cursor c = database.rawQuery(
				"SELECT name, contactno FROM Emergency WHERE emergency_category = ?",
				new String[] { categories.get(position) });
		while (c.moveToNext()) {
			View row = LayoutInflater.from(context).inflate(R.layout.detail_row, page, false);
			((TextView) row.findViewById(R.id.text1)).setText(c.getString(0));
			((TextView) row.findViewById(R.id.text2)).setText(c.getString(1));
			page.addView(row);
		}
		// Both are closed before returning; the page keeps only the strings already copied into
		// its views.
		c.close();
		database.close();
		return page;
	}
}
