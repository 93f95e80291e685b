/*
 * Mutable static settings shared across the app; screens, the menu and tests all write them while
 * running.
 */
package constantcodes;

public class Constants {

	/** Name of the screen on show, written by each screen and marked by the menu. */
	public static String CurrentClass = "";

	/** The emergency list; a run or test points it at a server on this machine. */
	public static String EmergencyURL = "http://www.vendor.example/shirdi/emergency";
}
