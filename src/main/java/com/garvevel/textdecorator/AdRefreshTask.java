/*
 * Runnable that requests new ads from the main activity while it is started, and otherwise from
 * the floating window.
 */
package com.garvevel.textdecorator;

class AdRefreshTask implements Runnable {
	
    final jic owner;

    AdRefreshTask(jic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
		if (MA.isStarted)
			MA.mainInstance.loadAds();
		else
			SW.instance.refreshAds();
    }
}
