/*
 * Shows a paged list of popular events fetched as JSON. It adds pull-to-refresh, a "more" button
 * for the next page, and a floating button that opens Etkinlikpaylas. getdata requests page
 * requestCount on a thread-pool AsyncTask and parses the reply with Gson. It appends the items to
 * list and swaps in a new etkinlikAdapter over the whole list. The scroll listener shows the more
 * button only while the last item is completely visible. Refresh resets requestCount to 1 and
 * reruns onCreate, which builds a fresh list; replies to earlier requests are then dropped by a
 * list identity check.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class etkinliklistesipopuler extends Activity {

    RecyclerView recycler;
    @SuppressWarnings("all")
    private ArrayList<etkinlikItem> list;
    private RecyclerView.Adapter etkinlikAdapter;
    private RecyclerView.LayoutManager layoutManager;
    Button dahafazla;
    /**
     * One-based page number sent as "page"; refresh sets it back to 1 and the more button raises
     * it before each fetch.
     */
    private int requestCount = 1;
    @SuppressWarnings("all")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_etkinlik_listesi_populer);

        dahafazla = findViewById(R.id.dahafazla);
        // A new list object on every onCreate run is what lets getdata tell a reply for the
        // current list from one made before a refresh.
        list = new ArrayList<etkinlikItem>();

        layoutManager = new LinearLayoutManager(this);
        FloatingActionButton fab = findViewById(R.id.fab);

        recycler = findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);

        // The first page is requested right away; the recycler gets an adapter only when a
        // non-empty reply arrives.
        getdata();


        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                // The button appears only at the very end of the list and hides again once the
                // user scrolls away from it.
                if (isLastItemDisplaying(recycler)) {
                    dahafazla.setVisibility(View.VISIBLE);
                } else {
                    dahafazla.setVisibility(View.GONE);
                }
            }
        });

        //////////Yenileme işlemi
        PullRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCount = 1;
                // Rerunning onCreate with a null bundle sets the layout again, finds fresh views,
                // reattaches every listener and fetches page 1 into a new list.
                onCreate(null);
            }

        });
        // This runs inside onCreate, so after a refresh the spinner stops at once rather than when
        // the new page arrives.
        swipeRefreshLayout.setRefreshing(false);

        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before fetching: after the first load requestCount is 1, one click
                // makes it 2 and requests "page=2".
                requestCount++;
                getdata();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(etkinliklistesipopuler.this, Etkinlikpaylas.class);
                startActivity(intent);
            }
        });
    }


    private void getdata() {
        // Captures the list current at request time for comparison when the reply comes back.
        final ArrayList<etkinlikItem> istenen = list;

        asyncGetTask asyncGetTask = new asyncGetTask(this, "https://events-app.example/aktifetkinliklistelepopuler.php?page=" + String.valueOf(requestCount), null, new asyncGetTask.dataGeldiginde() {
            @SuppressWarnings("all")
            @Override
            public void dataGeldi(String data) {
                // A page asked for before a refresh belongs to the list the refresh dropped.
                if (istenen != list) return;
                // An empty JSON array hides the more button; the exact reply "ageove" only
                // disables it.
                if (data.trim().equals("[]")) {
                    dahafazla.setVisibility(View.GONE);
                } else if (data.trim().equals("ageove")) {
                    dahafazla.setEnabled(false);
                } else {
                    dahafazla.setEnabled(true);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<etkinlikItem>>() {
                    }.getType();
                    List<etkinlikItem> data_posts = gson.fromJson(data, listType);
                    // Pages are appended in arrival order, so page 2's items follow page 1's.
                    list.addAll(data_posts);
                    // A new adapter over the same list is created for every page; swapAdapter with
                    // false lets RecyclerView reuse the views already shown.
                    etkinlikAdapter = new etkinlikAdapter(list, etkinliklistesipopuler.this);
                    recycler.swapAdapter(etkinlikAdapter, false);
                }
            }
        });
        // The thread-pool executor lets several page requests run at once instead of one after
        // another, so replies can arrive after a refresh has replaced the list.
        asyncGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        // With no items nothing can be the last one shown, so the answer is false.
        if (recyclerView.getAdapter().getItemCount() != 0) {
            // The cast holds because onCreate sets a LinearLayoutManager. For example, with 20
            // items a last fully visible position of 19 gives true and 18 gives false.
            // NO_POSITION, meaning no item is fully visible, also gives false.
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }
}
