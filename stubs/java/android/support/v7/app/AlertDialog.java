// Stand-in for the support library's AlertDialog, written for this project: the same class as
// its short name c.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog extends c {
    AlertDialog(Context ctx) {
        super(ctx);
    }

    public static class Builder extends c.a_2 {
        public Builder(Context ctx) {
            super(ctx);
        }

        @Override
        public AlertDialog b() {
            return (AlertDialog) super.b();
        }
    }
}
