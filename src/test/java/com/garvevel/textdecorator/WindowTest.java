/*
 * Robolectric tests for the SW and MW services, which run on the StandOutWindow replacement in
 * stubs. Each test starts MA, calls gsf through the aa bridge as the page does, and builds SW with
 * the intent that call sent, so window 0 is already shown. Notifications are found by title among
 * those the NotificationManager shadow holds. A tap is played by passing the notification's saved
 * intent to onStartCommand. Sizes assume Robolectric's default display of 320 x 470 px unless a
 * test's qualifiers set another.
 */
package com.garvevel.textdecorator;

import static com.garvevel.textdecorator.MATest.adLoads;
import static com.garvevel.textdecorator.MATest.idle;
import static com.garvevel.textdecorator.MATest.lastStartedService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.ui.Window;

/** The floating windows' jobs, driven by the intents that the app sends. */
@RunWith(RobolectricTestRunner.class)
public class WindowTest {

    private ActivityController<MA> screen;
    private jic aa;
    private SW sw;

    /** Starts the screen, then switches to the window as the page does. */
    @Before
    public void start() {
        ShadowLog.clear();
        screen = Robolectric.buildActivity(MA.class).setup();
        aa = (jic) shadowOf(MA.webView).getJavascriptInterface("aa");
        aa.gsf();
        // startCommand(0, 1) delivers the show intent; create() alone opens no window.
        sw = Robolectric.buildService(SW.class, lastStartedService()).create().startCommand(0, 1).get();
    }

    private static Notification notification(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            // String.valueOf keeps a notification without a title from throwing; such a
            // notification simply doesn't match.
            if (title.equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return each;
            }
        }
        // Returning null lets tests check that a notification was cancelled.
        return null;
    }

    private static void tap(Notification notification, StandOutWindow service) {
        // The saved intent is the one the PendingIntent wraps, so this runs what a tap would
        // start.
        service.onStartCommand(shadowOf(notification.contentIntent).getSavedIntent(), 0, 2);
    }

    private static WindowManager.LayoutParams params(Window window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    @Test
    public void showsTheDecoratorWindow() {
        Window window = sw.t(0);
        assertNotNull(window.getParent());
        // The window is expected to hold the same static webView, with the bridge registered on it
        // as well.
        assertSame(SW.webView, window.findViewById(R.id.mainView));
        assertTrue(shadowOf(SW.webView).getJavascriptInterface("aa") instanceof jic);
        assertEquals("file:///android_asset/d00/d5.htm", shadowOf(SW.webView).getLastLoadedUrl());
        // The banner is expected three levels below the window.
        assertSame(window, ((View) sw.bannerAd.getParent()).getParent().getParent());
        assertNotNull(sw.interstitialAd);
        WindowManager.LayoutParams params = params(window);
        assertEquals(320, params.width);
        assertEquals(100, params.height);
        assertEquals(0, params.x);
        // 370 is the display height of 470 px less the window height of 100, which is the
        // bottom-edge place.
        assertEquals(470 - 100, params.y);
        Notification running = notification(" Running");
        assertEquals("Click to close the Decorator", running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The running notification's tap intent is expected to close window 0, leaving no window.
        tap(running, sw);
        assertNull(sw.t(0));
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void wideScreensGetASmallWindow() {
        WindowManager.LayoutParams params = params(sw.t(0));
        assertEquals(320, params.width);
        assertEquals(150, params.height);
        // On an 800 x 600 display the window is 320 x 150 and sits at the right edge: 800 - 320 =
        // 480.
        assertEquals(800 - 320, params.x);
    }

    @Test
    public void withTheScreenStoppedTheBridgeActsOnTheWindow() {
        // With the screen stopped, the bridge's calls are expected to act on the window instead.
        screen.pause().stop();
        sw.t(0).setMaximize();
        // j is true now that the window's size equals the display's.
        assertTrue(sw.j(0));
        aa.gs6("hello", "Copied");
        // A copy is expected to shrink the window back to its 320 x 100 size.
        assertFalse(sw.j(0));
        assertEquals(320, params(sw.t(0)).width);
        assertEquals(100, params(sw.t(0)).height);

        InputMethodManager input = (InputMethodManager) MA.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftKeyboard must close a keyboard that was opened for the window's WebView, not
        // only for the screen's.
        input.showSoftInput(SW.webView, 0);
        aa.hideSoftKeyboard();
        assertFalse(shadowOf(input).isSoftInputVisible());

        // From the window, gsf is expected to bring the screen back by starting MA.activity's own
        // intent, and to send a close intent for window 0, which the line after next delivers.
        assertEquals("Ok", aa.gsf());
        assertEquals(MA.activity.getIntent(), shadowOf(MA.activity).getNextStartedActivity());
        sw.onStartCommand(lastStartedService(), 0, 3);
        assertNull(sw.t(0));
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void aCopyLeavesAWindowThatIsNotMaximized() {
        screen.pause().stop();
        aa.gs6("hello", "Copied");
        // The window was not maximized, so the copy leaves its height at 150.
        assertEquals(150, params(sw.t(0)).height);
    }

    @Test
    public void theInterstitialHidesTheWindowUntilItCloses() {
        screen.pause().stop();
        aa.sad();
        // Runs a single main-looper task. By then the window is off screen and its hidden
        // notification is posted.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNull(sw.t(0).getParent());
        assertNotNull(notification(" Hidden"));
        // The remaining tasks include the stub f's closed report. Afterwards the window is back,
        // and show() has cancelled the hidden notification.
        idle();
        assertNotNull(sw.t(0).getParent());
        assertNull(notification(" Hidden"));
    }

    @Test
    public void followsLinksFromTheWindow() {
        for (String url : new String[] {"http://example.org/", "mailto:a@example.org"}) {
            assertTrue(shadowOf(SW.webView).getWebViewClient().shouldOverrideUrlLoading(SW.webView, url));
            Intent view = shadowOf(MA.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
            // The test expects FLAG_ACTIVITY_NEW_TASK on each view intent started from the window.
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // After the links, the window is expected to fill the display.
        assertTrue(sw.j(0));
        // Idles first, so that the count taken next holds every earlier load.
        idle();
        long loads = adLoads();
        shadowOf(SW.webView).getWebViewClient().shouldOverrideUrlLoading(SW.webView, "file:///android_asset/d00/d6.htm");
        assertEquals("file:///android_asset/d00/d6.htm", shadowOf(SW.webView).getLastLoadedUrl());
        idle();
        // An asset page opened from the window refreshes both ads, which adds two loads.
        assertEquals(loads + 2, adLoads());
    }

    @Test
    public void aFailedLoadHidesTheWindowsBanner() {
        MATest.aFailedLoadHides(sw.bannerAd, sw.interstitialAd, sw::refreshAds);
        // The window's labels match the screen's: code 3 is "No fill" on both.
        assertEquals("No fill", sw.errorMessage(3));
    }

    @Test
    public void destroyingTheServiceDestroysItsBanner() {
        // Delivers the startup reports first, so that none of them undoes the hiding done by hand.
        idle();
        sw.bannerAd.setVisibility(View.GONE);
        sw.onDestroy();
        // The destroyed stub AdView drops the report of this refresh, so the banner stays hidden.
        sw.refreshAds();
        idle();
        assertEquals(View.GONE, sw.bannerAd.getVisibility());
    }

    @Test
    public void showsMultiWindows() {
        // c builds the show intent for window 1, the same kind of intent the app sends.
        MW mw = Robolectric.buildService(MW.class, StandOutWindow.c(RuntimeEnvironment.getApplication(), MW.class, 1))
                .create().startCommand(0, 1).get();
        Window window = mw.t(1);
        assertEquals("1", ((TextView) window.findViewById(R.id.id)).getText().toString());
        assertEquals(400, params(window).width);
        assertEquals(300, params(window).height);

        Notification running = notification("MultiWindow Running");
        assertEquals("Click to add a new MultiWindow", running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the running notification is expected to show window 0, the lowest id not yet
        // taken.
        tap(running, mw);
        assertNotNull(mw.t(0));

        // a() hides window 1 through the service, which removes it from the window manager and
        // posts its hidden notification.
        window.a();
        Notification hidden = notification("MultiWindow Hidden");
        assertEquals("Click to restore decorator", hidden.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap restores the window through show(), which runs the show animation on the
        // window's first child, its body.
        tap(hidden, mw);
        assertNotNull(window.getParent());
        assertTrue("slides in", window.getChildAt(0).getAnimation() instanceof AnimationSet);

        // Data sent to MW from another window is expected to be logged as unexpected.
        mw.a(1, 0, new Bundle(), SW.class, 0);
        assertEquals("Unexpected data received.", ShadowLog.getLogsForTag("MultiWindow").get(0).msg);
    }
}
