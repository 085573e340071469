/*
 * Main activity: it calls StandOutWindow.a for both window classes, shows a full-screen WebView
 * with the local start page, and runs a bottom banner and an interstitial ad. Its static fields
 * give the other classes access to the activity, context and WebView; they read MA.activity for
 * display metrics and use it to start intents. isStarted follows onStart and onStop, so
 * AdRefreshTask can choose between refreshing ads here or in the floating window.
 */
package com.garvevel.textdecorator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;

import java.util.Locale;

import wei.mark.standout.StandOutWindow;

public class MA extends Activity {

	public static Activity activity;

	public static MA mainInstance;

	public static Context context;
	public static WebView webView;
	/**
	 * Starts as true so that ad refreshes come here before the first onStart; onStop sets it to
	 * false.
	 */
	public static boolean isStarted = true;

	AdView bannerAd;
	com.google.android.gms.ads.f interstitialAd;

	/**
	 * Turns ad error codes into log text, for example 3 into "No fill"; any code outside 0 to 3
	 * gives an empty string.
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

	/**
	 * Builds one fresh request for the interstitial and another for the banner. onCreate must have
	 * created both ad objects first, and MainWebViewClient calls this on page changes.
	 */
	public void loadAds() {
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

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		StandOutWindow.a(this, SW.class);
		StandOutWindow.a(this, MW.class);

		// These are set before anything else, because SW, ResizeTask and the web clients read
		// MA.activity.
		activity = this;
		mainInstance = this;
		context = getBaseContext();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.widgets2);

	    RelativeLayout layout = findViewById(R.id.LinearLayoutView3);

	    webView = findViewById(R.id.mainView);
		webView.setWebViewClient(new MainWebViewClient(this));
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		// The minimum height is the full screen height in pixels, so the page fills the display.
		webView.setMinimumHeight(height);

		webView.addJavascriptInterface(new jic(activity, webView), "aa");
		webView.loadUrl("file:///android_asset/d00/d5.htm");
		// The user agent string is replaced by the language code alone, for example "en".
		webView.getSettings().setUserAgentString(Locale.getDefault().getLanguage());
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.rgb(238, 228, 205));

		bannerAd = new AdView(this);
		bannerAd.setAdSize(com.google.android.gms.ads.e.a);
        bannerAd.setAdUnitId("YOUR_MAIN_BANNER_AD_UNIT_ID");
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        r.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(bannerAd, r);
		b_2 bannerRequest = new com.google.android.gms.ads.d()
				.b(b_2.a)
				.b("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.a();
		layout.addView(relativeLayout);
        bannerAd.a(bannerRequest);
        // Stays hidden until MainAdListener makes it visible.
        bannerAd.setVisibility(View.GONE);
		bannerAd.setAdListener(new MainAdListener(this));

		// Create an interstitial ad.
		interstitialAd = new com.google.android.gms.ads.f(this);
		interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    interstitialAd.a(new MainInterstitialListener(this));
	}

	@Override
	public void onDestroy() {
		if(bannerAd != null)
			bannerAd.a();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if(bannerAd != null)
			bannerAd.c();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(bannerAd != null)
			bannerAd.d();
	}

	@Override
	public void onStart() {
		super.onStart();
		isStarted = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		isStarted = false;
	}

}
