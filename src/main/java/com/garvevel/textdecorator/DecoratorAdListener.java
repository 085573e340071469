/*
 * Banner callbacks for the floating window: the no-argument one makes the window's banner visible,
 * and the one given an error code hides it.
 */
package com.garvevel.textdecorator;

import android.util.Log;
import android.view.View;

class DecoratorAdListener extends com.google.android.gms.ads.a_2 {
	
	final SW decorator;
	
	DecoratorAdListener(SW window){
		decorator = window;
	}

    @Override
    public void a() {
		Log.d("InterstitialSample", "onAdLoaded");
    	decorator.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int errorCode) {
    	decorator.bannerAd.setVisibility(View.GONE);
    }
    
}
