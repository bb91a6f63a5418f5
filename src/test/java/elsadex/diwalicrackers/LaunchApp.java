/*
 * Runs the app's launch sequence and prints each screen reached and each more-apps entry. It
 * starts the launcher intent and advances the clock six seconds, so the splash starts the home
 * screen. It then waits for the more-apps fetch and lists the names by building each cell from the
 * adapter.
 */
package elsadex.diwalicrackers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * The start (mvn -q test -Dtest=LaunchApp): the app as a phone runs it, under Robolectric, with
 * the app server stand-in. It prints the screens reached and the apps in the more-apps grid.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        AppServer server = Host.startServer();
        Host.setOnline(true);
        Application app = RuntimeEnvironment.getApplication();
        // The package's launcher intent, resolved from the manifest, picks the first screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        // Six seconds is the splash delay that AppStartTest pins down.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The splash's started intent is popped from the queue and built as the home screen.
        MainActivity main = (MainActivity) start(Host.nextStarted());
        Host.await(() -> main.moreAppsGrid.getAdapter() != null);
        ListAdapter apps = main.moreAppsGrid.getAdapter();
        for (int i = 0; i < apps.getCount(); i++) {
            TextView name = (TextView) apps.getView(i, null, main.moreAppsGrid).findViewById(R.id.app_name);
            System.out.println("More apps: " + name.getText());
        }
        server.stop();
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Resolves the activity class from the intent's component name, so any screen can be
        // started without being named in advance.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Screen: " + screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
