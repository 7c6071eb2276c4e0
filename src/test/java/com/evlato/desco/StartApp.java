package com.evlato.desco;

import static com.evlato.desco.AppDriver.page;
import static com.evlato.desco.AppDriver.rows;
import static com.evlato.desco.AppDriver.tapAndShowDetails;
import static com.evlato.desco.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): starts the stand-in server, launches the app from Splash, logs in
 * with -Daccount on LoginActivity and prints what InfoActivity's pages and the first bill's Details
 * show. The plain test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver.StandIn server = new AppDriver.StandIn();
        try {
            Robolectric.buildActivity(Splash.class).setup();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, AppDriver.nextStarted()).setup().get();
            ((EditText) login.findViewById(R.id.accountno)).setText(System.getProperty("account", ""));
            login.findViewById(R.id.submit).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                System.out.println("LoginActivity: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
            ((ViewPager) info.findViewById(R.id.pager)).setCurrentItem(1);
            AppDriver.waitUntil(() -> ShadowToast.shownToastCount() > 0
                    || page(info, UnpaidBill_Fragment.class).oustandinginfo.getVisibility() == View.VISIBLE
                    && page(info, Userinfo_Fragment.class).pb.getVisibility() == View.GONE);
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("InfoActivity: " + ShadowToast.getTextOfLatestToast() + "\nthen opens "
                        + shadowOf(info).getNextStartedActivity().getComponent().getShortClassName());
                return;
            }
            System.out.println("== Consumer details ==\n" + texts(page(info, Userinfo_Fragment.class).getView()));
            System.out.println("== Bill history ==\n" + rows(page(info, Bill_Fragment.class).listView));
            UnpaidBill_Fragment unpaid = page(info, UnpaidBill_Fragment.class);
            System.out.println("== Unpaid bills ==\n" + texts(unpaid.oustandinginfo) + rows(unpaid.listView));
            System.out.println("== Details of the first bill ==\n" + tapAndShowDetails(page(info, Bill_Fragment.class).listView, 0));
        } finally {
            server.stop();
        }
    }
}
