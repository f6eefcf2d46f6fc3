/*
 * Request type that turns a response into a string and drives the region flow of the owning
 * RegionLoadTask. o decodes the raw bytes and derives a cache entry from the Date, Cache-Control,
 * Expires, Last-Modified and ETag headers. b takes that string, reports progress, stores the
 * "data" array and opens the task's target activity when "status" is "true", or shows an error
 * dialog when the body isn't usable JSON. b expects the listener to be a ResponseListener, since
 * it reaches the task through it.
 */
package b.a.b.w;

import a.b.c.g;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.model.task.RegionLoadTask;
import app.model.task.ResponseListener;
import app.model.task.SuccessDialogListener;

import b.a.b.b_2;
import b.a.b.l;
import b.a.b.n;
import b.a.b.p;

import com.evvitor.gncontacts.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String request whose parsed body is handed to a listener; reads of the listener go through the
 * lock.
 */
public class i extends n {
    public final Object lock = new Object();
    public p.b_2<String> listener;

    @Override
    public void b(Object response) {
		String responseText = (String) response;
        p.b_2<String> listener;
        // The listener is copied under the lock and used outside it, so the UI work below never
        // runs while holding the lock.
        synchronized (this.lock) {
            listener = this.listener;
        }
        // With no listener nothing happens, not even closing the progress dialog.
        if (listener != null) {
            ResponseListener responseListener = (ResponseListener) listener;
            // Progress goes to 50 before parsing; 100 is sent only on a "true" status.
            RegionLoadTask.relayProgress(responseListener.task, new Integer[]{50});
			try {
				// JSON main object
                JSONObject jsonMainObject = new JSONObject(responseText);

				// The result is not used
                jsonMainObject
                        .toString()
                        .replace("\\\\", "");

				// Take the JSON array and pass it to the next activity
                if (jsonMainObject.getString("status").equals("true")) {
                    // The array is kept on the task and forwarded as text; the four names come
                    // from the task's previous selections and stay null when the task was built
                    // without them.
                    responseListener.task.regionsJson = jsonMainObject.getJSONArray("data");
                    responseListener.task.intent.putExtra("_jsonArray", responseListener.task.regionsJson.toString());
                    responseListener.task.intent.putExtra("selectedProvince", responseListener.task.province);
                    responseListener.task.intent.putExtra("selectedDistrict", responseListener.task.district);
                    responseListener.task.intent.putExtra("selectedDivision", responseListener.task.division);
                    responseListener.task.intent.putExtra("selectedGnd", responseListener.task.gnd);
                    RegionLoadTask.relayProgress(responseListener.task, new Integer[]{100});
                    responseListener.task.succeeded = true;
                    Intent i = new Intent(responseListener.task.context, responseListener.task.targetClass);
                    i.putExtras(responseListener.task.intent);
                    responseListener.task.context.startActivity(i);
                } else {
                    // Any other status only records failure: the progress dialog closes and the
                    // user stays on the current screen with no message.
                    responseListener.task.succeeded = false;
                }
                responseListener.task.progressDialog.dismiss();
            } catch (JSONException e) {
                // Reached on unparseable text, a missing "status", or a "true" status without a
                // "data" array; no extras are set then because the array is read first.
                responseListener.task.progressDialog.dismiss();

				// Show dialog
                View dialog = LayoutInflater
                        .from(responseListener.task.context)
                        .inflate(R.layout.err_dialog_ok, null);

                g alert = new g
                        .a_2(responseListener.task.context)
                        .a();

				// Reference layout items
                TextView title = dialog.findViewById(R.id.textView_DialogOk_Title);
                TextView description = dialog.findViewById(R.id.textView_DialogOk_Description);
                View okButton = dialog.findViewById(R.id.buttonOk);

                // Same dialog ErrorListener shows for request errors; here SuccessDialogListener
                // dismisses it and finishes the activity.
                title.setText(responseListener.task.context.getResources().getString(R.string.NoData));
                description.setText(responseListener.task.context.getResources().getString(R.string.Contact_IT_Unit));

                // set dialog layout
                alert.d.h = dialog;
                alert.d.i = 0;
                alert.d.n = false;

				// Assign layout items
                okButton.setOnClickListener(new SuccessDialogListener(responseListener, alert));

                alert.setCancelable(false);
                alert.show();

            }
        }
    }

    @Override
    public p<String> o(l response) {
        String parsed;
        try {
            // The charset name is computed from the headers; if the platform doesn't support it,
            // decoding falls back to the default charset.
            parsed = new String(response.a, a.f.b.f.F(response.b));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.a);
        }
		long now = System.currentTimeMillis();
		b_2.a_2 entry = null;
		Map<String, String> responseHeaders = response.b;
if (responseHeaders != null) {
            long serverDate = 0;
			long lastModified = 0;
			long serverExpires = 0;
			long softExpire = 0;
			long finalExpire = 0;
			long maxAge = 0;
			long staleWhileRevalidate = 0;
			boolean hasCacheControl = false;
			boolean mustRevalidate = false;
String headerValue;
headerValue = responseHeaders.get("Date");
if (headerValue != null) {
				serverDate = a.f.b.f.G(headerValue);
			}
headerValue = responseHeaders.get("Cache-Control");
if (headerValue != null) {
				hasCacheControl = true;
				// Directives are comma-separated and trimmed, so "max-age=60, must-revalidate"
				// sets max-age 60 and the revalidate flag.
				String[] tokens = headerValue.split(",", 0);
				for (int i = 0; i < tokens.length; i++) {
					String token = tokens[i].trim();
					if (token.equals("no-cache") || token.equals("no-store")) {
						// no-cache or no-store returns at once with no entry, whatever directives
						// came before.
						return new p<String>(parsed, null);
					} else if (token.startsWith("max-age=")) {
						try {
							// substring(8) skips "max-age=" and substring(23) skips
							// "stale-while-revalidate="; an unparsable number is ignored and the
							// value stays 0.
							maxAge = Long.parseLong(token.substring(8));
						} catch (Exception e) {
						}
					} else if (token.startsWith("stale-while-revalidate=")) {
						try {
							staleWhileRevalidate = Long.parseLong(token.substring(23));
						} catch (Exception e) {
						}
					} else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
						mustRevalidate = true;
					}
				}
			}
headerValue = responseHeaders.get("Expires");
if (headerValue != null) {
				serverExpires = a.f.b.f.G(headerValue);
			}
headerValue = responseHeaders.get("Last-Modified");
if (headerValue != null) {
				lastModified = a.f.b.f.G(headerValue);
			}
			String serverEtag = responseHeaders.get("ETag");
if (hasCacheControl) {
				// Cache-Control wins over Expires: max-age=60 with stale-while-revalidate=30 gives
				// soft now+60000 and final now+90000, or final now+60000 under must-revalidate;
				// without max-age both equal now.
				softExpire = now + maxAge * 1000;
				finalExpire = mustRevalidate ?
						softExpire :
						softExpire + staleWhileRevalidate * 1000;
			} else if (serverDate > 0 && serverExpires >= serverDate) {
				// Otherwise the Expires-minus-Date lifetime is added to the local clock, so only
				// the gap between the two server times matters; no Date, or Expires before Date,
				// leaves both expiries 0.
				softExpire = now + (serverExpires - serverDate);
				finalExpire = softExpire;
			}
// An entry is made whenever headers exist, even when both expiries stayed 0; it keeps the raw
// bytes, ETag, expiries, server date, last-modified time and headers.
entry = new b_2.a_2();
entry.a = response.a;
entry.b = serverEtag;
			entry.f = softExpire;
			entry.e = finalExpire;
			entry.c = serverDate;
			entry.d = lastModified;
			entry.g = responseHeaders;
			entry.h = response.c;
		}
		return new p<String>(parsed, entry);
    }

    public i(int method, String url, p.b_2<String> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }
}
