package com.bririvo.admin.etkinlikanne;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README (mvn test -Dtest=AppStart): brings up the server stand-in, starts
 * the app's launcher activity under Robolectric, follows it to the main menu and prints what the menu
 * shows, then what the stand-in answers the admin's login. Its name keeps it out of the plain test run.
 */
public class AppStart extends UygulamaTesti {

    @Test
    public void baslat() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Açılış ekranı: " + launcher.getComponent().getShortClassName());
        ac(Splashloading.class, launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity1 menu = sonraki(MainActivity1.class);
        System.out.println("Ana menü:");
        yazdir(menu.findViewById(android.R.id.content));
        girisYap("yonetici", "yonetim123");
        System.out.println("Sunucuya giriş (yonetici): " + toast());
    }

    private static void yazdir(View view) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                yazdir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
