/*
 * Runs a password reset screen. It reads a username, email, new password and repeated password.
 * Checks are made locally in order: empty fields, then email format, then whether the two
 * passwords match. Only then does it POST the data to a remote PHP endpoint with
 * PostResponseAsyncTask. The response text is searched for marker substrings that decide which
 * toast appears, and success opens Giris. Two image buttons leave the screen: one finishes it, the
 * other starts MainActivity1.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.EachExceptionsHandler;
import com.kosalgeek.genasync12.PostResponseAsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;

public class Sifreyenileme extends Activity{
    TextView Sifre,Email,Kullaniciadi,Sifretekrar;
    Button Gonder;
    ImageView geri,anasayfa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sifre_yenileme);
        geri = findViewById(R.id.geri);
        anasayfa = findViewById(R.id.anasayfa);
        Kullaniciadi=findViewById(R.id.kullaniciadi);
        Email=findViewById(R.id.email);
        Sifre=findViewById(R.id.sifre);
        Sifretekrar=findViewById(R.id.sifretekrar);
        Gonder=findViewById(R.id.gonder);

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to whatever activity lies below this one on the back stack.
                finish();
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Sifreyenileme.this, MainActivity1.class);
                startActivity(intent);
            }
        });

        Gonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String nickName = Kullaniciadi.getText().toString().trim();
                    String email = Email.getText().toString().trim();
                    String password = Sifre.getText().toString().trim();
                    String password2 = Sifretekrar.getText().toString().trim();
                    // password2 is not part of the emptiness check. An empty repeat with password
                    // "abc" falls through to the mismatch toast. Every value is trimmed first, so
                    // " abc " and "abc" count as a match and "abc" is what gets sent.
                    if(nickName.equals("") || password.equals("") || email.equals(""))
                    {
                        Toast.makeText(getApplicationContext(),"Bos Alan Bırakmayınız!",Toast.LENGTH_SHORT).show();
                    }
                    else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                    {
                        Toast.makeText(getApplicationContext(),"Gecersiz Mail Adresi",Toast.LENGTH_SHORT).show();
                    }
                    else if(password2.equals(password))
                    {
                        HashMap<String, String> postData = new HashMap<String, String>();
                        // These keys become the POST field names. Changing their spelling,
                        // including the dotless ı letters, changes what the request carries.
                        postData.put("kullanıcıadı", nickName);
                        postData.put("sifre", password);
                        postData.put("email", email);
                        PostResponseAsyncTask task = new PostResponseAsyncTask(Sifreyenileme.this, postData, new AsyncResponse() {
                            @Override
                            public void processFinish(String s) {
                                try{
                                    // The checks use contains and run in order, so the first
                                    // marker found wins. A response with none of the markers shows
                                    // no message at all. A null response throws inside the try,
                                    // and the catch below shows the generic error toast.
                                    if (s.contains("guncellendi"))
                                    {
                                        Toast.makeText(getApplicationContext(),"Sifreniz yenilendi yeni sifreniz ile giriş yapabilirsiniz",Toast.LENGTH_LONG).show();

                                        // Giris is started without finishing this screen, so Back
                                        // from Giris returns here.
                                        Intent intent = new Intent(Sifreyenileme.this,Giris.class);
                                        startActivity(intent);

                                    }
                                    else if(s.contains("isimveyamailyok")){
                                        Toast.makeText(getApplicationContext(),"Böyle bir kullanıcı adı veya email yok",Toast.LENGTH_SHORT).show();
                                    }
                                    else if(s.contains("hata")){
                                        Toast.makeText(getApplicationContext(),"Bir hata oluştu lütfen tekrar deneyin.",Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (Exception e){Toast.makeText(getApplicationContext(),"Bir hata oluştu lütfen tekrar deneyin.",Toast.LENGTH_SHORT).show();}
                            }
                        });
                        task.setLoadingMessage("Şifreniz değiştiriliyor...");
                        // execute starts the request with postData. processFinish above receives
                        // the response text.
                        task.execute("https://www.app-backend.example/androidsifreyenileme.php");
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

                    else {
                        Toast.makeText(getApplicationContext(), "Şifreleriniz eşleşmiyor", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e){Toast.makeText(getApplicationContext(),"Bir sorun oluştu encode edilirken",Toast.LENGTH_SHORT).show();}



            }
        });
    }
}
