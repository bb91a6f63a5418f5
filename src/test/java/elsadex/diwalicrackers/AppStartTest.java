/*
 * Robolectric tests of the launch path: the splash timing, the start button's chain to the list,
 * the home ad slot online and offline, and the storage permission request. Each test builds
 * MainActivity afresh through home(). Host supplies the network state, the queue of started
 * intents and the driving of the looper.
 */
package elsadex.diwalicrackers;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The splash, the start button, the ad slot and the permissions asked at start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * setup runs create, start and resume, so the home screen's start-up work is done when it
     * returns.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashOpensHomeAfterSixSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing 5.9 s and then 0.1 s pins the delay: nothing is started before 6 s, and the
        // home screen is started exactly at 6 s.
        ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
        assertNull(Host.nextStarted());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Host.assertStarted(MainActivity.class, Host.nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonOpensSplashWhichOpensTheList() throws Exception {
        home().findViewById(R.id.btnstart).performClick();
        // Builds the splash from the very intent the button started, so the component and extras
        // it carries are used.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Host.nextStarted()).setup().get();
        // Pumps the main looper until the splash is finishing, for up to 10 s of real time.
        Host.await(splash::isFinishing);
        Host.assertStarted(ListActivity.class, Host.nextStarted());
    }

    @Test
    public void adSlotHoldsNativeAdOnlineAndBannerOffline() {
        Host.setOnline(true);
        MainActivity online = home();
        // Online, the slot holds exactly one native content ad view: its headline comes from the
        // ad, its logo is hidden, the ad-size view is shown and the banner is hidden.
        FrameLayout placeholder = (FrameLayout) online.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        NativeContentAdView ad = (NativeContentAdView) placeholder.getChildAt(0);
        // Compares with the headline a fresh NativeContentAd gives, so the check does not depend
        // on the text.
        assertEquals(new NativeContentAd().getHeadline(), ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals(View.INVISIBLE, ad.getLogoView().getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.adsize).getVisibility());
        assertEquals(View.INVISIBLE, online.findViewById(R.id.banner_layout).getVisibility());

        // Offline, a second fresh home screen swaps them: the ad-size view is gone and the banner
        // is shown.
        Host.setOnline(false);
        MainActivity offline = home();
        assertEquals(View.GONE, offline.findViewById(R.id.adsize).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.banner_layout).getVisibility());
    }

    @Test
    public void storagePermissionsAreAskedAtStartUnlessGranted() {
        ShadowActivity.PermissionsRequest request = shadowOf(home()).getLastRequestedPermission();
        // Request code 10, asking for read and then write storage, in that order.
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Once both permissions are granted, a new home screen makes no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }
}
