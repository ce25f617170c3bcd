/*
 * Builds the share form for a logged-in user and sends it to the server. A gallery pick started
 * from resimsec comes back through onActivityResult, which reads the picture's bytes with oku into
 * resimbyte and shows them. gonder needs those bytes and a non-empty text. It posts the two
 * spinner choices, the text, the stored username and the Base64 picture. Only when the server's
 * answer contains the success marker does it save the same values, with the raw bytes, through the
 * shared SQLite helper and move on to Paylasimsonuc.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;

/**
 * Share form: purpose, material, text and a picture from the gallery. The event goes to the server,
 * where it waits as passive until an admin activates it, and into the local sent list.
 */
public class Etkinlikpaylas extends Activity {
    /**
     * Request code that ties the gallery pick started by resimsec to onActivityResult; a result
     * carrying any other code is ignored there.
     */
    private static final int RESIM_SEC = 1;
    Spinner amac, malzeme;
    EditText text;
    ImageView resim, geri, anasayfa;
    Button resimsec, gonder;
    /**
     * Raw bytes of the picked picture, null until a pick has been read. gonder refuses to send
     * while it is null; the same bytes go Base64-encoded to the server and raw into the local sent
     * list.
     */
    byte[] resimbyte;
    SharedPreferences preferences;
    /**
     * Static, and created anew in each onCreate that gets past the login check; the response
     * callback in gonder writes through it.
     */
    public static SQLite sqLite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read before setContentView, so a logged-out user is sent on before any
        // view is bound. After that return none of the fields below are set.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Sharing needs a logged-in user; Girisetkinlikpaylas comes back here after the login.
        if (!preferences.getBoolean("login", false)) {
            startActivity(new Intent(this, Girisetkinlikpaylas.class));
            finish();
            return;
        }
        setContentView(R.layout.etkinlikpaylas);
        sqLite = new SQLite(getApplicationContext());
        amac = findViewById(R.id.amac);
        malzeme = findViewById(R.id.malzeme);
        text = findViewById(R.id.text);
        resim = findViewById(R.id.resim);
        resimsec = findViewById(R.id.resimsec);
        gonder = findViewById(R.id.gonder);
        geri = findViewById(R.id.geri);
        anasayfa = findViewById(R.id.anasayfa);

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main menu is started without finishing this screen, so the form stays on the
                // back stack behind it.
                startActivity(new Intent(Etkinlikpaylas.this, MainActivity1.class));
            }
        });
        resimsec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galeri = new Intent(Intent.ACTION_PICK);
                galeri.setType("image/*");
                // The result arrives in onActivityResult with RESIM_SEC as its request code.
                startActivityForResult(galeri, RESIM_SEC);
            }
        });
        gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gonder();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri leaves the earlier picture and resimbyte as
        // they were.
        if (requestCode == RESIM_SEC && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // resimbyte is assigned only if oku returns, so a failed read keeps the previous
                // picture's bytes and only shows the toast.
                resimbyte = oku(data.getData());
                resim.setImageBitmap(BitmapFactory.decodeByteArray(resimbyte, 0, resimbyte.length));
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Resim okunamadı", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the whole content behind the Uri into memory. A null stream from the resolver becomes
     * an IOException, so the caller's toast covers it as well, and finally closes the stream even
     * when a read fails.
     */
    private byte[] oku(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Resim yok: " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read gives -1 at the end; otherwise n can be less than the buffer, so only n bytes
            // are copied each round.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void gonder() {
        final String secilenamac = amac.getSelectedItem().toString();
        final String secilenmalzeme = malzeme.getSelectedItem().toString();
        // Trimmed, so text made only of spaces counts as empty and is refused.
        final String aciklama = text.getText().toString().trim();
        if (aciklama.equals("") || resimbyte == null) {
            Toast.makeText(getApplicationContext(), "Lütfen açıklama yazın ve resim seçin!", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> postData = new HashMap<>();
        // The login screens save the name under this key; without a saved name an empty string is
        // sent.
        postData.put("kullaniciadi", preferences.getString("kullanıcıadı", ""));
        postData.put("amac", secilenamac);
        postData.put("malzeme", secilenmalzeme);
        postData.put("text", aciklama);
        // NO_WRAP keeps the encoded picture on one line with no inserted line breaks.
        postData.put("image", Base64.encodeToString(resimbyte, Base64.NO_WRAP));
        PostResponseAsyncTask task = new PostResponseAsyncTask(Etkinlikpaylas.this, postData, new AsyncResponse() {
            @Override
            public void processFinish(String s) {
                // contains rather than equals, so extra output around the marker still counts as a
                // success.
                if (s.contains("Etkinlikgonderildi")) {
                    // The local copy is written only after the server accepts, from the final
                    // locals captured at send time and the current resimbyte.
                    sqLite.insertgonderilen(secilenamac, secilenmalzeme, aciklama, resimbyte);
                    startActivity(new Intent(Etkinlikpaylas.this, Paylasimsonuc.class));
                    // Finishing means Back from the result screen does not return to the filled-in
                    // form.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Etkinlik gönderilemedi Lütfen Tekrar Deneyin!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.setLoadingMessage("Etkinlik gönderiliyor...");
        task.execute("https://www.events-app.example/etkinlikgonderandroid.php");
        // Each network failure kind gets its own toast. The form is left as it is, so the user can
        // press send again.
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
}
