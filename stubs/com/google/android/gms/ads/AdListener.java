package com.google.android.gms.ads;

/** Stand-in for Google's ad listener: the callbacks an AdView reports to. */
public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
