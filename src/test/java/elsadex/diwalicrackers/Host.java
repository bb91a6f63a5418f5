/*
 * Static helpers shared by the tests and by LaunchApp. They set network state through the
 * connectivity manager's shadow, start the app server and point AppConfig.serverUrl at it, wait in
 * real time while pumping the main looper, and check intents taken from the application's queue of
 * started activities. All state lives in Robolectric's shadows and in AppConfig, so a setting
 * holds within a test until it is changed.
 */
package elsadex.diwalicrackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import appserver.AppServer;
import unnamed.AppConfig;

/**
 * The host's part, shared by the start and the tests: the network, the app server stand-in, the
 * main looper and the activities started.
 */
final class Host {
    static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network as the active one; offline sets it to null, so
        // no active network is found.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the app server stand-in with its sample data and points the app at it. */
    static AppServer startServer() throws IOException {
        AppServer server = new AppServer(Paths.get("stubs/appserver/data"));
        // Set before any activity is built, since requests read serverUrl when they run.
        AppConfig.serverUrl = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first, so a condition met by work already queued is seen without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails once 10 s of wall time have passed; the sleep gives background threads time to
            // post their results.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static Intent nextStarted() {
        // Pops the next started intent, so each call consumes one; it returns null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> activity, Intent intent) {
        // Compares class names only, not the action or extras.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    /** A chooser for an image with the share message. */
    static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels as EXTRA_INTENT inside the chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppConfig.shareMessage));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
