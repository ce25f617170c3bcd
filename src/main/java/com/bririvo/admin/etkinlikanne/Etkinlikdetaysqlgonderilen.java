/*
 * Displays a record passed in through intent extras: three text values and an image sent as raw
 * bytes. Tapping the image enables zooming. The buttons go back, to the main screen, or to the
 * sharing screen.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Etkinlikdetaysqlgonderilen extends Activity {
    Button ana;
    ImageView geri;
    ImageView yapıldı;
    Button etkinlikpaylas;
    ImageView img;
    public static SQLite sqLite;
    int ID=-1;
    String etkinlikamac = "";
    String etkinlikmalzeme = "";
    String text = "";
    ImageView anasayfa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_detaysqlgonderilen);
        anasayfa = findViewById(R.id.anasayfa);
        yapıldı = findViewById(R.id.yapıldı);
        etkinlikpaylas = findViewById(R.id.etkinlikpaylas);
        // getExtras() returns null when the intent carries no extras, so the launcher must attach
        // them. getInt yields 0 if "ID" is absent.
        ID = getIntent().getExtras().getInt("ID");
        text = getIntent().getExtras().getString("text");
        etkinlikamac = getIntent().getExtras().getString("amac");
        etkinlikmalzeme = getIntent().getExtras().getString("malzeme");
        final byte[] image = getIntent().getExtras().getByteArray("image");
        sqLite = new SQLite(getApplicationContext());
        img = findViewById(R.id.img);
        geri=findViewById(R.id.geri);
        TextView text_ = findViewById(R.id.text);
        TextView amac_ = findViewById(R.id.amac);
        TextView malzeme_ = findViewById(R.id.malzeme);
        // image must be non-null because its length is read here. decodeByteArray returns null for
        // bytes it cannot decode, which leaves the ImageView empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        img.setImageBitmap(bitmap);
        text_.setText(text);
        amac_.setText(etkinlikamac);
        malzeme_.setText(etkinlikmalzeme);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new PhotoViewAttacher on img, so pinch-zoom only becomes
                // active from the first tap on.
                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(img);
                photoViewAttacher.update();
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
                Intent intent = new Intent(Etkinlikdetaysqlgonderilen.this, MainActivity1.class);
                startActivity(intent);
            }
        });
        etkinlikpaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Etkinlikdetaysqlgonderilen.this, Etkinlikpaylas.class);
                startActivity(intent);
            }
        });
    }
}
