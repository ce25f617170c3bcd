/*
 * Routes the user from one screen to event listings: recently added, by purpose or by material,
 * plus back and home buttons. The purpose and material options each open a dialog of checkboxes.
 * On "Listele" the labels of every checked box are joined into one string and sent to a listing
 * screen: EtkinlikListesiamac under "amacgelen" or EtkinlikListesimalzeme under "malzemegelen". An
 * empty choice shows a toast and starts nothing. The fields amac and malzeme hold the joined
 * strings and are cleared each time their dialog opens.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvo.admin.etkinlikanne.Fragments.AnaFragment;

public class Etkinlikbultercih  extends Activity {

    TextView soneklenenler,amacagore,malzemeyegore;
    ImageView geri;
    ImageView anasayfa;
    /**
     * Joined labels of the checked purpose boxes; built by the dialog's positive button and reset
     * to empty when the dialog opens.
     */
    String amac = "";
    /**
     * Joined labels of the checked material boxes; same life cycle as amac, through the material
     * dialog.
     */
    String malzeme = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.etkinlikbultercih);
        soneklenenler=findViewById(R.id.soneklenenler);
        amacagore=findViewById(R.id.amac);
        malzemeyegore=findViewById(R.id.malzeme);
        geri=findViewById(R.id.geri);
        anasayfa=findViewById(R.id.anasayfa);

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts MainActivity1 with a plain Intent and no flags, and does not call finish() on
        // this screen.
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent anaekran = new Intent(Etkinlikbultercih.this,MainActivity1.class);
                startActivity(anaekran);
            }
        });

        // Opens AnaFragment through an explicit Intent with no extras.
        soneklenenler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Etkinlikbultercih.this,AnaFragment.class);
                startActivity(intent);
            }
        });



        amacagore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before each dialog so labels from an earlier listing are not carried
                // into this one; the positive button appends to it from empty.
                amac="";
                AlertDialog.Builder builder = new AlertDialog.Builder(Etkinlikbultercih.this);
                builder.setTitle("Amaca Göre Etkinlik Bulun");
                builder.setMessage("Seçim Yapın");

                LayoutInflater inflater = getLayoutInflater();
                // The checkboxes c1 to c10 are looked up in this inflated dialog view, not in the
                // activity's own layout.
                final View view = inflater.inflate(R.layout.amacsecim,null);
                builder.setView(view);

                final CheckBox c1=view.findViewById(R.id.c1);
                final CheckBox c2=view.findViewById(R.id.c2);
                final CheckBox c3=view.findViewById(R.id.c3);
                final CheckBox c4=view.findViewById(R.id.c4);
                final CheckBox c5=view.findViewById(R.id.c5);
                final CheckBox c6=view.findViewById(R.id.c6);
                final CheckBox c7=view.findViewById(R.id.c7);
                final CheckBox c8=view.findViewById(R.id.c8);
                final CheckBox c9=view.findViewById(R.id.c9);
                final CheckBox c10=view.findViewById(R.id.c10);


                // Only a positive button is set; closing the dialog any other way leaves amac
                // empty and starts nothing.
                builder.setPositiveButton("Listele", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Boxes are read in fixed order c1 to c10 and labels are appended with no
                        // separator, so ticking c5 and then c2 still gives c2's text directly
                        // followed by c5's text.
                        if(c1.isChecked()){
                            amac=amac+""+c1.getText().toString();
                        }
                        if(c2.isChecked()){
                            amac=amac+""+c2.getText().toString();
                        }
                        if(c3.isChecked()){
                            amac=amac+""+c3.getText().toString();
                        }
                        if(c4.isChecked()){
                            amac=amac+""+c4.getText().toString();
                        }
                        if(c5.isChecked()){
                            amac=amac+""+c5.getText().toString();
                        }
                        if(c6.isChecked()){
                            amac=amac+""+c6.getText().toString();
                        }
                        if(c7.isChecked()){
                            amac=amac+""+c7.getText().toString();
                        }
                        if(c8.isChecked()){
                            amac=amac+""+c8.getText().toString();
                        }
                        if(c9.isChecked()){
                            amac=amac+""+c9.getText().toString();
                        }
                        // The empty-choice check sits only in c10's else branch; that covers every
                        // case, because a checked c10 already makes amac non-empty.
                        if(c10.isChecked()){
                            amac=amac+""+c10.getText().toString();
                        }
                        else
                        {
                            if (amac == null || amac.equals(""))
                            {
                                Toast.makeText(getApplicationContext(), "Lütfen en az bir kategori seçin!",Toast.LENGTH_LONG).show();
                                // Returning skips the Intent, so the user stays on this screen;
                                // the dialog itself still closes, as AlertDialog buttons dismiss
                                // it by default.
                                return;
                            }
                        }
                        // Reached only with at least one label in amac; the listing screen
                        // receives the whole joined string as one extra.
                        Intent intent=new Intent(Etkinlikbultercih.this,EtkinlikListesiamac.class);
                        intent.putExtra("amacgelen",amac);
                        startActivity(intent);
                    }
                });

                builder.create().show();




            }
        });

        malzemeyegore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before each dialog for the same reason as amac: the positive button only
                // ever appends.
                malzeme="";
                AlertDialog.Builder builder = new AlertDialog.Builder(Etkinlikbultercih.this);
                builder.setTitle("Kullanılan Malzemeye Göre Etkinlik Bulun");
                builder.setMessage("Seçim Yapın");

                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.malzemesecim,null);
                builder.setView(view);

                // cmal1 to cmal15 are looked up in the inflated material dialog view, fifteen
                // boxes against the purpose dialog's ten.
                final CheckBox cmal1=view.findViewById(R.id.cmal1);
                final CheckBox cmal2=view.findViewById(R.id.cmal2);
                final CheckBox cmal3=view.findViewById(R.id.cmal3);
                final CheckBox cmal4=view.findViewById(R.id.cmal4);
                final CheckBox cmal5=view.findViewById(R.id.cmal5);
                final CheckBox cmal6=view.findViewById(R.id.cmal6);
                final CheckBox cmal7=view.findViewById(R.id.cmal7);
                final CheckBox cmal8=view.findViewById(R.id.cmal8);
                final CheckBox cmal9=view.findViewById(R.id.cmal9);
                final CheckBox cmal10=view.findViewById(R.id.cmal10);
                final CheckBox cmal11=view.findViewById(R.id.cmal11);
                final CheckBox cmal12=view.findViewById(R.id.cmal12);
                final CheckBox cmal13=view.findViewById(R.id.cmal13);
                final CheckBox cmal14=view.findViewById(R.id.cmal14);
                final CheckBox cmal15=view.findViewById(R.id.cmal15);


                builder.setPositiveButton("Listele", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Same joining as for purpose: cmal1 to cmal15 in fixed order with no
                        // separator, whatever order the boxes were ticked in.
                        if(cmal1.isChecked()){
                            malzeme=malzeme+""+cmal1.getText().toString();
                        }
                        if(cmal2.isChecked()){
                            malzeme=malzeme+""+cmal2.getText().toString();
                        }
                        if(cmal3.isChecked()){
                            malzeme=malzeme+""+cmal3.getText().toString();
                        }
                        if(cmal4.isChecked()){
                            malzeme=malzeme+""+cmal4.getText().toString();
                        }
                        if(cmal5.isChecked()){
                            malzeme=malzeme+""+cmal5.getText().toString();
                        }
                        if(cmal6.isChecked()){
                            malzeme=malzeme+""+cmal6.getText().toString();
                        }
                        if(cmal7.isChecked()){
                            malzeme=malzeme+""+cmal7.getText().toString();
                        }
                        if(cmal8.isChecked()){
                            malzeme=malzeme+""+cmal8.getText().toString();
                        }
                        if(cmal9.isChecked()){
                            malzeme=malzeme+""+cmal9.getText().toString();
                        }
                        if(cmal10.isChecked()){
                            malzeme=malzeme+""+cmal10.getText().toString();
                        }
                        if(cmal11.isChecked())
                        {
                            malzeme=malzeme+""+cmal11.getText().toString();
                        }
                        if(cmal12.isChecked())
                        {
                            malzeme=malzeme+""+cmal12.getText().toString();
                        }
                        if(cmal13.isChecked())
                        {
                            malzeme=malzeme+""+cmal13.getText().toString();
                        }
                        if(cmal14.isChecked())
                        {
                            malzeme=malzeme+""+cmal14.getText().toString();
                        }
                        // As with c10, only cmal15's else branch checks for an empty choice; a
                        // checked cmal15 already makes malzeme non-empty.
                        if(cmal15.isChecked())
                        {
                            malzeme=malzeme+""+cmal15.getText().toString();
                        }
                        else
                        {
                            if (malzeme == null || malzeme.equals(""))
                            {
                                Toast.makeText(getApplicationContext(), "Lütfen en az bir kategori seçin!",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        // EtkinlikListesimalzeme reads this under "malzemegelen" and URL-encodes
                        // it into each page request, so the joined labels reach the server as one
                        // malzeme parameter.
                        Intent intent=new Intent(Etkinlikbultercih.this,EtkinlikListesimalzeme.class);
                        intent.putExtra("malzemegelen",malzeme);
                        startActivity(intent);
                    }
                });

                // Each tap builds and shows a new dialog with freshly inflated checkboxes, so
                // earlier ticks are not kept between openings.
                builder.create().show();

            }
        });
    }
}
