/*
 * Collects feedback text and hands it to an email app through a chooser, with a fixed recipient
 * and a fixed subject. Only the feedback box is checked before sending. The back icon closes the
 * activity, and the home icon starts MainActivity1 on top of it.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class Geribildirim extends Activity{
    EditText isim,gorusyaz;
    Button gonder;
    String isimgelen,emailgelen,aciklamagelen;
    ImageView geri,anasayfa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.geribildirim);
        isim =findViewById(R.id.isim);
        gorusyaz=findViewById(R.id.gorusyaz);
        gonder=findViewById(R.id.gonder);
        geri=findViewById(R.id.geri);
        anasayfa=findViewById(R.id.anasayfa);
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        finish();
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent etkinlik =new Intent(Geribildirim.this,MainActivity1.class);
                startActivity(etkinlik);
            }
        });
        gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so a box holding only spaces counts as empty: "   "
                // becomes "", and the check below shows the required-fields toast instead of
                // sending.
                isimgelen=isim.getText().toString().trim();
                aciklamagelen=gorusyaz.getText().toString().trim();
               try{
                   if(aciklamagelen.equals("")){
                       Toast.makeText(getApplicationContext(),"Lütfen Zorunlu Alanları Doldurun",Toast.LENGTH_SHORT).show();
                   }else{
                // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle
                // mailto links; the recipient array, subject and trimmed body travel as extras.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("message/rfc822");
                emailIntent.setData(Uri.parse("mailto:"));
                String[] mailadresi = {"feedback@app.example"};
                emailIntent.putExtra(Intent.EXTRA_EMAIL,mailadresi);
                   emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Geribildirim");
                   emailIntent.putExtra(Intent.EXTRA_TEXT,gorusyaz.getText().toString().trim());
                startActivity(Intent.createChooser(emailIntent,"Geribildirim"));}
              }
              catch(Exception e){
                  // Any exception thrown while building or starting the chooser shows a
                  // retry-later toast and then closes this screen.
                  Toast.makeText(getApplicationContext(),"Bir hata oluştu, Lütfen daha sonra tekrar deneyin.",Toast.LENGTH_SHORT).show();
                  finish();
              }
            }
        });
    }


}
