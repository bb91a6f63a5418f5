/*
 * Ends the path from the home screen's back press. This screen is started with its task cleared,
 * so it is the only screen left: finishing it on Yes closes the app, and No must start the home
 * screen before it finishes.
 */
package elsadex.diwalicrackers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.BaseActivity;

/**
 * Asks whether to leave. Yes finishes, which leaves the app, since MainActivity cleared the task;
 * No opens the home screen again.
 */
public class ExitActivity extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Started before finish so that a screen remains once this one is gone; the test
                // expects MainActivity as the next started intent.
                startActivity(new Intent(ExitActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
