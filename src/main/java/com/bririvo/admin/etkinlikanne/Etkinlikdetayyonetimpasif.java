/*
 * Shows a passive event to a manager, using the launching Intent's extras, and lets them
 * reactivate it with a form POST, open the submitter's user info, go back, or go to the main
 * screen. onCreate reads every extra, fills the text views and the image, then attaches one click
 * listener per control. The activate handler tells two server reply phrases apart by substring and
 * falls back to a generic retry message for anything else.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.util.HashMap;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Etkinlikdetayyonetimpasif extends Activity {
    ImageView sil;
    ImageView guncelle;
    ImageView aktifyap;
    Button gonderButton;
    ImageView geri;
    ImageView ana;
    TextView kisibilgileri;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String etkinlikamac = "", etkinlikmalzeme = "";
    String text = "";
    String image = "";
    String gmail = "";
    String ID;
    String tarih = "";
    String gelenkuladi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_detay_yonetim_pasif);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        ana = findViewById(R.id.anasayfa);
        sil = findViewById(R.id.sil);
        guncelle = findViewById(R.id.guncelle);
        aktifyap = findViewById(R.id.aktiflestir);
        gonderButton = findViewById(R.id.gonderButton);
        kisibilgileri = findViewById(R.id.kisibilgileri);
        geri = findViewById(R.id.geri);
        // All extras are read from getExtras() with no null check, so the starting Intent must
        // include a Bundle; absent keys leave the matching field null.
        ID = getIntent().getExtras().getString("ID");
        text = getIntent().getExtras().getString("text");
        etkinlikamac = getIntent().getExtras().getString("amac");
        etkinlikmalzeme = getIntent().getExtras().getString("malzeme");
        image = getIntent().getExtras().getString("image");
        gmail = getIntent().getExtras().getString("gmail");
        tarih = getIntent().getExtras().getString("tarih");
        gelenkuladi = getIntent().getExtras().getString("kullaniciadi");
        final RoundedImageView resim = findViewById(R.id.layout_yemek_detay_yemek_image);
        TextView textView = findViewById(R.id.text);
        TextView malzeme = findViewById(R.id.malzeme);
        TextView amac = findViewById(R.id.amac);
        TextView gmailview = findViewById(R.id.gmail);
        TextView tarihview = findViewById(R.id.tarih);
        TextView kuladi = findViewById(R.id.kuladi);

        // A timestamp signature gives each load a new cache key, so the picture is fetched anew
        // instead of being served from Glide's cache.
        Glide.with(this).load(image).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(resim);
        textView.setText(text);
        malzeme.setText(etkinlikmalzeme);
        amac.setText(etkinlikamac);
        gmailview.setText(gmail);
        tarihview.setText(tarih);
        kuladi.setText(gelenkuladi);

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kisibilgileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the submitter's user name on under the same kullaniciadi key that this
                // screen received it with.
                Intent intent = new Intent(Etkinlikdetayyonetimpasif.this, Kullanicilistelesecim.class);
                intent.putExtra("kullaniciadi", gelenkuladi);
                startActivity(intent);
            }
        });
        resim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewAttacher pwa;
                // Each tap creates a new attacher that adds pinch-zoom and panning to the image;
                // update() syncs it with the current drawable.
                pwa = new PhotoViewAttacher(resim);
                pwa.update();

            }
        });
        aktifyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    // The event is identified to the server only by the idgelen form field.
                    map.put("idgelen", String.valueOf(ID));
                    PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinlikdetayyonetimpasif.this, map, new AsyncResponse() {
                        @Override
                        public void processFinish(String s) {
                            // The success phrase is checked first, and the server's own error
                            // phrase is echoed as it is. Any other reply, including an empty one,
                            // gets the generic retry toast.
                            if (s.contains("Aktif Yapıldı")) {
                                try {
                                    Toast.makeText(getApplicationContext(), "Aktif Yapıldı", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }
                            } else if (s.contains("Bir hata oluştu Lütfen tekrar deneyin!")) {
                                try {
                                    Toast.makeText(getApplicationContext(), "Bir hata oluştu Lütfen tekrar deneyin!", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Hata! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Starts the background POST; the callback above runs with the reply text when
                    // it finishes.
                    task.execute("https://www.events-app.example/etkinlikaktiflestirandroid.php");

                } catch (Exception e) {
                    // Catches any exception thrown while building or starting the task.
                    Toast.makeText(getApplicationContext(), "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                }
            }
        });

        guncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen without finishing this one, so this activity stays on the
                // back stack below it.
                Intent intent = new Intent(Etkinlikdetayyonetimpasif.this, MainActivity1.class);
                startActivity(intent);
            }
        });

    }
}
