/*
 * Handles link taps in the floating window's WebView: web and mail links open in an outside
 * activity through MA.activity, and then setMaximize is called on the window. Any other URL loads
 * in the same view.
 */
package com.garvevel.textdecorator;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DecoratorWebViewClient extends WebViewClient {

	final SW decorator;
	
	public DecoratorWebViewClient(SW window){
		decorator = window;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith("https://")
				|| url.startsWith("http://")
				|| url.startsWith("mailto:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			MA.activity.startActivity(intent);
			SW.instance.t(SW.windowId).setMaximize();
		} else {
			view.loadUrl(url);
			// The start page d5.htm reloads without asking for new ads.
			if (url != null && !url.endsWith("d5.htm")) {
				decorator.refreshAds();
			}
		}
		// Returning true stops WebView from loading the URL on its own, because the branches above
		// have already handled it.
		return true;
	}

}
