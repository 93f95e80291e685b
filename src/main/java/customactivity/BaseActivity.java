/*
 * Abstract screen base that makes subclasses provide initComponents and addListener.
 */
package customactivity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {

	public abstract void initComponents();

	public abstract void addListener();
}
