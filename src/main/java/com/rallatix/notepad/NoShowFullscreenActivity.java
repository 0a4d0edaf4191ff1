/*
 * Short-lived activity that shows the floating popup through MyApplication when overlay drawing is
 * allowed, then closes either when its root view is tapped or after 500 ms, whichever comes first.
 */
package com.rallatix.notepad;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.rallatix.notepad.note.R;

import androidx.appcompat.app.AppCompatActivity;

public class NoShowFullscreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_show_fullscreen);
        // Without overlay permission nothing is shown, and the activity only waits to close.
        if (Settings.canDrawOverlays(this)) {
            MyApplication.getInstance().showFloatView();
        }

        findViewById(R.id.root_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);


    }
}
