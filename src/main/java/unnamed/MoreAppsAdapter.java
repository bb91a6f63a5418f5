/*
 * Adapts three parallel lists (links, icon URLs and names) to grid cells. The count comes from
 * names, so the other two lists must be at least as long. getView binds the name and the icon. An
 * icon not yet cached is fetched on a new thread, stored in a map shared by those threads, then
 * posted back to the view's UI thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import elsadex.diwalicrackers.R;

/**
 * The more-apps grid: a cell per app with its name and its icon. The icon is loaded from its URL
 * on a thread of its own and kept; the default app icon shows until then, and stays if the load
 * fails.
 */
public class MoreAppsAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> links;
    private final List<String> iconUrls;
    private final List<String> names;
    /**
     * Keyed by URL, so apps sharing an icon URL share one bitmap. It is a concurrent map because
     * download threads write to it while the UI thread reads it.
     */
    private final Map<String, Bitmap> loadedIcons = new ConcurrentHashMap<>();

    public MoreAppsAdapter(Context context, List<String> links, List<String> iconUrls, List<String> names) {
        this.context = context;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    public int getCount() {
        return this.names.size();
    }

    public Object getItem(int position) {
        return this.links.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when given, so every field below is set again on each call.
        View cell = convertView != null ? convertView : LayoutInflater.from(this.context).inflate(R.layout.more_app_cell, parent, false);
        ((TextView) cell.findViewById(R.id.app_name)).setText(this.names.get(position));
        final ImageView icon = cell.findViewById(R.id.app_icon);
        final String url = this.iconUrls.get(position);
        // A recycled cell may be bound to another app before this load ends: the tag tells.
        icon.setTag(url);
        // A cached icon is set at once, and no thread is started.
        if (this.loadedIcons.containsKey(url)) {
            icon.setImageBitmap(this.loadedIcons.get(url));
            return cell;
        }
        // Set before the thread starts, so a recycled cell never keeps the previous app's icon
        // while the load runs.
        icon.setImageResource(android.R.drawable.sym_def_app_icon);
        new Thread(new Runnable() {
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image; nothing is cached
                    // then, so the next bind of this URL tries again.
                    if (bitmap == null) {
                        return;
                    }
                    // Cached before the post, so a later getView for the same URL finds it even if
                    // this cell was rebound.
                    MoreAppsAdapter.this.loadedIcons.put(url, bitmap);
                    icon.post(new Runnable() {
                        public void run() {
                            // Applied only if the view still shows this URL; otherwise the bitmap
                            // lives only in the cache.
                            if (url.equals(icon.getTag())) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A failed download is only logged; the default icon stays and nothing is
                    // cached.
                    Log.w("MoreAppsAdapter", "icon not loaded: " + url, e);
                }
            }
        }).start();
        return cell;
    }
}
