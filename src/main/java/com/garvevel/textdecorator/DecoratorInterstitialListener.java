/*
 * Interstitial callbacks for the floating window: on load, the ad is shown if a() reports it ready
 * and a() is then called on the window from SW.instance.t(SW.windowId). Failures are logged
 * through SW.errorMessage, and c() calls b() on that same window.
 */
package com.garvevel.textdecorator;

import android.util.Log;

class DecoratorInterstitialListener extends com.google.android.gms.ads.a_2 {

	final SW decorator;
	
	DecoratorInterstitialListener(SW window){
		decorator = window;
	}
	
    @Override
    public void a() {
        Log.d("InterstitialSample", "onAdLoaded");
        // If the ad is not ready yet, nothing is shown and the window is left unchanged.
        if (decorator.interstitialAd.a()) {
        	decorator.interstitialAd.b();
        	SW.instance.t(SW.windowId).a();
       	} else {
			Log.d("InterstitialSample", "Interstitial ad was not ready to be shown.");
       	}
    }

    @Override
    public void a(int errorCode) {
		Log.d("InterstitialSample",
				String.format("onAdFailedToLoad (%s)", decorator.errorMessage(errorCode)));
    }
    
    @Override
    public void c(){
    	SW.instance.t(SW.windowId).b();
    }
    
}
