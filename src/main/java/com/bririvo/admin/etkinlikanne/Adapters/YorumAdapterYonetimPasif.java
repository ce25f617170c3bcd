/*
 * Lists passive comments in RecyclerView rows and opens a three-button dialog when a row is
 * tapped. Binding fills user name, comment text and date from the item at that position, and every
 * dialog button works on that same captured position. "Sil" posts the comment id as "idgelen" and
 * shows a toast based on the reply. "Etkinliğe git" starts Etkinlikdetay with the item's ID, and
 * "Kapat" only closes the dialog. The adapter keeps the caller's list reference, so getItemCount
 * follows that list's size.
 */
package com.bririvo.admin.etkinlikanne.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.bririvo.admin.etkinlikanne.Etkinlikdetay;
import com.bririvo.admin.etkinlikanne.POJO.Yorumitem;
import com.bririvo.admin.etkinlikanne.R;

import java.util.HashMap;
import java.util.List;

public class YorumAdapterYonetimPasif extends RecyclerView.Adapter<YorumAdapterYonetimPasif.yorumholder> {
    private List<Yorumitem> yorumitems;
    private Activity act;





    public YorumAdapterYonetimPasif(List<Yorumitem> yorumitems, Activity act) {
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


        holder.layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                // Back presses and taps outside do not close the dialog, so one of the three
                // buttons is the only way to leave it.
                builder.setCancelable(false);
                builder.setTitle("Yorum Hakkında");
                builder.setMessage("Seçim Yapın");


                builder.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            HashMap<String,String> postData = new HashMap<>();
                            postData.put("idgelen",String.valueOf(yorumitems.get(position).getYorumid()));

                            PostResponseAsyncTask task = new PostResponseAsyncTask(act, postData, new AsyncResponse() {
                                @Override
                                public void processFinish(String s) {
                                    // Success is a substring match on "Silindi"; any other reply,
                                    // empty included, gives the retry toast.
                                    if (s.contains("Silindi")){
                                        Toast.makeText(act, "Yorum Kaldırıldı", Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(act, "Hata! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            task.execute("https://www.sample-backend.example/yorumkaldirandroid.php");
                        }catch (Exception e){
                            // Reached only for exceptions thrown while the request is prepared and
                            // started, not for a bad server reply.
                            Toast.makeText(act, "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                        }

                        // This runs right after the task starts, so the dialog closes without
                        // waiting for the outcome toast. The list is not changed, so the row stays
                        // visible after a delete.
                        dialog.cancel();
                    }
                });

                builder.setNeutralButton("Etkinliğe git", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(act,Etkinlikdetay.class);
                        // Only the ID extra is sent here, while the event adapters also pass text,
                        // image and rating fields.
                        i.putExtra("ID",yorumitems.get(position).getId());
                        act.startActivity(i);
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
                    // An AlertDialog dismisses itself after any of its buttons is clicked, so an
                    // empty listener is enough to close it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //iptal
                    }
                });


                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        return yorumitems.size();
    }

    /**
     * Looks up the row's views once per inflated row so binds only assign values.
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
