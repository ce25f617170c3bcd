/*
 * Splash screen that shows a layout with a GIF view. After 2000 ms it opens MainActivity1 and
 * finishes itself, so Back never returns to the splash.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import pl.droidsonroids.gif.GifImageView;

public class Splashloading extends Activity {
    GifImageView gif;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashloading);

         gif = findViewById(R.id.gif);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splashloading.this, MainActivity1.class));
                finish();
            }
        }, 2000);

    }
}
