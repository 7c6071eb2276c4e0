package com.evlato.desco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    private void submit(String accountNo) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.accountno)).setText(accountNo);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void validNumberOpensItsAccountAndClearsTheCache() {
        DatabaseConnector db = new DatabaseConnector(app);
        db.insertMenu("{}");
        db.insertSubMenu("{}", "0");
        submit("12345678");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12345678", next.getStringExtra("accountno"));
        assertEquals(0, db.getMenus().getCount());
        assertEquals(0, db.getSubMenus().getCount());
    }

    @Test
    public void emptyOrShortNumberIsRefused() {
        for (String accountNo : new String[]{"", "1234567"}) {
            submit(accountNo);
            assertEquals("Please enter valid account number to proceed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void offlineShowsTheAlert() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit("12345678");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ERROR", shadowOf(alert).getTitle());
        assertEquals("Please connect internet to proceed", shadowOf(alert).getMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
