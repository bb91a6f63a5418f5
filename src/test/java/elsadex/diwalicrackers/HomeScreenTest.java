/*
 * Tests the home screen against a local app server, started before each test and stopped after it,
 * with AppConfig.serverUrl pointed at it. Fetches run off the main thread, so tests wait with
 * Host.await until the grid's adapter is set; the cache test instead seeds the preference store
 * first. Menu actions are checked through the next started intent, and the first-launch test runs
 * AsyncTasks inline.
 */
package elsadex.diwalicrackers;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import unnamed.AppConfig;
import unnamed.PreferenceStore;

/** The home screen with the app server stand-in: the more-apps grid, the menu, the first-launch report and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * One hour in milliseconds, used to backdate the stored fetch time.
     */
    private static final long HOUR = 3600000;
    private final Application app = RuntimeEnvironment.getApplication();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        this.server = Host.startServer();
    }

    @After
    public void stopServer() {
        this.server.stop();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String cellName(MainActivity main, int position) {
        // Builds a fresh cell from the adapter instead of reading a laid-out child, so no layout
        // pass is needed.
        View cell = main.moreAppsGrid.getAdapter().getView(position, null, main.moreAppsGrid);
        return ((TextView) cell.findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void fetchedAppsFillTheGridAndATapOpensTheLink() throws Exception {
        Host.setOnline(true);
        MainActivity main = home();
        // The adapter is set only once the fetch has answered.
        Host.await(() -> main.moreAppsGrid.getAdapter() != null);
        // The server's sample data gives three apps; the name and link at position 1 are checked.
        assertEquals(3, main.moreAppsGrid.getAdapter().getCount());
        assertEquals("Sample App Two", cellName(main, 1));
        main.moreAppsGrid.performItemClick(null, 1, 1);
        // A tap starts an intent whose data is that app's link.
        assertEquals(Uri.parse("market://details?id=example.sample.two"), Host.nextStarted().getData());
    }

    @Test
    public void cacheIsKeptTwelveHoursThenFetchedWhenOnline() throws Exception {
        PreferenceStore store = PreferenceStore.getInstance(this.app);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Seeds a cached response holding one app, under the keys the home screen reads.
        store.putString("splash1_json", "{\"data\":[{\"application_name\":\"Cached App\","
                + "\"application_link\":\"market://details?id=example.cached\",\"icon\":\"cached.png\"}]}");
        // 11 hours old is inside the 12-hour window, so no fetch is made.
        store.putString("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 11 * HOUR)));
        Host.setOnline(true);
        MainActivity fresh = home();
        // Shown at once, online too, so from the cache and not from a fetch.
        assertEquals(1, fresh.moreAppsGrid.getAdapter().getCount());
        assertEquals("Cached App", cellName(fresh, 0));

        // Exactly 12 hours old counts as stale: a fetch replaces the cached app with the server's
        // first app.
        store.putString("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 12 * HOUR)));
        MainActivity stale = home();
        Host.await(() -> stale.moreAppsGrid.getAdapter() != null);
        assertEquals("Sample App One", cellName(stale, 0));
    }

    @Test
    public void privacyPolicyMenuOpensThePolicyPage() {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.privicy_police);
        Intent policy = Host.nextStarted();
        Host.assertStarted(WebviewActivity.class, policy);
        // Builds the page from the started intent and checks that the WebView loaded the policy
        // address.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, policy).setup().get();
        assertEquals(AppConfig.privacyPolicyLink, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreAppsAndRateMenusOpenTheirPagesOrToast() {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.more);
        assertEquals(Uri.parse(AppConfig.moreAppsLink), Host.nextStarted().getData());
        shadowOf(main).clickMenuItem(R.id.rate_us);
        assertEquals(Uri.parse(AppConfig.appLink), Host.nextStarted().getData());

        // With activity checking on, an intent that no installed activity handles fails to start,
        // and the home screen answers with a toast.
        shadowOf(this.app).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.rate_us);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareNeedsReadPermissionThenSendsBannerAndMessage() {
        MainActivity main = home();
        shadowOf(main).clickMenuItem(R.id.share);
        // Without read permission, share asks with request code 8 and sends nothing; the started
        // intent is the permission request itself.
        assertEquals(8, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Host.nextStarted().getAction());

        // Once the permission is granted, the same menu item starts the share chooser.
        shadowOf(this.app).grantPermissions(READ_EXTERNAL_STORAGE);
        shadowOf(main).clickMenuItem(R.id.share);
        Host.assertShareChooser(Host.nextStarted());
    }

    @Test
    public void firstLaunchIsReportedOncePerInstallWhileOnline() {
        // AsyncTasks run on the calling thread, so the report is finished before home() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The preferences file named after the package, where the home screen keeps the flag gm.
        SharedPreferences preferences = this.app.getSharedPreferences(this.app.getPackageName(), 0);
        Host.setOnline(false);
        home();
        // Offline: the flag is "0" and no report is made.
        assertEquals("0", preferences.getString("gm", ""));
        assertEquals(0, this.server.firstLaunches(AppConfig.appKey).size());

        Host.setOnline(true);
        // Online twice: the flag becomes "1" after the first launch and the second sends nothing,
        // so the server holds a single report, "abcd".
        home();
        home();
        assertEquals("1", preferences.getString("gm", ""));
        assertEquals(Collections.singletonList("abcd"), this.server.firstLaunches(AppConfig.appKey));
    }

    @Test
    public void backOpensExitWhoseButtonsLeaveOrGoHome() {
        MainActivity main = home();
        main.onBackPressed();
        Intent exit = Host.nextStarted();
        Host.assertStarted(ExitActivity.class, exit);
        // The exit screen is started with a new, cleared task, and the home screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        assertTrue(main.isFinishing());

        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // Cleared so that the check below sees only what Yes starts.
        shadowOf(this.app).clearNextStartedActivities();
        leave.findViewById(R.id.exit_yes).performClick();
        assertTrue(leave.isFinishing());
        // Yes starts nothing; it only finishes the screen.
        assertNull(Host.nextStarted());

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // No starts the home screen and then finishes.
        stay.findViewById(R.id.exit_no).performClick();
        Host.assertStarted(MainActivity.class, Host.nextStarted());
        assertTrue(stay.isFinishing());
    }
}
