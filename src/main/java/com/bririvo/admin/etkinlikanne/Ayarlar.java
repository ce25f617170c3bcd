/*
 * Settings screen that turns notifications from the "pasiflestir" Firebase topic on or off. The
 * choice is kept as a boolean under "key" in the "switchischecked" preferences and defaults to on.
 * On opening, the saved value sets the switch and the label, and while it is on the topic is
 * subscribed again. A toggle subscribes or unsubscribes, shows a toast, updates the label and
 * saves the new value. Other buttons close the screen, open MainActivity1, or clear the
 * sent-events list through the SQLite helper after a confirmation dialog.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

public class Ayarlar extends Activity {

    /**
     * Static, so it is shared across the class. Each onCreate replaces it with a new helper built
     * on the application context.
     */
    public static SQLite sqLite;
    ImageView geri, anasayfa, gonderilenlistesitemizle;
    Switch switchButton;

    TextView bildirimlertext;

    SharedPreferences sharedPreferences;

    /**
     * Serves as the fallback when nothing is saved yet, so the first run starts with notifications
     * on.
     */
    boolean value = true;
    String key = "key";
    String sharedprefname = "switchischecked";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayarlar);

        geri = findViewById(R.id.geri);
        anasayfa = findViewById(R.id.anasayfa);

        bildirimlertext = findViewById(R.id.bildirimlertext);

        gonderilenlistesitemizle = findViewById(R.id.gonderilenlistesitemizle);
        switchButton = findViewById(R.id.switch1);
        sqLite = new SQLite(getApplicationContext());

        sharedPreferences = getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
        // Reads the saved choice, or true if the key has never been written.
        value = sharedPreferences.getBoolean(key, value);

        // The switch starts as last saved; while it is on, the topic is subscribed again every
        // time the screen opens.
        if (value) {
            FirebaseMessaging.getInstance().subscribeToTopic("pasiflestir");
        } else {
            // Only the off state changes the label here; in the on state the label keeps its
            // initial text.
            bildirimlertext.setText("Bildirimler Kapalı");
        }
        // The switch is set before its listener is attached, so setting the initial state shows no
        // toast and saves nothing.
        switchButton.setChecked(value);

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches subscribe or unsubscribe, show a toast, update the label and then
                // store the new state.
                if (b == true) {
                    FirebaseMessaging.getInstance().subscribeToTopic("pasiflestir");
                    Toast.makeText(getApplicationContext(), "Bildirimler açık!", Toast.LENGTH_SHORT).show();
                    bildirimlertext.setText("Bildirimler Açık");

                    sharedPreferences = getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
                    // commit() writes synchronously before returning; the boolean result it gives
                    // is not checked.
                    sharedPreferences.edit().putBoolean(key, true).commit();

                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("pasiflestir");
                    Toast.makeText(getApplicationContext(), "Bildirimler kapalı ", Toast.LENGTH_SHORT).show();
                    bildirimlertext.setText("Bildirimler Kapalı");

                    sharedPreferences = getApplicationContext().getSharedPreferences(sharedprefname, Context.MODE_PRIVATE);
                    // Storing false here is what makes the next onCreate skip the subscription and
                    // show the off label.
                    sharedPreferences.edit().putBoolean(key, false).commit();
                }
            }
        });

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gonderilenlistesitemizle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder gonsil = new AlertDialog.Builder(Ayarlar.this);
                // With cancel disabled, the back key and taps outside the dialog do not close it;
                // only Sil or İptal do.
                gonsil.setCancelable(false);
                gonsil.setTitle("GÖNDERİLEN ETKİNLİKLER");
                gonsil.setIcon(R.mipmap.ic_launcher);
                gonsil.setMessage("Gönderilenler listesi silinecek onaylıyor musunuz?");
                gonsil.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Any exception from clearing the list is caught, and an error toast
                            // is shown instead of the success one.
                            sqLite.gonsil();
                            Toast.makeText(getApplicationContext(), "Liste Temizlendi.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Bir Hata Oluştu, Lütfen tekrar deneyin!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                    // İptal does nothing beyond closing the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                gonsil.create().show();
            }
        });

        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it stays on the back stack beneath the main
                // screen.
                Intent anaekran = new Intent(Ayarlar.this, MainActivity1.class);
                startActivity(anaekran);
            }
        });
    }
}
