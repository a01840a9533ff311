// Stand-in for the support library's AlertDialog, written for this project: a framework
// AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context ctx) {
        super(ctx);
    }

    public static class Builder {
        private final Context ctx;
        private boolean cancelable = true;
        private View view;

        public Builder(Context ctx) {
            this.ctx = ctx;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setView(View view) {
            this.view = view;
        }

        /** Builds the dialog without showing it. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(ctx);
            dialog.setCancelable(cancelable);
            dialog.setView(view);
            return dialog;
        }
    }
}
