package com.evlato.desco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void showsTheBillAndHomeClosesIt() {
        Bill_Fragment.ba.clear();
        Bill_Fragment.ba.add(new Bill_attributes("12345678", "2021", "March '21", "210300101", "1100 TK",
                "52 TK", "2021-03-05", "2021-03-20", "PAID", "0", "LT-A"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details.class).putExtra("position", "0");
        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        assertEquals("Bill Details", details.getSupportActionBar().getTitle());
        assertEquals(": 12345678\n: March '21\n: 2021-03-05\n: 1100 TK\n: 2021-03-20\n: PAID\n: LT-A\n: 2021\n: 0 TK\n",
                AppDriver.texts(details.findViewById(R.id.accountno).getRootView()).replaceAll("(?m)^[^:].*\n", ""));
        details.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(details.isFinishing());
    }
}
