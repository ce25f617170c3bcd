/*
 * Shows comments in RecyclerView rows, and a tap on a row asks the server to make that comment
 * passive. The constructor keeps the caller's list and Activity. onCreateViewHolder inflates
 * item_yorum rows, and onBindViewHolder fills the three texts and attaches the tap handler.
 * getItemCount follows the list's current size. A tap posts the comment id in the field "idgelen"
 * and shows a toast once the response string arrives in processFinish.
 */
package com.bririvo.admin.etkinlikanne.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.bririvo.admin.etkinlikanne.POJO.Yorumitem;
import com.bririvo.admin.etkinlikanne.R;

import java.util.HashMap;
import java.util.List;

public class YorumAdapterYonetimAktif extends RecyclerView.Adapter<YorumAdapterYonetimAktif.yorumholder> {
    private List<Yorumitem> yorumitems;
    private Activity act;





    public YorumAdapterYonetimAktif(List<Yorumitem> yorumitems,Activity act) {
        this.yorumitems = yorumitems;
        this.act=act;
    }

    @Override
    public yorumholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yorum,parent,false);
        return new yorumholder(v);
    }

    @Override
    public void onBindViewHolder(yorumholder holder, final int position) {
        holder.yorumtext.setText(yorumitems.get(position).getYorum());
        holder.tarih.setText(yorumitems.get(position).getTarih());
        holder.kullaniciadi.setText(yorumitems.get(position).getKullaniciadi());


        // The handler reads the item at the position captured when the row was bound. The list and
        // adapter are left unchanged after the request, so the row stays on screen whatever the
        // server answers.
        holder.layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    HashMap<String,String> postData = new HashMap<>();
                    postData.put("idgelen",String.valueOf(yorumitems.get(position).getYorumid()));

                    PostResponseAsyncTask task = new PostResponseAsyncTask(act, postData, new AsyncResponse() {
                        @Override
                        public void processFinish(String s) {
                            // Success is a substring check, so any reply containing "Pasif
                            // Yapıldı" counts as done. Anything else, including an empty body,
                            // shows the retry toast.
                            if (s.contains("Pasif Yapıldı")){
                                Toast.makeText(act, "Pasif Yapıldı", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(act, "Hata! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
                            }
                        }


                    });
                    task.execute("https://www.sample-backend.example/yorumpasiflestirandroid.php");
                }catch (Exception e){
                    // Only exceptions thrown while the map is built or the task is started land
                    // here; the server's reply is handled later in processFinish.
                    Toast.makeText(act, "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return yorumitems.size();
    }

    /**
     * Finds the row's views once per inflated row, so each rebind only has to set text and the
     * listener.
     */
    public class yorumholder extends RecyclerView.ViewHolder {

        public TextView kullaniciadi;
        public TextView yorumtext;
        public TextView tarih;



        LinearLayout layout2;

        public yorumholder(View itemView) {
            super(itemView);

            kullaniciadi = itemView.findViewById(R.id.kullaniciadi);
            yorumtext = itemView.findViewById(R.id.yorum);
            tarih = itemView.findViewById(R.id.tarih);



            layout2 = itemView.findViewById(R.id.yorumlayout2);
        }
    }
}
