package com.bririvo.admin.etkinlikanne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bririvo.admin.etkinlikanne.Fragments.Yonetim;
import com.bririvo.admin.etkinlikanne.POJO.etkinlikItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/**
 * Runs the app under Robolectric against the server stand-in, which the JVM's proxy settings (pom.xml)
 * put in front of every address the app calls. The app's requests run as AsyncTasks on an executor the
 * tests drive, so each step ends when its replies have reached the screens. Robolectric's Conscrypt
 * provider stays off: the JVM's own TLS answers the https pages.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class UygulamaTesti {
    private final PausedExecutorService arkaPlan = new PausedExecutorService();

    @BeforeClass
    public static void sunucuyuBaslat() {
        StandinServer.start();
    }

    @Before
    public void hazirla() {
        StandinServer.reset();
        ShadowPausedAsyncTask.overrideExecutor(arkaPlan);
    }

    /** Names, passwords and admin commands go to the server through TLS only, and no login keeps the password. */
    @After
    public void sifreAciktaKalmaz() {
        assertEquals(Set.of(), StandinServer.clearTextPages());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("sifre"));
    }

    /** Runs the pending requests and the main looper until nothing is left to do. */
    protected void bitir() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (arkaPlan.runAll() > 0);
    }

    protected <T extends Activity> T ac(Class<T> ekran, Intent intent) {
        T activity = Robolectric.buildActivity(ekran, intent).setup().get();
        bitir();
        return activity;
    }

    protected <T extends Activity> T ac(Class<T> ekran) {
        return ac(ekran, new Intent(RuntimeEnvironment.getApplication(), ekran));
    }

    /** The screen the app started last must be this one; it is then run as the app would. */
    protected <T extends Activity> T sonraki(Class<T> ekran) {
        return ac(ekran, baslatilan(ekran));
    }

    protected static Intent baslatilan(Class<?> ekran) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started, " + ekran.getSimpleName() + " expected", intent);
        assertEquals(ekran.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected void tikla(Activity activity, int id) {
        activity.findViewById(id).performClick();
        bitir();
    }

    protected static void yaz(Activity activity, int id, String metin) {
        ((TextView) activity.findViewById(id)).setText(metin);
    }

    protected static String yazi(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list (RecyclerView recycler) of a screen or of a fragment's view. */
    protected static RecyclerView liste(Object ekran) {
        return ekran instanceof Activity ? ((Activity) ekran).findViewById(R.id.recycler) : ((View) ekran).findViewById(R.id.recycler);
    }

    /** A row of a list, laid out as the screen shows it. */
    protected static View satir(RecyclerView liste, int sira) {
        int boyut = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        liste.measure(boyut, boyut);
        liste.layout(0, 0, 20000, 20000);
        return liste.findViewHolderForAdapterPosition(sira).itemView;
    }

    /** Clicks the view id of a list row and lets its requests finish. */
    protected void satirTikla(RecyclerView liste, int sira, int id) {
        satir(liste, sira).findViewById(id).performClick();
        bitir();
    }

    /** The text of the view alan of each row. */
    protected static List<String> yazilar(RecyclerView liste, int alan) {
        List<String> yazilar = new ArrayList<>();
        for (int i = 0; liste.getAdapter() != null && i < liste.getAdapter().getItemCount(); i++) {
            yazilar.add(((TextView) satir(liste, i).findViewById(alan)).getText().toString());
        }
        return yazilar;
    }

    /** Scrolls a list as the screen shows it to its end and presses "daha fazla": the rows on screen stay. */
    protected void dahaFazla(Object ekran) {
        RecyclerView liste = liste(ekran);
        LinearLayoutManager yerlesim = (LinearLayoutManager) liste.getLayoutManager();
        liste.scrollToPosition(liste.getAdapter().getItemCount() - 1);
        bitir();
        int ilk = yerlesim.findFirstVisibleItemPosition();
        assertTrue(ilk > 0);
        (ekran instanceof Activity ? ((Activity) ekran).findViewById(R.id.dahafazla) : ((View) ekran).findViewById(R.id.dahafazla)).performClick();
        bitir();
        assertEquals(ilk, yerlesim.findFirstVisibleItemPosition());
    }

    /** Comes back to a list screen from one started over it: the same list, with the rows loaded before. */
    protected void geriDon(Activity ekran) {
        RecyclerView liste = liste(ekran);
        int satirlar = liste.getAdapter().getItemCount();
        Instrumentation cihaz = InstrumentationRegistry.getInstrumentation();
        cihaz.callActivityOnPause(ekran);
        cihaz.callActivityOnStop(ekran);
        cihaz.callActivityOnRestart(ekran);
        cihaz.callActivityOnStart(ekran);
        cihaz.callActivityOnResume(ekran);
        bitir();
        assertSame(liste, liste(ekran));
        assertEquals(satirlar, liste.getAdapter().getItemCount());
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog shown last, app or support one. */
    protected void dialogDugmesi(int dugme) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(dugme).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(dugme).performClick();
        }
        bitir();
    }

    /** Logs in through the Giris screen, as a user does. */
    protected void girisYap(String ad, String sifre) {
        Giris giris = ac(Giris.class);
        yaz(giris, R.id.kullaniciadi, ad);
        yaz(giris, R.id.sifre, sifre);
        tikla(giris, R.id.giris);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in as the stand-in's admin and opens the admin panel. */
    protected Yonetim yonetim() {
        girisYap("yonetici", "yonetim123");
        return ac(Yonetim.class);
    }

    /** Shows Yonetim's page and gives its view. */
    protected View sayfa(Yonetim yonetim, int sira) {
        ((ViewPager) yonetim.findViewById(R.id.viewpager)).setCurrentItem(sira);
        bitir();
        return yonetim.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + sira).getView();
    }

    /** Registers a user at the server directly, as Kayit does. */
    protected static void kayitli(String ad, String sifre) {
        assertEquals("kayıtbasarılı", sunucu("androidkayit.php", "kullanıcıadı", ad, "sifre", sifre,
                "email", ad + "@posta.example", "gmail", "", "token", "t"));
    }

    /** Shares an event at the server as Etkinlikpaylas does and activates it as an admin; gives its id. */
    protected static String etkinlik(String kullanici, String amac, String malzeme, String text) {
        assertEquals("Etkinlikgonderildi", sunucu("etkinlikgonderandroid.php", "kullaniciadi", kullanici,
                "amac", amac, "malzeme", malzeme, "text", text,
                "image", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))));
        String liste = sunucu("pasifetkinliklisteleall.php?page=1");
        List<etkinlikItem> pasifler = new Gson().fromJson(liste.substring(liste.indexOf('['), liste.lastIndexOf(']') + 1),
                new TypeToken<List<etkinlikItem>>() {
                }.getType());
        String id = pasifler.get(0).getId();
        assertEquals("Aktif Yapıldı", sunucu("etkinlikaktiflestirandroid.php", "idgelen", id));
        return id;
    }

    /** veli's comment on an event, sent to the server as Etkinlikdetay sends it. */
    protected static void yorum(String etkinlik, String metin) {
        assertEquals("Yorumgonderildi", sunucu("yorumgonderandroid.php", "etkinlikid", etkinlik,
                "kullaniciadi", "veli", "yorum", metin));
    }

    /** A request to the stand-in through the proxy, a POST when fields are given. */
    protected static String sunucu(String sayfa, String... alanlar) {
        try {
            HttpURLConnection baglanti = (HttpURLConnection) new URL("https://www.app.example/" + sayfa).openConnection();
            if (alanlar.length > 0) {
                StringBuilder form = new StringBuilder();
                for (int i = 0; i < alanlar.length; i += 2) {
                    form.append(i == 0 ? "" : "&").append(URLEncoder.encode(alanlar[i], "UTF-8"))
                            .append('=').append(URLEncoder.encode(alanlar[i + 1], "UTF-8"));
                }
                baglanti.setDoOutput(true);
                baglanti.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = baglanti.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = baglanti.getInputStream()) {
                ByteArrayOutputStream cevap = new ByteArrayOutputStream();
                in.transferTo(cevap);
                return cevap.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
