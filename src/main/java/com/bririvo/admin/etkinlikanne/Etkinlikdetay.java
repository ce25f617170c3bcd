/*
 * Shows the detail screen for one activity: it reads the activity's fields from the launching
 * Intent's extras, loads its picture with Glide and shows the average rating and a paged comment
 * list fetched from the server. Buttons post a star rating or a comment as form data, save the
 * activity into the local `yap_etk` table through `SQLite`, or share the picture through a
 * chooser. `ID` ties these together: it is sent with every request and compared with the saved
 * rows. `requestCount` holds the comment page number. Refreshing and `onRestart` relaunch the same
 * Intent, so the whole screen is rebuilt from the extras again.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.bririvo.admin.etkinlikanne.Adapters.YorumAdapter;
import com.bririvo.admin.etkinlikanne.POJO.Yorumitem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Etkinlikdetay extends Activity {
    /**
     * Each starts as an empty string, so if the extras cannot be read the views are given ""
     * rather than null.
     */
    String etkinlikamac = "", etkinlikmalzeme = "", text = "", image = "";
    /**
     * Average rating worked out at the end of onCreate; it stays 0 when that calculation throws.
     */
    float sonuc;
    //screen shot tara
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 3;
    /**
     * Holds the window's decor view, set once in onCreate.
     */
    public View preview;
    TextView ratingDegeri;
    Button gonderButton, dahafazla;
    ImageView yapıldı;
    String gelen;
    /**
     * `ID` is "-1" until the extras are read. `ratinggelen` and `ratingsayısıgelen` are the rating
     * total and the rating count as strings, and `idgelenyapılan` holds the last row id read from
     * `yap_etk`.
     */
    String ID, ratinggelen, ratingsayısıgelen, idgelenyapılan;
    Button yorumgonder, yorumbolumu;
    EditText yorumtext;
    LinearLayout layoutyorum;
    private RecyclerView.Adapter YorumAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<Yorumitem> list;
    RecyclerView recycler;
    /**
     * Static, so it is shared by every instance of this screen; each onCreate replaces it with a
     * new helper.
     */
    public static SQLite sqlite;
    ImageView geri, etkinlikpaylas, ana;
    private RatingBar ratingBar;
    /**
     * Page number sent to the comment list request; it starts at 1 and only goes up.
     */
    private int requestCount = 1;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_detay);
        preview = getWindow().getDecorView();
        dahafazla = findViewById(R.id.dahafazla);
        // Default id for the case where the extras are missing; the try block below replaces it
        // when a bundle is present.
        ID = String.valueOf(-1);
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(Etkinlikdetay.this);
        recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        ID = String.valueOf(-1);
        sqlite = new SQLite(getApplicationContext());

        ana = findViewById(R.id.anasayfa);
        yapıldı = findViewById(R.id.yapılanekle);
        gonderButton = findViewById(R.id.gonderButton);
        ratingDegeri = findViewById(R.id.sonucCiktiTV);
        geri = findViewById(R.id.geri);

        // These two calls look up `ratingBar` and `ratingDegeri`, which the end of onCreate relies
        // on.
        addListenerOnRatingBar();
        addListenerOnButton();

        etkinlikpaylas = findViewById(R.id.paylas);

        yorumgonder = findViewById(R.id.yorumgonder);
        yorumbolumu = findViewById(R.id.yorumbolumu);
        yorumtext = findViewById(R.id.yorumtext);

        try {

            // If the Intent has no extras, `al` is null and the first getString throws, so the
            // catch shows a toast and every field keeps its default.
            Bundle al = getIntent().getExtras();
            ID = al.getString("ID");

            ratinggelen = al.getString("rating");

            ratingsayısıgelen = al.getString("ratingsayısı");

            text = al.getString("text");

            etkinlikamac = al.getString("amac");

            etkinlikmalzeme = al.getString("malzeme");

            image = al.getString("image");

        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Bos değer algılandı", Toast.LENGTH_SHORT).show();
        }

        final RoundedImageView roundedImageView = findViewById(R.id.layout_image);
        final TextView aciklamaView = findViewById(R.id.etkinlikaciklama);
        final TextView amacView = findViewById(R.id.amac);
        final TextView malzemeView = findViewById(R.id.malzeme);

        // A signature made from the current time gives each load a new cache key, so Glide fetches
        // the image again and does not serve a cached copy.
        Glide.with(this).load(image)
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))


                .into(roundedImageView);

        aciklamaView.setText(text);
        amacView.setText(etkinlikamac);
        malzemeView.setText(etkinlikmalzeme);
        // Loads page 1 of the comments; further pages load only through the `dahafazla` button.
        getdata();

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // The "more" button is shown only while the last item is fully on screen, so
                // paging happens at the end of the list.
                if (isLastItemDisplaying(recycler)) {

                    dahafazla.setVisibility(View.VISIBLE);

                } else {
                    dahafazla.setVisibility(View.GONE);
                }
            }
        });
        final com.baoyz.widget.PullRefreshLayout layout = findViewById(R.id.swipeRefreshLayout);
        layout.setOnRefreshListener(new com.baoyz.widget.PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh relaunches this same Intent with the same extras, which reloads the
                // rating, the saved-state star and comments from page 1.
                Intent intent = getIntent();
                Etkinlikdetay.this.finish();
                Etkinlikdetay.this.startActivity(intent);

            }
        });
        // Clears any running refresh indicator at start-up; the listener above never clears it
        // itself, because it finishes the screen.
        layout.setRefreshing(false);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        // The fallback text doubles as a "not logged in" marker: when no user name is stored,
        // `gelen` equals it exactly.
        gelen = (preferences.getString("kullanıcıadı", "Yorum Göndermek için GİRİŞ YAPIN"));
        if (gelen.equals("Yorum Göndermek için GİRİŞ YAPIN")) {
            // Only users who are not logged in get a click handler here, which opens the login
            // screen; the send button is hidden for them.
            yorumbolumu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Etkinlikdetay.this, Etkinlikdetaydangelengiris.class);
                    startActivity(intent);

                }
            });
            yorumgonder.setVisibility(View.INVISIBLE);
        } else {
            yorumgonder.setVisibility(View.VISIBLE);
        }
        // Runs in both cases, so a user who is not logged in sees the greeting followed by the
        // login prompt text.
        yorumbolumu.setText("Hoşgeldiniz " + gelen);

        // A second registration on the same layout, with the same relaunch behaviour as the first.
        layout.setOnRefreshListener(new com.baoyz.widget.PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Intent intent = getIntent();
                Etkinlikdetay.this.finish();
                Etkinlikdetay.this.startActivity(intent);
            }
        });

        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number goes up before the fetch, so the first click asks for page 2;
                // new results are appended to `list`, not swapped in.
                requestCount++;
                getdata();

            }
        });


        yorumgonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView ypost = new TextView(Etkinlikdetay.this);
                ypost.setText(yorumtext.getText().toString());
                String post = ypost.getText().toString();

                HashMap<String, String> postData = new HashMap<>();
                // The server gets the activity id, the stored user name and the comment text as
                // form fields.
                postData.put("etkinlikid", String.valueOf(ID));
                postData.put("kullaniciadi", gelen);
                postData.put("yorum", post);
                PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinlikdetay.this, postData, new AsyncResponse() {
                    @Override
                    public void processFinish(String s) {

                        // The checks run in order with `contains`, so the first marker found in
                        // the response picks the toast; any other response, an empty one included,
                        // counts as a failure.
                        if (s.contains("Yorumgonderildi")) {
                            Toast.makeText(getApplicationContext(), "Yorumunuz gönderildi",
                                    Toast.LENGTH_SHORT).show();

                        } else if (s.contains("Bu yorum daha önce gönderildi")) {

                            Toast.makeText(getApplicationContext(), "Bu yorum daha önce gönderildi",
                                    Toast.LENGTH_SHORT).show();

                        } else if (s.contains("Boş yorum göndermeye çalışıyorsunuz!")) {
                            Toast.makeText(getApplicationContext(), "Boş yorum göndermeye çalışıyorsunuz!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Yorum gönderilemedi Lütfen Tekrar Deneyin!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                task.setLoadingMessage("Yorum gönderiliyor");
                task.execute("https://www.activity-host.example/yorumgonderandroid.php");
                // The handler is attached after execute is called and only shows a toast for each
                // type of exception.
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
        });


        ////////ekran resmiegöre resim görünme

        roundedImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Attaches pinch-zoom handling to the image view when it is tapped.
                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(roundedImageView);
                photoViewAttacher.update();

            }
        });


        ////geri
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        ////yapılanlara ekle işlemi


        yapıldı.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder uyarimsj = new AlertDialog.Builder(Etkinlikdetay.this);
                uyarimsj.setCancelable(false);
                uyarimsj.setTitle("YAPILAN ETKİNLİKLER");
                uyarimsj.setMessage("Bu Etkinliği yapıldı olarak işaretleyin");
                uyarimsj.setPositiveButton("Yapıldı", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            // A count above 80 blocks the insert: with 80 rows saved one more is
                            // still added, with 81 it is refused.
                            Cursor cu = sqlite.getData("select * from yap_etk");
                            boolean dolu = cu.getCount() > 80;
                            cu.close();
                            if (dolu) {
                                Toast.makeText(getApplicationContext(), "Yapılanlar listesi dolu", Toast.LENGTH_SHORT).show();

                            } else {
                                // Saves a copy of the shown fields, so the saved list does not
                                // need the server. A constraint error, such as a row for this id
                                // already existing, is caught below and shown as "already done".
                                sqlite.insertyapilan(String.valueOf(ID), etkinlikamac, etkinlikmalzeme, text, image);
                                Toast.makeText(getApplicationContext(), "Yapılanlar listesine eklendi", Toast.LENGTH_SHORT).show();
                                // Switches the icon at once, without waiting for the next reload.
                                yapıldı.setImageResource(R.drawable.staron);
                            }


                        } catch (SQLiteConstraintException e) {
                            Toast.makeText(getApplicationContext(), "Bu etkinlik daha önce yapılmış", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Lütfen tekrar deneyin", Toast.LENGTH_SHORT).show();

                        }


                    }
                })

                        .setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog a = uyarimsj.create();
                a.show();


            }
        });
        try {
            // Scans the saved rows and compares column 0 with `ID`. A match lights the star and
            // stops the loop, and each row that does not match sets the empty star. With no rows
            // at all, the icon stays as the layout defines it.
            Cursor c = sqlite.getData("SELECT * FROM yap_etk");
            while (c.moveToNext()) {
                idgelenyapılan = c.getString(0);
                if (String.valueOf(ID).equals(idgelenyapılan)) {
                    yapıldı.setImageResource(R.drawable.staron);

                    break;

                } else {
                    yapıldı.setImageResource(R.drawable.starof);
                }

            }
            // Only a NullPointerException is caught, so the cursor is closed only when the loop
            // ends normally.
            c.close();
        } catch (NullPointerException e) {

        }

        //////diğer sayfaslar

        ana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Etkinlikdetay.this, MainActivity1.class);
                startActivity(intent);

            }
        });


        etkinlikpaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the drawing cache on just long enough to copy the image view's current
                // pixels into a new bitmap, then turns it off again.
                roundedImageView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(roundedImageView.getDrawingCache());
                roundedImageView.setDrawingCacheEnabled(false);
                // The description and the site address are passed as the share text; they are
                // joined with no separator.
                takeScreenShotAndShare(Etkinlikdetay.this, bitmap, true, text, "http://www.activity-host.example");

            }
        });

        try {

            // Average = total / count rounded to one decimal with HALF_UP, e.g. "17" / "4" = 4.25
            // gives 4.3. A count of "0" throws ArithmeticException and shows the "not rated yet"
            // toast. A missing value makes BigDecimal throw a NullPointerException and non-numeric
            // text throws NumberFormatException; both are ignored, so `sonuc` stays 0.
            sonuc = new BigDecimal(ratinggelen).divide(new BigDecimal(ratingsayısıgelen), 1, RoundingMode.HALF_UP).floatValue();


        } catch (ArithmeticException e) {
            Toast.makeText(getApplicationContext(), "Bu etkinliğe daha önce puan verilmemiş", Toast.LENGTH_SHORT).show();


        } catch (NullPointerException e) {

        } catch (NumberFormatException e) {

        }
        // Setting the bar fires the change listener, which writes the value to `ratingDegeri`; the
        // next line then writes `sonuc` itself.
        ratingBar.setRating(sonuc);
        ratingDegeri.setText(String.valueOf(sonuc));
    }


    /**
     * Coming back to this screen finishes it and starts the same Intent again, so a login done on
     * the login screen is read again by onCreate.
     */
    public void onRestart() {
        super.onRestart();
        Intent intent = getIntent();
        finish();
        startActivity(intent);


    }

    /**
     * Keeps the text view in step with the bar, whether the change comes from the user or from
     * code.
     */
    public void addListenerOnRatingBar() {

        ratingBar = findViewById(R.id.ratingBar);
        ratingDegeri = findViewById(R.id.sonucCiktiTV);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // Shows the raw bar value, such as 3.5, not a rounded average.
                ratingDegeri.setText(String.valueOf(rating));

            }
        });
    }


    /**
     * Posts the user's star value for this activity; it needs `ratingBar`, which is looked up here
     * as well.
     */
    public void addListenerOnButton() {

        ratingBar = findViewById(R.id.ratingBar);
        gonderButton = findViewById(R.id.gonderButton);

        gonderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {


                    // The float is sent as text, e.g. "4.0" for four stars.
                    String kac = String.valueOf(ratingBar.getRating());

                    // Anything under one star, such as the 0.0 of an untouched bar, is refused
                    // before any request is made.
                    if (ratingBar.getRating() < 1.0f) {

                        Toast.makeText(getApplicationContext(), "Değerlendirme yapılamadı", Toast.LENGTH_SHORT).show();
                    } else {
                        HashMap<String, String> postData = new HashMap<>();
                        postData.put("idgelen", String.valueOf(ID));
                        postData.put("rating", kac);

                        PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinlikdetay.this, postData, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                // Success is decided only by this marker appearing in the
                                // response; anything else shows the upload-failed toast.
                                if (s.contains("Successfully Uploaded")) {
                                    try {

                                        Toast.makeText(getApplicationContext(), "Değerlendirme yapıldı",
                                                Toast.LENGTH_SHORT).show();


                                        Toast.makeText(Etkinlikdetay.this, "Teşekkürler", Toast.LENGTH_LONG).show();


                                    } catch (Exception e) {

                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Yükleme Gerçekleşmedi",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        task.execute("https://www.activity-host.example/ratinggonder.php");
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
                    // Catches exceptions thrown while the request is being built or started;
                    // errors during the network call go to the handler above.
                    Toast.makeText(getApplicationContext(), "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Requests one page of comments for this activity; the id is URL-encoded and `requestCount`
     * selects the page.
     */
    private void getdata() {
        asyncGetTask getTask = new asyncGetTask(this, "https://activity-host.example/androidyorumlistele.php?etkinlikid="
                + Uri.encode(ID) + "&page=" + String.valueOf(requestCount), "Listeleniyor", new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String gelenetk) {


                // An empty JSON array or the text "ageove" marks the end of the comments, and both
                // disable the "more" button.
                if (gelenetk.trim().equals("[]")) {

                    dahafazla.setEnabled(false);
                } else if (gelenetk.trim().equals("ageove")) {

                    dahafazla.setEnabled(false);
                } else {

                    dahafazla.setEnabled(true);
                    // Parses the JSON array into `Yorumitem` objects and appends them, so earlier
                    // pages stay in the list.
                    list.addAll(new Gson().<List<Yorumitem>>fromJson(gelenetk, new TypeToken<List<Yorumitem>>() {
                    }.getType()));
                    // A new adapter is built over the whole growing list each time and swapped in,
                    // without recycling the existing views.
                    YorumAdapter = new YorumAdapter(list, Etkinlikdetay.this);
                    recycler.swapAdapter(YorumAdapter, false);
                }


            }
        });
        // Runs on the thread pool executor, so it can run alongside other AsyncTasks.
        getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * True only when the adapter has items and the last one is fully visible, e.g. with 10 items,
     * when position 9 is the last completely visible position.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Saves the bitmap to the media store, then sends its content URI and the text in an
     * ACTION_SEND chooser. `withUri` is not read, and the `url` argument is used both as the saved
     * image's title and as the text suffix.
     */
    public void takeScreenShotAndShare(Context context, Bitmap bitmap, boolean withUri, String text, String url) {


        try {


            // When permission is missing, this call asks for it and returns false, so nothing is
            // shared on that tap; the user has to tap share again after granting it.
            if (hasReadExternalStoragePermission()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // The image is always saved to the gallery and shared by its URI
                Uri savedUri = Uri.parse(MediaStore.Images.Media.insertImage(Etkinlikdetay.this.getContentResolver(), bitmap, url, null));
                share.setType("image/*");
                share.putExtra(android.content.Intent.EXTRA_TEXT, text + url);
                share.putExtra(Intent.EXTRA_STREAM, savedUri);
                // Lets the app chosen for sharing read the saved image's URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                context.startActivity(Intent.createChooser(share, "Bununla paylas"));
            }

        } catch (Throwable e) {
            Log.d("Etkinlikdetay", "Ekran resmi kaydedilemedi", e);
            Toast.makeText(context, "Ekran resmi kaydedilemedi", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Checks the WRITE_EXTERNAL_STORAGE permission at run time. Below Android M it returns true
     * without a check, because permissions there are granted at install time.
     */
    private boolean hasReadExternalStoragePermission() {
        boolean hasPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasRealAccessExternalStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasRealAccessExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                // Asks with request code 3 and returns straight away with false; the user's answer
                // is not waited for here.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

            } else {

                hasPermission = true;
            }
        }
        return hasPermission;
    }

}
