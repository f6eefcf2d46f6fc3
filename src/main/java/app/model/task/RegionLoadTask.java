package app.model.task;

import a.f.b.f;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import b.a.b.n;
import b.a.b.o;

import com.evvitor.gncontacts.R;

import org.json.JSONArray;

/**
 * Loads the regions from remote API.
 *
 * <p>Creates a background thread to load the region data from remote API.  RegionRequest class is
 * called to perform the network request and handle server response.</p>
 */
public class RegionLoadTask extends AsyncTask<Void, Integer, Boolean> {
    public o requestQueue;
    public Context context;
    public Intent intent;
    public Class targetClass;
    public JSONArray regionsJson;
    public boolean succeeded;
    public String listType;
    public String regionId;
    public String province;
    public String district;
    public String division;
    public String gnd;
    public ProgressDialog progressDialog;

    /**
     * Create an AsyncTask for loading regions into lists.
     *
     * @param context            the task relies on this context to create progress dialog, make
     *                           notifications, etc.
     * @param targetActivity     the activity that is started once the data has been loaded.
     * @param listType           the list type, sent as the selector parameter of the request.
     * @param regionId           the region id, sent as the id parameter of the request.
     * @param previousSelections an array containing data from previous activities.
     */
    public RegionLoadTask(
            Context context,
            Class targetActivity,
            String listType,
            String regionId,
            String[] previousSelections
    ) {
        this.context = context;
        this.listType = listType;
        this.regionId = regionId;
        // previousSelections needs at least five entries. Index 0 is never read here, and 1 to 4
        // become the selected province, district, division and GN division.
        this.province = previousSelections[1];
        this.district = previousSelections[2];
        this.division = previousSelections[3];
        this.gnd = previousSelections[4];
        this.requestQueue = f.z(this.context);
        this.intent = new Intent();
        this.targetClass = targetActivity;
    }

    /**
     * Create an AsyncTask for loading regions into lists.
     *
     * @param context        the task relies on this context to create progress dialog, make
     *                       notifications, etc.
     * @param targetActivity the activity that is started once the data has been loaded.
     * @param listType       the list type, sent as the selector parameter of the request.
     * @param regionId       the region id, sent as the id parameter of the request.
     */
    public RegionLoadTask(
            Context context,
            Class targetActivity,
            String listType,
            String regionId
    ) {
        // Leaves province, district, division and gnd null, so the extras put in i.b are null.
        this.context = context;
        this.listType = listType;
        this.regionId = regionId;
        this.requestQueue = f.z(this.context);
        this.intent = new Intent();
        this.targetClass = targetActivity;
    }

    /**
     * publishProgress is protected, so this static method lets the response handler in another
     * package publish progress.
     */
    public static void relayProgress(RegionLoadTask task, Integer[] values) {
        task.publishProgress(values);
    }

    @Override
    public void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(context.getString(R.string.msg_downloading));
        this.progressDialog.setTitle(context.getString(R.string.msg_wait));
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(10000);
        this.progressDialog.setProgressStyle(-1);
        this.progressDialog.setCancelable(true);
        // Cancelling the dialog cancels the task. The request already queued is not withdrawn
        // here.
        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RegionLoadTask.this.cancel(true);
            }
        });
        this.progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void[] voids) {
        // Runs onProgressUpdate on the UI thread with 0.
        publishProgress(0);

        // Dummy assignment, Volley response and error listeners override this.
        this.succeeded = false;

        // The task's list type and region id go into the form parameters in RegionRequest; the
        // endpoint comes from the "main_url" preference.
        n request = new RegionRequest(
                this,
                1,
                PreferenceManager.getDefaultSharedPreferences(this.context).getString(
                        "main_url",
                        ""),
                new ResponseListener(this),
                new ErrorListener(this)
        );

        // Add the request to the queue
        request.i = this.requestQueue;
        synchronized (this.requestQueue.b) {
            this.requestQueue.b.add(request);
        }
        // The number comes from an atomic increment, so requests added from several threads get
        // distinct numbers.
        request.h = this.requestQueue.a.incrementAndGet();
        request.a("add-to-queue");
        this.requestQueue.a(request, 0);
        if (!request.j) {
            this.requestQueue.d.add(request);
        } else {
            this.requestQueue.c.add(request);
        }

        if (this.requestQueue == null) {
            this.requestQueue = f.z(this.context);
        }
        // Returns as soon as the request is queued, so this is always false. The outcome is set
        // later by the response handler.
        return this.succeeded;

    }

    @Override
    public void onPostExecute(Boolean succeeded) {

    }

    @Override
    public void onProgressUpdate(Integer[] progress) {
        this.progressDialog.setMessage(context.getString(R.string.msg_downloading));
        // Only the first published value is used.
        this.progressDialog.setProgress(progress[0]);
    }
}
