/*
 * Binds a list of user items into a RecyclerView and opens the Kullanicidetay screen for a tapped
 * user. Each row shows the user's name and email. The holder looks up its three views once, when
 * the row is inflated. onBindViewHolder fills them from the list entry at the bound position. It
 * also attaches a click listener that copies that entry's fields into Intent extras. The list is
 * kept by reference, so the item count and bound data follow whatever the caller's list holds at
 * bind time.
 */
package com.bririvo.admin.etkinlikanne.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvo.admin.etkinlikanne.Kullanicidetay;
import com.bririvo.admin.etkinlikanne.POJO.Kullaniciitem;
import com.bririvo.admin.etkinlikanne.R;

import java.util.List;

public class Kullaniciadapter extends RecyclerView.Adapter<Kullaniciadapter.kullaniciholder> {

    /**
     * Held by reference, not copied, so getItemCount and binding read the caller's list as it is
     * when they run.
     */
    private List<Kullaniciitem> kullaniciitems;
    /**
     * Serves both as the Intent's context and as the object that starts the detail activity.
     */
    private Activity act;

    public Kullaniciadapter(List<Kullaniciitem> kullaniciitems, Activity act) {
        this.kullaniciitems = kullaniciitems;
        this.act = act;

    }

    /**
     * Caches the row's views so later binds of a recycled row skip findViewById.
     */
    public class kullaniciholder extends RecyclerView.ViewHolder {
        public TextView kullaniciadi, email;
        public LinearLayout detayaGit;

        public kullaniciholder(View view) {
            super(view);
            kullaniciadi = view.findViewById(R.id.kullaniciadi);
            email = view.findViewById(R.id.email);
            detayaGit = view.findViewById(R.id.layout_item_btn_detay);

        }
    }

    @Override
    public kullaniciholder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the layout params from item_kullanici.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kullanici, parent, false);
        return new kullaniciholder(itemView);
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(final kullaniciholder holder, final int position) {
        holder.kullaniciadi.setText(kullaniciitems.get(position).getKullaniciadi());
        holder.email.setText(kullaniciitems.get(position).getEmail());

        // The listener is replaced on every bind, so a recycled holder opens the user now at this
        // position, not the one it showed before.
        holder.detayaGit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Five extras carry the tapped entry's id, name, email, gmail and date; the key
                // strings are the only link to the detail screen.
                Intent intent = new Intent(act, Kullanicidetay.class);
                intent.putExtra("ID", kullaniciitems.get(position).getId());
                intent.putExtra("kadi", kullaniciitems.get(position).getKullaniciadi());
                intent.putExtra("email", kullaniciitems.get(position).getEmail());
                intent.putExtra("gmail", kullaniciitems.get(position).getGmail());
                intent.putExtra("tarih", kullaniciitems.get(position).getTarih());

                act.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return kullaniciitems.size();
    }
}
