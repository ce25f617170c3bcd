/*
 * Shows a saved entry from intent extras and lets the user remove it through SQLite.yapilansil
 * after a confirmation dialog. Unlike Etkinlikdetaysqlgonderilen, the image arrives as a string
 * that Glide loads. The other buttons close the screen or open the main or sharing screen.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Etkinlikdetaysqlyapilan extends Activity {
    Button ana;
    ImageView geri;
    ImageView yapıldı;
    Button etkinlikpaylas;
    public static SQLite sqLite;
    /**
     * -1 is only the field default. onCreate overwrites it with getInt("ID"), which yields 0, not
     * -1, when the extra is missing.
     */
    int ID=-1;
    String etkinlikamac = "";
    String etkinlikmalzeme = "";
    String text = "";
    ImageView anasayfa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_detaysqlyapilan);
        // In this layout the home button is bound through R.id.ana.
        anasayfa = findViewById(R.id.ana);
        yapıldı  = findViewById(R.id.yapıldı);
        etkinlikpaylas = findViewById(R.id.etkinlikpaylas);
        geri = findViewById(R.id.geri);
        ID = getIntent().getExtras().getInt("ID");
        text = getIntent().getExtras().getString("text");
        etkinlikamac = getIntent().getExtras().getString("amac");
        etkinlikmalzeme = getIntent().getExtras().getString("malzeme");
        final String image = getIntent().getExtras().getString("image");
        // sqLite is static, so the instance created here replaces any earlier one held by the
        // class.
        sqLite = new SQLite(getApplicationContext());
        final RoundedImageView img = findViewById(R.id.layout_detay_image);
        TextView text_ = findViewById(R.id.text);
        TextView amac_ = findViewById(R.id.amac);
        TextView malzeme_ = findViewById(R.id.malzeme);
        amac_.setText(etkinlikamac);
        text_.setText(text);
        malzeme_.setText(etkinlikmalzeme);
        // Glide resolves the string as a URI or path, loads it asynchronously and ties the request
        // to this activity's lifecycle.
        Glide.with(this).load(image).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(img);
                photoViewAttacher.update();
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Etkinlikdetaysqlyapilan.this, MainActivity1.class);
                startActivity(intent);
            }
        });
        etkinlikpaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Etkinlikdetaysqlyapilan.this, Etkinlikpaylas.class);
                startActivity(intent);
            }
        });
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        yapıldı.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Etkinlikdetaysqlyapilan.this);
                // With setCancelable(false), the back key and outside taps do not close the
                // dialog, so the user must pick Çıkar or İptal.
                builder.setCancelable(false);
                builder.setTitle("YAPILAN ETKİNLİKLER");
                builder.setMessage("Bu Etkinliği yapılanlar listesinden çıkarın");
                builder.setPositiveButton("Çıkar",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Removal uses the ID taken from the extras. The screen stays open
                        // afterwards, still showing the removed entry.
                        sqLite.yapilansil(ID);
                        Toast.makeText(getApplicationContext(),"Yapılanlar listesinden çıkarıldı",Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("İptal",new DialogInterface.OnClickListener() {
                    // The empty handler still closes the dialog, because AlertDialog dismisses
                    // itself on any button press.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }
}
