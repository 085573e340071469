/*
 * Handles link taps in the main WebView: web and mail links open in an outside activity through
 * MA.activity. Any other URL loads in the same view and asks MA for new ads, unless it is the
 * d5.htm start page.
 */
package com.garvevel.textdecorator;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MainWebViewClient extends WebViewClient {
	
	final MA mainActivity;
	
	public MainWebViewClient(MA activity){
		mainActivity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.startsWith("https://")
				|| url.startsWith("http://")
				|| url.startsWith("mailto:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse(url));
			MA.activity.startActivity(intent);
		} else {
			view.loadUrl(url);
			if (url != null && !url.endsWith("d5.htm")) {
				mainActivity.loadAds();
			}
		}
		return true;
	}
}
