/*
 * Region request whose parameters come from the owning RegionLoadTask: id from its region id,
 * selector from its list type, and lan from the "language" preference.
 */
package app.model.task;

import android.preference.PreferenceManager;

import b.a.b.p;
import b.a.b.w.i;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes a HTTP request for loading region information.
 */
public class RegionRequest extends i {
    public final RegionLoadTask task;

    public RegionRequest(
            RegionLoadTask task,
            int method,
            String url,
            p.b_2<String> listener,
            p.a_2 errorListener
    ) {
        super(method, url, listener, errorListener);
        this.task = task;
    }

    /**
     * Builds a fresh map on each call, so a changed language preference is picked up; a missing
     * preference sends an empty string.
     */
    @Override
    public Map<String, String> h() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", task.regionId);
        map.put("lan", PreferenceManager
                .getDefaultSharedPreferences(task.context)
                .getString("language", ""));
        map.put("selector", task.listType);
        return map;
    }

}
