/*
 * User list filtered by the user name passed in the intent extra "kullaniciadi". It makes a single
 * request with that name URL-encoded into the query and parses the JSON reply with Gson into a
 * list. That list is shown in the shared list layout through Kullaniciadapter. The RecyclerView is
 * set up inside the reply callback, so it has no layout manager or adapter until data arrives.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bririvo.admin.etkinlikanne.Adapters.Kullaniciadapter;
import com.bririvo.admin.etkinlikanne.POJO.Kullaniciitem;

import java.util.ArrayList;
import java.util.List;

public class Kullanicilistelesecim extends Activity {
    ImageView geri;
    String gelenkuladi="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kullanicilistele);

        // The intent must carry extras, and the name is read once here and used only to build the
        // request URL.
        gelenkuladi=getIntent().getExtras().getString("kullaniciadi");
        geri=findViewById(R.id.geri);
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Kullanicilistelesecim.this.finish();
            }
        });
        final RecyclerView recycler=findViewById(R.id.recycler);


        // Uri.encode escapes reserved characters and spaces, so "ali veli" is sent as
        // "ali%20veli". The null argument passes no progress text for this request.
        asyncGetTask a=new asyncGetTask(Kullanicilistelesecim.this, "https://service.example/androidkullanicilistelesecim.php?gelenkuladi="+ Uri.encode(gelenkuladi), null, new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String data) {
                Gson gson =new Gson();
                // The whole reply is read as a JSON array of users, and the rows appear in the
                // order the server sent them.
                ArrayList<Kullaniciitem> list = gson.fromJson(data, new TypeToken<List<Kullaniciitem>>() {
                }.getType());
                RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
                recycler.setLayoutManager(layoutManager);
                recycler.setItemAnimator(new DefaultItemAnimator());
                Kullaniciadapter k=new Kullaniciadapter(list, Kullanicilistelesecim.this);
                recycler.setAdapter(k);


            }
        });
        // This runs on the AsyncTask thread pool, so it does not queue behind other tasks using
        // the serial executor.
        a.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);






    }
}
