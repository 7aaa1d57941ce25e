// Stand-in for the support library's ActionBar, under the one-letter method names the app
// calls; each call goes to the framework action bar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar {

    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(int options) {
        bar.setDisplayOptions(options);
    }

    public void a(int options, int mask) {
        bar.setDisplayOptions(options, mask);
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void a(View view) {
        bar.setCustomView(view);
    }

    public void a(boolean enabled) {
        bar.setDisplayShowCustomEnabled(enabled);
    }

    public void b(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void c(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void d(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    public void e(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * This extends the framework bar's LayoutParams, while the support library's class extends
     * ViewGroup.MarginLayoutParams.
     */
    public static class LayoutParams extends android.app.ActionBar.LayoutParams {

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}
