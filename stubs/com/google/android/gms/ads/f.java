// Stand-in for the ad service's interstitial, under the short name the app uses: it lets the app's
// code run without an ad network and shows no ad. Not the ad library.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial. A load reports later on the main looper: loaded when an ad unit id is set, else
 * failed with code 1 (invalid request). It stays loaded until shown; showing it reports closed,
 * also later on the main looper.
 */
public class f {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private a_2 listener = new a_2() {
    };
    private boolean loaded;

    public f(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(b_2 request) {
        handler.post(() -> {
            if (adUnitId == null) {
                // Here a missing ad unit id fails through the listener with code 1. The ad
                // library's InterstitialAd throws IllegalStateException from loadAd instead.
                listener.a(1);
            } else {
                loaded = true;
                listener.a();
            }
        });
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        if (loaded) {
            loaded = false;
            handler.post(() -> listener.c());
        }
    }
}
