/*
 * Hosts the account's three pages, consumer details, bill history and unpaid bills, in that order,
 * so the bill list fills the cache before the unpaid list reads it.
 */
package com.evlato.desco;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class InfoActivity extends AppCompatActivity {
    String[] titles = {"Consumer Info", "Bill History", "Unpaid Bills"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return Userinfo_Fragment.newInstance(position);
                    case 1:
                        return Bill_Fragment.newInstance(position);
                    default:
                        return UnpaidBill_Fragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
