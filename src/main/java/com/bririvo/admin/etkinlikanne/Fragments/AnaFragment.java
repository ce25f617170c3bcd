/*
 * Shows two tabs in a TabHost taken from the anafragment layout, and each tab runs a separate
 * activity started from an Intent. Tapping the ana image closes the screen.
 */
package com.bririvo.admin.etkinlikanne.Fragments;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.bririvo.admin.etkinlikanne.Etkinliklistesisoneklenenler;
import com.bririvo.admin.etkinlikanne.R;
import com.bririvo.admin.etkinlikanne.etkinliklistesipopuler;

public class AnaFragment extends TabActivity {


    ImageView ana;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anafragment);

        ana = findViewById(R.id.ana);
        // TabActivity needs its layout to hold a TabHost with the id android.R.id.tabhost, or the
        // tab host cannot be found.
        TabHost host = findViewById(android.R.id.tabhost);

        ana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These tags only identify the tabs inside the host. The visible labels come from
        // setIndicator.
        TabHost.TabSpec tab1 = host.newTabSpec("tab menü 1. seçenek");
        TabHost.TabSpec tab2 = host.newTabSpec("tab menü 2. seçenek");


        tab1.setIndicator("Son Eklenenler");
        Intent soneklenenlerIntent = new Intent(this, Etkinliklistesisoneklenenler.class);
        tab1.setContent(soneklenenlerIntent);


        tab2.setIndicator("Populer");
        Intent populerIntent = new Intent(this, etkinliklistesipopuler.class);
        tab2.setContent(populerIntent);

        // Tabs appear in the order they are added, so Son Eklenenler is the first tab shown.
        host.addTab(tab1);
        host.addTab(tab2);

    }


}
