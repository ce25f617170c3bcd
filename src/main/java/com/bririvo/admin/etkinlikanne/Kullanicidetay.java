/*
 * Detail screen for one user that shows name, e-mail, Google mail and date passed in by the
 * launching intent. It also lets the viewer write a short note and hand it to a mail app. The
 * compose area (recipient label, note field, send button) starts hidden and appears only after the
 * compose button is pressed. The send button then builds a mailto intent addressed to the Google
 * mail value.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Kullanicidetay extends Activity {
    TextView kullaniciadi,email,gmail,tarih,gonderilenmail;
    ImageView geri;
    Button etkinlikpaylas,gonderButton;
    /**
     * -1 marks "not set" until the intent extra overwrites it.
     */
    int ID=-1;
    /**
     * These hold the values copied from the intent, and the send handler reuses gelengmail later.
     */
    String gelenkadi="",gelenemail="",gelengmail="",gelentarih="";
    EditText acıklama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kullanicidetay);

        FloatingActionButton fabgonder =findViewById(R.id.send);
        gonderilenmail=findViewById(R.id.gonderilecekmail);
        acıklama=findViewById(R.id.aciklama);
        // INVISIBLE keeps the layout space reserved, so revealing these controls does not shift
        // the other views.
        gonderilenmail.setVisibility(View.INVISIBLE);
        acıklama.setVisibility(View.INVISIBLE);
        fabgonder.setVisibility(View.INVISIBLE);






        geri=findViewById(R.id.geri);
        gonderButton=findViewById(R.id.gonderButton);
        kullaniciadi=findViewById(R.id.kullaniciadi);
        email=findViewById(R.id.email);
        gmail=findViewById(R.id.gmail);
        tarih=findViewById(R.id.tarih);


        // The starting intent must carry extras, since getExtras() is dereferenced directly. A
        // missing string key yields null and an empty label.
        ID=getIntent().getExtras().getInt("ID");
        gelenkadi=getIntent().getExtras().getString("kadi");
        gelenemail=getIntent().getExtras().getString("email");
        gelengmail=getIntent().getExtras().getString("gmail");
        gelentarih=getIntent().getExtras().getString("tarih");
        kullaniciadi.setText(gelenkadi);
        email.setText(gelenemail);
        gmail.setText(gelengmail);
        tarih.setText(gelentarih);


        gonderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gonderilenmail.setVisibility(View.VISIBLE);
                acıklama.setVisibility(View.VISIBLE);
                fabgonder.setVisibility(View.VISIBLE);
                // The recipient shown is the same value the send button will address.
                gonderilenmail.setText(gelengmail);

            }
        });
        fabgonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps, and the
                // recipient comes from EXTRA_EMAIL instead of the URI.
                Intent intent=new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL,new String[]{gelengmail});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Bilgilendirme");
                // The note is read at tap time, so any edits made after the compose area opened
                // are included.
                intent.putExtra(Intent.EXTRA_TEXT,acıklama.getText().toString().trim());
                startActivity(intent);
            }
        });







        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Kullanicidetay.this.finish();
            }
        });



    }
}
