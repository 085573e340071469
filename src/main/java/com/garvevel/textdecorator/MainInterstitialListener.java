/*
 * Interstitial callbacks for the main activity: on load, the ad is shown if a() reports it ready,
 * and otherwise the code logs. On failure it logs the code through MA.errorMessage, so 2 appears
 * as Network Error.
 */
package com.garvevel.textdecorator;

import android.util.Log;

class MainInterstitialListener extends com.google.android.gms.ads.a_2 {

	final MA mainActivity;
	
	MainInterstitialListener(MA activity){
		mainActivity = activity;
	}
	
    @Override
    public void a() {
        Log.d("InterstitialSample", "onAdLoaded");
        if (mainActivity.interstitialAd.a()) {
        	mainActivity.interstitialAd.b();
       	} else {
			Log.d("InterstitialSample", "Interstitial ad was not ready to be shown.");
       	}
    }

    @Override
    public void a(int errorCode) {
		Log.d("InterstitialSample",
				String.format("onAdFailedToLoad (%s)", mainActivity.errorMessage(errorCode)));
    }
    
}
