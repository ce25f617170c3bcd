/*
 * Shows the event list filtered by the string passed in under "malzemegelen", loading it page by
 * page from the server. getdata builds the request from requestCount and that string, runs it on
 * the thread-pool executor and, when the reply arrives, appends the parsed items to list and swaps
 * in a fresh adapter. The scroll listener reveals the "more" button only while the last row is
 * fully visible, and tapping it advances requestCount and fetches the next page. Pull-to-refresh
 * resets the page to 1 and reruns onCreate. getdata then ignores replies that were requested for
 * the list the refresh replaced.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bririvo.admin.etkinlikanne.Adapters.etkinlikAdapter;
import com.bririvo.admin.etkinlikanne.POJO.etkinlikItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EtkinlikListesimalzeme extends Activity {

    String etkinlikmalzeme = "";
    RecyclerView recycler;
    private ArrayList<etkinlikItem> list;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter etkinlikAdapter;
    Button dahafazla;

    /**
     * Page number sent to the server; it starts at 1, goes up by one per tap of the more button
     * and goes back to 1 on pull-to-refresh.
     */
    private int requestCount = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_listesi);

        // Set by Etkinlikbultercih's material dialog; it is URL-encoded into every page request,
        // so spaces or Turkish letters in the labels cannot break the query string.
        etkinlikmalzeme=getIntent().getExtras().getString("malzemegelen");

        dahafazla=findViewById(R.id.dahafazla);
        // A new list object on every onCreate run, so a rebuild through onRefresh leaves any list
        // captured by an earlier getdata behind for its identity check.
        list= new ArrayList<>();
        layoutManager=new LinearLayoutManager(this);

        ImageView geri=findViewById(R.id.geri);
        FloatingActionButton fab=findViewById(R.id.fab);
        FloatingActionButton fabgeri=findViewById(R.id.fabgeri);

        fabgeri.setVisibility(View.VISIBLE);

        recycler=findViewById(R.id.recycler);

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);


        // First page request; the recycler has no adapter until this reply is parsed.
        getdata();

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Visibility is recomputed on every scroll event: visible only while the final row
                // is completely on screen, gone otherwise.
                if(isLastItemDisplaying(recycler))
                {
                    dahafazla.setVisibility(View.VISIBLE);
                }else
                {
                    dahafazla.setVisibility(View.GONE);
                }
            }
        });

        PullRefreshLayout layout = findViewById(R.id.swipeRefreshLayout);
        // listen refresh event
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // start refresh: back to page 1 on a rebuilt screen with a new empty list
                requestCount = 1;
                EtkinlikListesimalzeme.this.onCreate(null);

            }
        });
        // refresh complete
        layout.setRefreshing(false);



        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is raised before the request, so after page 1 this asks for page=2.
                requestCount++;
                getdata();

            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(EtkinlikListesimalzeme.this,Etkinlikpaylas.class);
                startActivity(i);
            }
        });

        fabgeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getdata() {
        // Remembers which list this request was made for; compared by reference when the reply
        // comes back.
        final ArrayList<etkinlikItem> istenen = list;

        asyncGetTask getTask = new asyncGetTask(EtkinlikListesimalzeme.this, "https://app-server.example/aktifetkinliklistelemalzeme.php?page="+String.valueOf(requestCount)+"&malzeme="+Uri.encode(etkinlikmalzeme), null, new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String data) {
                // A page asked for before a refresh belongs to the list the refresh dropped.
                if (istenen != list) return;

                // An empty JSON array and the "ageove" reply both disable the more button and
                // leave the list unchanged, so no further page is requested until a later reply
                // re-enables it.
                if (data.trim().equals("[]")) {
                    dahafazla.setEnabled(false);

                }else if(data.trim().equals("ageove"))
                {
                    dahafazla.setEnabled(false);
                }else {

                    dahafazla.setEnabled(true);

                    Type listeTipi = new TypeToken<List<etkinlikItem>>(){}.getType();
                    Gson gson = new Gson();
                    // New items are appended, not replaced, and a new adapter is then swapped in
                    // over the whole accumulated list, keeping the rows on screen where they were.
                    list.addAll(gson.fromJson(data,listeTipi));
                    etkinlikAdapter=new etkinlikAdapter(list,EtkinlikListesimalzeme.this);
                    recycler.swapAdapter(etkinlikAdapter, false);

                }
            }

        });
        getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * True only when the adapter has rows and the last completely visible position is its final
     * index, e.g. with 10 rows only position 9 counts; a partly visible last row gives false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }
}
