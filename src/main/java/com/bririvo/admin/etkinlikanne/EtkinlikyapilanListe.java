/*
 * Lists rows of the local SQLite table yap_etk in a GridView, six at a time when the table has
 * more than six rows. onCreate counts the rows into son, binds an adapter to list and loads the
 * first batch. Each tap on the load-more button calls getdata again, which reads the next
 * LIMIT/OFFSET window and appends it to list. sonraki is the offset carried between calls and only
 * grows within one instance. The scroll listener shows the button only when the last cell is fully
 * visible and paging is in use.
 */
package com.bririvo.admin.etkinlikanne;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;

import com.bririvo.admin.etkinlikanne.Adapters.SqlAdapteryapilan;
import com.bririvo.admin.etkinlikanne.POJO.Sqliteetkinlikitemyapilan;

import java.util.ArrayList;

public class EtkinlikyapilanListe extends Activity {
    /**
     * Static, and replaced by a new helper each time onCreate runs.
     */
    public static SQLite sqLite;

    GridView gridView;
    ArrayList<Sqliteetkinlikitemyapilan> list;
    Cursor cursor;
    /**
     * Total row count, read once in onCreate; it decides between paging and loading every row at
     * once.
     */
    int son = 0;
    int adet = 6;
    /**
     * Offset of the next batch; it advances by adet after each paged read.
     */
    int sonraki = 0;
    Button dahafazla;
    SqlAdapteryapilan adapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etkinlikyapilanliste);
        sqLite = new SQLite(getApplicationContext());
        Cursor cursor1 = sqLite.getData("select * from yap_etk");
        // Counted before any batch loads so that getdata knows whether paging is needed.
        son = cursor1.getCount();
        cursor1.close();
        gridView = findViewById(R.id.grid);
        list = new ArrayList<>();
        adapter = new SqlAdapteryapilan(this, R.layout.sqliteetkinlikitem, list);
        gridView.setAdapter(adapter);
        dahafazla = findViewById(R.id.dahafazla);

        getdata();

        dahafazla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdata();

            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the button only when the grid has items, its last item is laid out with
                // its bottom inside the grid, and the table has more rows than one batch.
                if (totalItemCount != 0 && gridView.getLastVisiblePosition() == gridView.getAdapter().getCount() - 1 &&
                        gridView.getChildAt(gridView.getChildCount() - 1).getBottom() <= gridView.getHeight() && son > adet) {
                    dahafazla.setVisibility(View.VISIBLE);
                } else {
                    dahafazla.setVisibility(View.GONE);
                }
            }
        });

    }

    private void getdata() {
        try {
            // Example with son = 14: calls read offsets 0, 6 and 12; after the third call sonraki
            // is 18, which reaches 14 and disables the button.
            if (son > adet) {

                cursor = sqLite.getData("SELECT  * FROM yap_etk limit " + adet + " offset " + sonraki);

                    sonraki += adet;
                    if (sonraki >= son) {
                        dahafazla.setEnabled(false);
                    }
            } else {
                // With six rows or fewer everything is read in one query; clearing first keeps a
                // repeated call from duplicating rows.
                list.clear();
                cursor = sqLite.getData("SELECT * FROM yap_etk");
                dahafazla.setVisibility(View.GONE);
            }
            while (cursor.moveToNext()) {
                // Columns are read by position, so the table must keep id first and then the four
                // text columns in this order; the constructor takes id last.
                int id = cursor.getInt(0);
                String amac = cursor.getString(1);
                String malzeme = cursor.getString(2);
                String text = cursor.getString(3);
                String image = cursor.getString(4);
                list.add(new Sqliteetkinlikitemyapilan(amac, malzeme, text, image, id));
            }
            cursor.close();
            // The rows were added to the same list the adapter holds, so notifying it is enough to
            // redraw the grid.
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {

        }


    }
}
