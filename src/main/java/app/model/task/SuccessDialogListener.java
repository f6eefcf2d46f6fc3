/*
 * OK handler for the dialog shown when a region response fails to parse: it dismisses the dialog,
 * then finishes the activity that is the task's context.
 */
package app.model.task;

import a.b.c.g;

import android.app.Activity;
import android.view.View;

public class SuccessDialogListener implements View.OnClickListener {
    public final ResponseListener parent;
    public final g dialog;

    public SuccessDialogListener(ResponseListener parent, g dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ((Activity) this.parent.task.context).finish();
    }
}
