/*
 * Shows the splash layout full screen, waits 3.5 seconds on a background thread, then opens
 * ListActivity and closes itself.
 */
package elsadex.diwalicrackers;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import unnamed.BaseActivity;

public class SplashActivity extends BaseActivity {
    public Thread splashThread;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Thread() {
            public void run() {
                try {
                    // sleep is static, so it pauses the thread this runs on, keeping the UI thread
                    // free.
                    SplashActivity.this.splashThread.sleep(3500);
                   Intent intent = new Intent(SplashActivity.this.getBaseContext(), ListActivity.class);
                    SplashActivity.this.startActivity(intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Runs even if the wait or launch throws, so the splash always closes and back
                    // never returns to it.
                    finish();
                }
            }
        }.start();
    }
}
