package com.bririvo.admin.etkinlikanne;

import android.support.v7.widget.RecyclerView;

import com.bririvo.admin.etkinlikanne.Adapters.etkinlikAdapteryonetimpasif;
import com.bririvo.admin.etkinlikanne.POJO.etkinlikItem;

import java.util.ArrayList;

/**
 * Admin page of the passive events (shared ones waiting for approval and passivated ones), paged
 * like Aktifetkinlikler.
 */
public class Pasifetkinlikler extends Aktifetkinlikler {

    @Override
    String sayfa() {
        return "https://events-server.example/pasifetkinliklisteleall.php?page=";
    }

    @Override
    RecyclerView.Adapter adapter(ArrayList<etkinlikItem> list) {
        return new etkinlikAdapteryonetimpasif(list, getActivity());
    }
}
