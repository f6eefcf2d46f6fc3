/*
 * Given to each region request as its error callback. It closes the task's progress dialog and
 * shows a message dialog from the err_dialog_ok layout, whose OK button, through
 * ErrorDialogListener, dismisses it and finishes the activity behind the task's context.
 */
package app.model.task;

import a.b.c.g;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import b.a.b.p;

import com.evvitor.gncontacts.R;

/**
 * Error listener of the region request.
 */
public class ErrorListener implements p.a_2 {
    public final RegionLoadTask task;

    public ErrorListener(RegionLoadTask task) {
        this.task = task;
    }

    /**
     * Closes the progress dialog and shows the error dialog, whose OK button closes the activity.
     */
    @Override
    public void a(Exception error) {
        task.progressDialog.dismiss();
        View dialog = LayoutInflater.from(task.context).inflate(R.layout.err_dialog_ok, null);
        g alert = new g.a_2(task.context).a();
        ((TextView) dialog.findViewById(R.id.textView_DialogOk_Title)).setText(R.string.NoData);
        ((TextView) dialog.findViewById(R.id.textView_DialogOk_Description)).setText(R.string.Contact_IT_Unit);
        alert.d.h = dialog;
        alert.d.i = 0;
        alert.d.n = false;
        dialog.findViewById(R.id.buttonOk).setOnClickListener(new ErrorDialogListener(this, alert));
        // Since it can't be canceled, back presses leave it open and OK is the way out.
        alert.setCancelable(false);
        alert.show();
    }
}
