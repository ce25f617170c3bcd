/*
 * Shows the user's own lists as three tabs: things done, things sent and things commented on. Each
 * tab runs its own activity from an Intent inside a TabHost. Tapping the ana image closes the
 * screen. The screen reuses the anafragment layout, so it relies on the same view ids as the
 * two-tab screen.
 */
package com.bririvo.admin.etkinlikanne.Fragments;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.bririvo.admin.etkinlikanne.EtkinlikgonderilenListe;
import com.bririvo.admin.etkinlikanne.Etkinliklistesiyorumladiklarim;
import com.bririvo.admin.etkinlikanne.EtkinlikyapilanListe;
import com.bririvo.admin.etkinlikanne.R;

public class AnaFragmenthesabim extends TabActivity {


    ImageView ana;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout the two-tab screen uses, so it must provide both R.id.ana and
        // android.R.id.tabhost.
        setContentView(R.layout.anafragment);

        ana = findViewById(R.id.ana);

        ana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabHost host = findViewById(android.R.id.tabhost);


        // The tag numbers do not follow the visible order, because tab2 is added to the host
        // before tab1.
        TabHost.TabSpec tab1 = host.newTabSpec("tab menü 1. seçenek");
        TabHost.TabSpec tab2 = host.newTabSpec("tab menü 2. seçenek");
        TabHost.TabSpec tab3 = host.newTabSpec("tab menü 3. seçenek");

        tab2.setIndicator("Yaptıklarım");
        Intent yapilanlarIntent = new Intent(this, EtkinlikyapilanListe.class);
        tab2.setContent(yapilanlarIntent);

        tab1.setIndicator("Gönderdiklerim");
        Intent gonderilenlerIntent = new Intent(this, EtkinlikgonderilenListe.class);
        tab1.setContent(gonderilenlerIntent);

        tab3.setIndicator("Yorum Yaptıklarım");
        Intent yorumladiklarimIntent = new Intent(this, Etkinliklistesiyorumladiklarim.class);
        tab3.setContent(yorumladiklarimIntent);

        // The order of addTab calls sets the tab order on screen: Yaptıklarım comes first, then
        // Gönderdiklerim, then Yorum Yaptıklarım.
        host.addTab(tab2);
        host.addTab(tab1);
        host.addTab(tab3);


    }


}
