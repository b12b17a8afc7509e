// Stand-in for the ads library's InterstitialAd: no ad is fetched or drawn. loadAd makes it
// loaded, show uses the loaded ad up; each leaves a log line under the tag "InterstitialAd".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// The stub is loaded at once, unlike the real ad, which loads asynchronously.
		loaded = true;
		Log.i(TAG, "loaded " + adUnitId);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i(TAG, "shown " + adUnitId);
	}
}
