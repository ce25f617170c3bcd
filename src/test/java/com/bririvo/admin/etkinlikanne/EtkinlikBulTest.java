/*
 * Robolectric tests for finding and reading events. Each test seeds the server through the
 * UygulamaTesti helpers, such as etkinlik for events, yorum for comments and sunucu for direct
 * calls. It then drives the app from the main menu by clicks and checks list rows by their text.
 * The private helpers at the end chain the navigation: bul opens the find screen, soneklenenler
 * runs its first tab through sekme, and detayAc opens the first row's detail. Every click that
 * starts a screen is followed by sonraki for that screen's class.
 */
package com.bririvo.admin.etkinlikanne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TabHost;

import com.bririvo.admin.etkinlikanne.Fragments.AnaFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import uk.co.senab.photoview.PhotoViewAttacher;

public class EtkinlikBulTest extends UygulamaTesti {

    @Test
    public void findsActiveEventsByTheChosenPurposes() {
        // Seven events in all; the five Müzik ones differ only in material, so the order of the
        // rows can be checked by material.
        etkinlik("ali", "Dil gelişimi", "Kağıt", "Hikaye anlat");
        etkinlik("ali", "Dikkat", "Boya", "Farkı bul");
        for (int i = 1; i <= 5; i++) etkinlik("ali", "Müzik", "Pipet " + i, "Düdük yap");
        Etkinlikbultercih bul = bul();
        // The boxes c2 and c10 choose the purposes whose events appear below, Müzik and Dil
        // gelişimi, so the Dikkat event must never show.
        EtkinlikListesiamac liste = listele(bul, R.id.amac, EtkinlikListesiamac.class, R.id.c2, R.id.c10);
        // Newest first and five to a page: the five Müzik events fill page one, and the older Dil
        // gelişimi event waits for page two.
        assertEquals(List.of("Pipet 5", "Pipet 4", "Pipet 3", "Pipet 2", "Pipet 1"), yazilar(liste(liste), R.id.malzeme));
        dahaFazla(liste);
        // daha fazla appends the sixth, oldest match below the first page; the unchosen Dikkat is
        // still absent.
        assertEquals(List.of("Müzik", "Müzik", "Müzik", "Müzik", "Müzik", "Dil gelişimi"), yazilar(liste(liste), R.id.amac));
        geriDon(liste);
        bosSecimReddedilir(bul, R.id.amac);
    }

    @Test
    public void findsActiveEventsByTheChosenMaterials() {
        etkinlik("ali", "Dikkat", "Boya", "Parmak boyası");
        etkinlik("ali", "Duyusal", "Su", "Su oyunu");
        etkinlik("ali", "Dikkat", "Kumaş", "Kumaş eşle");
        Etkinlikbultercih bul = bul();
        EtkinlikListesimalzeme liste = listele(bul, R.id.malzeme, EtkinlikListesimalzeme.class, R.id.cmal3, R.id.cmal15);
        // Boya and Su are chosen and listed newest first; Kumaş, also a Dikkat event, is left out
        // because its material is not checked.
        assertEquals(List.of("Su", "Boya"), yazilar(liste(liste), R.id.malzeme));
        geriDon(liste);
        bosSecimReddedilir(bul, R.id.malzeme);
    }

    @Test
    public void newestAndPopularTabsPageWithDahaFazlaUntilPageover() {
        // One event per purpose, inserted in array order, so El-göz koordinasyonu is the oldest
        // and Matematik the newest.
        String[] amaclar = {"El-göz koordinasyonu", "Dil gelişimi", "Sosyal gelişim", "Yaratıcılık", "Dikkat", "Matematik"};
        String[] idler = new String[amaclar.length];
        for (int i = 0; i < amaclar.length; i++) {
            idler[i] = etkinlik("ali", amaclar[i], "Kağıt", "Etkinlik " + i);
        }
        // Sosyal gelişim gets a single 5 and Dikkat a single 3; the other four stay unrated.
        sunucu("ratinggonder.php", "idgelen", idler[2], "rating", "5");
        sunucu("ratinggonder.php", "idgelen", idler[4], "rating", "3");
        tikla(bul(), R.id.soneklenenler);
        AnaFragment ana = sonraki(AnaFragment.class);

        Activity yeni = sekme(ana, "tab menü 1. seçenek", Etkinliklistesisoneklenenler.class);
        // The newest tab shows the five most recent, newest first; El-göz koordinasyonu is sixth
        // and goes to page two.
        assertEquals(List.of("Matematik", "Dikkat", "Yaratıcılık", "Sosyal gelişim", "Dil gelişimi"),
                yazilar(liste(yeni), R.id.amac));
        sayfalar(yeni);

        Activity populer = sekme(ana, "tab menü 2. seçenek", etkinliklistesipopuler.class);
        // The popular tab puts the rated events first by mean, 5 then 3, then the unrated ones
        // newest first, again leaving El-göz koordinasyonu for page two.
        assertEquals(List.of("Sosyal gelişim", "Dikkat", "Matematik", "Yaratıcılık", "Dil gelişimi"),
                yazilar(liste(populer), R.id.amac));
        // A rated row shows its mean with one decimal; an unrated row shows "Oyla" instead of a
        // number.
        assertEquals(List.of("5.0", "3.0", "Oyla", "Oyla", "Oyla"), yazilar(liste(populer), R.id.rating));
        sayfalar(populer);
    }

    @Test
    public void aRowOpensTheDetailWithItsPictureMeanRatingAndPagedComments() {
        String id = etkinlik("ali", "Dikkat", "Boya", "Renk bul");
        // Two votes, 4 and 3, make a sum of 7 over a count of 2, so both the list and the detail
        // show 3.5.
        sunucu("ratinggonder.php", "idgelen", id, "rating", "4");
        sunucu("ratinggonder.php", "idgelen", id, "rating", "3");
        for (int i = 1; i <= 6; i++) {
            // Six comments: five fill the first page, so one is left for daha fazla.
            yorum(id, "yorum " + i);
        }
        Activity liste = soneklenenler();
        assertEquals(List.of("3.5"), yazilar(liste(liste), R.id.rating));
        Etkinlikdetay detay = detayAc(liste);

        assertEquals("Renk bul", yazi(detay, R.id.etkinlikaciklama));
        assertEquals("Dikkat", yazi(detay, R.id.amac));
        assertEquals("Boya", yazi(detay, R.id.malzeme));
        assertEquals("3.5", yazi(detay, R.id.sonucCiktiTV));
        String resim = detay.getIntent().getStringExtra("image"); // the event's picture, served by the stand-in
        // The server answers the picture's path, from resimler/ on, with the event's text, so this
        // ties the picture shown to this event.
        assertEquals("Renk bul", sunucu(resim.substring(resim.indexOf("resimler/"))));

        // Comments are listed oldest first, unlike events.
        assertEquals(List.of("yorum 1", "yorum 2", "yorum 3", "yorum 4", "yorum 5"), yazilar(liste(detay), R.id.yorum));
        tikla(detay, R.id.dahafazla);
        assertEquals(6, yazilar(liste(detay), R.id.yorum).size());
        // After the second page the button stays enabled; only the next press, which gets the
        // server's pageover, disables it.
        assertTrue(detay.findViewById(R.id.dahafazla).isEnabled());
        tikla(detay, R.id.dahafazla);
        assertFalse(detay.findViewById(R.id.dahafazla).isEnabled());

        ImageView resimView = detay.findViewById(R.id.layout_image);
        // Tapping the picture attaches a PhotoViewAttacher for zooming, which switches the view to
        // MATRIX scaling.
        tikla(detay, R.id.layout_image);
        assertTrue(shadowOf(resimView).getOnTouchListener() instanceof PhotoViewAttacher);
        assertEquals(ImageView.ScaleType.MATRIX, resimView.getScaleType());
    }

    @Test
    public void aRatingReachesTheServerAndTheNextDetailShowsTheNewMean() {
        etkinlik("ali", "Dikkat", "Boya", "Renk bul");
        Etkinlikdetay detay = detayAc(soneklenenler());
        // With no votes the detail shows 0.0, where the list row would show "Oyla".
        assertEquals("0.0", yazi(detay, R.id.sonucCiktiTV));
        RatingBar puan = detay.findViewById(R.id.ratingBar);

        // A zero rating is refused with a toast; only a non-zero one is sent and thanked.
        puan.setRating(0);
        tikla(detay, R.id.gonderButton);
        assertEquals("Değerlendirme yapılamadı", toast());
        puan.setRating(4);
        tikla(detay, R.id.gonderButton);
        assertEquals("Teşekkürler", toast());

        detay = detayAc(soneklenenler());
        // A fresh detail reads the mean again: one vote of 4 gives 4.0.
        assertEquals("4.0", yazi(detay, R.id.sonucCiktiTV));
    }

    @Test
    public void aLoggedInUsersCommentAppearsAndRepeatedOrEmptyOnesAreRefused() {
        // kayitli registers ayse on the server and girisYap saves her login, so the detail shows
        // the send button.
        kayitli("ayse", "s1");
        girisYap("ayse", "s1");
        String id = etkinlik("ali", "Dikkat", "Boya", "Renk bul");
        Etkinlikdetay detay = detayAc(soneklenenler());
        assertEquals(View.VISIBLE, detay.findViewById(R.id.yorumgonder).getVisibility());

        yaz(detay, R.id.yorumtext, "Çok eğlenceli");
        tikla(detay, R.id.yorumgonder);
        assertEquals("Yorumunuz gönderildi", toast());
        // Sending the same text a second time is refused by the server.
        tikla(detay, R.id.yorumgonder);
        assertEquals("Bu yorum daha önce gönderildi", toast());
        yaz(detay, R.id.yorumtext, "");
        tikla(detay, R.id.yorumgonder);
        assertEquals("Boş yorum göndermeye çalışıyorsunuz!", toast());

        // This comment is written as veli, as the names checked below show.
        yorum(id, "Bence de");
        detay = detayAc(soneklenenler());
        RecyclerView yorumlar = liste(detay);
        assertEquals(List.of("Çok eğlenceli", "Bence de"), yazilar(yorumlar, R.id.yorum));
        // One's own comment is labelled "Ben" instead of the user name.
        assertEquals(List.of("Ben", "veli"), yazilar(yorumlar, R.id.kullaniciadi));
        // the row of one's own comment, scrolled away and reused for veli's, shows it as anyone's
        RecyclerView.ViewHolder satir = yorumlar.findViewHolderForAdapterPosition(0);
        // Rebinding the first holder to position 1 must reset gravity and bubble to the style for
        // others' comments.
        yorumlar.getAdapter().onBindViewHolder(satir, 1);
        assertEquals(Gravity.LEFT | Gravity.TOP, ((LinearLayout) satir.itemView).getGravity());
        assertEquals(R.drawable.messagebubble1, shadowOf(satir.itemView.findViewById(R.id.yorumlayout2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aLoggedOutUserRegistersAndLogsInFromTheCommentAreaThenComments() {
        etkinlik("ali", "Dikkat", "Boya", "Renk bul");
        satir(liste(soneklenenler()), 0).performClick();
        // The detail is built with a controller, rather than fetched by sonraki, so the test can
        // pause, stop and restart it as the login screen covers and uncovers it.
        ActivityController<Etkinlikdetay> ekran = Robolectric.buildActivity(Etkinlikdetay.class,
                baslatilan(Etkinlikdetay.class)).setup();
        bitir();
        Etkinlikdetay detay = ekran.get();
        // Logged out, the send button is INVISIBLE.
        assertEquals(View.INVISIBLE, detay.findViewById(R.id.yorumgonder).getVisibility());

        // Tapping the comment area while logged out opens the login screen that came from the
        // detail.
        tikla(detay, R.id.yorumbolumu);
        Etkinlikdetaydangelengiris giris = sonraki(Etkinlikdetaydangelengiris.class);
        ekran.pause().stop();
        tikla(giris, R.id.kayit);
        Kayityorum kayit = sonraki(Kayityorum.class);
        yaz(kayit, R.id.kullaniciadi, "ayse");
        yaz(kayit, R.id.email, "ayse@posta.example");
        yaz(kayit, R.id.sifre, "s1");
        yaz(kayit, R.id.sifretekrar, "s1");
        tikla(kayit, R.id.gonder);
        assertEquals("Kayıt Başarılı", toast());
        // A successful registration finishes Kayityorum, which leads back to the login screen.
        assertTrue(kayit.isFinishing());

        yaz(giris, R.id.kullaniciadi, "ayse");
        yaz(giris, R.id.sifre, "s1");
        tikla(giris, R.id.giris);
        assertTrue(giris.isFinishing());
        // On restart after the login, the detail finishes itself and a new Etkinlikdetay is
        // started, which now sees the login.
        ekran.restart();
        bitir();
        assertTrue(detay.isFinishing());
        detay = sonraki(Etkinlikdetay.class);

        assertEquals(View.VISIBLE, detay.findViewById(R.id.yorumgonder).getVisibility());
        yaz(detay, R.id.yorumtext, "Çok eğlenceli");
        tikla(detay, R.id.yorumgonder);
        assertEquals("Yorumunuz gönderildi", toast());
        // A detail opened again with the same intent loads the comment from the server.
        assertEquals(List.of("Çok eğlenceli"), yazilar(liste(ac(Etkinlikdetay.class, detay.getIntent())), R.id.yorum));
    }

    @Test
    public void aReportedCommentGoesToTheAdminsReportedListAndStaysOnTheEventPage() {
        String id = etkinlik("ali", "Dikkat", "Boya", "Renk bul");
        yorum(id, "güzel fikir");
        yorum(id, "kaba söz");
        Etkinlikdetay detay = detayAc(soneklenenler());

        // The report button of the second row, confirmed in the dialog, sends the report.
        satirTikla(liste(detay), 1, R.id.sikayet);
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Talebiniz iletildi", toast());
        // The reported comment is still listed on the event page.
        assertEquals(List.of("güzel fikir", "kaba söz"), yazilar(liste(ac(Etkinlikdetay.class, detay.getIntent())), R.id.yorum));
        // The admin panel's third page lists only the reported comment.
        assertEquals(List.of("kaba söz"), yazilar(liste(sayfa(yonetim(), 3)), R.id.yorum));
    }

    /** The main menu's "find" entry. */
    private Etkinlikbultercih bul() {
        tikla(ac(MainActivity1.class), R.id.etkinlikbul);
        return sonraki(Etkinlikbultercih.class);
    }

    /** The newest list, reached from the main menu through AnaFragment's first tab. */
    private Activity soneklenenler() {
        tikla(bul(), R.id.soneklenenler);
        return sekme(sonraki(AnaFragment.class), "tab menü 1. seçenek", Etkinliklistesisoneklenenler.class);
    }

    /** Runs the activity of a tab, whose Intent Robolectric's TabHost records but does not start. */
    private <T extends Activity> T sekme(AnaFragment ana, String etiket, Class<T> ekran) {
        TabHost host = ana.findViewById(android.R.id.tabhost);
        Intent intent = shadowOf(shadowOf(host).getSpecByTag(etiket)).getContentAsIntent();
        // Asserting the tab's target class first makes a tab wired to the wrong screen fail here,
        // not later.
        assertEquals(ekran.getName(), intent.getComponent().getClassName());
        return ac(ekran, intent);
    }

    /** The first list row's detail. */
    private Etkinlikdetay detayAc(Activity liste) {
        satir(liste(liste), 0).performClick();
        return sonraki(Etkinlikdetay.class);
    }

    /** "daha fazla" brings the sixth, oldest row; once more, the server's pageover disables the button; coming back keeps them. */
    private void sayfalar(Activity liste) {
        dahaFazla(liste);
        List<String> amaclar = yazilar(liste(liste), R.id.amac);
        assertEquals(6, amaclar.size());
        assertEquals("El-göz koordinasyonu", amaclar.get(5));
        assertTrue(liste.findViewById(R.id.dahafazla).isEnabled());
        tikla(liste, R.id.dahafazla);
        assertFalse(liste.findViewById(R.id.dahafazla).isEnabled());
        geriDon(liste);
    }

    /** Opens a choice dialog of Etkinlikbultercih, checks the boxes and presses "Listele". */
    private <T extends Activity> T listele(Etkinlikbultercih bul, int secim, Class<T> ekran, int... kutular) {
        tikla(bul, secim);
        // The latest dialog is the one the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int kutu : kutular) {
            ((CheckBox) dialog.findViewById(kutu)).setChecked(true);
        }
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        return sonraki(ekran);
    }

    /** A new dialog starts with nothing chosen (not the earlier choice): "Listele" is refused. */
    private void bosSecimReddedilir(Etkinlikbultercih bul, int secim) {
        tikla(bul, secim);
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lütfen en az bir kategori seçin!", toast());
        // After the refusal no list screen has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
