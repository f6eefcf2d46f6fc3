package com.evvitor.gncontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiServer;

import app.model.task.RegionLoadTask;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as it joins itself, from the launcher entry, against the API server stand-in reached
 * through the JVM's HTTP proxy setting on this machine. Also the start of the app (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ApiServer api;
    private HttpServer fixture;

    @Before
    public void startServer() throws Exception {
        api = new ApiServer(0, "stubs/server/regions.tsv");
        proxyTo(api.port());
    }

    @After
    public void stopServers() throws Exception {
        // A request still queued must meet a server: on a refused proxy the JDK would go direct.
        b.a.b.o queue = a.f.b.f.z(RuntimeEnvironment.getApplication());
        idleUntil(() -> {
            synchronized (queue.b) {
                return queue.b.isEmpty();
            }
        });
        api.stop();
        if (fixture != null) {
            fixture.stop(0);
        }
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Answers every request with the given status and body instead of the stand-in. */
    private void replyWith(int status, String body) throws Exception {
        fixture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixture.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixture.start();
        proxyTo(fixture.getAddress().getPort());
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println(screen.getSimpleName() + ": " + texts(activity.findViewById(android.R.id.content)));
        return activity;
    }

    private static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evvitor.gncontacts"));
    }

    /** Waits for the screen that the given one starts, and opens it. */
    private static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** The texts shown, list rows as "number name". */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int k = 0; k < adapter.getCount(); k++) {
                View row = adapter.getView(k, null, (ListView) view);
                texts.add(((TextView) row.findViewById(R.id.textViewNumbering)).getText() + " "
                        + ((TextView) row.findViewById(R.id.textViewName)).getText());
            }
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(k)));
            }
        }
        return texts;
    }

    /** Taps the row's name, as a person does. */
    private static void tap(Activity screen, int listId, String name) {
        ListView list = screen.findViewById(listId);
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            TextView rowName = list.getAdapter().getView(k, null, list).findViewById(R.id.textViewName);
            if (rowName.getText().toString().equals(name)) {
                rowName.performClick();
                return;
            }
        }
        fail("no row " + name);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Activity chooseEnglish() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.Button_Eng).performClick();
        return main;
    }

    @Test
    public void launcherShowsLanguagesWithoutActionBar() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertFalse(main.getActionBar().isShowing());
        assertEquals(List.of("සිංහල", "English", "தமிழ்"), texts(main.findViewById(android.R.id.content)));
    }

    @Test
    public void walksFromLanguageToOfficers() throws Exception {
        Activity provinces = next(chooseEnglish());
        assertEquals(Map.of("selector", "PROVINCE_LIST", "id", "1", "lan", "eng"), api.requests.get(0));
        assertTrue(provinces instanceof ProvinceActivity);
        assertEquals("GN Contacts", provinces.getActionBar().getTitle());
        assertEquals(List.of("1 Western", "2 Central"), texts(provinces.findViewById(R.id.ListView_ProvinceList)));

        tap(provinces, R.id.ListView_ProvinceList, "Western");
        Activity districts = next(provinces);
        assertEquals("Province | Western", text(districts, R.id.textViewName));
        assertEquals(List.of("1 Colombo", "2 Gampaha"), texts(districts.findViewById(R.id.ListView_DistrictList)));

        tap(districts, R.id.ListView_DistrictList, "Colombo");
        Activity divisions = next(districts);
        assertEquals("District | Colombo", text(divisions, R.id.textViewDistrictTitle));
        assertEquals(List.of("1 Colombo", "2 Thimbirigasyaya"), texts(divisions.findViewById(R.id.ListView_DivisionList)));

        tap(divisions, R.id.ListView_DivisionList, "Thimbirigasyaya");
        Activity gnDivisions = next(divisions);
        assertEquals(List.of("Province | Western", "District | Colombo", "Divisional Secretariat | Thimbirigasyaya",
                "1 Kirula", "2 Havelock Town"), texts(gnDivisions.findViewById(android.R.id.content)));

        tap(gnDivisions, R.id.ListView_GndiviList, "Kirula");
        Activity officer = next(gnDivisions);
        assertEquals(Map.of("selector", "GN_INFO", "id", "41", "lan", "eng"), api.requests.get(4));
        assertEquals(List.of("Province | Western", "District | Colombo", "Divisional Secretariat | Thimbirigasyaya",
                "Kirula", "A. Perera", "0770000001", "gn.kirula@example.org"),
                texts(officer.findViewById(android.R.id.content)));
        assertTrue(officer.findViewById(R.id.ButtonContactEmail).isEnabled());

        tap(gnDivisions, R.id.ListView_GndiviList, "Havelock Town");
        Activity noEmail = next(gnDivisions);
        assertEquals("Email not available", text(noEmail, R.id.ButtonContactEmail));
        assertFalse(noEmail.findViewById(R.id.ButtonContactEmail).isEnabled());
        assertTrue(noEmail.findViewById(R.id.ButtonContactNumber).isEnabled());
    }

    /** Walks from the launcher to the GN divisions of Thimbirigasyaya. */
    private static Activity gnDivisions() throws Exception {
        Activity screen = next(chooseEnglish());
        tap(screen, R.id.ListView_ProvinceList, "Western");
        screen = next(screen);
        tap(screen, R.id.ListView_DistrictList, "Colombo");
        screen = next(screen);
        tap(screen, R.id.ListView_DivisionList, "Thimbirigasyaya");
        return next(screen);
    }

    /** Walks from the launcher to the officer of a GN division in Thimbirigasyaya. */
    private static Activity officerOf(String gnDivision) throws Exception {
        Activity screen = gnDivisions();
        tap(screen, R.id.ListView_GndiviList, gnDivision);
        return next(screen);
    }

    @Test
    public void officerEntryWithoutEmailKeyShowsEmailNotAvailable() throws Exception {
        Activity screen = gnDivisions();
        replyWith(200, "{\"status\":\"true\",\"data\":[{\"id\":\"51\",\"lifecode\":\"O1\","
                + "\"name\":\"A. Perera\",\"personal_no\":\"0770000001\"}]}");
        tap(screen, R.id.ListView_GndiviList, "Kirula");
        Activity officer = next(screen);
        assertEquals("A. Perera", text(officer, R.id.textViewGnName));
        assertEquals("0770000001", text(officer, R.id.ButtonContactNumber));
        assertEquals("Email not available", text(officer, R.id.ButtonContactEmail));
    }

    @Test
    public void numberDialsOnlyWhenADialerResolves() throws Exception {
        Activity officer = officerOf("Kirula");
        officer.findViewById(R.id.ButtonContactNumber).performClick();
        assertNull(shadowOf(officer).getNextStartedActivity());

        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "dialer.Dial";
        shadowOf(officer.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0770000001")), dialer);
        officer.findViewById(R.id.ButtonContactNumber).performClick();
        Intent dial = shadowOf(officer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0770000001", dial.getDataString());
    }

    @Test
    public void emailOpensAChooserOverMailto() throws Exception {
        Activity officer = officerOf("Kirula");
        officer.findViewById(R.id.ButtonContactEmail).performClick();
        assertEquals("CLICKED", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(officer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:gn.kirula@example.org", email.getDataString());
    }

    @Test
    public void progressDialogShowsWhileLoadingAndCancelsTheTask() throws Exception {
        Activity main = launch();
        RegionLoadTask task = new RegionLoadTask(main, ProvinceActivity.class, "PROVINCE_LIST", "1");
        task.execute();
        assertTrue(task.progressDialog.isShowing());
        assertEquals("Please wait", shadowOf(task.progressDialog).getTitle());
        task.progressDialog.cancel();
        idleUntil(task::isCancelled);
    }

    @Test
    public void refusedReplyClosesTheProgressAndStays() throws Exception {
        Activity provinces = next(chooseEnglish());
        tap(provinces, R.id.ListView_ProvinceList, "Central");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertNull(shadowOf(provinces).getNextStartedActivity());
        assertFalse(provinces.isFinishing());
    }

    /** Waits for the error dialog, checks its texts, and taps its OK. */
    private static void okOnErrorDialog(Activity screen) throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof a.b.c.g);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(List.of("No data", "The data could not be loaded. Please contact the IT unit.", "OK"),
                texts((View) error.findViewById(R.id.buttonOk).getParent()));
        error.findViewById(R.id.buttonOk).performClick();
        assertFalse(error.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreadableReplyShowsNoDataAndOkCloses() throws Exception {
        replyWith(200, "not json");
        okOnErrorDialog(chooseEnglish());
    }

    @Test
    public void networkErrorShowsErrorDialogAndOkCloses() throws Exception {
        replyWith(500, "");
        Activity main = chooseEnglish();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        okOnErrorDialog(main);
        assertFalse(progress.isShowing());
    }
}
