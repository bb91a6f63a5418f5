/*
 * Runs one POST of params[0] on the AsyncTask background thread, since ApiClient blocks. Both
 * callbacks are empty, so any status or network error ends silently.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Reports the app's first launch: posts its string to the app server's first_launch/<appKey>.
 * Whether the report arrived is not kept.
 */
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {
    public FirstLaunchTask(Context context) {
    }

    /**
     * Only the first argument is sent; an execute with no argument throws
     * ArrayIndexOutOfBoundsException here.
     */
    protected Void doInBackground(String... params) {
        ApiClient.request(params[0], "first_launch/" + AppConfig.appKey, true, new ApiClient.ResponseCallback() {
            public void onSuccess(int code, String body) {
            }

            public void onFailure(int code, String body) {
            }
        });
        return null;
    }
}
