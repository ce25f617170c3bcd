/*
 * Feeds a BaseAdapter-backed list from stored event items. Each row shows the item's material text
 * and an image that Picasso loads from the item's image value. getView inflates the given row
 * layout only when no recycled row is passed in, and keeps a ViewHolder as the row's tag for
 * reuse. Tapping the detail area starts Etkinlikdetaysqlyapilan with the item's id, purpose,
 * material, text and image value as extras.
 */
package com.bririvo.admin.etkinlikanne.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.BubbleImageView;
import com.squareup.picasso.Picasso;
import com.bririvo.admin.etkinlikanne.Etkinlikdetaysqlyapilan;
import com.bririvo.admin.etkinlikanne.POJO.Sqliteetkinlikitemyapilan;
import com.bririvo.admin.etkinlikanne.R;

import java.util.ArrayList;

public class SqlAdapteryapilan extends BaseAdapter {
    private Context context;
    /**
     * Row layout resource; it must contain amac, malzeme, text, layout_item_etkinlik_image and
     * layout_item_btn_detay views.
     */
    private int layout;
    private Activity act;
    private ArrayList<Sqliteetkinlikitemyapilan> liste;

    public SqlAdapteryapilan(Context context, int layout, ArrayList<Sqliteetkinlikitemyapilan> liste) {
        this.context = context;
        this.layout = layout;
        this.liste = liste;
    }

    @Override
    public int getCount() {
        return liste.size();
    }

    @Override
    public Object getItem(int i) {
        return liste.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the id, so ids shift whenever the list changes ahead of an item.
        return i;
    }

    private class ViewHolder {
        TextView amac, malzeme, text;
        BubbleImageView etkinlikresim;
        LinearLayout detayagit;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View row = view;
        ViewHolder holder = new ViewHolder();

        // A null view means a fresh row must be inflated; a recycled row brings its holder back
        // through the tag.
        if (row == null) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null root means the row gets no layout params from the list view.
            row = inflater.inflate(layout, null);

            holder.amac = row.findViewById(R.id.amac);

            holder.malzeme = row.findViewById(R.id.malzeme);

            holder.text = row.findViewById(R.id.text);
            holder.etkinlikresim = row.findViewById(R.id.layout_item_etkinlik_image);
            holder.detayagit = row.findViewById(R.id.layout_item_btn_detay);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Sqliteetkinlikitemyapilan etkinlik = liste.get(position);

        // Only the material text is filled in the row; purpose and text reach the detail screen
        // through the extras.
        holder.malzeme.setText(etkinlik.getMalzeme());


        // Picasso loads and decodes asynchronously, off the binding call; a new load into the same
        // ImageView on a recycled row takes over from the earlier request for that view.
        Picasso.with(context).load(liste.get(position).getImage()).into(holder.etkinlikresim);


        // Set on each getView call so the click always refers to this call's position.
        holder.detayagit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Etkinlikdetaysqlyapilan.class);
                intent.putExtra("ID", liste.get(position).getId());
                intent.putExtra("amac", liste.get(position).getAmac());
                intent.putExtra("malzeme", liste.get(position).getMalzeme());
                intent.putExtra("text", liste.get(position).getText());
                intent.putExtra("image", liste.get(position).getImage());
                context.startActivity(intent);
            }
        });
        return row;
    }

}
