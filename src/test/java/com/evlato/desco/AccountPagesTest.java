package com.evlato.desco;

import static com.evlato.desco.AppDriver.openInfo;
import static com.evlato.desco.AppDriver.page;
import static com.evlato.desco.AppDriver.rows;
import static com.evlato.desco.AppDriver.tapAndShowDetails;
import static com.evlato.desco.AppDriver.texts;
import static com.evlato.desco.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The account pages through InfoActivity, against the stand-in server and its stubs/accounts.txt. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    static AppDriver.StandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppDriver.StandIn();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        server.pointAppHere();
    }

    @Test
    public void consumerDetailsShowAndTheAccountIsSaved() throws Exception {
        InfoActivity activity = openInfo("87654321", 0);
        waitUntil(() -> page(activity, Userinfo_Fragment.class).pb.getVisibility() == View.GONE);
        assertEquals("Account no: 87654321\nName: Nasrin Akter\nAddress: Plot 22, Sector 4, Uttara\n"
                        + "Sanction tarrif: LT-B\nMobile No: Not available\nUttara East S & D Division\n",
                texts(page(activity, Userinfo_Fragment.class).getView()));
        assertEquals("87654321", activity.getSharedPreferences("descoapp", Context.MODE_PRIVATE).getString("accountno", ""));
    }

    @Test
    public void unknownAccountGoesBackToLogin() throws Exception {
        InfoActivity activity = openInfo("99999999", 0);
        waitUntil(() -> "Please enter valid account number to proceed!!!".equals(ShadowToast.getTextOfLatestToast()));
        DatabaseConnector db = new DatabaseConnector(activity);
        assertEquals(0, db.getMenus().getCount());
        assertEquals(0, db.getSubMenus().getCount());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void billHistoryListsNewestFirstAndOpensTheTappedBill() throws Exception {
        InfoActivity activity = openInfo("12345678", 0);
        waitUntil(() -> page(activity, Bill_Fragment.class).pb.getVisibility() == View.GONE);
        ListView list = page(activity, Bill_Fragment.class).listView;
        assertEquals("Bill No: 210300101\nBill Month: March '21\nBill Amount: 1100 TK\nDue Date: 2021-03-20\nStatus: PAID\n"
                        + "Bill No: 210200101\nBill Month: February '21\nBill Amount: 950 TK\nDue Date: 2021-02-20\nStatus: PAID\n"
                        + "Bill No: 210100101\nBill Month: January '21\nBill Amount: 1200 TK\nDue Date: 2021-01-20\nStatus: UNPAID\n"
                        + "Bill No: 201200101\nBill Month: December '20\nBill Amount: 800 TK\nDue Date: 2020-12-20\nStatus: UNPAID\n",
                rows(list));
        String details = tapAndShowDetails(list, 2);
        assertTrue(details, details.contains("Issue Date\n: 2021-01-05\n") && details.contains("Status\n: UNPAID\n"));
    }

    @Test
    public void unpaidBillsAddUpTheDueAmount() throws Exception {
        InfoActivity activity = openInfo("12345678", 1);
        waitUntil(() -> page(activity, UnpaidBill_Fragment.class).oustandinginfo.getVisibility() == View.VISIBLE);
        assertEquals("You have 2 OutStanding Bill!!!\nYour total due amount is 2100.50 TK",
                page(activity, UnpaidBill_Fragment.class).oustandinginfo.getText().toString());
    }

    @Test
    public void aFailedLoadIsReportedAndALaterOneListsOnlyUnpaidBills() throws Exception {
        new AppDriver.StandIn().stop();
        InfoActivity activity = openInfo("12345678", 1);
        waitUntil(() -> page(activity, UnpaidBill_Fragment.class).oustandinginfo.getVisibility() == View.VISIBLE
                && page(activity, Userinfo_Fragment.class).pb.getVisibility() == View.GONE);
        assertEquals("Sorry!!! Your bills could not be loaded. Please try again.",
                page(activity, UnpaidBill_Fragment.class).oustandinginfo.getText().toString());
        assertEquals("Account details could not be loaded. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        server.pointAppHere();
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        waitUntil(() -> page(activity, UnpaidBill_Fragment.class).oustandinginfo.getVisibility() == View.VISIBLE);
        assertEquals("You have 2 OutStanding Bill!!!\nYour total due amount is 2100.50 TK",
                page(activity, UnpaidBill_Fragment.class).oustandinginfo.getText().toString());
    }

    @Test
    public void leavingBeforeThePagesLoadDoesNotCrash() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<InfoActivity> screen = Robolectric.buildActivity(InfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("accountno", "12345678")).setup();
        ((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(1);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allPaidAccountIsCongratulated() throws Exception {
        InfoActivity activity = openInfo("87654321", 1);
        waitUntil(() -> page(activity, UnpaidBill_Fragment.class).oustandinginfo.getVisibility() == View.VISIBLE);
        assertTrue(page(activity, UnpaidBill_Fragment.class).oustandinginfo.getText().toString().startsWith("Congratulation!!!"));
        assertEquals(0, page(activity, UnpaidBill_Fragment.class).listView.getCount());
    }

    @Test
    public void tappingAnUnpaidBillOpensThatBill() throws Exception {
        InfoActivity activity = openInfo("12345678", 1);
        waitUntil(() -> page(activity, UnpaidBill_Fragment.class).oustandinginfo.getVisibility() == View.VISIBLE);
        String details = tapAndShowDetails(page(activity, UnpaidBill_Fragment.class).listView, 0);
        assertTrue(details, details.contains("Issue Date\n: 2021-01-05\n") && details.contains("Status\n: UNPAID\n"));
    }

    @Test
    public void cachedPagesShowWithTheServerStoppedOrOffline() throws Exception {
        AppDriver.StandIn own = new AppDriver.StandIn();
        InfoActivity first = openInfo("12345678", 0);
        waitUntil(() -> page(first, Bill_Fragment.class).pb.getVisibility() == View.GONE
                && page(first, Userinfo_Fragment.class).pb.getVisibility() == View.GONE);
        own.stop();
        InfoActivity again = openInfo("12345678", 0);
        waitUntil(() -> page(again, Bill_Fragment.class).pb.getVisibility() == View.GONE
                && page(again, Userinfo_Fragment.class).pb.getVisibility() == View.GONE);
        assertTrue(texts(page(again, Userinfo_Fragment.class).getView()).startsWith("Account no: 12345678\nName: Karim Hossain\n"));
        assertEquals(4, page(again, Bill_Fragment.class).listView.getAdapter().getCount());
        shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InfoActivity offline = openInfo("12345678", 1);
        waitUntil(() -> page(offline, UnpaidBill_Fragment.class).oustandinginfo.getVisibility() == View.VISIBLE
                && page(offline, Userinfo_Fragment.class).pb.getVisibility() == View.GONE);
        assertTrue(texts(page(offline, Userinfo_Fragment.class).getView()).startsWith("Account no: 12345678\nName: Karim Hossain\n"));
        assertEquals(4, page(offline, Bill_Fragment.class).listView.getAdapter().getCount());
        assertEquals(2, page(offline, UnpaidBill_Fragment.class).listView.getAdapter().getCount());
    }
}
