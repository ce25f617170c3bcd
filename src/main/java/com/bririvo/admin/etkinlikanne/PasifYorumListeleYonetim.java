/*
 * Reuses AktifYorumListeleYonetim's paging unchanged and overrides only its two hooks. sayfa gives
 * an address ending in page=, and adapter gives the admin adapter for passive comments.
 */
package com.bririvo.admin.etkinlikanne;

import android.support.v7.widget.RecyclerView;

import com.bririvo.admin.etkinlikanne.Adapters.YorumAdapterYonetimPasif;
import com.bririvo.admin.etkinlikanne.POJO.Yorumitem;

import java.util.ArrayList;

/**
 * Admin page of the reported (passive) comments, paged like AktifYorumListeleYonetim.
 */
public class PasifYorumListeleYonetim extends AktifYorumListeleYonetim {

    @Override
    String sayfa() {
        return "https://events-server.example/androidpasifyorumlisteleall.php?page=";
    }

    @Override
    RecyclerView.Adapter adapter(ArrayList<Yorumitem> list) {
        return new YorumAdapterYonetimPasif(list, getActivity());
    }
}
