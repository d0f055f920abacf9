/*
 * Shows one button that toggles the shared PlayerMusic between playing and paused, with the label
 * naming the next action, and releases that player when the activity is destroyed.
 */
package com.example.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class MainActivity extends Activity {

    private PlayerMusic playerMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerMusic = PlayerMusic.getInstance(getApplicationContext());

        Button button = new Button(this);
        button.setText("Play");
        button.setOnClickListener(v -> {
            // The branch follows the state read before the call, so the label ends up showing the
            // opposite action.
            if (playerMusic.isPlaying()) {
                playerMusic.pause();
                button.setText("Play");
            } else {
                playerMusic.play();
                button.setText("Pause");
            }
        });
        setContentView(button);
    }

    @Override
    protected void onDestroy() {
        playerMusic.release();
        super.onDestroy();
    }
}
