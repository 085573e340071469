/*
 * Floating decorator window built on MW. It loads the local start page in a WebView set up like
 * MA's, adds a bottom banner and an interstitial ad, and sizes itself from the screen. The static
 * instance and windowId are set in a(int, Window); ResizeTask, AdRefreshTask and the web and ad
 * listeners all reach the window through SW.instance.t(SW.windowId) and need that call to have
 * run.
 */
package com.garvevel.textdecorator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;

import java.util.Locale;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.a.a_2;
import wei.mark.standout.ui.Window;

public class SW extends MW {

	public static SW instance;
	public static int windowId;
	public static WebView webView;

	Boolean ready = false;

	/**
	 * Same code-to-text mapping as MA.errorMessage; DecoratorInterstitialListener uses it for
	 * failure logs.
	 */
	final String errorMessage(int errorCode) {
		String errorMessage = "";
		switch (errorCode) {
		case 0:
			errorMessage = "Internal error";
			break;
		case 1:
			errorMessage = "Invalid request";
			break;
		case 2:
			errorMessage = "Network Error";
			break;
		case 3:
			errorMessage = "No fill";
			break;
		}
		return errorMessage;
	}

	@Override
	public String a() {
		return "";
	}

	@Override
	public boolean b(int id, Window window) {
		return true;
	}

	@Override
	public int d() {
		return android.R.style.Theme_Black;
	}

	@Override
	public int a(int id) {
		return a_2.a | a_2.f | a_2.g | a_2.i
				| a_2.r | a_2.n | a_2.l;
	}

	@Override
	public Intent d(int id) {
		return StandOutWindow.d(this,
				SW.class, id);
	}

	@Override
	public String c(int id) {
		return "Click to close the Decorator";
	}

	@Override
	@SuppressLint("NewApi")
	public StandOutWindow.StandOutLayoutParams a(int id, Window window) {
		// Metrics come from MA.activity, so the main activity must already exist.
		DisplayMetrics metrics = new DisplayMetrics();
		MA.activity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int width = metrics.widthPixels;
		int maxWidth = metrics.widthPixels;
		int maxHeight = metrics.heightPixels;

		// Records this window as the shared one that the other classes use through SW.instance and
		// SW.windowId.
		instance = this;
		windowId = id;

		// The default height is 100 dp in pixels, for example 300 at density 3.
		int height = (int) (100 * getResources().getDisplayMetrics().density);

		// Wide screens get a fixed-size window
		if (width > 600) {
			// A 1080-pixel-wide screen gives a 320 by 150 window with maximums of 320 by 480; a
			// 480-wide screen keeps the full width and has the full screen size as its maximum.
			width = 320;
			maxWidth = 320;
			maxHeight = 480;
			height = 150;
		}
		return new StandOutLayoutParams(id, width, height,
				Integer.MAX_VALUE, Integer.MAX_VALUE, width,
				height, maxWidth, maxHeight);
	}
	
	/**
	 * Calls setMinHide on the shared instance's window, not through this object; ResizeTask uses
	 * it.
	 */
	public void setMinHideSize(int width, int height){
		instance.t(windowId).setMinHide(width, height);		
	}

	@Override
	public void a(int id, FrameLayout frame) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.widgets, frame, true);
		RelativeLayout layout = frame.findViewById(R.id.LinearLayoutView);
	    webView = view.findViewById(R.id.mainView);

		webView.setWebViewClient(new DecoratorWebViewClient(this));
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		DisplayMetrics metrics = new DisplayMetrics();
		MA.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		webView.setMinimumHeight(height);

		// The JavaScript object is built with the main activity rather than this window.
		webView.addJavascriptInterface(new jic(MA.activity, webView), "aa");
		webView.loadUrl("file:///android_asset/d00/d5.htm");
		webView.getSettings().setUserAgentString(Locale.getDefault().getLanguage());
		webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
		a(id, "");

		bannerAd = new AdView(this);
		bannerAd.setAdSize(com.google.android.gms.ads.e.a);
        bannerAd.setAdUnitId("YOUR_WINDOW_BANNER_AD_UNIT_ID");
		b_2 bannerRequest = new com.google.android.gms.ads.d()
				.b(b_2.a)
				.b("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.a();
        // Unlike in MA, the banner is not hidden first, so it stays visible until
        // DecoratorAdListener receives an error code.
        bannerAd.a(bannerRequest);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        r.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(bannerAd, r);
        layout.addView(relativeLayout);
		bannerAd.setAdListener(new DecoratorAdListener(this));

		// Create an interstitial ad.
		interstitialAd = new com.google.android.gms.ads.f(MA.activity);
		interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    interstitialAd.a(new DecoratorInterstitialListener(this));
	}

	/**
	 * Called by DecoratorWebViewClient on page changes, and by AdRefreshTask while MA is stopped.
	 * Both ad objects from a(int, FrameLayout) must exist first.
	 */
	public void refreshAds() {
		b_2 adRequest = new com.google.android.gms.ads.d()
				.b(b_2.a)
				.b("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.a();
		interstitialAd.a(adRequest);

		b_2 bannerRequest = new com.google.android.gms.ads.d()
				.b(b_2.a)
				.b("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.a();
		bannerAd.a(bannerRequest);
	}
}
