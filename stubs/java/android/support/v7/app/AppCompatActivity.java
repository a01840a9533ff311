// Stand-in for the support library's AppCompatActivity, written for this project: a framework
// Activity whose fragments and action bar are the framework's.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** Needs a theme without a window action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /**
     * As the library's activity: back first pops the fragment back stack (Robolectric's shadow of
     * Activity.onBackPressed only finishes).
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate())
            super.onBackPressed();
    }

    public void supportFinishAfterTransition() {
        finishAfterTransition();
    }
}
