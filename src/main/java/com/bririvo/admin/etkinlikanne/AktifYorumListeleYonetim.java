/*
 * Shows the active comments for the admin screen as a list that grows page by page. Each page is
 * fetched asynchronously from sayfa() plus requestCount, decoded with Gson and appended to one
 * shared list, and a freshly built adapter then wraps that list. The "more" button appears only
 * once the last row is fully visible, and a tap on it fetches the next page. Pull-to-refresh
 * resets requestCount to 1 and rebuilds the fragment's view, which starts a new empty list.
 * Replies meant for the old list are dropped by comparing list references.
 */
package com.bririvo.admin.etkinlikanne;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bririvo.admin.etkinlikanne.Adapters.YorumAdapterYonetimAktif;
import com.bririvo.admin.etkinlikanne.POJO.Yorumitem;

import java.util.ArrayList;
import java.util.List;

public class AktifYorumListeleYonetim extends Fragment {
    Button dahafazla;
    RecyclerView recycler;
    /**
     * Page number appended to the address. It starts at 1, goes up by one on each tap of
     * dahafazla, and goes back to 1 on refresh.
     */
    private int requestCount = 1;
    private RecyclerView.Adapter YorumAdapterYonetimAktif;
    /**
     * Holds every comment loaded so far. onCreateView replaces it with a new instance, and that
     * change of identity is what marks replies already in flight as stale.
     */
    private ArrayList<Yorumitem> list;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aktifyorumlisteleyonetim, container, false);

        dahafazla = view.findViewById(R.id.dahafazla);
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        recycler = view.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);

        // Asks for the first page at once; the rows appear later, when dataGeldi runs.
        getdata();

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Checked on every scroll event, so the button follows the list position
                // continuously.
                boolean isScrolledToEnd = isLastItemDisplaying(recycler);

                if (isScrolledToEnd) {
                    dahafazla.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space in the layout, so hiding it does not move
                    // the rows.
                    dahafazla.setVisibility(View.INVISIBLE);
                }
            }
        });

        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is raised before the fetch, so with a counter of 1 the tap requests
                // page 2.
                requestCount++;
                getdata();
            }
        });

        // Initialize SwipeRefreshLayout
        PullRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reset paging and recreate the fragment's view to reload the list
                requestCount = 1;
                // Detaching and reattaching the same fragment makes onCreateView run again, which
                // creates a new list and requests page 1.
                getFragmentManager().beginTransaction().detach(AktifYorumListeleYonetim.this).attach(AktifYorumListeleYonetim.this).commit();

            }
        });

        // The refresh indicator is switched off whenever the view is built, including the rebuild
        // after a refresh, and not when the data arrives.
        swipeRefreshLayout.setRefreshing(false);

        return view;
    }

    private void getdata() {
        // Captures the list as it is when this request is made, so the callback can tell whether a
        // refresh has replaced it since.
        final ArrayList<Yorumitem> istenen = list;
        new asyncGetTask(getActivity(), sayfa() + String.valueOf(requestCount), null, new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String data) {
                // A page asked for before a refresh belongs to the list the refresh dropped.
                if (istenen != list) return;
                // A reply of an empty JSON array means there are no more rows. The button is
                // disabled and the list is left as it was.
                if (data.trim().equals("[]")) {
                    dahafazla.setEnabled(false);
                } else if (data.trim().equals("ageove")) {
                    dahafazla.setEnabled(false);
                } else {
                    dahafazla.setEnabled(true);
                    Gson gson = new Gson();

                    // The TypeToken gives Gson the full List<Yorumitem> type that erasure would
                    // otherwise lose. Decoded rows are appended in the order they arrive.
                    list.addAll(gson.fromJson(data, new TypeToken<List<Yorumitem>>() {
                    }.getType()));

                    // A new adapter wraps the whole accumulated list after every page; swapped in, it
                    // keeps the rows on screen where they were.
                    YorumAdapterYonetimAktif = adapter(list);

                    recycler.swapAdapter(YorumAdapterYonetimAktif, false);
                }

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /** Address of the list's page, without the page number; PasifYorumListeleYonetim lists the reported ones. */
    String sayfa() {
        // The address ends in "page=", so the number joins it directly; a counter of 3 yields
        // "...page=3".
        return "https://events-server.example/androidaktifyorumlisteleall.php?page=";
    }

    /**
     * Builds the adapter for the list. getdata calls it after every page.
     */
    RecyclerView.Adapter adapter(ArrayList<Yorumitem> list) {
        return new YorumAdapterYonetimAktif(list, getActivity());
    }

    /**
     * Returns true only when the list is not empty and the last completely visible position is the
     * final index. With 20 rows, a fully shown position 19 gives true and position 18 gives false.
     * NO_POSITION (-1) never matches.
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
