/*
 * Shows comments in a RecyclerView as chat-style bubbles and sends moderation requests for them to
 * server scripts. Every bind reads the default shared preferences. When "login" is true and the
 * stored user name equals the comment's author, the name shows as "Ben" in the second bubble
 * drawable, aligned right. Otherwise the author's name shows in the first bubble, aligned left.
 * The report icon opens a dialog that posts the comment id as "idgelen" to one script. When the
 * stored "yöneticimi" value is "evet", tapping the bubble offers delete and reactivate, each
 * posting the id to its own script. Success is judged by a marker word in the reply.
 */
package com.bririvo.admin.etkinlikanne.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kosalgeek.genasync12.AsyncResponse;
import com.kosalgeek.genasync12.PostResponseAsyncTask;
import com.bririvo.admin.etkinlikanne.POJO.Yorumitem;
import com.bririvo.admin.etkinlikanne.R;

import java.util.HashMap;
import java.util.List;

public class YorumAdapter extends RecyclerView.Adapter<YorumAdapter.yorumholder>  {

    private List<Yorumitem> yorumitems;
    private Activity act;
    /**
     * Set during binding and kept between binds, like the preference fields below it.
     */
    String gelenkullanıcıadı;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Starts as "hayır" and is updated only on binds made while "login" is true; at other times it
     * keeps whatever an earlier bind left.
     */
    String yöneticimi = "hayır";



    public YorumAdapter(List<Yorumitem> yorumitems, Activity act) {
        this.yorumitems = yorumitems;
        this.act = act;

    }

    public class yorumholder extends RecyclerView.ViewHolder {
        public TextView kullaniciadi,yorumtext, tarih;
        public ImageView sikayet;
        LinearLayout layoutyorum2;
        LinearLayout layoutyorum1;

        public yorumholder(View view) {
            super(view);
            kullaniciadi = view.findViewById(R.id.kullaniciadi);
            yorumtext = view.findViewById(R.id.yorum);
            tarih = view.findViewById(R.id.tarih);
            sikayet = view.findViewById(R.id.sikayet);
            layoutyorum2 = view.findViewById(R.id.yorumlayout2);
            layoutyorum1 = view.findViewById(R.id.yorumlayout1);
        }
    }

    @Override
    public yorumholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yorum, parent, false);
        return new yorumholder(itemView);
    }

    @Override
    public void onBindViewHolder(final yorumholder holder, final int position) {

        preferences = PreferenceManager.getDefaultSharedPreferences(act);
        editor = preferences.edit();
        // Background and gravity are reset first because holders are recycled; a holder last used
        // for the user's own comment would otherwise keep the right-aligned second bubble.
        holder.layoutyorum2.setBackgroundResource(R.drawable.messagebubble1);
        holder.layoutyorum1.setGravity(Gravity.LEFT);
        if(preferences.getBoolean("login",false)){
            // When no name is stored, the empty default matches only an author whose name is
            // itself empty.
            gelenkullanıcıadı = preferences.getString("kullanıcıadı","");
            yöneticimi = preferences.getString("yöneticimi","hayır");
            // An exact, case-sensitive string match decides whether the comment is shown as the
            // user's own.
            if(gelenkullanıcıadı.equals(yorumitems.get(position).getKullaniciadi())){
                holder.kullaniciadi.setText("Ben");
                holder.layoutyorum2.setBackgroundResource(R.drawable.messagebubble2);
                holder.layoutyorum1.setGravity(Gravity.RIGHT);
            }else{
                holder.kullaniciadi.setText(yorumitems.get(position).getKullaniciadi());
            }
        }else {
            holder.kullaniciadi.setText(yorumitems.get(position).getKullaniciadi());
        }

        holder.yorumtext.setText(yorumitems.get(position).getYorum());
        holder.tarih.setText(yorumitems.get(position).getTarih());

        // Set on every bind, so the report refers to the comment at this bind's position.
        holder.sikayet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(act);
                // The dialog cannot be dismissed by back or outside taps, only by its buttons.
                dialog.setCancelable(false);
                dialog.setTitle("Mesajı Kaldırma Talebi");
                dialog.setMessage("Seçim Yapın");
                dialog.setPositiveButton("Uygunsuz Mesaj Bildir", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            HashMap postData = new HashMap();
                            // The single POST field "idgelen" carries the comment id as a string.
                            postData.put("idgelen", String.valueOf(yorumitems.get(position).getYorumid()));
                            PostResponseAsyncTask task = new PostResponseAsyncTask(act, postData, new AsyncResponse() {
                                @Override
                                public void processFinish(String s) {
                                    // Any reply containing "Pasiflestirildi" counts as success;
                                    // any other reply, including an empty one, shows the error
                                    // toast.
                                    if (s.contains("Pasiflestirildi")) {
                                        Toast.makeText(act, "Talebiniz iletildi", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(act, "Hata! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            task.execute("https://www.events-app.example/yorumpasiflestirandroid.php");

                        } catch (Exception e) {
                            Toast.makeText(act, "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes as soon as the request starts, without waiting for the
                        // reply.
                        dialog.cancel();
                    }
                }).setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });

        // The admin menu is attached only when the stored value was "evet" at this bind; the
        // report icon is available either way.
        if(yöneticimi.equals("evet")){

            holder.layoutyorum2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(act);
                    dialog.setCancelable(false);
                    dialog.setTitle("Yorum Hakkında");
                    dialog.setMessage("Seçim Yapın");
                    // "Sil" posts the same id field to the delete script.
                    dialog.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                HashMap postData = new HashMap();
                                postData.put("idgelen", String.valueOf(yorumitems.get(position).getYorumid()));
                                PostResponseAsyncTask task = new PostResponseAsyncTask(act, postData, new AsyncResponse() {
                                    @Override
                                    public void processFinish(String s) {
                                        // Success here means the reply contains "Silindi".
                                        if (s.contains("Silindi")) {
                                            Toast.makeText(act, "Yorum Kaldırıldı", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(act, "Hata! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                task.execute("https://www.events-app.example/yorumkaldirandroid.php");

                            } catch (Exception e) {
                                Toast.makeText(act, "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                            }
                            dialog.cancel();
                        }
                    }).setNeutralButton("Aktif Yap", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                HashMap postData = new HashMap();
                                postData.put("idgelen", String.valueOf(yorumitems.get(position).getYorumid()));
                                PostResponseAsyncTask task = new PostResponseAsyncTask(act, postData, new AsyncResponse() {
                                    @Override
                                    public void processFinish(String s) {
                                        // Success here means the reply contains "Aktif Yapıldı".
                                        if (s.contains("Aktif Yapıldı")) {
                                            Toast.makeText(act, "Aktiflestirildi", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(act, "Hata! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                task.execute("https://www.events-app.example/yorumaktiflestirandroid.php");
                            } catch (Exception e) {
                                Toast.makeText(act, "Bir sorun oluştu encode edilirken", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }).setNegativeButton("Kapat", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = dialog.create();
                    alert.show();
                }
            });




        }

    }

    @Override
    public int getItemCount() {
        return yorumitems.size();
    }
}
