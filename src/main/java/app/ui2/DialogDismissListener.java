/*
 * Closes an AlertDialog when a view is clicked and then runs a callback if one was given. kind is
 * stored, but both switch arms run the same steps.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;

    public final AlertDialog dialog;

    /**
     * May be null. In that case a click only closes the dialog.
     */
    public final Function0 callback;
    public DialogDismissListener(AlertDialog dialog, Function0 callback, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every kind dismisses the dialog, then runs the optional callback
        switch (this.kind) {
            case 0:
                // dismiss() is called before the callback, so any dialog the callback opens is not
                // closed by this listener.
                this.dialog.dismiss();
                Function0 callback = this.callback;
                if (callback != null) callback.invoke();
                break;
            default:
                this.dialog.dismiss();
                callback = this.callback;
                if (callback != null) callback.invoke();
                break;
        }
    }
}
