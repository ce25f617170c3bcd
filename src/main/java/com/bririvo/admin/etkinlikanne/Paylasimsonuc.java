/*
 * Shows a result screen with two buttons: one opens Etkinlikpaylas and the other opens
 * MainActivity1. Back is replaced by a dialog that offers to open Etkinlikpaylas or simply close
 * the dialog.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Paylasimsonuc extends Activity {

    Button etpaylas, anasayfa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paylasimsonuc);
        etpaylas = findViewById(R.id.etkinlikpaylas);
        anasayfa = findViewById(R.id.anasayfa);

        etpaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() is never called, so each click stacks a new Etkinlikpaylas on top and
                // this screen stays below it.
                Intent intent = new Intent(Paylasimsonuc.this,Etkinlikpaylas.class);
                startActivity(intent);
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Paylasimsonuc.this, MainActivity1.class);
                startActivity(intent);
            }
        });
    }

    /**
     * super.onBackPressed() is not called, so Back never closes this activity. The "Kapat" button
     * has a null listener and only dismisses the dialog.
     */
    public void onBackPressed() {
        AlertDialog.Builder adb=new AlertDialog.Builder(this);
        adb.setIcon(R.mipmap.ic_launcher);
        adb.setTitle("Seçim Ekranı");
        adb.setMessage("Seçim yap");
        adb.setPositiveButton("Etkinlik Paylaş", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent a = new Intent(Paylasimsonuc.this,Etkinlikpaylas.class);
                startActivity(a);

            }});
        adb.setNegativeButton("Kapat", null);
        adb.show();
    }


}
