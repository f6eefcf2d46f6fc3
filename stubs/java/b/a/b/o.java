// Stand-in for the renamed HTTP request library's request queue: one worker thread sends each
// queued request with HttpURLConnection and posts the outcome to the main Looper.
package b.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class o {
    /** Sequence numbers. */
    public final AtomicInteger a = new AtomicInteger();
    /** The requests not yet finished. */
    public final Set<n> b = new HashSet<>();
    /** Network queue. */
    public final BlockingQueue<n> d = new LinkedBlockingQueue<>();
    /** Cache queue: there is no cache, so it is the network queue. */
    public final BlockingQueue<n> c = d;

    public o() {
        Thread worker = new Thread(this::work, "request-queue");
        worker.setDaemon(true);
        worker.start();
    }

    /** Queue event; no event listeners are registered here. */
    public void a(n request, int event) {
    }

    private void work() {
        while (true) {
            n request;
            try {
                request = d.take();
            } catch (InterruptedException e) {
                return;
            }
            Runnable delivery;
            try {
                p<?> parsed = request.o(send(request));
                delivery = () -> request.b(parsed.result);
            } catch (Exception e) {
                delivery = () -> request.errorListener.a(e);
            }
            new Handler(Looper.getMainLooper()).post(delivery);
            synchronized (b) {
                b.remove(request);
            }
        }
    }

    private static l send(n request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method == 1 ? "POST" : "GET");
            Map<String, String> params = request.h();
            if (params != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                            .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " from " + request.url);
            }
            byte[] body = connection.getInputStream().readAllBytes();
            Map<String, List<String>> allHeaders = connection.getHeaderFields();
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String name : allHeaders.keySet()) {
                if (name != null) {
                    headers.put(name, connection.getHeaderField(name));
                }
            }
            return new l(body, headers, allHeaders);
        } finally {
            connection.disconnect();
        }
    }
}
