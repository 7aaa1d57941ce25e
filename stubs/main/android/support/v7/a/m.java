// Stand-in for the support library's activity base class, under the one-letter name the app
// calls; it hands out the framework action bar wrapped in the stand-in ActionBar.
package android.support.v7.a;

import android.app.Activity;
import android.support.v7.app.ActionBar;

public class m extends Activity {

    public ActionBar f() {
        return getSupportActionBar();
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // This wraps the framework bar, not AppCompat's own.
        return bar == null ? null : new ActionBar(bar);
    }
}
