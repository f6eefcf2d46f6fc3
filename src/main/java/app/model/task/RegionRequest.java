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
    /**
     * Holds the RegionLoadTask, not a network request.
     */
    public final RegionLoadTask request;

    public RegionRequest(
            RegionLoadTask request,
            int method,
            String url,
            p.b_2<String> listener,
            p.a_2 errorListener
    ) {
        super(method, url, listener, errorListener);
        this.request = request;
    }

    @Override
    public Map<String, String> h() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", request.selector);
        map.put("lan", PreferenceManager
                .getDefaultSharedPreferences(request.context)
                .getString("language", ""));
        map.put("selector", request.url);
        return map;
    }

}
