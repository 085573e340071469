/*
 * Exposes methods to JavaScript in a WebView. Four of them decrypt inherited Base64 strings with a
 * key the page supplies. One copies text to the clipboard and shows a toast, and the rest switch
 * modes, report the mode, hide the keyboard or post tasks to the UI thread. Most methods branch on
 * the static MA.isStarted flag to choose between MA and SW objects.
 */
package com.garvevel.textdecorator;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import wei.mark.standout.StandOutWindow;

// Bridge called from the web page: DES decryption of stored strings, clipboard copying,
// floating window toggling and keyboard and UI thread handling.
public class jic extends ClipboardTextHelper {
	/**
	 * Stays null until gs6 first runs; after that the same manager is reused.
	 */
	private ClipboardManager mClipboardManager;
	private WebView mAppView;
	private Activity mGap;

	public jic(Activity activity, WebView appView) {
		this.mAppView = appView;
		this.mGap = activity;
	}

	// Decodes the Base64 text and decrypts it with DES using the given key.
	private String gs(String encoded, String password) {
		SecretKeyFactory factory;
		try {
			factory = SecretKeyFactory.getInstance("DES");
		}
		catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
			factory = null;
		}

		SecretKey secretKey = null;
		try {
			// The key is the UTF-8 bytes of the password; DESKeySpec reads the first 8 bytes and
			// throws InvalidKeyException if there are fewer.
			secretKey = factory.generateSecret(new DESKeySpec(password.getBytes("UTF8")));
		}
		catch(InvalidKeySpecException e) {
			e.printStackTrace();
		}
		catch(InvalidKeyException e) {
			e.printStackTrace();
		}
		catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Cipher cipher;
		try {
			// Naming only "DES" leaves the mode and padding to the provider's default.
			cipher = Cipher.getInstance("DES");
		}
		catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
			cipher = null;
		}
		catch(NoSuchPaddingException e) {
			e.printStackTrace();
			cipher = null;
		}

		// Base64.decode throws IllegalArgumentException on malformed input, and nothing here
		// catches it, so the JavaScript caller receives it.
		byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
		try {
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
		}
		catch(InvalidKeyException e) {
			e.printStackTrace();
		}

		byte[] plain = null;
		try {
			plain = cipher.doFinal(decoded);
		}
		catch(BadPaddingException e) {
			e.printStackTrace();
		}
		catch(IllegalBlockSizeException e) {
			e.printStackTrace();
		}

		// Decodes the plaintext bytes with the platform default charset.
		return new String(plain);
	}

	@JavascriptInterface
	public String gs2(String key) {
		// gs2 to gs5 differ only in which inherited field they pass as the ciphertext; the page
		// supplies just the key.
		return this.gs(this.prefix, key);
	}

	@JavascriptInterface
	public String gs3(String key) {
		return this.gs(this.encryptedText, key);
	}

	@JavascriptInterface
	public String gs4(String key) {
		return this.gs(this.emptyText, key);
	}

	@JavascriptInterface
	public String gs5(String key) {
		return this.gs(this.clipText, key);
	}

	@JavascriptInterface
	public String gs6(String textToCopy, String toastMessage) {
		if(this.mClipboardManager == null) {
			this.mClipboardManager = (ClipboardManager)MA.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		}

		// Bridge calls arrive off the main thread, so ResizeTask is posted to the UI thread rather
		// than run here.
		if(!MA.isStarted && SW.instance.j(SW.windowId)) {
			MA.activity.runOnUiThread(new ResizeTask(this));
		}

		this.mClipboardManager.setText(textToCopy);
		Toast.makeText(MA.context, toastMessage, Toast.LENGTH_SHORT).show();
		// Returns the copied text unchanged to the page.
		return textToCopy;
	}

	@JavascriptInterface
	public String gsf() {
		// An exception in either branch is discarded, so the page always receives "Ok".
		try {
			if(MA.isStarted) {
				StandOutWindow.a(MA.activity, SW.class, 0);
				MA.activity.finish();
			}
			else {
				StandOutWindow.b(MA.activity, SW.class, 0);
				MA.activity.startActivity(MA.activity.getIntent());
			}
		}
		catch(Exception e) {
		}

		return "Ok";
	}

	@JavascriptInterface
	public boolean gsma() {
		return MA.isStarted;
	}

	@JavascriptInterface
	public void hideSoftKeyboard() {
		// Uses the window token of whichever web view matches the current mode.
		if(MA.isStarted) {
			((InputMethodManager)MA.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MA.webView.getWindowToken(), 0);
			return;
		}

		((InputMethodManager)MA.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SW.webView.getWindowToken(), 0);
	}

	@JavascriptInterface
	public void sad() {
		// Bridge calls arrive off the main thread, so the ad refresh is posted to the UI thread.
		MA.activity.runOnUiThread(new AdRefreshTask(this));
	}
}
