// Stand-in for the ad service's request, under the short name the app uses: it lets the app's code
// run without an ad network. Not the ad library.
package com.google.android.gms.ads;

/** An ad request, built by d. */
public class b_2 {

    /** Names the emulator as a test device. */
    public static final String a = "EMULATOR";

    b_2() {
    }
}
