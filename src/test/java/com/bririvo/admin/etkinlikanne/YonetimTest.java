/*
 * Drives the admin side under Robolectric. Events, comments and users are first put on the server
 * with direct requests (etkinlik, yorum, kayitli, sunucu and the local paylas). Then the Yonetim
 * panel, its detail screens, the settings and user list, the push-message service and the share
 * button are worked through their views. Yonetim's pager pages are reached with sayfa by index: 0
 * active events, 1 passive events, 2 active comments, 3 reported comments. After an action on a
 * detail screen the panel is opened again with ac, so its lists are loaded anew before they are
 * checked.
 */
package com.bririvo.admin.etkinlikanne;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Switch;

import com.bririvo.admin.etkinlikanne.Fragments.Yonetim;
import com.bririvo.admin.etkinlikanne.Pushnotifications.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class YonetimTest extends UygulamaTesti {

    @Test
    public void adminPanelPagesActiveAndPassiveEventsActiveAndReportedCommentsWithMore() {
        // id ends as the last activated event, and the comments below all go to that event.
        String id = "";
        // Each round shares one passive event, then one that etkinlik activates, so six events
        // stay on each events page.
        for (int i = 1; i <= 6; i++) {
            paylas("p" + i, "metin");
            id = etkinlik("ali", "Dikkat", "a" + i, "metin");
        }
        for (int i = 1; i <= 12; i++) yorum(id, "y" + i);
        // Passivates the comments with odd ids, which the expected lists show to be y1, y3 … y11:
        // the even ones stay on the active page and the odd ones move to the reported page.
        for (int i = 1; i <= 11; i += 2) sunucu("yorumpasiflestirandroid.php", "idgelen", "" + i);
        Yonetim yonetim = yonetim();

        // Expected rows for pager pages 0 to 3, newest first: active events, passive events,
        // active comments, reported comments.
        String[][] beklenen = {{"a6", "a5", "a4", "a3", "a2", "a1"}, {"p6", "p5", "p4", "p3", "p2", "p1"},
                {"y12", "y10", "y8", "y6", "y4", "y2"}, {"y11", "y9", "y7", "y5", "y3", "y1"}};
        int[] alan = {R.id.malzeme, R.id.malzeme, R.id.yorum, R.id.yorum};
        for (int s = 0; s < 4; s++) {
            View sayfa = sayfa(yonetim, s), dahafazla = sayfa.findViewById(R.id.dahafazla);
            // A page first shows five rows. dahaFazla loads the sixth without moving the scroll
            // position, and one more press with nothing left disables the button.
            assertEquals(List.of(beklenen[s]).subList(0, 5), yazilar(liste(sayfa), alan[s]));
            dahaFazla(sayfa);
            assertEquals(List.of(beklenen[s]), yazilar(liste(sayfa), alan[s]));
            dahafazla.performClick();
            bitir();
            assertFalse(dahafazla.isEnabled());
        }
    }

    @Test
    public void anAdminRatesAnActiveEventAndMakesItPassive() {
        String id = etkinlik("ali", "Dikkat", "Boya", "Parmak boyası");
        // Two ratings, 4 and 3, give the detail screen an average of 3.5.
        sunucu("ratinggonder.php", "idgelen", id, "rating", "4");
        sunucu("ratinggonder.php", "idgelen", id, "rating", "3");
        satirTikla(liste(sayfa(yonetim(), 0)), 0, R.id.layout_item_btn_detay);
        Etkinlikdetayyonetimaktif detay = sonraki(Etkinlikdetayyonetimaktif.class);
        assertEquals("Parmak boyası", yazi(detay, R.id.text));
        assertEquals("3.5", yazi(detay, R.id.sonucCiktiTV));
        ((RatingBar) detay.findViewById(R.id.ratingBar)).setRating(4);
        // The admin's 4 makes three ratings, (4 + 3 + 4) / 3 = 3.67, which the passive page shows
        // as 3.7.
        tikla(detay, R.id.gonderButton);
        assertEquals("Teşekkürler", toast());

        tikla(detay, R.id.pasiflestir);
        assertEquals("Pasif Yapıldı", toast());
        // Opened again so that its pages are loaded anew after the passivation.
        Yonetim yonetim = ac(Yonetim.class);
        assertEquals(0, satirSayisi(liste(sayfa(yonetim, 0))));
        RecyclerView pasifler = liste(sayfa(yonetim, 1));
        assertEquals(List.of("Boya"), yazilar(pasifler, R.id.malzeme));
        assertEquals(List.of("3.7"), yazilar(pasifler, R.id.rating));
        // A passive event also leaves the public list of added events.
        assertEquals(0, satirSayisi(liste(ac(Etkinliklistesisoneklenenler.class))));
    }

    @Test
    public void anAdminMakesAPassiveEventActiveAndOpensItsSender() {
        // The sender is registered so that Kullanicidetay has an e-mail to show; kayitli builds
        // that e-mail from the name.
        kayitli("ali", "s1");
        paylas("Boya", "Parmak boyası");
        satirTikla(liste(sayfa(yonetim(), 1)), 0, R.id.layout_item_btn_detay);
        Etkinlikdetayyonetimpasif detay = sonraki(Etkinlikdetayyonetimpasif.class);
        assertEquals("ali", yazi(detay, R.id.kuladi));

        tikla(detay, R.id.aktiflestir);
        assertEquals("Aktif Yapıldı", toast());
        // Once the event is active, it shows on the public list too.
        assertEquals(List.of("Boya"), yazilar(liste(ac(Etkinliklistesisoneklenenler.class)), R.id.malzeme));

        tikla(detay, R.id.kisibilgileri);
        // This screen lists only the event's sender; the admin account, which the full user list
        // includes, is not in it.
        RecyclerView kisiler = liste(sonraki(Kullanicilistelesecim.class));
        assertEquals(List.of("ali"), yazilar(kisiler, R.id.kullaniciadi));
        satirTikla(kisiler, 0, R.id.layout_item_btn_detay);
        Kullanicidetay kisi = sonraki(Kullanicidetay.class);
        assertEquals("ali@posta.example", yazi(kisi, R.id.email));
    }

    @Test
    public void anAdminPassivatesDeletesAndReactivatesCommentsAndGoesToTheirEvent() {
        String id = etkinlik("ali", "Dikkat", "Boya", "Parmak boyası");
        for (int i = 1; i <= 3; i++) yorum(id, "y" + i);
        Yonetim yonetim = yonetim();
        RecyclerView aktifler = liste(sayfa(yonetim, 2));
        // A click on an active comment passivates it at once, with no dialog. The rows stay where
        // they were, so row 2 is still y1 on the second click.
        satirTikla(aktifler, 1, R.id.yorumlayout2);
        assertEquals("Pasif Yapıldı", toast());
        satirTikla(aktifler, 2, R.id.yorumlayout2);

        yonetim = ac(Yonetim.class);
        // Reported comments come newest first: y2, then y1.
        RecyclerView sikayetler = liste(sayfa(yonetim, 3));
        assertEquals(List.of("y2", "y1"), yazilar(sikayetler, R.id.yorum));
        satirTikla(sikayetler, 1, R.id.yorumlayout2);
        // In a reported comment's dialog, the positive button deletes the comment and the neutral
        // button opens its event.
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yorum Kaldırıldı", toast());
        satirTikla(sikayetler, 0, R.id.yorumlayout2);
        dialogDugmesi(DialogInterface.BUTTON_NEUTRAL);
        Etkinlikdetay detay = sonraki(Etkinlikdetay.class);
        RecyclerView yorumlar = liste(detay);
        // The event's own list is oldest first and still holds the reported y2, while the deleted
        // y1 is gone.
        assertEquals(List.of("y2", "y3"), yazilar(yorumlar, R.id.yorum));

        satirTikla(yorumlar, 0, R.id.yorumlayout2);
        // On the event screen, the neutral button makes a reported comment active again.
        dialogDugmesi(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Aktiflestirildi", toast());
        satirTikla(yorumlar, 1, R.id.yorumlayout2);
        dialogDugmesi(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yorum Kaldırıldı", toast());
        yonetim = ac(Yonetim.class);
        // Only y2 is left, and it is active again: y3 was deleted and nothing is reported.
        assertEquals(List.of("y2"), yazilar(liste(sayfa(yonetim, 2)), R.id.yorum));
        assertEquals(0, satirSayisi(liste(sayfa(yonetim, 3))));
    }

    @Test
    public void adminSettingsSwitchTopicsListUsersAndMailOne() {
        // Four users are registered without a second address, then one with the gmail field set;
        // the mail form uses that field later.
        for (int i = 1; i <= 4; i++) kayitli("kisi" + i, "s");
        assertEquals("kayıtbasarılı", sunucu("androidkayit.php", "kullanıcıadı", "ayse", "sifre", "s",
                "email", "ayse@posta.example", "gmail", "ayse@gmail.example", "token", "t"));
        tikla(yonetim(), R.id.ayarlar);
        Yoneticiayarlar ayarlar = sonraki(Yoneticiayarlar.class);
        // Read once and checked after every click, so these checks rely on the set following later
        // subscription changes.
        var konular = FirebaseMessaging.getInstance().getSubscribedTopics();
        var yonetici = List.of("yonetici", "yoneticiyorum");
        var kullanici = List.of("pasif", "pasiflestir");
        // An admin starts subscribed to both admin topics and both user topics.
        assertTrue(konular.containsAll(yonetici) && konular.containsAll(kullanici));
        // Each switch turns its own pair of topics off or back on; turning the admin switch off
        // also shows a toast.
        tikla(ayarlar, R.id.switchyonetici);
        assertEquals("Yonetici bildirimleri kapalı(etkinlik ve yorum)", toast());
        assertTrue(Collections.disjoint(konular, yonetici));
        tikla(ayarlar, R.id.switchkullanıcı);
        assertTrue(Collections.disjoint(konular, kullanici));
        tikla(ayarlar, R.id.switchkullanıcı);
        assertTrue(konular.containsAll(kullanici));
        tikla(ayarlar, R.id.switchyonetici);
        assertTrue(konular.containsAll(yonetici));
        // This last toggle leaves the admin topics off and the user topics on.
        tikla(ayarlar, R.id.switchyonetici);
        ayarlar = ac(Yoneticiayarlar.class); // opened again: each switch as it was left
        assertFalse(((Switch) ayarlar.findViewById(R.id.switchyonetici)).isChecked());
        assertTrue(((Switch) ayarlar.findViewById(R.id.switchkullanıcı)).isChecked());
        assertTrue(Collections.disjoint(konular, yonetici) && konular.containsAll(kullanici));

        tikla(ayarlar, R.id.kullanicilar);
        Kullanicilistele kullanicilar = sonraki(Kullanicilistele.class);
        RecyclerView liste = liste(kullanicilar);
        // The first page holds five users, the admin and four registered ones; dahaFazla adds the
        // sixth, in registration order.
        assertEquals(5, satirSayisi(liste));
        dahaFazla(kullanicilar);
        assertEquals(List.of("yonetici", "kisi1", "kisi2", "kisi3", "kisi4", "ayse"), yazilar(liste, R.id.kullaniciadi));
        // Row 5 is the user with the gmail value, and the mail form fills in that value rather
        // than the registration e-mail.
        satirTikla(liste, 5, R.id.layout_item_btn_detay);
        Kullanicidetay kisi = sonraki(Kullanicidetay.class);
        tikla(kisi, R.id.gonderButton);
        assertEquals("ayse@gmail.example", yazi(kisi, R.id.gonderilecekmail));
        yaz(kisi, R.id.aciklama, "Merhaba");
        tikla(kisi, R.id.send);
        // The next started intent is the mail itself, built from the form.
        Intent posta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, posta.getAction());
        assertEquals("mailto:", posta.getDataString());
        assertArrayEquals(new String[] {"ayse@gmail.example"}, posta.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Merhaba", posta.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPushMessagePostsANotificationThatOpensTheEventWithTheMessagesData() {
        String id = etkinlik("ali", "Dikkat", "Boya", "Parmak boyası");
        yorum(id, "Güzel");
        // The detail screen divides rating by ratingsayısı: 8 / 2 is shown as 4.0.
        var veri = Map.of("ID", id, "rating", "8", "ratingsayısı", "2", "text", "Parmak boyası",
                "amac", "Dikkat", "malzeme", "Boya");
        // The notification's body is the text shown, and its click action names the screen the
        // notification opens.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                veri, new RemoteMessage.Notification("Yeni etkinlik", "com.bririvo.admin.etkinlikanne.Etkinlikdetay")));
        var app = RuntimeEnvironment.getApplication();
        var bildirimler = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, bildirimler.size());
        assertEquals("Yeni etkinlik", String.valueOf(bildirimler.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The saved intent must resolve to Etkinlikdetay and carries the message data, from which
        // the screen fills its text and aim; its comments come from the server by the ID.
        Intent acilan = shadowOf(bildirimler.get(0).contentIntent).getSavedIntent();
        assertEquals(Etkinlikdetay.class.getName(),
                app.getPackageManager().resolveActivity(acilan, 0).activityInfo.name);
        Etkinlikdetay detay = ac(Etkinlikdetay.class, acilan);
        assertEquals("Parmak boyası", yazi(detay, R.id.etkinlikaciklama));
        assertEquals("Dikkat", yazi(detay, R.id.amac));
        assertEquals("4.0", yazi(detay, R.id.sonucCiktiTV));
        assertEquals(List.of("Güzel"), yazilar(liste(detay), R.id.yorum));
    }

    @Test
    public void anEventsPictureAndTextAreSharedThroughAChooserOnceStorageIsAllowed() {
        etkinlik("ali", "Dikkat", "Boya", "Parmak boyası");
        satirTikla(liste(ac(Etkinliklistesisoneklenenler.class)), 0, R.id.layout_item_btn_detay);
        Etkinlikdetay detay = sonraki(Etkinlikdetay.class);
        var app = RuntimeEnvironment.getApplication();
        // Without the storage permission, a click only asks for it, and whatever is started next
        // is not a chooser.
        tikla(detay, R.id.paylas);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(detay).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The resolver is set up so that the image insert is expected to come back as resim, with
        // its bytes written into galeri.
        shadowOf(detay.getContentResolver()).setNextDatabaseIdForInserts(0);
        Uri resim = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream galeri = new ByteArrayOutputStream();
        shadowOf(detay.getContentResolver()).registerOutputStream(resim, galeri);
        tikla(detay, R.id.paylas);
        Intent secici = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylasim = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, paylasim.getAction());
        // The shared text is the event text with a link appended, and the stream is the saved
        // image.
        assertEquals("Parmak boyasıhttp://www.activity-host.example", paylasim.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(resim, paylasim.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(galeri.size() > 0);
    }

    /** Shares ali's event at the server as Etkinlikpaylas does; it stays passive. */
    private static void paylas(String malzeme, String text) {
        // The image is a fixed Base64 string, and unlike etkinlik, nothing activates the event
        // here.
        assertEquals("Etkinlikgonderildi", sunucu("etkinlikgonderandroid.php", "kullaniciadi", "ali",
                "amac", "Dikkat", "malzeme", malzeme, "text", text, "image", "cmVzaW0="));
    }

    /**
     * A list whose adapter was never set counts as empty.
     */
    private static int satirSayisi(RecyclerView liste) {
        return liste.getAdapter() == null ? 0 : liste.getAdapter().getItemCount();
    }
}
