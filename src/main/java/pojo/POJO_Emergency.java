/*
 * Nested static classes mirror the JSON nesting: categories, each with a list of contacts. Gson
 * leaves a field null when its key is missing, so an absent emergency_list or category_list gives
 * null, not an empty list.
 */
package pojo;

import java.util.List;

/** The emergency list as the server sends it; the JSON keys are the field names. */
public class POJO_Emergency {

	public String resultflag;
	public List<Emergency_List> emergency_list;

	public String getResultflag() {
		return resultflag;
	}

	public void setResultflag(String resultflag) {
		this.resultflag = resultflag;
	}

	public static class Emergency_List {
		public String category_name;
		public List<Category_List> category_list;

		public String getCategory_name() {
			return category_name;
		}

		public static class Category_List {
			public String name;
			public String number;

			public String getName() {
				return name;
			}
		}
	}
}
