/*
 * Lists active events for the purpose passed in the "amacgelen" extra, one server page at a time.
 * getdata sends the page number and the percent-encoded purpose to the server, appends the decoded
 * events to the shared list, and swaps in a new adapter over it. The "more" button shows only when
 * the last row is fully visible and fetches the next page. Pull-to-refresh resets paging and runs
 * onCreate again, which builds a new list, so replies for the previous list are ignored. Floating
 * buttons open Etkinlikpaylas or close this screen.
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

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bririvo.admin.etkinlikanne.Adapters.etkinlikAdapter;
import com.bririvo.admin.etkinlikanne.POJO.etkinlikItem;

import java.util.ArrayList;
import java.util.List;

public class EtkinlikListesiamac extends Activity {

    Button dahafazla;
    RecyclerView recycler;
    /**
     * Page to request next. It goes up on each "more" tap and back to 1 on refresh.
     */
    private int requestCount = 1;
    private RecyclerView.Adapter etkinlikAdapter;
    /**
     * Events loaded so far. A new instance on each onCreate is how stale replies are recognised.
     */
    private ArrayList<etkinlikItem> list;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Overwritten in onCreate by the "amacgelen" extra, which is sent to the server as the filter.
     */
    String etkinlikamac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_listesi);

        Bundle bundle = getIntent().getExtras();
        // getExtras() is null when the intent carries no extras, so this screen must be started
        // with "amacgelen".
        etkinlikamac = bundle.getString("amacgelen");

        dahafazla = findViewById(R.id.dahafazla);
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        FloatingActionButton fab = findViewById(R.id.fab);
        FloatingActionButton fabgeri = findViewById(R.id.fabgeri);
        // The back button is made visible here, and a tap on it finishes this activity.
        fabgeri.setVisibility(View.VISIBLE);

        recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);

        getdata();

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean isScrolledToEnd = isLastItemDisplaying(recycler);

                if (isScrolledToEnd) {
                    dahafazla.setVisibility(View.VISIBLE);


                } else {
                    // GONE removes the button from the layout, unlike INVISIBLE, so the space it
                    // took is given back while it is hidden.
                    dahafazla.setVisibility(View.GONE);


                }
            }
        });


        // Initialize SwipeRefreshLayout
        PullRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets paging and rebuilds the screen, which starts a new empty list
                requestCount = 1;
                // Running onCreate again sets the layout anew, finds the views, creates an empty
                // list, registers the listeners and requests page 1. The purpose is read again
                // from the same intent.
                onCreate(null);

            }
        });

        swipeRefreshLayout.setRefreshing(false);

        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising the counter first makes getdata ask for the following page; a counter of
                // 1 becomes 2.
                requestCount++;
                getdata();
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent paylas = new Intent(EtkinlikListesiamac.this, Etkinlikpaylas.class);
                startActivity(paylas);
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
        // Holds the list this request was made for; after a refresh the field points to a new list
        // and this reply is dropped.
        final ArrayList<etkinlikItem> istenen = list;
        // Uri.encode escapes spaces and reserved characters in the purpose; with page 2 and
        // purpose "a b" the query becomes "page=2&amac=a%20b".
        new asyncGetTask(this, "https://events-server.example/aktifetkinliklisteleamac.php?page=" + String.valueOf(requestCount)+ "&amac=" + Uri.encode(etkinlikamac), null, new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String data) {
                // A page asked for before a refresh belongs to the list the refresh dropped.
                if (istenen != list) return;
                // An empty array means no more events for this purpose: the button is disabled and
                // nothing is added.
                if (data.trim().equals("[]")) {
                    dahafazla.setEnabled(false);
                    return;
                } else if (data.trim().equals("ageove")) {
                    // The literal reply "ageove" also disables the button without changing the
                    // list.
                    dahafazla.setEnabled(false);
                } else {
                    dahafazla.setEnabled(true);
                    Gson gson = new Gson();

                    // Pages accumulate in arrival order, and a new adapter then wraps the whole
                    // list; swapped in, it keeps the rows on screen where they were.
                    list.addAll(gson.fromJson(data, new TypeToken<List<etkinlikItem>>() {
                    }.getType()));

                    // Each new adapter wraps the same growing list object, not a copy made for
                    // this page.
                    etkinlikAdapter = new etkinlikAdapter(list,EtkinlikListesiamac.this);

                    recycler.swapAdapter(etkinlikAdapter, false);
                }

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns true only when there are rows and the final index is completely visible. With 15
     * rows, a fully shown position 14 gives true. NO_POSITION (-1) when nothing is fully shown
     * gives false.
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
