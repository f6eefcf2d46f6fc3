// Stand-in for the renamed HTTP request library's helpers: the shared request queue, the stored
// language, and the Content-Type charset and HTTP date readers.
package a.f.b;

import android.content.Context;
import android.preference.PreferenceManager;

import b.a.b.o;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

public class f {
    private static o queue;

    /** The one running request queue, started on first use. */
    public static synchronized o z(Context context) {
        if (queue == null) {
            queue = new o();
        }
        return queue;
    }

    /** Stores the language that requests send as "lan". */
    public static void M(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language", language).apply();
    }

    /** The charset named in the Content-Type header, UTF-8 when none. */
    public static String F(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String parameter : contentType.split(";")) {
                String[] pair = parameter.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "UTF-8";
    }

    /** An HTTP date as epoch milliseconds, 0 if it can't be read. */
    public static long G(String date) {
        try {
            return ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }
}
