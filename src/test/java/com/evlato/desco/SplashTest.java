package com.evlato.desco;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensLoginWhenNoAccountIsSaved() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void opensTheSavedAccount() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("descoapp", Context.MODE_PRIVATE)
                .edit().putString("accountno", "12345678").commit();
        Robolectric.buildActivity(Splash.class).setup();
        Intent next = AppDriver.nextStarted();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12345678", next.getStringExtra("accountno"));
    }
}
