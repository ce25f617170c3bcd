/*
 * Robolectric tests for the account features: the done list, sharing with a picture, the
 * commented-on list, settings and the about page. sekme opens the account tabs from the main menu
 * and runs the tab that sekmeIntent finds by its label. resimSec feeds a generated 4-pixel PNG
 * through the content resolver, so Etkinlikpaylas reads it as it would a gallery picture. pasifler
 * parses the server's passive list so tests can check what a share sent.
 */
package com.bririvo.admin.etkinlikanne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.bririvo.admin.etkinlikanne.Fragments.AnaFragmenthesabim;
import com.bririvo.admin.etkinlikanne.POJO.etkinlikItem;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

public class HesabimTest extends UygulamaTesti {
    /**
     * Tab indicator labels, which sekmeIntent matches against each tab in turn.
     */
    private static final String YAPTIKLARIM = "Yaptıklarım", GONDERDIKLERIM = "Gönderdiklerim",
            YORUMLADIKLARIM = "Yorum Yaptıklarım";

    @Test
    public void markAnEventDoneListItOpenItAndRemoveIt() {
        etkinlik("ali", "Dikkat", "Kağıt", "Kağıttan kule");
        Activity liste = ac(Etkinliklistesisoneklenenler.class);
        satir(liste(liste), 0).findViewById(R.id.layout_item_btn_detay).performClick();
        Etkinlikdetay detay = sonraki(Etkinlikdetay.class);
        // Confirming adds the event to the done list and turns the star into staron.
        tikla(detay, R.id.yapılanekle);
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yapılanlar listesine eklendi", toast());
        ImageView yildiz = detay.findViewById(R.id.yapılanekle);
        assertEquals(R.drawable.staron, shadowOf(yildiz.getDrawable()).getCreatedFromResId());
        tikla(detay, R.id.yapılanekle);
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        // A second add of the same event is refused.
        assertEquals("Bu etkinlik daha önce yapılmış", toast());

        View satir = tekSatir(sekme(YAPTIKLARIM, EtkinlikyapilanListe.class));
        assertEquals("Kağıt", ((TextView) satir.findViewById(R.id.malzeme)).getText().toString());
        satir.findViewById(R.id.layout_item_btn_detay).performClick();
        Etkinlikdetaysqlyapilan yapilan = sonraki(Etkinlikdetaysqlyapilan.class);
        assertEquals("Dikkat", yazi(yapilan, R.id.amac));
        assertEquals("Kağıttan kule", yazi(yapilan, R.id.text));
        tikla(yapilan, R.id.yapıldı);
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yapılanlar listesinden çıkarıldı", toast());
        // After the removal the done tab's grid has no rows.
        assertEquals(0, satirSayisi(sekme(YAPTIKLARIM, EtkinlikyapilanListe.class)));
    }

    @Test
    public void shareAnEventWithAPictureAfterLoggingIn() throws IOException {
        kayitli("ayse", "s1");
        tikla(ac(MainActivity1.class), R.id.etkinlikpaylas);
        // The share button leads through the login screen; a successful login there goes on to
        // Etkinlikpaylas.
        Girisetkinlikpaylas giris = sonraki(Girisetkinlikpaylas.class);
        yaz(giris, R.id.kullaniciadi, "ayse");
        yaz(giris, R.id.sifre, "s1");
        tikla(giris, R.id.giris);
        Etkinlikpaylas paylas = sonraki(Etkinlikpaylas.class);
        ((Spinner) paylas.findViewById(R.id.amac)).setSelection(3);
        ((Spinner) paylas.findViewById(R.id.malzeme)).setSelection(2);
        yaz(paylas, R.id.text, "Parmak boyası");
        // The picture is chosen before sending, since gonder refuses while no bytes have been
        // read.
        byte[] resim = resimSec(paylas);
        tikla(paylas, R.id.gonder);
        Paylasimsonuc sonuc = sonraki(Paylasimsonuc.class);

        // A new share lands in the passive list, waiting for approval, as the only entry.
        List<etkinlikItem> pasifler = pasifler();
        etkinlikItem gelen = pasifler.get(0);
        assertEquals(1, pasifler.size());
        assertEquals("ayse Yaratıcılık Boya Parmak boyası", gelen.getKullaniciadi() + " " + gelen.getAmac()
                + " " + gelen.getMalzeme() + " " + gelen.getText());
        // The server serves back exactly the PNG's bytes, so the Base64 trip changes nothing.
        try (InputStream in = new URL(gelen.getImage()).openStream()) {
            assertArrayEquals(resim, in.readAllBytes());
        }

        View satir = tekSatir(sekme(GONDERDIKLERIM, EtkinlikgonderilenListe.class));
        assertEquals("Boya", ((TextView) satir.findViewById(R.id.malzeme)).getText().toString());
        // The local sent list keeps the raw bytes; a width of 4 shows the same picture decoded in
        // the row and in the detail.
        assertEquals(4, resimGenisligi(satir.findViewById(R.id.layout_item_etkinlik_image)));
        satir.findViewById(R.id.layout_item_btn_detay).performClick();
        Etkinlikdetaysqlgonderilen gonderilen = sonraki(Etkinlikdetaysqlgonderilen.class);
        assertEquals("Yaratıcılık Boya Parmak boyası", yazi(gonderilen, R.id.amac) + " "
                + yazi(gonderilen, R.id.malzeme) + " " + yazi(gonderilen, R.id.text));
        assertEquals(4, resimGenisligi(gonderilen.findViewById(R.id.img)));

        // The result screen's buttons start a new share and the main menu; Back asks first, and
        // confirming starts a share again.
        tikla(sonuc, R.id.etkinlikpaylas);
        baslatilan(Etkinlikpaylas.class);
        tikla(sonuc, R.id.anasayfa);
        baslatilan(MainActivity1.class);
        sonuc.onBackPressed();
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        baslatilan(Etkinlikpaylas.class);
    }

    @Test
    public void sharingAsksForALoginFirstAndForAPicture() {
        // The fab reaches Etkinlikpaylas directly; logged out, it finishes at once and starts the
        // login screen.
        tikla(ac(Etkinliklistesisoneklenenler.class), R.id.fab);
        Etkinlikpaylas paylas = sonraki(Etkinlikpaylas.class);
        assertTrue(paylas.isFinishing());
        baslatilan(Girisetkinlikpaylas.class);

        kayitli("ayse", "s1");
        girisYap("ayse", "s1");
        tikla(ac(MainActivity1.class), R.id.etkinlikpaylas);
        // Already logged in, the login screen finishes itself and forwards straight to
        // Etkinlikpaylas.
        assertTrue(sonraki(Girisetkinlikpaylas.class).isFinishing());
        paylas = sonraki(Etkinlikpaylas.class);
        yaz(paylas, R.id.text, "Resimsiz");
        tikla(paylas, R.id.gonder);
        // Text without a picture is refused before any post, so the passive list stays empty.
        assertEquals("Lütfen açıklama yazın ve resim seçin!", toast());
        assertEquals("{\"result\":[]}", sunucu("pasifetkinliklisteleall.php?page=1"));
    }

    @Test
    public void eventsICommentedOnAfterLoggingInFromTheAccountTabs() {
        kayitli("ayse", "s1");
        etkinlik("ali", "Müzik", "Pipet", "Düdük");
        // ayse comments on the Kule event straight through the server; the Müzik event gets no
        // comment from her.
        assertEquals("Yorumgonderildi", sunucu("yorumgonderandroid.php", "etkinlikid",
                etkinlik("ali", "Dikkat", "Kağıt", "Kule"), "kullaniciadi", "ayse", "yorum", "Güzel"));

        // Logged out, the tab's list sends the user to its own login screen.
        sekme(YORUMLADIKLARIM, Etkinliklistesiyorumladiklarim.class);
        Etkinliklistesiyorumladiklarimdangelengiris giris = sonraki(Etkinliklistesiyorumladiklarimdangelengiris.class);
        // Clearing the queued starts lets the null check at 969 see only what the relaunched list
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        yaz(giris, R.id.kullaniciadi, "ayse");
        yaz(giris, R.id.sifre, "s1");
        tikla(giris, R.id.giris);
        AnaFragmenthesabim hesabim = sonraki(AnaFragmenthesabim.class);
        // After the login the account tabs open again and the list runs without redirecting to the
        // login.
        Activity liste = ac(Etkinliklistesiyorumladiklarim.class, sekmeIntent(hesabim, YORUMLADIKLARIM));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Only the event ayse commented on is listed.
        assertEquals(List.of("Dikkat"), yazilar(liste(liste), R.id.amac));
        geriDon(liste);
    }

    @Test
    public void settingsSwitchTheTopicAndClearTheSentList() {
        // One sent row is written straight into the local database so the clear button has
        // something to remove.
        new SQLite(RuntimeEnvironment.getApplication()).insertgonderilen("Dikkat", "Kağıt", "Kule", new byte[] {1});
        tikla(ac(MainActivity1.class), R.id.ayarlar);
        Ayarlar ayarlar = sonraki(Ayarlar.class);
        // By default the switch is on and the pasiflestir topic is subscribed.
        assertTrue(((Switch) ayarlar.findViewById(R.id.switch1)).isChecked());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("pasiflestir"));
        tikla(ayarlar, R.id.switch1);
        // Turning the switch off unsubscribes the topic and saves false.
        assertEquals("false false", bildirimler(ayarlar));
        Ayarlar yeniden = ac(Ayarlar.class); // opened again, it keeps the choice
        assertFalse(((Switch) yeniden.findViewById(R.id.switch1)).isChecked());
        // The reopened screen also shows the off text from the saved state.
        assertEquals("Bildirimler Kapalı false false", yazi(yeniden, R.id.bildirimlertext) + " " + bildirimler(yeniden));
        tikla(ayarlar, R.id.switch1);
        assertEquals("true true", bildirimler(ayarlar));

        tikla(ayarlar, R.id.gonderilenlistesitemizle);
        // The negative button keeps the list; its one row is still there.
        dialogDugmesi(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, satirSayisi(sekme(GONDERDIKLERIM, EtkinlikgonderilenListe.class)));
        tikla(ayarlar, R.id.gonderilenlistesitemizle);
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Liste Temizlendi.", toast());
        assertEquals(0, satirSayisi(sekme(GONDERDIKLERIM, EtkinlikgonderilenListe.class)));
    }

    @Test
    public void aboutUsLeadsToTheFeedbackMailAndTheStorePage() {
        tikla(ac(MainActivity1.class), R.id.hakkimizda);
        Hakkimizda hakkimizda = sonraki(Hakkimizda.class);
        tikla(hakkimizda, R.id.mailadresi);
        Geribildirim geribildirim = sonraki(Geribildirim.class);
        tikla(geribildirim, R.id.gonder);
        // Without the required text, a toast appears and no mail screen starts.
        assertEquals("Lütfen Zorunlu Alanları Doldurun", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        yaz(geribildirim, R.id.gorusyaz, "Çok güzel");
        tikla(geribildirim, R.id.gonder);
        Intent secici = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent eposta = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        // The feedback goes through a chooser as a mailto SENDTO carrying the typed text.
        assertEquals(Intent.ACTION_SENDTO + " mailto: Çok güzel", eposta.getAction() + " " + eposta.getData()
                + " " + eposta.getStringExtra(Intent.EXTRA_TEXT));

        tikla(hakkimizda, R.id.uygulamapuan);
        Intent magaza = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, magaza.getAction());
        assertEquals("play.google.com", magaza.getData().getHost());
        // The store link carries the app's own package name as its id.
        assertEquals(hakkimizda.getPackageName(), magaza.getData().getQueryParameter("id"));
    }

    /**
     * The server wraps the array in an object, so the text from the first '[' to the last ']' is
     * cut out and parsed with Gson.
     */
    private static List<etkinlikItem> pasifler() {
        String liste = sunucu("pasifetkinliklisteleall.php?page=1");
        return new Gson().fromJson(liste.substring(liste.indexOf('['), liste.lastIndexOf(']') + 1),
                new TypeToken<List<etkinlikItem>>() {
                }.getType());
    }

    /** Opens the account tabs from the main menu and runs the tab with this label. */
    private <T extends Activity> T sekme(String etiket, Class<T> ekran) {
        tikla(ac(MainActivity1.class), R.id.hesabim);
        return ac(ekran, sekmeIntent(sonraki(AnaFragmenthesabim.class), etiket));
    }

    private static Intent sekmeIntent(AnaFragmenthesabim hesabim, String etiket) {
        ShadowTabHost host = shadowOf((TabHost) hesabim.findViewById(android.R.id.tabhost));
        ShadowTabHost.ShadowTabSpec spec = null;
        // Tabs are tagged by number and labelled by text, so the tags are tried in order until
        // one's indicator label matches.
        for (int i = 1; spec == null || !etiket.equals(spec.getIndicatorLabel()); i++) {
            spec = shadowOf(host.getSpecByTag("tab menü " + i + ". seçenek"));
        }
        return spec.getContentAsIntent();
    }

    /** Picks a 4-pixel-wide PNG as the gallery would: the pick intent gets a content Uri back. */
    private byte[] resimSec(Etkinlikpaylas paylas) {
        tikla(paylas, R.id.resimsec);
        // Robolectric records the pick intent instead of opening a gallery, and the test answers
        // it itself.
        Intent secim = shadowOf(paylas).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK + " image/*", secim.getAction() + " " + secim.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // Registering the stream makes the activity's openInputStream on this Uri return the PNG
        // bytes.
        shadowOf(paylas.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered with the same request intent and RESULT_OK; bitir lets the
        // queued work run before the bytes are returned for comparison.
        shadowOf(paylas).receiveResult(secim, Activity.RESULT_OK, new Intent().setData(uri));
        bitir();
        return png.toByteArray();
    }

    /** The width of the picture an ImageView shows. */
    private static int resimGenisligi(View resim) {
        // Expects the view's drawable to be a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) resim).getDrawable()).getBitmap().getWidth();
    }

    /** Whether the topic is subscribed, and the switch's saved state. */
    private static String bildirimler(Context ayarlar) {
        return FirebaseMessaging.getInstance().getSubscribedTopics().contains("pasiflestir") + " "
                + ayarlar.getSharedPreferences("switchischecked", Context.MODE_PRIVATE).getBoolean("key", false);
    }

    private static int satirSayisi(Activity liste) {
        return ((GridView) liste.findViewById(R.id.grid)).getAdapter().getCount();
    }

    /** The one row of a local list's grid. */
    private static View tekSatir(Activity liste) {
        assertEquals(1, satirSayisi(liste));
        GridView grid = liste.findViewById(R.id.grid);
        // A null convertView makes the adapter build a fresh row view for position 0.
        return grid.getAdapter().getView(0, null, grid);
    }
}
