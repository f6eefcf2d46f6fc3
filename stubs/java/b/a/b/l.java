// Stand-in for the renamed HTTP request library's network response.
package b.a.b;

import java.util.List;
import java.util.Map;

public class l {
    /** Body. */
    public final byte[] a;
    /** Headers, one value each, names in any case. */
    public final Map<String, String> b;
    /** All headers, each with every value it was sent with. */
    public final Map<String, List<String>> c;

    public l(byte[] body, Map<String, String> headers, Map<String, List<String>> allHeaders) {
        this.a = body;
        this.b = headers;
        this.c = allHeaders;
    }
}
