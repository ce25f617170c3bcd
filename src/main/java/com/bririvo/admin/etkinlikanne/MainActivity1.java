/*
 * Main menu that binds seven buttons to screens through ac. onResume, not onCreate, decides
 * whether the admin button shows, so a login or logout made on another screen shows up when the
 * user comes back here.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.bririvo.admin.etkinlikanne.Fragments.AnaFragmenthesabim;
import com.bririvo.admin.etkinlikanne.Fragments.Yonetim;

/**
 * Main menu: finding, sharing, the user's own lists, login, settings and about; admins also get the
 * admin panel.
 */
public class MainActivity1 extends Activity {
    Button etkinlikbul, etkinlikpaylas, hesabim, giris, ayarlar, hakkimizda, yonetim;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity1);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        etkinlikbul = findViewById(R.id.etkinlikbul);
        etkinlikpaylas = findViewById(R.id.etkinlikpaylas);
        hesabim = findViewById(R.id.hesabim);
        giris = findViewById(R.id.giris);
        ayarlar = findViewById(R.id.ayarlar);
        hakkimizda = findViewById(R.id.hakkimizda);
        yonetim = findViewById(R.id.yonetim);

        ac(etkinlikbul, Etkinlikbultercih.class);
        // Sharing starts at the login screen Girisetkinlikpaylas rather than at Etkinlikpaylas
        // itself.
        ac(etkinlikpaylas, Girisetkinlikpaylas.class);
        ac(hesabim, AnaFragmenthesabim.class);
        ac(giris, Giris.class);
        ac(ayarlar, Ayarlar.class);
        ac(hakkimizda, Hakkimizda.class);
        ac(yonetim, Yonetim.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an admin's login saves "yöneticimi" as "evet".
        if (preferences.getString("yöneticimi", "hayır").equals("evet")) {
            yonetim.setVisibility(View.VISIBLE);
        } else {
            yonetim.setVisibility(View.GONE);
        }
    }

    /**
     * Each click starts a new instance of the given screen; the menu stays underneath. ekran is
     * final so the anonymous listener can capture it.
     */
    private void ac(Button button, final Class<? extends Activity> ekran) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity1.this, ekran));
            }
        });
    }
}
