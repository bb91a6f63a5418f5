package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Context calls that the activities make through one place; each hands on to the framework.
 */
public class ContextHelper {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
