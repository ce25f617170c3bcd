/*
 * Registration form with the same layout, checks and request as the Kayit flow. It validates user
 * name, e-mail and password in order and shows a toast for the first failure. It then posts the
 * values with the Firebase token and the Google account name to the registration endpoint. Here a
 * successful reply closes the screen, returning to whatever started it, and no back or home
 * buttons are wired. The gmail value is passed on exactly as getgmail returns it.
 */
package com.bririvo.admin.etkinlikanne;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Kayityorum extends Activity {
    TextView Kullaniciadi, Email, Sifre, Sifretekrar;
    Button Gonder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This reuses the layout_kayit layout, so the view ids below must match that layout.
        setContentView(R.layout.layout_kayit);


        Kullaniciadi = findViewById(R.id.kullaniciadi);
        Email= findViewById(R.id.email);
        Sifre = findViewById(R.id.sifre);
        Sifretekrar = findViewById(R.id.sifretekrar);

        Gonder=findViewById(R.id.gonder);

        Gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception thrown while reading the fields or building the request falls to
                // the generic toast at the end.
                try{
                    String kullaniciadi =Kullaniciadi.getText().toString().trim();
                    String email=Email.getText().toString().trim();
                    String sifre=Sifre.getText().toString().trim();
                    String sifretekrar=Sifretekrar.getText().toString().trim();

                    // The confirmation is left out here because an empty confirmation against a
                    // non-empty password fails the equality check below.
                    if(kullaniciadi.equals("")||sifre.equals("")||email.equals("")){
                        Toast.makeText(getApplicationContext(),"Bos Alan Bırakmayınız!",Toast.LENGTH_SHORT).show();

                    }else{
                        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                            Toast.makeText(getApplicationContext(),"Gecersiz Mail Adresi",Toast.LENGTH_SHORT).show();
                        }else{
                            if(!sifretekrar.equals(sifre)){
                                Toast.makeText(getApplicationContext(),"Şifreleriniz eşleşmiyor",Toast.LENGTH_SHORT).show();
                            }else{
                                // This is null when GET_ACCOUNTS is not granted or no Google
                                // account name is an e-mail, and it goes into the map as is.
                                String gmail=getgmail();
                                HashMap<String,String > maps=new HashMap<>();
                                // The Firebase instance token identifies this device to the server
                                // alongside the account data.
                                maps.put("token", FirebaseInstanceId.getInstance().getToken());
                                maps.put("kullanıcıadı",kullaniciadi );
                                maps.put("sifre",sifre);
                                maps.put("email",email);
                                maps.put("gmail",gmail);

                                PostResponseAsyncTask task=new PostResponseAsyncTask(Kayityorum.this, maps, new AsyncResponse() {

                                    @Override
                                    public void processFinish(String result) {
                                        // The checks are substring checks in this order, so the
                                        // duplicate marker wins if both appear, and an
                                        // unrecognised reply leaves the form as it is.
                                        if(result.contains("kullanılmıs")){
                                            try{
                                                Toast.makeText(getApplicationContext(),"Bu kullanıcı adı veya email daha önce kullanılmıştır",Toast.LENGTH_SHORT).show();
                                            }catch (Exception e){}
                                        }else if(result.contains("kayıtbasarılı")){
                                            Toast.makeText(getApplicationContext(),"Kayıt Başarılı",Toast.LENGTH_SHORT).show();
                                            // finish returns to the caller instead of opening a
                                            // login screen.
                                            finish(); }
                                    }
                                });
                                // The loading text is set before execute so the task can show it
                                // from the start.
                                task.setLoadingMessage("Kayıt gerçekleşiyor...");
                                task.execute("https://www.service.example/androidkayit.php");
                                // Each handler turns one network exception type into a distinct
                                // toast.
                                task.setEachExceptionsHandler(new EachExceptionsHandler() {
                                    @Override
                                    public void handleIOException(IOException e) {
                                        Toast.makeText(getApplicationContext(),"Baglanti kurulamadi",Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void handleMalformedURLException(MalformedURLException e) {
                                        Toast.makeText(getApplicationContext(),"URL hatası",Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void handleProtocolException(ProtocolException e) {
                                        Toast.makeText(getApplicationContext(),"Protokol hatası",Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
                                        Toast.makeText(getApplicationContext(),"Encode hatası",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }


                }catch (Exception e){
                    // This is the single fallback for any synchronous failure in the click
                    // handler.
                    Toast.makeText(getApplicationContext(),"Bir sorun oluştu encode edilirken",Toast.LENGTH_SHORT).show();

                }
            }
        });


    }
    // Last Google account name that is an e-mail address, or null without the accounts permission
    public String getgmail(){
        String gmail=null;
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // This only checks an existing grant and never requests the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {
            return null;

        }
        AccountManager manager= AccountManager.get(Kayityorum.this);
        // The last Google account whose name matches the e-mail pattern wins, and with none the
        // method returns null.
        for (Account account : manager.getAccountsByType("com.google")) {
            if (emailPattern.matcher(account.name).matches()) {
                gmail = account.name;

            }
        }

        return gmail;
    }
}
