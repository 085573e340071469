// Stand-in for the ad service's request builder, under the short name the app uses: it lets the
// app's code run without an ad network. Not the ad library.
package com.google.android.gms.ads;

/** Builds a b_2. Test devices matter only to a real ad network, so they are taken and dropped. */
public class d {

    /** Adds a test device. */
    public d b(String testDevice) {
        return this;
    }

    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
