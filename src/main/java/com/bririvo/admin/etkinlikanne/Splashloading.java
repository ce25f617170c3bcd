package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.os.Bundle;

import pl.droidsonroids.gif.GifImageView;

public class Splashloading extends Activity {
    GifImageView gif;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashloading);

         gif = (GifImageView)findViewById(R.id.gif);

    }
}
