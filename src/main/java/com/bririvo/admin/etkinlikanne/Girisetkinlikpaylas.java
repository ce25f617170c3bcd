/*
 * Runs the same sign-in flow as Giris, but every successful path leads to Etkinlikpaylas. A stored
 * "login" flag opens Etkinlikpaylas directly, and both a regular match and an administrator match
 * open it after login. Typed credentials are posted to the same remote script, and on a match the
 * username and flag are committed to the default shared preferences. Both the back icon and the
 * home icon start MainActivity1 instead of closing.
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;

public class Girisetkinlikpaylas extends Activity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Button Giris,Kayit,sifremiunuttum;
    TextView Kullaniciadi,Sifre;
    ImageView geri,anasayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_giris_etkinlik_paylas);
        geri=findViewById(R.id.geri);
        anasayfa=findViewById(R.id.anasayfa);
        sifremiunuttum=findViewById(R.id.sifremiunuttum);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // If an earlier sign-in left "login" true, Etkinlikpaylas opens at once; finish() returns,
        // so the setup below still runs before the activity closes.
        if (preferences.getBoolean("login", false))
        { Intent paylas = new Intent(getApplicationContext(), Etkinlikpaylas.class);
            startActivity(paylas);
            finish();
        }
        Kullaniciadi=findViewById(R.id.kullaniciadi);
        Sifre=findViewById(R.id.sifre);
        Kayit=findViewById(R.id.kayit);
        Giris=findViewById(R.id.giris);
        Kayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kayit.class is a class literal, so the Button field also named Kayit does not
                // affect which activity starts.
                Intent kayit =new Intent(Girisetkinlikpaylas.this,Kayit.class);
                startActivity(kayit);
            }
        });
        sifremiunuttum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent kayit =new Intent(Girisetkinlikpaylas.this,Sifreyenileme.class);
                startActivity(kayit);
            }
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This back icon starts MainActivity1 rather than calling finish(), so back and
                // home do the same thing on this screen.
                Intent etkinlik =new Intent(Girisetkinlikpaylas.this,MainActivity1.class);
                startActivity(etkinlik);
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent etkinlik =new Intent(Girisetkinlikpaylas.this,MainActivity1.class);
                startActivity(etkinlik);
            }
        });
        // Giris resolves to the Button field declared above, not to the sign-in activity class of
        // the same name.
        Giris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    final String kadi = Kullaniciadi.getText().toString().trim();
                    final String sifre =Sifre.getText().toString().trim();
                    final HashMap p = new HashMap();
                    // Both fields were trimmed, so empty or all-space input shows the warning and
                    // no request is made.
                    if (kadi.equals("") || sifre.equals("")) {
                        Toast.makeText(getApplicationContext(),"Bos Alan Bırakmayınız!",Toast.LENGTH_SHORT).show();
                    }else
                    {
                        // These two entries become the posted form fields; the username key
                        // matches the preferences key written on success.
                        p.put("kullanıcıadı", kadi);
                        p.put("sifre", sifre);
                        PostResponseAsyncTask task = new PostResponseAsyncTask(Girisetkinlikpaylas.this, p, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                // Markers are checked by substring in order: "eslesmedi", then
                                // "eslesti", then "yoneticigirisi". The first hit wins, and a
                                // reply with none of them does nothing visible.
                                if (s.contains("eslesmedi")) {           //Giriş Başarısız
                                    try {
                                        Toast.makeText(getApplicationContext(),"Kullanıcı adı veya  sifre yanlıs", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                    }
                                }else
                                {   //Giriş Başarılı
                                if (s.contains("eslesti")) {
                                    // The staged username, the removal of "sifre" and the login
                                    // flag are written together by commit(). No success toast is
                                    // shown here before Etkinlikpaylas starts.
                                    editor.putString("kullanıcıadı", kadi);
                                    editor.remove("sifre");
                                    editor.putBoolean("login", true).commit();
                                    Intent basarili = new Intent(Girisetkinlikpaylas.this, Etkinlikpaylas.class);
                                    startActivity(basarili);
                                }else
                                {
                                    if (s.contains("yoneticigirisi")) {

                                        // An administrator reply also stores "yöneticimi" as
                                        // "evet", but it still opens Etkinlikpaylas, the same
                                        // target as a regular match.
                                        editor.putString("yöneticimi", "evet");
                                        editor.putString("kullanıcıadı", kadi);
                                        editor.remove("sifre");
                                        editor.putBoolean("login", true).commit();
                                        Intent basarili = new Intent(Girisetkinlikpaylas.this, Etkinlikpaylas.class);
                                        startActivity(basarili);
                                    }
                                }
                                }
                            }
                        });task.execute("https://www.app.example/androidgiris.php");
                        // Each handler maps one kind of request failure to its own toast:
                        // connection, URL, protocol or encoding.
                        task.setEachExceptionsHandler(new EachExceptionsHandler() {
                            @Override
                            public void handleIOException(IOException e) {
                                Toast.makeText(getApplicationContext(),"Baglanti kurulamadi",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleMalformedURLException(MalformedURLException e) {
                                Toast.makeText(getApplicationContext(),"URL hatası",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleProtocolException(ProtocolException e) {
                                Toast.makeText(getApplicationContext(),"Protokol hatası",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                Toast.makeText(getApplicationContext(),"Encode hatası",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }}
                catch(Exception e){
                    // Any other exception while reading the fields or starting the request falls
                    // through to this one generic toast.
                    Toast.makeText(getApplicationContext(),"Bir sorun oluştu encode edilirken",Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

}
