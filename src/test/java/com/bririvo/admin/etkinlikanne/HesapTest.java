/*
 * Walks the account screens as a user would: registering on Kayit, logging in on Giris, resetting
 * the password on Sifreyenileme, and an admin login that leads to Yonetim, plus the refusals each
 * form gives. Each step types with yaz and clicks with tikla, which also runs the pending requests
 * and the looper, then reads the latest toast and the screen started last. The first Giris
 * instance is reused after other screens start, because only the started intents are checked.
 */
package com.bririvo.admin.etkinlikanne;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bririvo.admin.etkinlikanne.Fragments.Yonetim;

import org.junit.Test;

public class HesapTest extends UygulamaTesti {

    @Test
    public void registerLogInResetThePasswordAndLogInWithTheNewOne() {
        Giris giris = ac(Giris.class);
        tikla(giris, R.id.kayit);
        Kayit kayit = sonraki(Kayit.class);
        kayitFormu(kayit, "ayse", "ayse@posta.example", "gizli1", "gizli1");
        assertEquals("Kayıt Başarılı", toast());
        // Registration sends the user back to Giris; the intent is only checked, so the existing
        // giris screen does the login.
        baslatilan(Giris.class);

        yaz(giris, R.id.kullaniciadi, "ayse");
        yaz(giris, R.id.sifre, "gizli1");
        tikla(giris, R.id.giris);
        baslatilan(MainActivity1.class);

        // The reset link sits on the same Giris screen, and the reset form takes the same four
        // fields as registration.
        tikla(giris, R.id.sifremiunuttum);
        Sifreyenileme yenile = sonraki(Sifreyenileme.class);
        kayitFormu(yenile, "ayse", "ayse@posta.example", "yeni2", "yeni2");
        assertEquals("Sifreniz yenilendi yeni sifreniz ile giriş yapabilirsiniz", toast());
        baslatilan(Giris.class);

        // The old password now gets the login error, which shows the reset replaced it at the
        // server.
        yaz(giris, R.id.sifre, "gizli1");
        tikla(giris, R.id.giris);
        assertEquals("Kullanıcı adı veya  sifre yanlıs", toast());
        yaz(giris, R.id.sifre, "yeni2");
        tikla(giris, R.id.giris);
        baslatilan(MainActivity1.class);
    }

    @Test
    public void anAdminsLoginLandsOnTheAdminPanel() {
        Giris giris = ac(Giris.class);
        yaz(giris, R.id.kullaniciadi, "yonetici");
        yaz(giris, R.id.sifre, "yonetim123");
        tikla(giris, R.id.giris);
        assertEquals("Yonetim sayfasına...Yonlendiriliyorsunuz", toast());
        sonraki(Yonetim.class);
    }

    @Test
    public void theAccountScreensRefuseWhatTheyAndTheServerCheck() {
        Kayit kayit = ac(Kayit.class);
        // Each form is sent with one fault at a time: an empty e-mail, an e-mail without @, then
        // two passwords that differ.
        kayitFormu(kayit, "ali", "", "s1", "s1");
        assertEquals("Bos Alan Bırakmayınız!", toast());
        kayitFormu(kayit, "ali", "ali-posta", "s1", "s1");
        assertEquals("Gecersiz Mail Adresi", toast());
        kayitFormu(kayit, "ali", "ali@posta.example", "s1", "s2");
        assertEquals("Şifreleriniz eşleşmiyor", toast());
        // Registering directly at the server makes the two checks below the server's answers; a
        // taken name and a taken e-mail get the same message.
        kayitli("ali", "s1");
        kayitFormu(kayit, "ali", "baska@posta.example", "s1", "s1");
        assertEquals("Bu kullanıcı adı veya email daha önce kullanılmıştır", toast());
        kayitFormu(kayit, "veli", "ali@posta.example", "s1", "s1");
        assertEquals("Bu kullanıcı adı veya email daha önce kullanılmıştır", toast());

        Giris giris = ac(Giris.class);
        yaz(giris, R.id.kullaniciadi, "ali");
        yaz(giris, R.id.sifre, "yanlis");
        tikla(giris, R.id.giris);
        assertEquals("Kullanıcı adı veya  sifre yanlıs", toast());

        Sifreyenileme yenile = ac(Sifreyenileme.class);
        // A reset needs the name and e-mail of one account, so an existing name with an unknown
        // e-mail is refused.
        kayitFormu(yenile, "ali", "veli@posta.example", "s3", "s3");
        assertEquals("Böyle bir kullanıcı adı veya email yok", toast());
    }

    /** Kayit and Sifreyenileme share the fields: name, e-mail, password and its repeat. */
    private void kayitFormu(Activity ekran, String ad, String email, String sifre, String tekrar) {
        yaz(ekran, R.id.kullaniciadi, ad);
        yaz(ekran, R.id.email, email);
        yaz(ekran, R.id.sifre, sifre);
        yaz(ekran, R.id.sifretekrar, tekrar);
        tikla(ekran, R.id.gonder);
    }
}
