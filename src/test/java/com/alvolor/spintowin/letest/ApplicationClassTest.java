/*
 * Checks ApplicationClass, the app's Application: its start-up work, the download-count ping sent
 * through Volley, and the static helpers that decide whether to show an interstitial ad before
 * starting the next screen. switches() writes the provider flags and call limits into the admobad
 * preferences that the helpers read, and setUp resets the static counters. Each test calls a
 * helper with the next Intent and uses started() to see whether the screen opened at once, after
 * the main looper ran the ad's callbacks, or not at all. A replaced interstitial object shows that
 * an ad was shown, since a fresh one is built for next time.
 */
package com.alvolor.spintowin.letest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.droidnet.DroidNet;
import com.spinbitapps.spintowin.spintoearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import countserver.DownloadCountServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {
    private ApplicationClass app;
    private AppCompatActivity activity;
    /**
     * An action-only Intent, compared by identity with assertSame against what was started.
     */
    private final Intent next = new Intent("next.screen");

    @Before
    public void setUp() {
        app = (ApplicationClass) RuntimeEnvironment.getApplication();
        // A live activity passed as the host for the ad helpers.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The static counters persist from earlier tests, so they are reset to the first call:
        // both counts at 1 and the rotation at 0.
        ApplicationClass.adClickCount = 1;
        ApplicationClass.inVideoAdCount = 1;
        ApplicationClass.adRotation = 0;
    }

    /**
     * Writes the three switches as "1"/"0" strings and uses clickLimit for both the click-count
     * and in-video limits; commit() finishes the write before returning, so the helper called next
     * reads it.
     */
    private void switches(String admob, String facebook, String unity, int clickLimit) {
        app.getSharedPreferences("admobad", Context.MODE_PRIVATE).edit().putString("admobenable", admob)
                .putString("facebookenable", facebook).putString("unityenable", unity)
                .putInt("adclickcount", clickLimit).putInt("invideoad_time", clickLimit).commit();
    }

    private Intent started() {
        // Takes the oldest activity start from the application's queue, or null when none is
        // pending.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startUpWipesAdPrefsOnceAndBuildsTheInterstitials() {
        assertSame(app, ApplicationClass.getInstance());
        assertNotNull(DroidNet.getInstance());
        assertTrue(ApplicationClass.facebookInterstitial.isAdLoaded());
        assertTrue(ApplicationClass.admobInterstitial.isLoaded());
        // clear_or_not set to 1 marks that the ad preferences were wiped at start-up.
        assertEquals(1, app.getSharedPreferences("clear_pref1", Context.MODE_PRIVATE).getInt("clear_or_not", 0));

        ApplicationClass.adPrefs.edit().putString("kept", "x").commit();
        // A second onCreate finds the flag set and must not wipe again, so the kept entry
        // survives.
        app.onCreate();
        assertEquals("x", ApplicationClass.adPrefs.getString("kept", null));
    }

    /** Runs sendDownloadCount and waits until Volley has delivered its answer. */
    private void sendAndWait() throws InterruptedException {
        RequestQueue queue = app.getRequestQueue();
        Set<Request<?>> queued = new HashSet<>();
        Set<Request<?>> finished = new HashSet<>();
        // Records requests by lifecycle event; a request is done once it appears in both sets.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(request);
        };
        queue.addRequestEventListener(listener);
        app.sendDownloadCount();
        // At most 500 rounds of 20 ms, about 10 s, stopping once something was queued and every
        // queued request has finished; idling the main looper lets Volley deliver its response.
        for (int i = 0; i < 500 && (queued.isEmpty() || !finished.containsAll(queued)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        queue.removeRequestEventListener(listener);
        assertTrue("the ping was answered", !queued.isEmpty() && finished.containsAll(queued));
    }

    @Test
    public void installPingIsStoredOnlyWhenTheServerCountsIt() throws Exception {
        SharedPreferences myPrefs = app.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        sendAndWait();
        // No server is listening yet, so the request fails and isadd_indownload stays 0.
        assertEquals("server down: stays uncounted", 0, myPrefs.getInt("isadd_indownload", 0));

        // The test server binds the port taken from download_count_url, so the app's request
        // reaches it.
        int port = Uri.parse(app.getString(R.string.download_count_url)).getPort();
        DownloadCountServer server = new DownloadCountServer(port);
        server.start();
        try {
            sendAndWait();
        } finally {
            // Stopped in finally so the port is released even if the wait fails.
            server.stop();
        }
        // The server counted exactly one ping for this package, and only then does the flag read
        // 1.
        assertEquals(Integer.valueOf(1), server.counts.get(app.getPackageName()));
        assertEquals(1, myPrefs.getInt("isadd_indownload", 0));
    }

    @Test
    public void everyNthCallShowsAnAdThenOpensTheScreen() {
        // Limit 2 with adClickCount starting at 1: call 1 opens directly and call 2 is the ad
        // call.
        switches("1", "0", "0", 2);
        ApplicationClass.showAdsByClickCount(activity, next);
        assertSame("call 1 opens at once", next, started());

        Object shownAd = ApplicationClass.admobInterstitial;
        ApplicationClass.showAdsByClickCount(activity, next);
        // The screen starts only after the ad's callback runs on the next idle.
        assertNull("call 2 waits for the ad to close", started());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, started());
        assertNotSame("a fresh ad is loading for the next time", shownAd, ApplicationClass.admobInterstitial);
        // The counter is back at 1 after the ad, so the cycle repeats every second call.
        assertEquals(1, ApplicationClass.adClickCount);
    }

    @Test
    public void providerSwitchesPickTheProvider() {
        // Only the unity switch is on.
        switches("0", "0", "1", 1);
        Object admob = ApplicationClass.admobInterstitial;
        Object facebook = ApplicationClass.facebookInterstitial;
        ApplicationClass.showAdsByClickCount(activity, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("unity's ad, or its start-up, then straight on", next, started());
        // Neither of the other interstitials is replaced, so neither was used.
        assertSame(admob, ApplicationClass.admobInterstitial);
        assertSame(facebook, ApplicationClass.facebookInterstitial);

        switches("0", "1", "0", 1);
        ApplicationClass.showAdsByClickCount(activity, next);
        // The facebook path gets 4 s of looper time before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertSame(next, started());
        assertNotSame("facebook's ad was shown and replaced", facebook, ApplicationClass.facebookInterstitial);
        assertSame(admob, ApplicationClass.admobInterstitial);
    }

    @Test
    public void purchasedFlagSkipsEveryAd() {
        switches("1", "1", "1", 1);
        // Marks the remove_ads product as bought in iab_products; with it set, every provider is
        // skipped.
        app.getSharedPreferences("iab_products", Context.MODE_PRIVATE).edit().putString("id", "remove_ads")
                .putBoolean("remove_ads", true).commit();
        Object admob = ApplicationClass.admobInterstitial;
        Object facebook = ApplicationClass.facebookInterstitial;
        ApplicationClass.showAdsByClickCount(activity, next);
        ApplicationClass.showAdsRotating(activity, next);
        // Each helper started next once, in call order, and no ad object changed.
        assertSame(next, started());
        assertSame(next, started());
        assertSame(admob, ApplicationClass.admobInterstitial);
        assertSame(facebook, ApplicationClass.facebookInterstitial);
    }

    @Test
    public void rotatingShowsFacebookThenAdmobThenUnityOnEveryCall() {
        // All providers on, limit 1, and adRotation 0 from setUp, so the first call is facebook's
        // turn.
        switches("1", "1", "1", 1);
        Object facebook = ApplicationClass.facebookInterstitial;
        ApplicationClass.showAdsRotating(activity, next);
        // Nothing starts until the facebook ad's delayed work has run.
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertSame(next, started());
        assertNotSame(facebook, ApplicationClass.facebookInterstitial);

        Object admob = ApplicationClass.admobInterstitial;
        ApplicationClass.showAdsRotating(activity, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, started());
        // The second call uses admob, whose interstitial is replaced.
        assertNotSame(admob, ApplicationClass.admobInterstitial);

        ApplicationClass.showAdsRotating(activity, next);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("unity's turn", next, started());
        // After three calls the rotation wraps back to 0.
        assertEquals(0, ApplicationClass.adRotation);
    }

    @Test
    public void inVideoAdCountsItsOwnCallsAndShowsAfterTheProgress() {
        switches("1", "0", "0", 2);
        Object admob = ApplicationClass.admobInterstitial;
        // Called with no Intent to open.
        ApplicationClass.showInVideoAds(activity, null);
        assertSame(admob, ApplicationClass.admobInterstitial);
        // The first call only raises inVideoAdCount to 2, while adClickCount stays 1, so the two
        // helpers keep separate counts.
        assertEquals(2, ApplicationClass.inVideoAdCount);
        assertEquals(1, ApplicationClass.adClickCount);

        ApplicationClass.showInVideoAds(activity, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s the ad is still waiting behind the progress.
        assertSame("the ad waits for the 3-second progress", admob, ApplicationClass.admobInterstitial);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // By 4 s the ad has run and been replaced, and the count is back at 1.
        assertNotSame(admob, ApplicationClass.admobInterstitial);
        assertEquals(1, ApplicationClass.inVideoAdCount);
    }
}
