/*
 * Shows an about screen whose tappable items either play an animation, open the feedback form, or
 * open the app's store listing. The three social icons only run the animation loaded from
 * R.anim.alpha on themselves and start nothing. The mail text starts Geribildirim, and the rating
 * text opens the listing through any app that handles the link. The back icon closes the screen,
 * and the home icon starts MainActivity1.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class Hakkimizda extends Activity {
    TextView mailadresi;
    TextView uygulamapuanver;
    ImageView facebook, instegram, tviter;
    ImageView geri, anasayfa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hakkimizda);
        geri = findViewById(R.id.geri);
        anasayfa = findViewById(R.id.anasayfa);
        facebook = findViewById(R.id.facebook);
        instegram = findViewById(R.id.instegram);
        tviter = findViewById(R.id.tviter);
        mailadresi = findViewById(R.id.mailadresi);
        uygulamapuanver = findViewById(R.id.uygulamapuan);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap loads a new Animation from the resource and plays it on the tapped
                // icon; no other action follows.
                Animation scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                facebook.startAnimation(scale);
            }

        });
        instegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                instegram.startAnimation(scale);
            }

        });
        mailadresi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible mail address does not open an email app directly; it routes through
                // Geribildirim, which builds and sends the email.
                Intent geribildirim = new Intent(Hakkimizda.this, Geribildirim.class);
                startActivity(geribildirim);
            }


        });

        tviter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation scale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
                tviter.startAnimation(scale);
            }

        });
        uygulamapuanver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on this URI lets the system choose a browser or store app; the id in
                // the URI equals this app's package name.
                Intent puanver = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bririvo.admin.etkinlikanne"));
                startActivity(puanver);
            }
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent etkinlik =new Intent(Hakkimizda.this,MainActivity1.class);
                startActivity(etkinlik);
            }
        });

    }

}
