/*
 * Paged user list: it fetches one page of users as JSON from the server and parses it with Gson.
 * Each new page is appended to a list that lives as long as the activity, and the RecyclerView is
 * re-bound to a fresh adapter over the whole list. requestCount holds the page number, and the
 * "more" button raises it before fetching the next page. A scroll listener shows that button only
 * when the last row is fully on screen. An empty JSON array or the other literal marker disables
 * it.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bririvo.admin.etkinlikanne.Adapters.Kullaniciadapter;
import com.bririvo.admin.etkinlikanne.POJO.Kullaniciitem;

import java.util.ArrayList;
import java.util.List;

public class Kullanicilistele extends Activity {
    ImageView geri;
    RecyclerView recycler;
    /**
     * This accumulates rows from every page fetched so far, and it is never cleared.
     */
    private ArrayList<Kullaniciitem> list;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter Kullaniciadapter;
    /**
     * Pages start at 1, so the first fetch asks for page 1.
     */
    private int requestCount = 1;
    Button dahafazla;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kullanicilistele);


        geri=findViewById(R.id.geri);
        dahafazla=findViewById(R.id.dahafazla);
        list=new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);


        recycler = findViewById(R.id.recycler);

        // Fixed size tells the RecyclerView that content changes do not alter its own dimensions,
        // which skips re-measuring it.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);

        // The first page loads immediately, before any button or scroll listener is attached.
        getdata();



        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Kullanicilistele.this.finish();
            }
        });
        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised before the fetch, so the first tap requests page 2, the next
                // page 3, and so on.
                requestCount++;
                getdata();


            }
        });

        // Show the "more" button only once the last row is fully visible
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLastItemDisplaying(recycler)) {
                    dahafazla.setVisibility(View.VISIBLE);




                }else{
                    dahafazla.setVisibility(View.INVISIBLE);

                }

            }
        });




    }

    /**
     * The page number is read when the URL is built, so it reflects every increment made before
     * this call.
     */
    private void getdata() {
        asyncGetTask a=new asyncGetTask(Kullanicilistele.this, "https://service.example/androidkullanicilistele.php?page=" + String.valueOf(requestCount), "Kişiler Listeleniyor", new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String data) {
                // Both checks are made on trimmed text, so whitespace around the marker still
                // matches. Either reply means no further page, and the button is disabled.
                if (data.trim().equals("[]")) {
                    dahafazla.setEnabled(false);
                }else if(data.trim().equals("ageove")){
                    dahafazla.setEnabled(false);
                }
                else {
                    dahafazla.setEnabled(true);
                    Gson gson = new Gson();
                    // New rows go after the existing ones. With 20 rows on page 1 and 20 on page
                    // 2, the list holds 40, in server order.
                    list.addAll(gson.fromJson(data, new TypeToken<List<Kullaniciitem>>() {
                    }.getType()));
                    Kullaniciadapter k = new Kullaniciadapter(list, Kullanicilistele.this);
                    // A new adapter over the full list replaces the old one, and false keeps the
                    // current views instead of removing and recycling them first.
                    recycler.swapAdapter(k, false);
                }
            }
        });
        // This runs on the shared AsyncTask thread pool, so the fetch does not wait behind other
        // tasks on the serial executor.
        a.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        // This guard gives false for an empty list, so the button stays hidden with no rows.
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // This is true only when the last adapter position is completely visible. For example,
            // with 40 rows, position 39 must be fully on screen, and a partly visible last row
            // gives false.
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }
}
