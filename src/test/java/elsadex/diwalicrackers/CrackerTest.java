/*
 * Tests the cracker list and the two cracker screens. Before each test every sound is registered
 * with the media player shadow, so MediaPlayer.create finds it. Tests set
 * ListActivity.selectedIndex directly because the screens read it at creation. Playback is driven
 * by clicks and by advancing the main looper by the sound length.
 */
package elsadex.diwalicrackers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;
import unnamed.CrackerResources;

/** The cracker list and the two cracker screens. */
@RunWith(RobolectricTestRunner.class)
public class CrackerTest {
    /**
     * Length given to every sound; advancing the looper by this much plays a sound to its end.
     */
    private static final int SOUND_MILLIS = 600;

    /** The sounds as a phone has them: MediaPlayer.create finds them. */
    @Before
    public void addSounds() {
        for (Integer[] sounds : new Integer[][]{CrackerResources.sounds, CrackerResources.soundsOne}) {
            for (Integer sound : sounds) {
                // The data source is the android.resource URI built from the package and the raw
                // id, matching how a player made from a resource is identified.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://elsadex.diwalicrackers/" + sound),
                        new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
            }
        }
    }

    @Test
    public void listTapOpensTheSetsScreenWithTheIndexInTheSet() {
        GridView grid = (GridView) Robolectric.buildActivity(ListActivity.class).setup().get().findViewById(R.id.crackers_grid);
        // Two crackers in each set make four cells.
        assertEquals(4, grid.getAdapter().getCount());
        // Position 1 is inside the first set, giving index 1 on the first screen; position 2 is
        // past the first set's two cells, giving 2 - 2 = 0 on the second screen.
        grid.performItemClick(null, 1, 1);
        assertEquals(1, ListActivity.selectedIndex);
        Host.assertStarted(StartActivity.class, Host.nextStarted());
        grid.performItemClick(null, 2, 2);
        assertEquals(0, ListActivity.selectedIndex);
        Host.assertStarted(StartActivityone.class, Host.nextStarted());
    }

    @Test
    public void tapPlaysAnimationAndSoundAndWaitsForTheSoundToEnd() {
        ListActivity.selectedIndex = 1;
        StartActivity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView cracker = (ImageView) screen.findViewById(R.id.imageView1);
        // Before any tap, the view shows the drawable made from the cracker's first frame.
        assertEquals(CrackerResources.frames[1][0].intValue(), shadowOf(cracker.getDrawable()).getCreatedFromResId());

        // The first tap swaps in a running three-frame animation and starts the cracker's sound.
        cracker.performClick();
        AnimationDrawable animation = (AnimationDrawable) cracker.getDrawable();
        assertEquals(3, animation.getNumberOfFrames());
        assertTrue(animation.isRunning());
        MediaPlayer player = screen.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(CrackerResources.sounds[1].intValue(), shadowOf(player).getSourceResId());

        // A tap while the sound plays changes nothing: the animation and the player stay the same
        // objects.
        cracker.performClick();
        assertSame(animation, cracker.getDrawable());
        assertSame(player, screen.mediaPlayer);

        // Once 600 ms pass the sound ends and the screen drops its player, so the next tap starts
        // a new one.
        ShadowLooper.idleMainLooper(SOUND_MILLIS, TimeUnit.MILLISECONDS);
        assertNull(screen.mediaPlayer);
        cracker.performClick();
        assertTrue(screen.mediaPlayer.isPlaying());
    }

    @Test
    public void shareSendsTheImageAndBackCloses() {
        StartActivity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first share stores an image and sends it. The second share must send the same stream
        // URI, so the image is made once and reused.
        screen.findViewById(R.id.share).performClick();
        Intent first = Host.nextStarted();
        Host.assertShareChooser(first);
        screen.findViewById(R.id.share).performClick();
        assertEquals(sent(first).getParcelableExtra(Intent.EXTRA_STREAM), sent(Host.nextStarted()).getParcelableExtra(Intent.EXTRA_STREAM));

        // The media store refuses the image, as without storage permission or space: the message is sent alone.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Clearing the kept path makes the next share try the media store again, which now inserts
        // nothing.
        StartActivity.shareImagePath = null;
        screen.findViewById(R.id.share).performClick();
        Intent alone = sent(Host.nextStarted());
        // With no image, the send intent falls back to plain text with the message and no stream.
        assertEquals("text/plain", alone.getType());
        assertTrue(alone.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppConfig.shareMessage));
        assertNull(alone.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Unwraps the send intent that a chooser carries.
     */
    private static Intent sent(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void secondScreenPlaysTheSecondSet() {
        // Index 0 of the second set: its first frame and its first sound.
        ListActivity.selectedIndex = 0;
        StartActivityone screen = Robolectric.buildActivity(StartActivityone.class).setup().get();
        ImageView cracker = (ImageView) screen.findViewById(R.id.imageView1);
        cracker.performClick();
        AnimationDrawable animation = (AnimationDrawable) cracker.getDrawable();
        // Checks frame 0 of the running animation, proving the drawable was built from framesOne
        // and not from frames.
        assertEquals(CrackerResources.framesOne[0][0].intValue(), shadowOf(animation.getFrame(0)).getCreatedFromResId());
        assertEquals(CrackerResources.soundsOne[0].intValue(), shadowOf(screen.mediaPlayer).getSourceResId());
        assertTrue(screen.mediaPlayer.isPlaying());
    }
}
