// Stand-in for the support library's ContextCompat, written for this project.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context ctx, int id) {
        return ctx.getColor(id);
    }
}
