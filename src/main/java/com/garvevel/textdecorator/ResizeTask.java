/*
 * Sizes the floating window from the display and passes the result to SW.setMinHideSize. Width is
 * the full screen width, cut to 320 when wider than 600. Height is 100 dp, for example 200 pixels
 * at density 2.
 */
package com.garvevel.textdecorator;

import android.util.DisplayMetrics;

class ResizeTask implements Runnable {
	
    final jic owner;

    ResizeTask(jic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	DisplayMetrics metrics = new DisplayMetrics();
    	MA.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = (int) (100 * MA.activity.getResources().getDisplayMetrics().density);

		if (width > 600) {
			width = 320;
		}
		SW.instance.setMinHideSize(width, height);
    }
}
