// Stand-in for the ad service's banner view: it lets the app's code run without an ad network and
// shows a plain grey block of the banner's size in place of an ad. Not the ad library.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner. A load reports later on the main looper: loaded when an ad unit id is set, else failed
 * with code 1 (invalid request). While paused a report waits for the resume; once destroyed it
 * reports nothing.
 */
public class AdView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private e adSize;
    private String adUnitId;
    private a_2 listener = new a_2() {
    };
    private boolean paused;
    private boolean destroyed;
    private boolean reportHeld;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(b_2 request) {
        handler.post(this::report);
    }

    private void report() {
        if (destroyed) {
            return;
        }
        if (paused) {
            reportHeld = true;
        } else if (adUnitId == null) {
            // Here a missing ad unit id reports failure code 1. The ad library's AdView instead
            // throws IllegalStateException from loadAd when the ad unit id or ad size is unset.
            listener.a(1);
        } else {
            listener.a();
        }
    }

    /** Destroys the banner. */
    public void a() {
        destroyed = true;
    }

    /** Pauses the banner. */
    public void c() {
        paused = true;
    }

    /** Resumes the banner. */
    public void d() {
        paused = false;
        if (reportHeld) {
            reportHeld = false;
            report();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
