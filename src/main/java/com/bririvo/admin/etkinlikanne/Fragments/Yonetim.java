/*
 * Admin screen that pages through four fragments, for active and passive events and active and
 * passive comments, with a ViewPager linked to a TabLayout. The inner adapter reads the parallel
 * arrays PAGES and PAGE_TITLES, so both arrays must list their pages in the same order. Toolbar
 * icons let the user go back, open the main screen or open the admin settings.
 */
package com.bririvo.admin.etkinlikanne.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bririvo.admin.etkinlikanne.AktifYorumListeleYonetim;
import com.bririvo.admin.etkinlikanne.Aktifetkinlikler;
import com.bririvo.admin.etkinlikanne.MainActivity1;
import com.bririvo.admin.etkinlikanne.PasifYorumListeleYonetim;
import com.bririvo.admin.etkinlikanne.Pasifetkinlikler;
import com.bririvo.admin.etkinlikanne.R;
import com.bririvo.admin.etkinlikanne.Yoneticiayarlar;

public class Yonetim extends AppCompatActivity {

    private final String LOG_TAG = Yonetim.class.getSimpleName();

    // Tab titles, in the same order as PAGES
    private final String[] PAGE_TITLES = new String[]{
            "Aktif Etkinlikler",
            "Pasif Etkinlikler",
            "Aktif Yorumlar",
            "(ŞİKAYET)Pasif Yorumlar"
    };

    /**
     * The fragment instances are created once, when the activity object is built. The adapter
     * hands out these same objects, and the array length sets how many tabs there are.
     */
    private final Fragment[] PAGES = new Fragment[]{
            new Aktifetkinlikler(),
            new Pasifetkinlikler(),
            new AktifYorumListeleYonetim(),
            new PasifYorumListeleYonetim()
    };

    ImageView geri;
    ImageView anasayfa, ayarlar;

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yonetim);


        geri = findViewById(R.id.geri);
        anasayfa = findViewById(R.id.anasayfa);
        ayarlar = findViewById(R.id.ayarlar);

        // Back only closes this activity, which returns to whatever screen started it.
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the main screen
                Intent anaekran = new Intent(Yonetim.this, MainActivity1.class);
                // This activity is not finished here, so Yonetim stays on the back stack under the
                // main screen.
                startActivity(anaekran);
            }
        });

        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the admin settings
                Intent yoneticiayarlar = new Intent(Yonetim.this, Yoneticiayarlar.class);
                // This also opens on top of Yonetim without finishing it.
                startActivity(yoneticiayarlar);
            }
        });


        // Set up the action bar.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get the ViewPager and set its PagerAdapter so that it can display items
        mViewPager = findViewById(R.id.viewpager);
        // The adapter asks the support fragment manager for the pages, so the fragments must be
        // support-library Fragment types.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Give the TabLayout the ViewPager
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager builds one tab for each adapter page and takes each tab's label from
        // getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * It is an inner (non-static) class so it can read the activity's PAGES and PAGE_TITLES
     * arrays.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to getCount() - 1. The same stored instance is returned every
            // time, rather than a new fragment.
            return PAGES[position];
        }

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // PAGE_TITLES must have at least as many entries as PAGES. Otherwise this index goes
            // out of bounds for the last pages.
            return PAGE_TITLES[position];
        }

    }
}
