// Stand-in for the renamed HTTP request library's request.
package b.a.b;

import android.util.Log;

import java.util.Map;

public abstract class n {
    /** 1 is POST; anything else is sent as GET. */
    public final int method;
    public final String url;
    public final p.a_2 errorListener;
    /** The queue it was added to. */
    public o i;
    /** Sequence number in that queue. */
    public int h;
    /** Should cache. */
    public boolean j;

    public n(int method, String url, p.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Marks a step in the request's life. */
    public void a(String marker) {
        Log.d("Request", h + " " + marker + " " + url);
    }

    /** Form parameters sent as the body; null for none. */
    public Map<String, String> h() {
        return null;
    }

    /** Parses the network response. */
    public abstract p<?> o(l response);

    /** Delivers the parsed result on the main thread. */
    public abstract void b(Object response);
}
