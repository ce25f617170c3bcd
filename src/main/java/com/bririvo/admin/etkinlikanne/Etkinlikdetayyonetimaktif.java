/*
 * Shows an active event to a manager, using values passed in the launching Intent's extras, and
 * lets the manager rate it or set it passive through form POSTs to the server. onCreate fills the
 * views and wires the buttons. It then computes the average rating from the passed total and count
 * and pushes it into the RatingBar. addListenerOnRatingBar and addListenerOnButton install the
 * rating and send listeners and also look up the ratingBar field, so they must run before that
 * average is applied. Each server reply is judged by whether its text contains an expected phrase.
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Etkinlikdetayyonetimaktif extends Activity {
    Button etkinlikpaylas;
    Button gonderButton;
    ImageView geri;
    ImageView ana;
    ImageView yapıldı;
    ImageView pasifyap;
    public static SQLite sqlite;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView ratingDegeri, kuladi;
    String etkinlikamac = "", etkinlikmalzeme = "";
    String text = "";
    String image = "";
    String gmail = "";
    String ID;
    String tarih = "";
    String gelenkuladi = "";
    String ratinggelen, ratingsayısıgelen;
    /**
     * Average rating shown on the bar and label; it stays 0 on a fresh instance when the divisor
     * is zero, because the division then throws before anything is assigned.
     */
    float sonuc;
    private RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_detay_yonetim_aktif);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        sqlite = new SQLite(this.getApplicationContext());
        ana = findViewById(R.id.anasayfa);
        geri = findViewById(R.id.geri);
        yapıldı = findViewById(R.id.yapıldı);
        pasifyap = findViewById(R.id.pasiflestir);
        gonderButton = findViewById(R.id.gonderButton);
        ratingDegeri = findViewById(R.id.sonucCiktiTV);
        // These two calls assign ratingBar, and the setRating at the end of onCreate depends on
        // that field already being set here.
        addListenerOnRatingBar();
        addListenerOnButton();
        etkinlikpaylas = findViewById(R.id.etkinlikpaylas);
        // Every extra is read from getExtras() with no null check, so the starting Intent must
        // carry a Bundle; keys missing from it leave the matching fields null.
        ID = getIntent().getExtras().getString("ID");
        gelenkuladi = getIntent().getExtras().getString("kullaniciadi");
        ratinggelen = getIntent().getExtras().getString("rating");
        ratingsayısıgelen = getIntent().getExtras().getString("ratingsayısı");
        text = getIntent().getExtras().getString("text");
        etkinlikamac = getIntent().getExtras().getString("amac");
        etkinlikmalzeme = getIntent().getExtras().getString("malzeme");
        image = getIntent().getExtras().getString("image");
        gmail = getIntent().getExtras().getString("gmail");
        tarih = getIntent().getExtras().getString("tarih");
        TextView tarihview = findViewById(R.id.tarih);
        kuladi = findViewById(R.id.kuladi);
        final RoundedImageView resim = findViewById(R.id.layout_detay_image);
        kuladi.setText(gelenkuladi);
        final TextView textView = findViewById(R.id.text);
        final TextView amac = findViewById(R.id.amac);
        final TextView malzeme = findViewById(R.id.malzeme);
        final TextView gmailview = findViewById(R.id.gmail);
        // The signature is the current time in milliseconds, so each load gets a new cache key and
        // Glide fetches the image again rather than reusing a cached copy.
        Glide.with(this).load(image).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(resim);
        textView.setText(text);
        amac.setText(etkinlikamac);
        malzeme.setText(etkinlikmalzeme);
        gmailview.setText(gmail);
        tarihview.setText(tarih);
        resim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewAttacher pwa;
                // A new attacher is created on each tap to enable pinch-zoom and panning on the
                // image view; update() refreshes it for the current drawable.
                pwa = new PhotoViewAttacher(resim);
                pwa.update();

            }
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pasifyap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    // The server identifies the event only by the idgelen form field;
                    // String.valueOf turns a null ID into the text "null".
                    map.put("idgelen", String.valueOf(ID));
                    PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinlikdetayyonetimaktif.this, map, new AsyncResponse() {
                        @Override
                        public void processFinish(String s) {
                            // Success is recognised by the reply containing this phrase; any other
                            // reply, including an empty one, shows the retry toast.
                            if (s.contains("Pasif Yapıldı")) {
                                try {
                                    Toast.makeText(getApplicationContext(), "Pasif Yapıldı", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Hata! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // execute starts the background POST of the map to this endpoint, and
                    // processFinish above receives the reply text when it completes.
                    task.execute("https://www.events-app.example/etkinlikpasiflestirandroid.php");

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Etkinlikdetayyonetimaktif.this, MainActivity1.class);
                startActivity(intent);
            }
        });
        etkinlikpaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Etkinlikdetayyonetimaktif.this, Etkinlikpaylas.class);
                startActivity(intent);

            }
        });
        try {
            // Average = total / count, rounded half-up to one decimal. For example, total "9" and
            // count "2" give 4.5, and "10" and "3" give 3.333…, which becomes 3.3. A count of "0"
            // makes divide throw ArithmeticException, which is caught below.
            sonuc = new BigDecimal(ratinggelen).divide(new BigDecimal(ratingsayısıgelen), 1, RoundingMode.HALF_UP).floatValue();
        } catch (ArithmeticException e) {
            Toast.makeText(getApplicationContext(), "Bu etkinliğe daha önce puan verilmemiş", Toast.LENGTH_SHORT).show();
        }
        // After a caught division error, sonuc keeps its earlier value, so the bar and the label
        // then show 0.0.
        ratingBar.setRating(sonuc);
        ratingDegeri.setText(String.valueOf(sonuc));
    }


    /**
     * Looks up the bar and its label, then mirrors each reported rating change as text, for
     * example "3.5", in the label.
     */
    public void addListenerOnRatingBar() {

        ratingBar = findViewById(R.id.ratingBar);
        ratingDegeri = findViewById(R.id.sonucCiktiTV);


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                ratingDegeri.setText(String.valueOf(rating));
            }
        });
    }


    /**
     * Wires the send button. Ratings below 1 are refused locally; otherwise the event id and the
     * rating as text, for example "4.0", are posted to the rating endpoint.
     */
    public void addListenerOnButton() {

        ratingBar = findViewById(R.id.ratingBar);
        gonderButton = findViewById(R.id.gonderButton);


        gonderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String degerlendirme = String.valueOf(ratingBar.getRating());
                    // A bar left at 0 blocks sending, so the server never receives a rating under
                    // one star from this screen.
                    if (ratingBar.getRating() < 1) {
                        Toast.makeText(getApplicationContext(), "Değerlendirme yapılamadı", Toast.LENGTH_SHORT).show();
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("idgelen", String.valueOf(ID));
                        map.put("rating", degerlendirme);
                        PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinlikdetayyonetimaktif.this, map, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                // Only a reply containing the upload phrase counts as success; two
                                // toasts then appear, a short one and a long one.
                                if (s.contains("Successfully Uploaded")) {
                                    try {
                                        Toast.makeText(getApplicationContext(), "Değerlendirme yapıldı", Toast.LENGTH_SHORT).show();
                                        Toast.makeText(Etkinlikdetayyonetimaktif.this, "Teşekkürler", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {

                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), "Yükleme Gerçekleşmedi", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        task.execute("https://www.events-app.example/ratinggonder.php");
                        // Maps each kind of network failure that the task reports to its own toast
                        // message.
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
                } catch (Exception e) {
                    // Any exception raised while building or starting the request ends here with a
                    // generic message.
                    Toast.makeText(getApplicationContext(), "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                }

            }

        });

    }


}
