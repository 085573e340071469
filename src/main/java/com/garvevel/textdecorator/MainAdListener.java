/*
 * Banner callbacks for the main activity: the no-argument one makes its banner visible, and the
 * one given an error code hides it again.
 */
package com.garvevel.textdecorator;

import android.util.Log;
import android.view.View;

class MainAdListener extends com.google.android.gms.ads.a_2 {
	
	final MA mainActivity;
	
	MainAdListener(MA activity){
		mainActivity = activity;
	}

    @Override
    public void a() {
		Log.d("InterstitialSample", "onAdLoaded");
    	mainActivity.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
    	mainActivity.bannerAd.setVisibility(View.GONE);
    }
    
}
