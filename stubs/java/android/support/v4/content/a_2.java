// Stand-in for the support library's ContextCompat under its short name, written for this
// project.
package android.support.v4.content;

import android.content.Context;

public class a_2 {
    /** getColor */
    public static int c(Context ctx, int id) {
        return ctx.getColor(id);
    }
}
