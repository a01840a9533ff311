// Stand-in for the support library's LinearLayoutManager, written for this project: the screens
// only ask for horizontal lists, which is how the stand-in RecyclerView lays out its items.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
