/*
 * Checks the start path: after two seconds of main-looper time the splash starts MainActivity1,
 * each menu entry starts its screen, and the admin entry is hidden for a guest but shown after an
 * admin login.
 */
package com.bririvo.admin.etkinlikanne;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bririvo.admin.etkinlikanne.Fragments.AnaFragmenthesabim;
import com.bririvo.admin.etkinlikanne.Fragments.Yonetim;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends UygulamaTesti {

    @Test
    public void splashLeadsToTheMainMenuWhoseEntriesOpenTheirScreens() {
        ac(Splashloading.class);
        // Two seconds of looper time pass, enough for the splash to start the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity1 menu = sonraki(MainActivity1.class);

        int[] girisler = {R.id.etkinlikbul, R.id.etkinlikpaylas, R.id.hesabim, R.id.giris, R.id.ayarlar, R.id.hakkimizda};
        Class<?>[] ekranlar = {Etkinlikbultercih.class, Girisetkinlikpaylas.class, AnaFragmenthesabim.class,
                Giris.class, Ayarlar.class, Hakkimizda.class};
        // Entries and screens are matched by index; each click's intent is taken off the queue
        // before the next click.
        for (int i = 0; i < girisler.length; i++) {
            tikla(menu, girisler[i]);
            baslatilan(ekranlar[i]);
        }
        assertEquals(View.GONE, menu.findViewById(R.id.yonetim).getVisibility());
    }

    @Test
    public void anAdminAlsoGetsTheAdminPanel() {
        // girisYap logs in and clears the started screens, so the menu opened next sees the admin
        // login.
        girisYap("yonetici", "yonetim123");
        Activity menu = ac(MainActivity1.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.yonetim).getVisibility());
        tikla(menu, R.id.yonetim);
        baslatilan(Yonetim.class);
    }
}
