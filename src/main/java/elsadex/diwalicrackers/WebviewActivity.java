/*
 * Inflates a layout holding a WebView and, on create, loads into it the fixed address kept in
 * AppConfig.
 */
package elsadex.diwalicrackers;

import android.os.Bundle;
import android.webkit.WebView;

import unnamed.AppConfig;
import unnamed.BaseActivity;

/**
 * Shows the privacy policy page.
 */
public class WebviewActivity extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((WebView) findViewById(R.id.webview)).loadUrl(AppConfig.privacyPolicyLink);
    }
}
