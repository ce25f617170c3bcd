/*
 * Login form that posts a username and password and, on a recognised reply, records the session in
 * default SharedPreferences. If the "login" flag is already true, it opens
 * Etkinliklistesiyorumladiklarim at once and finishes. Otherwise the Giris button trims both
 * fields, rejects blanks with a toast and posts them through PostResponseAsyncTask. processFinish
 * then reads the reply text and, on success, stores the username under the key the list screen
 * reads, removes "sifre", sets "login" and opens AnaFragmenthesabim. The other buttons open
 * Sifreyenileme, Kayit or MainActivity1, or close the screen.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.bririvo.admin.etkinlikanne.Fragments.AnaFragmenthesabim;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;

public class Etkinliklistesiyorumladiklarimdangelengiris extends Activity {

    Button Giris, Kayit;
    TextView Sifre, Kullaniciadi;
    ImageView anasayfa, geri;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Button sifremiunuttum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etkinliklistesiyorumladiklarimdangelengiris);
        geri = findViewById(R.id.geri);

        anasayfa = findViewById(R.id.anasayfa);
        sifremiunuttum = findViewById(R.id.sifremiunuttum);
        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // Defaults to false, so with no stored flag the form is shown.
        boolean isLogged = preferences.getBoolean("login", false);
        if (isLogged) {
            Intent i = new Intent(getApplicationContext(),
                    Etkinliklistesiyorumladiklarim.class);


            startActivity(i);
            // finish removes this screen from the back stack, so Back from the list does not
            // return to the form.
            finish();
        }
        sifremiunuttum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Etkinliklistesiyorumladiklarimdangelengiris.this, Sifreyenileme.class);
                startActivity(intent);
            }
        });
        Kullaniciadi = findViewById(R.id.kullaniciadi);
        Sifre = findViewById(R.id.sifre);
        Kayit = findViewById(R.id.kayit);
        Giris = findViewById(R.id.giris);
        Kayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kayit.class names the Kayit activity class, not the Kayit button field; a class
                // literal is always resolved as a type.
                Intent intent = new Intent(Etkinliklistesiyorumladiklarimdangelengiris.this, Kayit.class);
                startActivity(intent);

            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Etkinliklistesiyorumladiklarimdangelengiris.this, MainActivity1.class);
                startActivity(intent);
            }
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The trimmed values are what get sent and later stored, so surrounding spaces
                    // reach neither the server nor preferences.
                    final String kadi = Kullaniciadi.getText().toString().trim();
                    final String sifre = Sifre.getText().toString().trim();
                    // If either field is empty after trimming, this shows a toast and sends no
                    // request.
                    if (kadi.equals("") || sifre.equals("")) {
                        Toast.makeText(getApplicationContext(), "Bos Alan Bırakmayınız!", Toast.LENGTH_SHORT).show();
                    } else {
                        HashMap<String, String> postData = new HashMap<>();
                        // The username is posted under the same key string that is later used to
                        // store it in preferences.
                        postData.put("kullanıcıadı", kadi);
                        postData.put("sifre", sifre);
                        PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinliklistesiyorumladiklarimdangelengiris.this, postData, new AsyncResponse() {

                            @Override
                            public void processFinish(String s) {
                                // Replies are matched by substring in this order, so a reply
                                // containing several markers takes the first matching branch; a
                                // reply matching none changes nothing.
                                if (s.contains("eslesmedi")) {
                                    try {
                                        Toast.makeText(getApplicationContext(), "Kullanıcı adı veya  sifre yanlıs", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {

                                    }
                                } else if (s.contains("eslesti")) {
                                    // Stores the username under the key
                                    // Etkinliklistesiyorumladiklarim reads, drops any saved
                                    // "sifre", and sets the flag that makes this screen skip
                                    // itself next time.
                                    editor.putString("kullanıcıadı", kadi);
                                    editor.remove("sifre");
                                    editor.putBoolean("login", true);
                                    // commit writes synchronously, so the values are saved before
                                    // the next activity starts and reads them.
                                    editor.commit();
                                    Intent intent = new Intent(Etkinliklistesiyorumladiklarimdangelengiris.this, AnaFragmenthesabim.class);
                                    startActivity(intent);
                                } else if (s.contains("yoneticigirisi")) {
                                    // Same as a normal login, plus the "yöneticimi" entry set to
                                    // "evet".
                                    editor.putString("yöneticimi", "evet");
                                    editor.putString("kullanıcıadı", kadi);
                                    editor.remove("sifre");
                                    editor.putBoolean("login", true);
                                    editor.commit();
                                    Intent intent = new Intent(Etkinliklistesiyorumladiklarimdangelengiris.this, AnaFragmenthesabim.class);
                                    startActivity(intent);

                                }

                            }

                        });

                        // execute starts the request; the reply text arrives in processFinish
                        // above.
                        task.execute("https://www.events.example/androidgiris.php");
                        // Each handler turns one kind of network failure into its own short toast.
                        task.setEachExceptionsHandler(new EachExceptionsHandler() {
                            @Override
                            public void handleIOException(IOException e) {
                                Toast.makeText(getApplicationContext(),
                                        "Baglanti kurulamadi", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleMalformedURLException(MalformedURLException e) {
                                Toast.makeText(getApplicationContext(), "URL hatası",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleProtocolException(ProtocolException e) {
                                Toast.makeText(getApplicationContext(), "Protokol hatası",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleUnsupportedEncodingException(
                                    UnsupportedEncodingException e) {
                                Toast.makeText(getApplicationContext(), "Encode hatası",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any other exception thrown while reading the fields or starting the task
                    // ends in this toast, so the click does not crash the screen.
                    Toast.makeText(getApplicationContext(), "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
