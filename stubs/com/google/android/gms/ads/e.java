// Stand-in for the ad service's ad size, under the short name the app uses: it lets the app's code
// run without an ad network. Not the ad library.
package com.google.android.gms.ads;

/** An ad size in dp. */
public class e {

    /** The 320 x 50 dp banner. */
    public static final e a = new e(320, 50);

    final int width;
    final int height;

    e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
