// Stand-in for the support library's ContextCompat, written for this project: the same class as
// its short name a_2.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat extends a_2 {
    public static int getColor(Context ctx, int id) {
        return c(ctx, id);
    }
}
