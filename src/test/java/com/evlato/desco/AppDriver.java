package com.evlato.desco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user would under Robolectric, against the stand-in server of stubs/.
 */
class AppDriver {

    /** The stand-in server (stubs/UtilityServer.java) in its own process; JsonLinks point at it. */
    static class StandIn {
        final Process process;
        final int port;

        StandIn() throws Exception {
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/UtilityServer.java", String.valueOf(port)).inheritIO().start();
            long end = System.currentTimeMillis() + 30000;
            while (true) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end || !process.isAlive()) throw e;
                    Thread.sleep(100);
                }
            }
            pointAppHere();
        }

        void pointAppHere() {
            JsonLinks.getuserinfo = "http://127.0.0.1:" + port + "/app/consumerdata.php?account_no=";
            JsonLinks.getbillinfo = "http://127.0.0.1:" + port + "/app/allbill.php?account_no=";
        }

        void stop() throws InterruptedException {
            process.destroy();
            process.waitFor();
        }
    }

    /** Runs the main looper until done holds (a null answer or an exception counts as not yet). */
    static void waitUntil(Callable<Boolean> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                if (Boolean.TRUE.equals(done.call())) return;
            } catch (Exception notYet) {
                // the page is not there yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            Thread.sleep(20);
        }
    }

    /** The next activity the app started, waiting for it (Splash starts one after 2 s). */
    static Intent nextStarted() throws InterruptedException {
        final Intent[] next = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens InfoActivity for the account and turns to the given page, as a swipe would. */
    static InfoActivity openInfo(String account, int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                .putExtra("accountno", account);
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        return activity;
    }

    static <T extends Fragment> T page(InfoActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new IllegalStateException(type.getSimpleName() + " is not shown");
    }

    static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list)));
        return all.toString();
    }

    /** Taps a row and opens the Details screen that the tap started. */
    static String tapAndShowDetails(ListView list, int row) {
        list.performItemClick(null, row, row);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Details details = Robolectric.buildActivity(Details.class, next).setup().get();
        return texts(details.findViewById(R.id.accountno).getRootView());
    }

    /** The texts of the shown TextViews in a view, one a line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
