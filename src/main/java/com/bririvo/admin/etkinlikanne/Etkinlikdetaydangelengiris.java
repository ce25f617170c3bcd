/*
 * Shows a login form that posts the trimmed username and password to a server and acts on the
 * reply text. A saved "login" flag in the default shared preferences skips the form at startup and
 * opens Etkinlikdetay instead. A successful reply sets that flag, so the skip happens on later
 * visits. An admin reply also marks the preferences and opens Yonetim. The other buttons open
 * registration, password reset or the main screen, or close this one.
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
import com.bririvo.admin.etkinlikanne.Fragments.Yonetim;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;

public class Etkinlikdetaydangelengiris extends Activity {
    ImageView geri;
    TextView Kullaniciadi;
    TextView Sifre;
    Button Kayit;
    Button Giris;
    /**
     * Kept as a field so the async reply callback can write the login state through it.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    Button sifremiunuttum;
    ImageView anasayfa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_giris);
        geri = findViewById(R.id.geri);
        anasayfa = findViewById(R.id.anasayfa);
        sifremiunuttum = findViewById(R.id.sifremiunuttum);
        // Default shared preferences are app-wide, so the keys written here ("login",
        // "kullanıcıadı", "yöneticimi") are visible to any screen reading the same store.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();


        // Already logged in: go straight to the detail screen
        if (preferences.getBoolean("login", false)) {
            Intent intent = new Intent(getApplicationContext(), Etkinlikdetay.class);
            startActivity(intent);
            // finish() does not end onCreate, so the listener setup below still runs. The activity
            // closes once onCreate returns and the form is not shown.
            finish();
        }
        sifremiunuttum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Etkinlikdetaydangelengiris.this, Sifreyenileme.class);
                startActivity(intent);
            }
        });
        Kullaniciadi = findViewById(R.id.kullaniciadi);
        Sifre = findViewById(R.id.sifre);
        Kayit = findViewById(R.id.kayit);
        Giris = findViewById(R.id.giris);

        Kayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Etkinlikdetaydangelengiris.this, Kayityorum.class);
                startActivity(intent);


            }
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Etkinlikdetaydangelengiris.this, MainActivity1.class);
                startActivity(intent);
            }
        });
        Giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Both values are final because the reply callback captures kadi to store it.
                    // Input of only spaces trims to "" and counts as empty.
                    final String kadi = Kullaniciadi.getText().toString().trim();
                    final String sifre = Sifre.getText().toString().trim();
                    if (kadi.equals("") || sifre.equals("")) {
                        Toast.makeText(getApplicationContext(), "Bos Alan Bırakmayınız!", Toast.LENGTH_SHORT).show();
                    } else {
                        HashMap<String, String> postData = new HashMap<String, String>();
                        // These keys are the POST field names the server receives, so renaming
                        // them changes the request.
                        postData.put("kullanıcıadı", kadi);
                        postData.put("sifre", sifre);
                        // The task sends postData in the background and hands the response body,
                        // as a string, to processFinish when it completes.
                        PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinlikdetaydangelengiris.this, postData, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                // Markers are matched by substring in this order, and only the
                                // first one found acts. A reply with none of the three shows
                                // nothing and leaves the form open.
                                if (s.contains("eslesmedi")) {
                                    try {
                                        Toast.makeText(getApplicationContext(), "Kullanıcı adı veya  sifre yanlıs", Toast.LENGTH_SHORT).show();
                                    } catch (Exception ex) {

                                    }
                                } else if (s.contains("eslesti")) {
                                    editor.putString("kullanıcıadı", kadi);
                                    // Removes any stored "sifre" entry, so no password value stays
                                    // in preferences after a login.
                                    editor.remove("sifre");
                                    editor.putBoolean("login", true);
                                    // commit() writes synchronously, so the flag is saved before
                                    // finish() returns to the previous screen. The next time this
                                    // activity is created, it jumps straight to Etkinlikdetay.
                                    editor.commit();
                                    Toast.makeText(getApplicationContext(), "Yonlendiriliyorsunuz", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (s.contains("yoneticigirisi")) {
                                    // Admin replies store the same login state plus "yöneticimi" =
                                    // "evet". This screen is not finished, so backing out of
                                    // Yonetim returns to the login form.
                                    editor.putString("yöneticimi", "evet");
                                    editor.putString("kullanıcıadı", kadi);
                                    editor.remove("sifre");
                                    editor.putBoolean("login", true);
                                    editor.commit();
                                    Toast.makeText(getApplicationContext(), "Yonetim sayfasına...Yonlendiriliyorsunuz", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Etkinlikdetaydangelengiris.this, Yonetim.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        task.execute("https://www.app-host.example/androidgiris.php");
                        // Each handler maps one network exception type reported by the task to its
                        // own toast.
                        task.setEachExceptionsHandler(new EachExceptionsHandler() {
                            @Override
                            public void handleIOException(IOException e) {
                                Toast.makeText(getApplicationContext(), "Baglanti kurulamadi", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleMalformedURLException(MalformedURLException e) {
                                Toast.makeText(getApplicationContext(), "URL hatası", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleProtocolException(ProtocolException e) {
                                Toast.makeText(getApplicationContext(), "Protokol hatası", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                Toast.makeText(getApplicationContext(), "Encode hatası", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception ex) {
                    // Catches only what is thrown synchronously while reading the fields or
                    // building and starting the task. The reply callback runs later, outside this
                    // try.
                    Toast.makeText(getApplicationContext(), "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
