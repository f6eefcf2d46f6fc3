package b.a.b.w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.model.Region;

import b.a.b.b_2;
import b.a.b.l;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.junit.Test;

/** The rules that loading rests on: reading a response, and numbering its regions. */
public class ResponseRulesTest {
    private static final i REQUEST = new i(1, "http://127.0.0.1/", null, null);

    private static b_2.a_2 entry(String... headers) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int k = 0; k < headers.length; k += 2) {
            map.put(headers[k], headers[k + 1]);
        }
        return REQUEST.o(new l(new byte[0], map, null)).cacheEntry;
    }

    @Test
    public void bodyIsDecodedByTheContentTypeCharset() {
        byte[] latin = "Café".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> headers = Map.of("Content-Type", "application/json; charset=ISO-8859-1");
        assertEquals("Café", REQUEST.o(new l(latin, headers, null)).result);
        byte[] utf8 = "Mātara".getBytes(StandardCharsets.UTF_8);
        assertEquals("Mātara", REQUEST.o(new l(utf8, Map.of(), null)).result);
    }

    @Test
    public void cacheEntryFollowsTheHeaders() {
        long before = System.currentTimeMillis();
        b_2.a_2 stale = entry("Cache-Control", "max-age=60, stale-while-revalidate=30", "ETag", "v1");
        assertTrue(stale.f >= before + 60_000 && stale.f <= System.currentTimeMillis() + 60_000);
        assertEquals(stale.f + 30_000, stale.e);
        assertEquals("v1", stale.b);

        b_2.a_2 strict = entry("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate");
        assertEquals(strict.f, strict.e);

        assertNull(entry("Cache-Control", "max-age=60, no-cache"));
        assertNull(entry("Cache-Control", "no-store"));

        b_2.a_2 expires = entry("Date", "Tue, 15 Dec 2026 10:00:00 GMT", "Expires", "Tue, 15 Dec 2026 10:02:00 GMT",
                "Last-Modified", "Mon, 14 Dec 2026 10:00:00 GMT");
        assertEquals(1_797_328_800_000L, expires.c);
        assertEquals(expires.c - 86_400_000L, expires.d);
        assertTrue(expires.f - before >= 120_000 && expires.f - System.currentTimeMillis() <= 120_000);
        assertEquals(expires.f, expires.e);

        assertNull(REQUEST.o(new l(new byte[0], null, null)).cacheEntry);
    }

    @Test
    public void regionsAreNumberedByPositionAndStopAtAMissingKey() throws Exception {
        JSONArray items = new JSONArray("[{\"sn\":\"9\",\"id\":\"11\",\"lifecode\":\"P1\",\"name\":\"Western\"},"
                + "\"not an object\",{\"id\":\"12\",\"name\":\"Central\"}]");
        List<Region> regions = Region.parseRegions(items);
        List<String> read = new ArrayList<>();
        for (Region region : regions) {
            read.add(region.serialNumber + " " + region.id + " " + region.name);
        }
        assertEquals(List.of("1 11 Western", "3 12 null"), read);
    }
}
