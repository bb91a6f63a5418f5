/*
 * Home screen with a start button, a grid of other apps read from cached JSON, a native ad with a
 * banner fallback, and a menu for privacy policy, more apps, rating and sharing. onCreate loads an
 * interstitial, asks for storage permissions and runs a one-time first-launch task. It then calls
 * refreshMoreApps, which reuses the cached JSON if it is less than 12 hours old and otherwise
 * fetches it on a worker thread when online. A fetch stores the body under splash1_json and the
 * time under time_of_get_app_splash, which the next refresh compares. showMoreApps parses the
 * cache into three static parallel lists that the grid adapter and its click handler share.
 */
package elsadex.diwalicrackers;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.FirstLaunchTask;
import unnamed.MoreAppsAdapter;
import unnamed.PreferenceStore;

public class MainActivity extends BaseActivity {
    public ImageView startButton;
    public GridView moreAppsGrid;
    /**
     * Milliseconds between now and the stored fetch time, set by refreshMoreApps.
     */
    public long timeDifference = 0;
    public LinearLayout bannerLayout;
    /**
     * Whole hours taken from timeDifference, or 0 when the stored time can't be parsed;
     * refreshMoreApps branches on it.
     */
    public int hoursSinceFetch = 0;
    public PreferenceStore preferenceStore;
    public SharedPreferences sharedPreferences;
    /**
     * Value of the "gm" preference: "" before the first run, "0" until the first-launch task has
     * been started online, then "1".
     */
    public String gmValue;
    public int gmState;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Shared by the start button and the reload-on-close listener; showInterstitial ignores it
     * until an ad has loaded.
     */
    public InterstitialAd interstitialAd;
    /** The banner's MediaStore URI; null until it is stored. */
    static String bannerImagePath;

    /**
     * Parallel lists rebuilt by showMoreApps: entry i in each of the three describes the same app,
     * so a grid position indexes all of them.
     */
    public static  ArrayList<String> appIconUrls = new ArrayList<>();
    public static  ArrayList<String> appNames = new ArrayList<>();
    public static  ArrayList<String> appLinks = new ArrayList<>();

    /**
     * Back from the home screen clears the task and opens ExitActivity, so no earlier screen, such
     * as the splash, is returned to.
     */
    public void onBackPressed() {
        Intent intent = new Intent(MainActivity.this, ExitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Requested here so an ad has time to load before the start button is tapped.
        this.interstitialAd = createInterstitial();
        loadInterstitial();

        // The static lists outlive this activity instance, so they are emptied before the grid is
        // rebuilt.
        appIconUrls.clear();
        appNames.clear();
        appLinks.clear();
        this.preferenceStore = PreferenceStore.getInstance(this);
        // Runtime permission checks exist only from API 23; on earlier versions these permissions
        // are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
            }
        }

        // Runs before the UI is wired up; registerFirstLaunch makes sure the task starts only
        // once.
        registerFirstLaunch("abcd");

        moreAppsGrid = findViewById(R.id.grid_More_Apps);


        startButton = findViewById(R.id.btnstart);
        // Opens SplashActivity, then shows the interstitial only if one has finished loading.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                MainActivity.this.startActivity(intent);
                showInterstitial();
            }
        });
        // Either shows the cached grid or starts a fetch, following the 12-hour rule in
        // refreshMoreApps.
        refreshMoreApps();


        LinearLayout adsize=findViewById(R.id.adsize);

        // The ad container takes space only when a network is present; offline, GONE removes it
        // from the layout.
        if (isNetworkAvailable()) {

            adsize.setVisibility(View.VISIBLE);
        }
        else
        {
            adsize.setVisibility(View.GONE);
        }

        setupNativeAd();

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.privicy_police:
                startActivity(new Intent(this, WebviewActivity.class));
                return true;
            case R.id.more:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(AppConfig.moreAppsLink));
                startActivity(intent);
                return true;
            case R.id.rate_us:

                Uri uri = Uri.parse(AppConfig.appLink);
                intent = new Intent("android.intent.action.VIEW", uri);
                // With no app able to handle the link, startActivity throws
                // ActivityNotFoundException, and a toast is shown instead.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.share:
                // Sharing writes the banner into MediaStore, so on API 23+ read permission is
                // checked first; without it a request is made with code 8 and nothing is shared on
                // this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        shareApp();
                    } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 8);
                    }
                } else {
                    shareApp();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The banner bitmap goes into MediaStore once to get a content URI for EXTRA_STREAM; later
     * shares reuse it. If the insert fails, the message is sent alone.
     */
    public final void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text travels with the image, so targets that ignore the stream still get the message
        // and link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + " Created By :" + AppConfig.appLink);
        if (bannerImagePath == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
            // insertImage returns the new content URI as a string, or null on failure; a null
            // leaves the field unset, so the next share tries the insert again.
            bannerImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        }
        if (bannerImagePath != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(bannerImagePath));
        } else {
            // With no image, the type changes so that text-only targets are offered.
            shareIntent.setType("text/plain");
        }
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }


    public void onResume() {
        super.onResume();
    }

    /**
     * The request runs on its own thread. On success the raw body is cached and the time stamped,
     * so the following refreshMoreApps finds 0 hours and shows the list. On failure nothing is
     * stored, so the next refresh retries, and a list cached earlier is shown meanwhile.
     */
    public final void fetchMoreApps() {
        new Thread(new Runnable() {
            public void run() {
                ApiClient.request("", "splash_3/" + AppConfig.appKey, false, new ApiClient.ResponseCallback() {
                    public void onSuccess(int code, String body) {
                        System.out.println("Response-" + body);
                        System.out.println("Code-" + code);

                        // The body is stored unparsed; a malformed one is only caught by
                        // showMoreApps, which then leaves the grid as it was.
                        MainActivity.this.preferenceStore.putString("splash1_json", body);
                        saveFetchTime();
                        refreshMoreApps();


                    }

                    public void onFailure(int code, String body) {
                        // A list cached earlier is still shown; with none cached, nothing is fetched again.
                        if (!TextUtils.isEmpty(MainActivity.this.preferenceStore.getString("splash1_json"))) {
                            showMoreApps();
                        }
                    }
                });
            }
        }).start();
    }



    /**
     * A network that is still connecting counts as available; getActiveNetworkInfo returns null
     * when there is none.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Uses the unit id from resources; onAdClosed requests a new ad, so each ad that is shown is
     * replaced for the next showInterstitial.
     */
    public final InterstitialAd createInterstitial() {
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClicked() {
            }

            public void onAdLoaded() {
            }

            public void onAdClosed() {
                loadInterstitial();
            }

        });
        return mInterstitialAd;

    }
    /**
     * Each call issues a fresh request; the ad becomes showable only once it has loaded.
     */
    public final void loadInterstitial() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Online, INVISIBLE hides the banner but keeps its space while the native ad loads; offline,
     * the banner stays visible as the fallback.
     */
    public final void setupNativeAd() {
        this.bannerLayout = findViewById(R.id.banner_layout);

        if (isNetworkAvailable()) {
            this.bannerLayout.setVisibility(View.INVISIBLE);
            loadNativeAd();

        }
        else {
            this.bannerLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Requests one content-type native ad. When it arrives it is inflated from ad_content, filled
     * by populateContentAdView, and put in the placeholder; a failed load leaves the placeholder
     * unchanged.
     */
    public final void loadNativeAd() {
        final AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.Ad_mob_native_advance));
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                FrameLayout frameLayout = MainActivity.this.findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) MainActivity.this.getLayoutInflater().inflate(R.layout.ad_content, null);
                MainActivity.this.populateContentAdView(nativeContentAd, adView);
                // Clearing first keeps a single ad in the placeholder if more than one load
                // completes.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * Compares now with the stored fetch time to choose between cache and network. Example:
     * fetched at 08:00 and now 20:30 gives 12 h 30 min, which is 12 hours, so it refetches if
     * online. A stored time later than now gives negative hours and also refetches.
     */
    public final void refreshMoreApps() {
        Calendar cal = Calendar.getInstance();
        // Same pattern as saveFetchTime, so stored strings parse back. Formatting and re-parsing
        // now drops milliseconds, matching the stored precision.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDate = sdf.format(cal.getTime());
        String oldTime = this.preferenceStore.getString("time_of_get_app_splash");
        try {
            Date date1 = sdf.parse(currentDate);
            // A missing or malformed stored time makes parsing fail, and hours fall back to 0. On
            // a first run, showMoreApps then finds no cached JSON and fetches.
            Date date2 = sdf.parse(oldTime);
            this.timeDifference = date1.getTime() - date2.getTime();
            // Integer division truncates, so 11 h 59 min still counts as 11 and keeps the cache.
            this.hoursSinceFetch = (int) (this.timeDifference / DateUtils.HOUR_IN_MILLIS);
        } catch (Exception e) {
            e.printStackTrace();
            this.hoursSinceFetch = 0;
        }
        // The cached list is reused for 12 hours, after that it is fetched again when online
        if (this.hoursSinceFetch < 0 || this.hoursSinceFetch >= 12) {
            if (isNetworkAvailable()) {
                fetchMoreApps();
            } else {
                // Offline with a stale cache, the old list is still shown rather than nothing.
                showMoreApps();
            }
        } else {
            showMoreApps();
        }
    }


    /**
     * Stores the current local time in the exact format that refreshMoreApps parses.
     */
    public void saveFetchTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDate = sdf.format(cal.getTime());
        this.preferenceStore.putString("time_of_get_app_splash", currentDate);
    }

    /**
     * Does nothing until the ad has loaded, so an early tap shows no ad.
     */
    public final void showInterstitial() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Parses the cached JSON, a data array of objects with application_name, application_link and
     * icon, into the three lists. The adapter is set through runOnUiThread because this can be
     * reached from fetchMoreApps' callbacks. With nothing cached it starts a fetch instead; the
     * click listener is set in both cases.
     */
    public final void showMoreApps() {

        String json = this.preferenceStore.getString("splash1_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject js = new JSONObject(json);
                JSONArray data = js.getJSONArray("data");

                // A body without a valid data array throws before this point, so the previous
                // entries are kept.
                appIconUrls.clear();
                appNames.clear();
                appLinks.clear();

                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    // getString throws if any of the three keys is missing, which ends the loop
                    // and skips the adapter update.
                    String appName = obj.getString("application_name");
                    String appLink = obj.getString("application_link");
                    String iconName = obj.getString("icon");
                    System.out.println("photo_url -" + appName);
                    System.out.println("photo_url -" + appLink);
                    System.out.println("photo_url -" + iconName);
                    // Only an icon file name is supplied, so it is joined to a fixed image base to
                    // form the icon URL.
                    appIconUrls.add("http://apps.example/images/" + iconName);
                    appNames.add( appName);
                    appLinks.add(appLink);

                }

                MoreAppsAdapter adapter = new MoreAppsAdapter( MainActivity.this, appLinks, appIconUrls, appNames);

                runOnUiThread(new Runnable() {
                    public void run() {
                        moreAppsGrid.setAdapter(adapter);
                    }
                });
                Runnable runnable = new Runnable() {

                    public int delayMillis = 4000;

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {

                        // Reposts itself every delayMillis
                        moreAppsGrid.postDelayed(this, delayMillis);
                    }
                };
                // The first run happens at once on the calling thread; later runs come from the
                // grid's message queue.
                runnable.run();


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else {
            fetchMoreApps();


        }
        // Position maps straight into appLinks because the adapter was built from the same lists
        // in the same order.
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Uri uri = Uri.parse(appLinks.get(position));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Registers each asset view with the ad view before filling it. setNativeAd comes last so the
     * ads SDK ties clicks and impressions to the registered views.
     */
    public final void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is used; if there is none, the image view keeps what the layout
        // gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE rather than GONE keeps the logo's space, so the layout doesn't shift.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }



    /**
     * Tracks a one-time task in the "gm" preference: "" becomes "0" on the first run, and "0"
     * becomes "1" once the task is started while online. Offline launches leave "0", so the task
     * is tried again on a later online launch.
     */
    public final void registerFirstLaunch(String str) {
        this.sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.gmValue = this.sharedPreferences.getString("gm", "");
        if (this.gmState == 0 && this.gmValue.equals("")) {
            SharedPreferences.Editor edit = this.sharedPreferences.edit();
            edit.putString("gm", "0");
            // commit writes synchronously, so the re-read just below sees "0".
            edit.commit();
            this.gmValue = this.sharedPreferences.getString("gm", "");
        }
        // The task runs only once, while online
        if (isNetworkAvailable()) {
            try {
                if (this.gmValue.equals("0")) {
                    // The flag is written only after execute returns; if execute throws, the catch
                    // skips it and "gm" stays "0" for a retry.
                    new FirstLaunchTask(getApplicationContext()).execute(str);
                    this.prefsEditor = this.sharedPreferences.edit();
                    this.prefsEditor.putString("gm", "1");
                    this.prefsEditor.commit();
                }
            } catch (Exception e) {
            }
        }
    }


}
