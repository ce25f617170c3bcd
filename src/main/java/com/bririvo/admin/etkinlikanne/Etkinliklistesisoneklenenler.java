/*
 * Shows a paged list of etkinlikItem records fetched from a server, appending each page of JSON
 * into one list shown in a RecyclerView. onCreate builds the views, requests the first page and
 * wires the listeners. getdata asks for page requestCount and, when the reply arrives, parses it
 * into list and binds a fresh adapter. Scrolling reveals the load-more button only while the last
 * row is fully on screen, and tapping it raises requestCount before fetching the next page.
 * Pull-to-refresh resets requestCount to 1 and runs onCreate again, which replaces list, so
 * replies still in flight for the old list are dropped.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.content.Intent;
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

public class Etkinliklistesisoneklenenler extends Activity {

    Button dahafazla;
    RecyclerView recycler;
    private RecyclerView.Adapter etkinlikAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Holds every page loaded so far; each run of onCreate replaces it with a new list, which is
     * how getdata recognises stale replies.
     */
    private ArrayList<etkinlikItem> list;

    /**
     * Page number sent with the next request; after a refresh the first fetch asks for page=1, one
     * tap for page=2, a second tap for page=3.
     */
    private int requestCount = 1;

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_listesi);

        dahafazla = findViewById(R.id.dahafazla);

        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        FloatingActionButton fab = findViewById(R.id.fab);

        recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        getdata();
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLastItemDisplaying(recycler)) {
                    dahafazla.setVisibility(View.VISIBLE);
                } else {
                    dahafazla.setVisibility(View.GONE);
                }
            }
        });

        PullRefreshLayout layout = findViewById(R.id.swipeRefreshLayout);
        // listen refresh event
        layout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // start refresh
                requestCount = 1;
                // Re-running onCreate rebuilds the layout and a new empty list, then fetches page
                // 1 again.
                onCreate(null);
            }
        });
        layout.setRefreshing(false);
        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCount++;
                getdata();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Etkinliklistesisoneklenenler.this, Etkinlikpaylas.class);
                startActivity(intent);
            }
        });
    }

    private void getdata() {
        // Captures the list this request belongs to; the callback compares by reference to see
        // whether a refresh has replaced it meanwhile.
        final ArrayList<etkinlikItem> istenen = list;
        String url = "https://events.example/etkinliklistesisoneklenenler.php"
                + "?page=" + String.valueOf(requestCount);

        asyncGetTask getData = new asyncGetTask(this, url, null, new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String output) {
                // A page asked for before a refresh belongs to the list the refresh dropped.
                if (istenen != list) return;
                // An empty JSON array leaves the list and the button unchanged.
                if (output.trim().equals("[]")) {
                } else {
                    // This marker reply disables the load-more button instead of being parsed.
                    if (output.trim().equals("ageove")) {
                        dahafazla.setEnabled(false);
                    } else {
                        dahafazla.setEnabled(true);
                        Gson gson = new Gson();
                        // Parsed as a JSON array of etkinlikItem and appended, so earlier pages
                        // stay above the new rows.
                        list.addAll(gson.fromJson(output, new TypeToken<List<etkinlikItem>>() {
                        }.getType()));
                        // A new adapter over the whole list is swapped in; passing false keeps the
                        // existing views instead of removing and recycling them.
                        etkinlikAdapter = new etkinlikAdapter(list, Etkinliklistesisoneklenenler.this);
                        recycler.swapAdapter(etkinlikAdapter, false);
                    }
                }
            }
        });

        // Runs on the thread pool executor, so it does not wait behind other AsyncTasks on the
        // default serial executor.
        getData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * True only when there is at least one item and the last completely visible position is the
     * final index; with 10 items, position 9 must be fully shown. The cast holds because onCreate
     * installs a LinearLayoutManager.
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
