// Stand-in for the renamed HTTP request library's cache; only its entry is used.
package b.a.b;

import java.util.List;
import java.util.Map;

public class b_2 {
    /** A cache entry. */
    public static class a_2 {
        public byte[] a;
        /** ETag. */
        public String b;
        /** Server date. */
        public long c;
        /** Last modified. */
        public long d;
        /** Final expiry. */
        public long e;
        /** Soft expiry. */
        public long f;
        public Map<String, String> g;
        /** All headers, each with every value it was sent with. */
        public Map<String, List<String>> h;
    }
}
