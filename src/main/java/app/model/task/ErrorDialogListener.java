package app.model.task;

import a.b.c.g;

import android.app.Activity;
import android.view.View;

/**
 * Click listener for the ok button in the error dialog.
 *
 * <p>Dismisses the dialog and closes the activity.</p>
 */
public class ErrorDialogListener implements View.OnClickListener {
    public final ErrorListener parent;
    public final g dialog;

    /**
     * Used for the error dialog's OK button.
     */
    public ErrorDialogListener(ErrorListener parent, g dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then finishes the task's context, which must be an Activity or the cast
        // throws ClassCastException.
        dialog.dismiss();
        ((Activity) this.parent.task.context).finish();
    }
}
