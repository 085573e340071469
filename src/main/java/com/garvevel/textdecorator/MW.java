/*
 * StandOutWindow subclass that defines a plain floating window. It inflates a body layout showing
 * the window id, gives a fixed 400 by 300 size, and slides in and out with stock Android
 * animations. It also supplies the title strings, icon and intents that the base class requests.
 * SW extends it, overrides several of these, and reuses its bannerAd and interstitialAd fields and
 * its onDestroy.
 */
package com.garvevel.textdecorator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.a.a_2;
import wei.mark.standout.ui.Window;

public class MW extends StandOutWindow {

	@Override
	public String a() {
		return "MultiWindow";
	}

	@Override
	public Animation h(int id) {
		// The slide-in is used only when s(id) is true; otherwise the base animation applies.
		if (s(id)) {
			return AnimationUtils.loadAnimation(this,
					android.R.anim.slide_in_left);
		}
		return super.h(id);
	}

	@Override
	public Animation i(int id) {
		return AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
	}

	@Override
	public int c() {
		// c() reuses the add icon returned by b().
		return b();
	}

	protected AdView bannerAd;
	protected com.google.android.gms.ads.f interstitialAd;

	@Override
	public void onDestroy() {
		if(bannerAd != null)
			bannerAd.a();
		super.onDestroy();
	}

	@Override
	public void a(int id, FrameLayout frame) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.body, frame, true);
		TextView txtId = view.findViewById(R.id.id);
		txtId.setText(String.valueOf(id));
	}

	@Override
	public StandOutWindow.StandOutLayoutParams a(int id, Window window) {
		// Every MW window gets the same 400 by 300 size, whatever its id.
		return new StandOutLayoutParams(id, 400, 300,
				-2147483647, -2147483647, 100,
				100);
	}

	@Override
	public int a(int id) {
		// The flags are the OR of six a_2 constants; SW adds r and n and drops j.
		return a_2.a | a_2.f | a_2.g | a_2.i | a_2.j
				| a_2.l;
	}

	@Override
	public String b(int id) {
		// For example, "MultiWindow Running"; in SW, a() is empty, so this gives " Running".
		return a() + " Running";
	}

	@Override
	public String c(int id) {
		return "Click to add a new " + a();
	}

	@Override
	public Intent d(int id) {
		// Passes h() as the id, where g(int) passes the id it was given.
		return StandOutWindow.c(this, getClass(), h());
	}

	@Override
	public int b() {
		return android.R.drawable.ic_menu_add;
	}

	@Override
	public String e(int id) {
		return a() + " Hidden";
	}

	@Override
	public String f(int id) {
		return "Click to restore decorator";
	}

	@Override
	public Intent g(int id) {
		return StandOutWindow.c(this, getClass(), id);
	}

	@Override
	public void a(int id, int requestCode, Bundle data,
			Class fromCls, int fromId) {
		// Any data sent to this window is only logged.
		Log.d("MultiWindow", "Unexpected data received.");
	}
}
