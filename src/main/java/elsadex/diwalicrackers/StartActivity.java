/*
 * Cracker screen: tapping the image plays the selected cracker's frames from
 * CrackerResources.frames with its sound from CrackerResources.sounds, both indexed by
 * ListActivity.selectedIndex. playCracker builds a one-shot animation and a new MediaPlayer.
 * canPlay blocks further taps until the sound completes, when PlaybackCompletionListener releases
 * the player. Pausing or stopping releases the player and reopens the gate, and onResume prepares
 * a player again. The share button sends a message with an image whose MediaStore URI is kept in
 * shareImagePath.
 */
package elsadex.diwalicrackers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CrackerResources;

public class StartActivity extends BaseActivity {
    /**
     * Counts taps up to 3 and then stops; playback doesn't depend on it.
     */
    public int tapCount = 0;
    /**
     * True when a tap may start playback; false from a successful start until completion, pause or
     * stop.
     */
    public boolean canPlay = true;
    public Context context;
    public ImageView crackerImage;
    public MediaPlayer mediaPlayer;
    public ImageView backButton;
    public ImageView shareButton;
    /** The b_share image's MediaStore URI, for both cracker screens; null until it is stored. */
    static String shareImagePath;

    class CrackerClickListener implements View.OnClickListener {
        CrackerClickListener() {
        }

        public void onClick(View v) {
            // Both branches reach playCracker, which ignores the tap while a sound is still
            // playing.
            if (tapCount <= 2) {
                tapCount++;
                playCracker(ListActivity.selectedIndex);
                return;
            }
            playCracker(ListActivity.selectedIndex);
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            StartActivity.this.finish();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        ShareClickListener() {
        }

        public void onClick(View v) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + " Created By :" + AppConfig.appLink);
            // The first share inserts the image into MediaStore to obtain a content URI, later ones
            // reuse it. If the insert fails, the message is sent alone.
            if (shareImagePath == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_share);
                shareImagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
            }
            if (shareImagePath != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareImagePath));
            } else {
                shareIntent.setType("text/plain");
            }
            startActivity(Intent.createChooser(shareIntent, "Share Image using"));
        }
    }

    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        PlaybackCompletionListener() {
        }

        /**
         * Releasing frees the finished player; clearing the field and reopening canPlay lets the
         * next tap build a new one.
         */
        public void onCompletion(MediaPlayer mp) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer=null;
                canPlay = true;
            }
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.backButton = findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new BackClickListener());
        this.shareButton = findViewById(R.id.share);
        this.shareButton.setOnClickListener(new ShareClickListener());
        this.context = getApplicationContext();
        this.crackerImage = findViewById(R.id.imageView1);
        this.crackerImage.setOnClickListener(new CrackerClickListener());
        // Shows the first frame of the selected row as a still image until the first tap.
        this.crackerImage.setImageDrawable(ContextCompat.getDrawable(this.context, CrackerResources.frames[ListActivity.selectedIndex][0]));
    }

    /**
     * Each frame lasts 130 ms, so a row of 10 frames takes 1.3 s. Any earlier player, such as the
     * one made in onResume, is released before a new one is created. If MediaPlayer.create returns
     * null, the first frame is shown but not animated and canPlay stays true, so the next tap
     * tries again.
     */
    public void playCracker(int index) {
        if (this.canPlay) {
            AnimationDrawable frameAnimation = new AnimationDrawable();
            for (Integer resourceId : CrackerResources.frames[index]) {
                frameAnimation.addFrame(ContextCompat.getDrawable(StartActivity.this.context, resourceId), 130);
            }
            // One-shot stops on the last frame instead of looping.
            frameAnimation.setOneShot(true);
            this.crackerImage.setImageDrawable(frameAnimation);
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            this.mediaPlayer = MediaPlayer.create(StartActivity.this.context, CrackerResources.sounds[index]);
            if (this.mediaPlayer != null) {
                this.canPlay = false;
                this.mediaPlayer.start();
                this.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
                frameAnimation.start();
            }
        }
    }

    /**
     * Releases the player once the screen is no longer visible and reopens the tap gate.
     */
    public void onStop() {
        super.onStop();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.canPlay = true;
        }
    }

    /**
     * Stops and frees audio as soon as the screen leaves the foreground; clearing the field keeps
     * later code from using the released player.
     */
    public void onPause() {
        super.onPause();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.canPlay = true;
        }
    }

    /**
     * Prepares a player for the selected sound and reopens the gate; the first playCracker
     * releases and replaces this player.
     */
    public void onResume() {
        super.onResume();
        this.canPlay = true;
        this.mediaPlayer = MediaPlayer.create(StartActivity.this.context, CrackerResources.sounds[ListActivity.selectedIndex]);
    }
}
