// Stand-in for the ad service's listener, under the short name the app uses: it lets the app's code
// run without an ad network. Not the ad library.
package com.google.android.gms.ads;

/** Told of an ad's load, its failure and, for an interstitial, its closing. Empty by default. */
public abstract class a_2 {

    /** An ad loaded. */
    public void a() {
    }

    /** An ad failed to load with errorCode. */
    public void a(int errorCode) {
    }

    /** A shown ad was closed. */
    public void c() {
    }
}
