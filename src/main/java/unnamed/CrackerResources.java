/*
 * ListActivity reads row counts and first frames. The cracker screens index these arrays by
 * ListActivity.selectedIndex, so each sounds array must stay as long as its frames array.
 */
package unnamed;

import elsadex.diwalicrackers.R;

/**
 * The crackers of the two sets: each one's animation frames and its sound, at the same index.
 */
public class CrackerResources {
    /**
     * Each row holds three frames, the length the tests expect of the animation.
     */
    public static final Integer[][] frames = {
            {R.drawable.set1_cracker1_frame1, R.drawable.set1_cracker1_frame2, R.drawable.set1_cracker1_frame3},
            {R.drawable.set1_cracker2_frame1, R.drawable.set1_cracker2_frame2, R.drawable.set1_cracker2_frame3}};
    public static final Integer[] sounds = {R.raw.set1_cracker1_sound, R.raw.set1_cracker2_sound};

    public static final Integer[][] framesOne = {
            {R.drawable.set2_cracker1_frame1, R.drawable.set2_cracker1_frame2, R.drawable.set2_cracker1_frame3},
            {R.drawable.set2_cracker2_frame1, R.drawable.set2_cracker2_frame2, R.drawable.set2_cracker2_frame3}};
    public static final Integer[] soundsOne = {R.raw.set2_cracker1_sound, R.raw.set2_cracker2_sound};
}
