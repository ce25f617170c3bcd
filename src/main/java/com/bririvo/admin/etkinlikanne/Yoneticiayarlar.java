/*
 * Settings screen for Firebase Cloud Messaging topic subscriptions, controlled by two switches.
 * The admin switch covers the topics "yonetici" and "yoneticiyorum". The user switch covers
 * "pasif" and "pasiflestir". Each switch's state is stored as a boolean in one SharedPreferences
 * file, under its own key. On each open the stored flags are read and every pair whose flag is
 * true is subscribed again. Turning a switch subscribes or unsubscribes both topics of its pair,
 * shows a toast and commits the new flag. Image buttons open the user list, go back, or start
 * MainActivity1.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

public class Yoneticiayarlar extends Activity {

    /**
     * These true values are the defaults passed to getBoolean. On a first launch, with nothing
     * stored, both switches start on and all four topics get subscribed.
     */
    boolean value1= true;
    boolean value2= true;
    
    String key, keyyonetici, sharedprefname;
    /**
     * Both fields read the same "switchischecked" file. Only the keys tell the settings apart:
     * keyyonetici is the admin switch and key is the user switch.
     */
    SharedPreferences sharedPreferences1, sharedPreferences2;

    ImageView geri,anasayfa,kullist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yoneticiayarlar);
        geri = findViewById(R.id.geri);
        anasayfa = findViewById(R.id.anasayfa);
        Switch swtch_yonetici = findViewById(R.id.switchyonetici);
        Switch swtch_kullanici = findViewById(R.id.switchkullanıcı);
        kullist = findViewById(R.id.kullanicilar);

        sharedprefname="switchischecked";
        key="key";
        keyyonetici="keyyonetici";

        sharedPreferences1= getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
        sharedPreferences2= getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);

        value1=sharedPreferences1.getBoolean(keyyonetici,value1);
        value2=sharedPreferences2.getBoolean(key,value2);

        // The stored flags decide the subscriptions here, not the switches. This runs on every
        // onCreate, before any listener is attached.
        if (value1) {
            FirebaseMessaging.getInstance().subscribeToTopic("yonetici");
            FirebaseMessaging.getInstance().subscribeToTopic("yoneticiyorum");
        }
        if (value2) {
            FirebaseMessaging.getInstance().subscribeToTopic("pasif");
            FirebaseMessaging.getInstance().subscribeToTopic("pasiflestir");
        }

        // setChecked is called before the listeners are attached. That way the initial state fires
        // no toast, subscription change or preference write.
        swtch_yonetici.setChecked(value1);
        swtch_kullanici.setChecked(value2);

        swtch_yonetici.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Do stuff when Switch is ON
                    FirebaseMessaging.getInstance().subscribeToTopic("yonetici");
                    FirebaseMessaging.getInstance().subscribeToTopic("yoneticiyorum");
                    Toast.makeText(getApplicationContext(),"Yonetici bildirimleri açık(etkinlik ve yorum)",Toast.LENGTH_SHORT).show();

                    sharedPreferences1=getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
                    // commit writes synchronously, so a later onCreate reads the new value.
                    sharedPreferences1.edit().putBoolean(keyyonetici,true).commit();    //It will set value as true.

                } else {
                    //Do stuff when Switch is OFF
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("yonetici");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("yoneticiyorum");
                    Toast.makeText(getApplicationContext(),"Yonetici bildirimleri kapalı(etkinlik ve yorum)",Toast.LENGTH_SHORT).show();

                    sharedPreferences1=getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
                    sharedPreferences1.edit().putBoolean(keyyonetici,false).commit(); //it will set the value to false.
                }
            }
        });

        // This repeats the earlier setChecked with the same value. The listener is still not
        // attached, so nothing fires.
        swtch_kullanici.setChecked(value2);
        swtch_kullanici.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Do stuff when Switch is ON
                    FirebaseMessaging.getInstance().subscribeToTopic("pasif");
                    FirebaseMessaging.getInstance().subscribeToTopic("pasiflestir");
                    Toast.makeText(getApplicationContext(),"Kullanıcı bildirimleri açık",Toast.LENGTH_SHORT).show();

                    sharedPreferences2=getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
                    sharedPreferences2.edit().putBoolean(key,true).commit();    //It will set value as true.

                } else {
                    //Do stuff when Switch is OFF
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("pasif");
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("pasiflestir");
                    Toast.makeText(getApplicationContext(),"Kullanıcı bildirimleri kapalı",Toast.LENGTH_SHORT).show();

                    sharedPreferences2=getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
                    sharedPreferences2.edit().putBoolean(key,false).commit(); //it will set the value to false.
                }
            }
        });

        kullist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kullanicilistele is started on top without finishing this screen.
                Intent intent = new Intent(Yoneticiayarlar.this,Kullanicilistele.class);
                startActivity(intent);
            }
        });

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Yoneticiayarlar.this.finish();
            }
        });

        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Yoneticiayarlar.this, MainActivity1.class);
                startActivity(intent);
            }
        });
    }
}
