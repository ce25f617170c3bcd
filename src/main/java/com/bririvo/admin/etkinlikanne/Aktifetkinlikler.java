/*
 * Shows the active events as a list that grows one server page at a time. getdata requests sayfa()
 * plus requestCount on a thread pool, Gson turns the reply into etkinlikItem objects, and these
 * are added to the shared list before a new adapter is swapped in. Scrolling until the last row is
 * fully visible reveals the "more" button, and a tap on it raises requestCount and fetches again.
 * Pull-to-refresh resets the counter and rebuilds the view. Late replies are ignored because the
 * list they were started for is no longer the current one.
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
import com.bririvo.admin.etkinlikanne.Adapters.etkinlikAdapteryonetimaktif;
import com.bririvo.admin.etkinlikanne.POJO.etkinlikItem;

import java.util.ArrayList;
import java.util.List;

public class Aktifetkinlikler extends Fragment {
    Button dahafazla;
    RecyclerView recycler;
    /**
     * Next page to request. It goes up on each "more" tap and back to 1 on refresh.
     */
    private int requestCount = 1;
    private RecyclerView.Adapter etkinlikAdapteryonetimaktif;
    /**
     * All events loaded so far. A new instance is made each time the view is created, and the
     * reference check in getdata depends on that.
     */
    private ArrayList<etkinlikItem> list;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aktifetkinlikler, container, false);

        dahafazla = view.findViewById(R.id.dahafazla);
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        recycler = view.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);

        // Asks for page 1 as soon as the view exists; the adapter is set only when the reply
        // arrives.
        getdata();

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean isScrolledToEnd = isLastItemDisplaying(recycler);

                if (isScrolledToEnd) {
                    dahafazla.setVisibility(View.VISIBLE);


                } else {
                    // The button is hidden but keeps its place, so the rows do not jump when it
                    // disappears.
                    dahafazla.setVisibility(View.INVISIBLE);


                }
            }
        });

        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is raised before getdata reads it; a counter of 2 becomes 3, and
                // page 3 is requested.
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
                // Detach followed by attach on this fragment recreates its view, so onCreateView
                // runs again, making a new empty list and requesting the first page.
                getFragmentManager().beginTransaction().detach(Aktifetkinlikler.this).attach(Aktifetkinlikler.this).commit();

            }
        });

        // The refresh indicator is cleared when the view is built, including the rebuilt view
        // after a refresh, not when loading finishes.
        swipeRefreshLayout.setRefreshing(false);

        return view;
    }

    private void getdata() {
        // Remembers which list this request belongs to, so the callback can skip replies that
        // arrive after a refresh.
        final ArrayList<etkinlikItem> istenen = list;
        new asyncGetTask(getActivity(), sayfa() + String.valueOf(requestCount), null, new asyncGetTask.dataGeldiginde() {
            @Override
            public void dataGeldi(String data) {
                // A page asked for before a refresh belongs to the list the refresh dropped.
                if (istenen != list) return;
                if (data.trim().equals("[]")) {
                    // An empty array leaves both the list and the button's enabled state as they
                    // were.
                    return;
                } else if (data.trim().equals("ageove")) {
                    // The literal reply "ageove" disables the button and adds nothing.
                    dahafazla.setEnabled(false);
                } else {
                    dahafazla.setEnabled(true);
                    Gson gson = new Gson();

                    // Gson needs the TypeToken to know the element type of the generic list. New
                    // rows go after those already loaded.
                    list.addAll(gson.fromJson(data, new TypeToken<List<etkinlikItem>>() {
                    }.getType()));

                    // A new adapter wraps the full accumulated list after every page; swapped in, it
                    // keeps the rows on screen where they were.
                    etkinlikAdapteryonetimaktif = adapter(list);

                    recycler.swapAdapter(etkinlikAdapteryonetimaktif, false);
                }

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /** Address of the list's page, without the page number; Pasifetkinlikler lists the passive ones. */
    String sayfa() {
        // The page number is concatenated right after "page=", so requestCount 1 gives
        // "...page=1".
        return "https://events-server.example/aktifetkinliklisteleall.php?page=";
    }

    /**
     * Supplies the adapter that wraps the accumulated list; getdata calls it after every page.
     */
    RecyclerView.Adapter adapter(ArrayList<etkinlikItem> list) {
        return new etkinlikAdapteryonetimaktif(list, getActivity());
    }

    /**
     * True only if rows exist and the last one is completely on screen. For 10 rows, position 9
     * fully visible gives true. When no row is completely visible, the position is NO_POSITION and
     * the result is false.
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
