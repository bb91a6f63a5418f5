/*
 * Builds one grid over both cracker sets, the first set and then the second. A tapped grid
 * position is turned back into a set and an index within that set. The set's screen reads the
 * index from the static selectedIndex.
 */
package elsadex.diwalicrackers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;
import unnamed.CrackerResources;

/**
 * The crackers, each shown by its first frame: the first set, then the second. A tap keeps the
 * cracker's index within its set in selectedIndex and opens that set's screen.
 */
public class ListActivity extends BaseActivity {
    /**
     * Static, so the cracker screens can read it without an intent extra. It is set before
     * startActivity, so it holds the last tap, and it stays 0 until the first tap.
     */
    public static int selectedIndex = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        List<Map<String, Integer>> cells = new ArrayList<>();
        // Order matters: the click handler assumes that every position below frames.length belongs
        // to the first set.
        for (Integer[][] set : new Integer[][][]{CrackerResources.frames, CrackerResources.framesOne}) {
            for (Integer[] crackerFrames : set) {
                // Each cell maps the key "frame" to the cracker's first drawable id, which
                // SimpleAdapter binds into cracker_frame.
                cells.add(Collections.singletonMap("frame", crackerFrames[0]));
            }
        }
        GridView grid = findViewById(R.id.crackers_grid);
        grid.setAdapter(new SimpleAdapter(this, cells, R.layout.cracker_cell, new String[]{"frame"}, new int[]{R.id.cracker_frame}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int firstSetSize = CrackerResources.frames.length;
                boolean firstSet = position < firstSetSize;
                // With two crackers per set, position 1 gives index 1 on the first screen, and
                // position 2 gives 2 - 2 = 0 on the second screen.
                selectedIndex = firstSet ? position : position - firstSetSize;
                startActivity(new Intent(ListActivity.this, firstSet ? StartActivity.class : StartActivityone.class));
            }
        });
    }
}
