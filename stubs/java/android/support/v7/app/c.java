// Stand-in for the support library's AlertDialog under its short name, written for this
// project: a framework AlertDialog; a_2 is its Builder.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

public class c extends android.app.AlertDialog {
    c(Context ctx) {
        super(ctx);
    }

    public static class a_2 {
        private final Context ctx;
        private boolean cancelable = true;
        private View view;

        public a_2(Context ctx) {
            this.ctx = ctx;
        }

        /** setCancelable */
        public void a(boolean cancelable) {
            this.cancelable = cancelable;
        }

        /** setView */
        public void b(View view) {
            this.view = view;
        }

        /** create: builds the dialog without showing it. */
        public c b() {
            c dialog = new AlertDialog(ctx);
            dialog.setCancelable(cancelable);
            dialog.setView(view);
            return dialog;
        }
    }
}
