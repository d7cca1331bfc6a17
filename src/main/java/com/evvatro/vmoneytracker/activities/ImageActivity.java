/*
 * Shows one image full-screen and closes on a tap. onCreate loads the image whose location comes
 * from the intent's "IMAGE" extra through ImageHandler, bypassing its image cache. Both the
 * container and the image send taps to onClick.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.handlers.ImageHandler;

public class ImageActivity extends vMoneyTrackerToolBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);
        try {
            findViewById(R.id.container).setOnClickListener(this);

            ImageView image_view = (ImageView) findViewById(R.id.image_view);
            image_view.setOnClickListener(this);
            // When the extra is absent, getStringExtra gives null and that null is passed on.
            // image_default is supplied for both drawable arguments.
            new ImageHandler(context)
                    .skipImageCache()
                    .loadImage(image_view, getIntent().getStringExtra("IMAGE"), R.drawable.image_default, R.drawable.image_default);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any tap goes back, which normally finishes the activity. Exceptions are printed, not
     * rethrown.
     */
    @Override
    public void onClick(View v) {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
