/*
 * Lists rows of the local gon_etk table in a grid. When there are more than six rows it loads them
 * in pages of six; otherwise it loads them all at once. The row count is taken once at creation,
 * getdata appends each page to the adapter's list, and the scroll listener shows the load-more
 * button only at the bottom of the grid.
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

import com.bririvo.admin.etkinlikanne.Adapters.SqlAdaptergonderilen;
import com.bririvo.admin.etkinlikanne.POJO.Sqliteetkinlikitemgonderilen;

import java.util.ArrayList;

public class EtkinlikgonderilenListe extends Activity {
    GridView gridView;
    ArrayList<Sqliteetkinlikitemgonderilen> list;
    Button dahafazla;
    /**
     * Total row count of gon_etk, read once in onCreate; it decides the paging mode from then on.
     */
    int son = 0;
    int adet = 6;
    /**
     * Offset of the next page, advanced by adet after each paged query.
     */
    int sonraki = 0;
    public static SQLite sqLite;
    Cursor cursor;

    SqlAdaptergonderilen adapter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etkinlikgonderilenliste);
        sqLite = new SQLite(this.getApplicationContext());
        Cursor sayac = sqLite.getData("select * from gon_etk");
        son = sayac.getCount();
        sayac.close();
        gridView = findViewById(R.id.grid);
        list = new ArrayList<>();
        adapter = new SqlAdaptergonderilen(this, R.layout.sqliteetkinlikitem, list);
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
                // Show the button only when there are items, the last view is fully visible and more rows remain
                if (totalItemCount != 0 && gridView.getLastVisiblePosition() == gridView.getAdapter().getCount() - 1 && gridView.getChildAt(gridView.getChildCount() - 1).getBottom() <= gridView.getHeight() && son>adet) {
                    dahafazla.setVisibility(View.VISIBLE);
                } else {
                    dahafazla.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getdata() {
        try {
            if (son > adet) {
                // Example with 14 rows: calls at offsets 0, 6 and 12 load 6, 6 and 2 rows. After
                // the third call sonraki is 18, which reaches the count and disables the button.
                cursor = sqLite.getData("SELECT  * FROM gon_etk limit " + adet + " offset " + sonraki);
                sonraki += adet;
                if (sonraki >= son) {
                    dahafazla.setEnabled(false);
                }
            } else {
                // With six rows or fewer the whole table is read in one query, so the list is
                // cleared first to avoid duplicates and the button is hidden.
                list.clear();
                cursor = sqLite.getData("SELECT * FROM gon_etk");
                dahafazla.setVisibility(View.GONE);
            }
            while (cursor.moveToNext()) {
                // Column 0 is skipped, and columns 1 to 4 are read as amac, malzeme, text and the
                // image blob, so the table's column order must match.
                String amac = cursor.getString(1);
                String malzeme = cursor.getString(2);
                String text = cursor.getString(3);
                byte[] image = cursor.getBlob(4);
                list.add(new Sqliteetkinlikitemgonderilen(amac, malzeme, text, image));

            }
            cursor.close();
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }
}
