/*
 * Robolectric tests that build MA with an ActivityController and call the object registered on its
 * static webView under the JavaScript name aa, as page script would. The ads here are the stub
 * AdView and f, which report loads through posts to the main looper, so tests idle the looper
 * before counting onAdLoaded log entries. Service intents are read back from ShadowApplication's
 * queue, one at a time. WindowTest also uses the static helpers lastStartedService, adLoads, idle
 * and aFailedLoadHides.
 */
package com.garvevel.textdecorator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The screen's jobs, with the bridge reached as the page reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MATest {

    /**
     * Drives the screen's lifecycle; tests pause, stop and destroy the screen through it.
     */
    private ActivityController<MA> controller;
    private MA ma;
    /**
     * Looked up from MA.webView rather than built, so its calls act on the very screen under test.
     */
    private jic aa;

    @Before
    public void start() {
        // Cleared before each setup so that adLoads counts only this test's loads.
        ShadowLog.clear();
        // setup() runs create, start and resume, so every test begins with the screen resumed and
        // its startup ads already requested.
        controller = Robolectric.buildActivity(MA.class).setup();
        ma = controller.get();
        aa = (jic) shadowOf(MA.webView).getJavascriptInterface("aa");
    }

    /** The last service intent that the app sent, the others dropped. */
    static Intent lastStartedService() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent last = null;
        // getNextStartedService removes each intent it returns, so after this loop the queue is
        // empty and a later call sees only intents sent since.
        for (Intent next; (next = app.getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    static long adLoads() {
        // Failed loads log a different message, so only successful loads are counted.
        return ShadowLog.getLogsForTag("InterstitialSample").stream().filter(log -> log.msg.equals("onAdLoaded")).count();
    }

    static void idle() {
        // Runs every task due on the main looper, including the reports that the stub ads posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheScreen() {
        assertEquals("file:///android_asset/d00/d5.htm", shadowOf(MA.webView).getLastLoadedUrl());
        assertTrue(MA.webView.getSettings().getJavaScriptEnabled());
        assertTrue(MA.webView.getSettings().getDomStorageEnabled());
        // The test expects the user agent string to be just the language code of the default
        // locale.
        assertEquals(Locale.getDefault().getLanguage(), MA.webView.getSettings().getUserAgentString());
        RelativeLayout.LayoutParams bottom = (RelativeLayout.LayoutParams) ma.bannerAd.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, bottom.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.VISIBLE, ma.bannerAd.getVisibility());
        // One load after startup. Tests that refresh expect 3: this one plus one banner load and
        // one interstitial load.
        assertEquals("only the banner loaded", 1, adLoads());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The intents come out in the order they were sent: SW's show intent before MW's.
        assertEquals(SW.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(MW.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void copiesText() {
        // gs6 is expected to return its first argument, put it on the clipboard and toast the
        // second.
        assertEquals("hello", aa.gs6("hello", "Copied"));
        ClipboardManager clipboard = (ClipboardManager) ma.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenStringsAreEmpty() {
        assertEquals("", aa.gs2("12345678"));
        assertEquals("", aa.gs3("12345678"));
        assertEquals("", aa.gs4("12345678"));
        assertEquals("", aa.gs5("12345678"));
    }

    @Test
    public void switchesToTheWindow() {
        // Drains the intents sent at startup, so that the next call returns only what gsf sent.
        lastStartedService();
        assertEquals("Ok", aa.gsf());
        Intent show = lastStartedService();
        assertEquals(SW.class.getName(), show.getComponent().getClassName());
        // The window asked for has id 0. The -1 default makes a missing extra fail.
        assertEquals(0, show.getIntExtra("id", -1));
        assertTrue(ma.isFinishing());
    }

    @Test
    public void tellsWhetherTheScreenIsStarted() {
        // gsma follows whether the screen is started: true after setup, false once stopped.
        assertTrue(aa.gsma());
        controller.pause().stop();
        assertFalse(aa.gsma());
    }

    @Test
    public void hidesTheKeyboard() {
        InputMethodManager input = (InputMethodManager) ma.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.showSoftInput(MA.webView, 0);
        aa.hideSoftKeyboard();
        assertFalse(shadowOf(input).isSoftInputVisible());
    }

    @Test
    public void refreshesAdsAndShowsTheLoadedInterstitial() {
        // sad requests a banner and an interstitial, so after idle the count goes 1 + 2 = 3. The
        // stub f clears its loaded flag when shown, so a() turning false proves the interstitial
        // was shown.
        aa.sad();
        idle();
        assertEquals(3, adLoads());
        assertFalse("shown, so no longer loaded", ma.interstitialAd.a());
    }

    @Test
    public void followsLinks() {
        WebViewClient client = shadowOf(MA.webView).getWebViewClient();
        // Each link that is not an asset page must be taken over (true) and must start an
        // ACTION_VIEW activity for the same URL.
        for (String url : new String[] {"https://example.org/", "http://vendor.example/app", "http://example.org/", "mailto:a@example.org"}) {
            assertTrue(client.shouldOverrideUrlLoading(MA.webView, url));
            Intent view = shadowOf(ma).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // An asset page instead loads in the WebView itself and starts no activity. Once the
        // looper runs, both ads refresh: 1 + 2 = 3.
        client.shouldOverrideUrlLoading(MA.webView, "file:///android_asset/d00/d6.htm");
        assertEquals("file:///android_asset/d00/d6.htm", shadowOf(MA.webView).getLastLoadedUrl());
        assertNull(shadowOf(ma).getNextStartedActivity());
        idle();
        assertEquals("ads refreshed", 3, adLoads());
    }

    @Test
    public void thePageItselfRefreshesNoAds() {
        // Asking for the page already shown refreshes nothing, so the count stays at the 1 from
        // startup.
        shadowOf(MA.webView).getWebViewClient().shouldOverrideUrlLoading(MA.webView, "file:///android_asset/d00/d5.htm");
        idle();
        assertEquals(1, adLoads());
    }

    /** Loads with no ad unit ids, so that both loads fail: the banner hides, the interstitial logs why. */
    static void aFailedLoadHides(AdView banner, f interstitial, Runnable load) {
        // With a null ad unit id, both stubs report failure code 1.
        banner.setAdUnitId(null);
        interstitial.a((String) null);
        load.run();
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        // The message ends with errorMessage(1)'s label, the one that errorCodesHaveLabels checks.
        assertTrue(ShadowLog.getLogsForTag("InterstitialSample").stream()
                .anyMatch(log -> log.msg.equals("onAdFailedToLoad (Invalid request)")));
    }

    @Test
    public void aFailedLoadHidesTheBannerAndLogsItsError() {
        aFailedLoadHides(ma.bannerAd, ma.interstitialAd, ma::loadAds);
    }

    @Test
    public void errorCodesHaveLabels() {
        String[] labels = {"Internal error", "Invalid request", "Network Error", "No fill", ""};
        // Codes 0 to 3 have labels. Code 4 stands for any code past them.
        for (int code = 0; code < labels.length; code++) {
            assertEquals(labels[code], ma.errorMessage(code));
        }
    }

    @Test
    public void theLifecycleReachesTheBanner() {
        controller.pause();
        // Hidden by hand, so that only a new successful banner report can make it visible again.
        ma.bannerAd.setVisibility(View.GONE);
        ma.loadAds();
        idle();
        // While paused, the stub AdView holds the report instead of delivering it.
        assertEquals("held while paused", View.GONE, ma.bannerAd.getVisibility());
        controller.resume();
        // No idle is needed here, because the stub's resume delivers a held report at once.
        assertEquals(View.VISIBLE, ma.bannerAd.getVisibility());
        controller.pause().stop().destroy();
        ma.bannerAd.setVisibility(View.GONE);
        ma.loadAds();
        idle();
        // After destroy, the stub drops every later report.
        assertEquals("destroyed", View.GONE, ma.bannerAd.getVisibility());
    }
}
