// Stand-in for circle-progress's DonutProgress, written for this project: the camera screen only
// binds it, so it is a plain View.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
