// Stand-in for Glide's FutureTarget, written for this project: get() waits for the decoded image.
package com.bumptech.glide.f;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class b_2<R> extends FutureTask<R> {
    public b_2(Callable<R> callable) {
        super(callable);
    }
}
