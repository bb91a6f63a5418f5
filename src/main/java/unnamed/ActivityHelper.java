package unnamed;

import android.app.Activity;

/**
 * Activity calls that the activities make through one place; each hands on to the framework.
 */
public class ActivityHelper {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
