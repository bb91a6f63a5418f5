/*
 * Full-screen splash that starts loading an interstitial at once. After six seconds it opens
 * MainActivity, closes itself and shows the interstitial if it has loaded by then. Closing an ad
 * triggers a new load through the listener set in createInterstitial.
 */
package elsadex.diwalicrackers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.BaseActivity;

public class SplashScreen extends BaseActivity {
    public InterstitialAd interstitialAd;

    public final void loadInterstitial() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.interstitialAd = createInterstitial();
        loadInterstitial();



        // The 6000 ms delay gives the interstitial time to load; if it hasn't, showInterstitial
        // does nothing and MainActivity appears without an ad.
        new Handler().postDelayed(new Runnable() {


            public void run() {
                Intent homeIntent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(homeIntent);
                finish();
                showInterstitial();
            }
        }, 6000L);
    }

    /**
     * Sets the unit id from resources and a listener whose only action is to reload after a close.
     */
    public final InterstitialAd createInterstitial() {
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClicked() {
            }

            public void onAdLoaded() {
            }

            // Requests another ad after each close, so a fresh one can load for a later show.
            public void onAdClosed() {
                loadInterstitial();
            }

        });
        return mInterstitialAd;
    }

    /**
     * Shows the ad only once it has loaded; otherwise the call does nothing.
     */
    public final void showInterstitial() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }
}
