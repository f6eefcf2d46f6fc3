// Stand-in for the renamed HTTP request library's parsed response and its listener types.
package b.a.b;

public class p<T> {
    public final T result;
    public final b.a.b.b_2.a_2 cacheEntry;

    public p(T result, b.a.b.b_2.a_2 cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    /** Error listener: the queue calls it when a request fails. */
    public interface a_2 {
        void a(Exception error);
    }

    /** Response listener; the request's b(Object) does the delivery. */
    public interface b_2<T> {
    }
}
