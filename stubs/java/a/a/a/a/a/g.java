// Stand-in for the over-scroll decorator helper (OverScrollDecoratorHelper), written for this
// project: the view gets the platform's over-scroll effect instead of the library's bounce.
package a.a.a.a.a;

import android.view.View;

public class g {

    public static void a(View view, int orientation) {
        a(view);
    }

    public static void a(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
