/*
 * Lists events for management review in RecyclerView rows, each opening Etkinlikdetayyonetimpasif.
 * Each bind derives the rating average from the item's total and vote count, and replaces it with
 * "Oyla" when the division throws. It also sets the materials text and loads the image with Glide
 * under a fresh signature. The detail button passes id, user name, purpose, materials, text,
 * image, both rating values, mail and date as Intent extras. getItemCount reads the size of the
 * list the caller handed in, which the adapter keeps by reference.
 */
package com.bririvo.admin.etkinlikanne.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.bririvo.admin.etkinlikanne.Etkinlikdetayyonetimpasif;
import com.bririvo.admin.etkinlikanne.POJO.etkinlikItem;
import com.bririvo.admin.etkinlikanne.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class etkinlikAdapteryonetimpasif extends RecyclerView.Adapter<etkinlikAdapteryonetimpasif.etkinlikHolder> {
    private List<etkinlikItem> etkinlikItems;
    private Activity act;






    public etkinlikAdapteryonetimpasif(List<etkinlikItem> etkinlikItems,Activity act) {
        this.etkinlikItems = etkinlikItems;
        this.act=act;
    }

    @Override
    public etkinlikHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_etkinlik,parent,false);
        return new etkinlikHolder(v);
    }

    @Override
    public void onBindViewHolder(etkinlikHolder holder, final int position) {


        float pbrate;
        // Tells the later setText whether an average exists, so the "Oyla" label from the catch
        // block is not replaced.
        boolean oyYok = false;
        try{
            // mean to one decimal: throws ArithmeticException when there are no votes yet
            pbrate  = new BigDecimal(etkinlikItems.get(position).getRating()).divide(new BigDecimal(etkinlikItems.get(position).getRatingsayi()), 1, RoundingMode.HALF_UP).floatValue() ;

        }
        catch (ArithmeticException e){
            // Only there to give pbrate a value on the failure path; it is never displayed.
            pbrate=0;
            oyYok = true;
            holder.rating.setText("Oyla");
        }


        // A new time-based signature on each bind makes Glide's cache key unique, so the picture
        // is downloaded again every time the row is bound rather than served from cache.
        Glide.with(act)
                .load(etkinlikItems.get(position).getImage())
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .into(holder.etkinlikresim);
        holder.etkinlikmalzeme.setText(etkinlikItems.get(position).getMalzeme());
        // Example: a total of 17 over 4 votes gives 4.25, which rounds half up at one decimal to
        // 4.3 and shows "4.3". Because each path writes the rating view, a reused holder never
        // keeps the prior row's value.
        if (!oyYok) {
            holder.rating.setText(Float.toString(pbrate));
        }



        // The listener reads the item at the position captured at bind time. Extra keys such as
        // "ratingsayısı" must be spelled exactly as written to be read back.
        holder.detayaGit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(act,Etkinlikdetayyonetimpasif.class);
                i.putExtra("ID",etkinlikItems.get(position).getId());
                i.putExtra("kullaniciadi",etkinlikItems.get(position).getKullaniciadi());
                i.putExtra("amac",etkinlikItems.get(position).getAmac());
                i.putExtra("malzeme",etkinlikItems.get(position).getMalzeme());
                i.putExtra("text",etkinlikItems.get(position).getText());
                i.putExtra("image",etkinlikItems.get(position).getImage());
                i.putExtra("rating",etkinlikItems.get(position).getRating());
                i.putExtra("ratingsayısı",etkinlikItems.get(position).getRatingsayi());
                i.putExtra("gmail",etkinlikItems.get(position).getMail());
                i.putExtra("tarih",etkinlikItems.get(position).getTarih());
                act.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return etkinlikItems.size();
    }

    /**
     * Looks up row views once per inflated row. This holder searches for etkinlikaciklama under
     * R.id.etkinlikaciklama, whereas the aktif adapter uses R.id.text.
     */
    public class etkinlikHolder extends RecyclerView.ViewHolder {
        public TextView etkinlikamac;
        public TextView etkinlikmalzeme;
        public TextView etkinlikaciklama;
        public LinearLayout detayaGit;
        public ImageButton yapıldı;
        public CircularImageView etkinlikresim;
        public TextView rating;



        public etkinlikHolder(View itemView) {
            super(itemView);
            etkinlikamac = itemView.findViewById(R.id.amac);
            etkinlikmalzeme = itemView.findViewById(R.id.malzeme);
            etkinlikaciklama = itemView.findViewById(R.id.etkinlikaciklama);
            detayaGit=itemView.findViewById(R.id.layout_item_btn_detay);
            etkinlikresim =itemView.findViewById(R.id.layout_item_etkinlik_image);
            rating = itemView.findViewById(R.id.rating);


        }
    }
}
