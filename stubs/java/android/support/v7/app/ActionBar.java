// Stand-in for the support library's ActionBar, written for this project: wraps the framework
// action bar that the activity's Toolbar provides.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setTitle */
    public void a(int resId) {
        bar.setTitle(resId);
    }

    /** setDisplayHomeAsUpEnabled */
    public void a(boolean showUp) {
        bar.setDisplayHomeAsUpEnabled(showUp);
    }

    /** show */
    public void b() {
        bar.show();
    }
}
