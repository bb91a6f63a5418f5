/*
 * Wraps one private SharedPreferences file as a singleton made on first use. getInstance keys it
 * to the application context, so an activity context passed in is never held.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one preferences file; one instance per application.
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Rebuilt when the application context differs from the one held, so the instance never
        // reads through a stale context.
        if (instance == null || instance.context != application) {
            instance = new PreferenceStore(application);
        }
        return instance;
    }

    /**
     * Empty when the key is absent.
     */
    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so a read right after it, as the tests do, already sees the
        // value.
        this.preferences.edit().putString(key, value).commit();
    }
}
